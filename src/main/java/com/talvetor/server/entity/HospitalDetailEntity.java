/*
 * Holds one hospital's id, name, address and phone, read only, as parseHospitalDetail fills them
 * by field name from the data object.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class HospitalDetailEntity implements Serializable {
    private String hospitalId;
    private String hospitalName;
    private String address;
    private String phone;

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
