package com.talvetor.server.entity;

import java.io.Serializable;

public class HospitalDetailEntity implements Serializable {
    private String hospitalId;
    private String hospitalName;

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }
}
