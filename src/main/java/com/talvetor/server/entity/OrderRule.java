/*
 * Gathers a user id and two rule texts through setters, one at a time. Only the doctor rule and
 * the department rule are read back, and each stays null until its setter runs.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * The booking rules shown before an order: the doctor's and the department's.
 */
public class OrderRule implements Serializable {
    private String userId;
    private String doctorRule;
    private String departmentRule;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDoctorRule(String doctorRule) {
        this.doctorRule = doctorRule;
    }

    public void setDepartmentRule(String departmentRule) {
        this.departmentRule = departmentRule;
    }

    public String getDoctorRule() {
        return doctorRule;
    }

    public String getDepartmentRule() {
        return departmentRule;
    }
}
