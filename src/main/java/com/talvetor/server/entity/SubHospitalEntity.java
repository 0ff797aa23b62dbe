/*
 * Holds one branch as parseSubHospitals fills it from the reply array; the getters only read
 * fields, and a reply without the parent keys leaves hospitalId and hospitalName null.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * A branch of the hospital: id and name are the branch, hospitalId and hospitalName its parent.
 */
public class SubHospitalEntity implements Serializable {
    private String id;
    private String name;
    private String hospitalId;
    private String hospitalName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }
}
