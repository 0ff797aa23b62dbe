/*
 * Holds one doctor of a paged search reply, read only. The parser sets the private fields by
 * reflection from keys of the same names, so renaming a field changes the key it reads. Both
 * counts are JSON integers and stay 0 when their key is absent or null.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * One doctor of a search page; orderCount and todayCount are the open shifts ahead and today.
 */
public class DoctorBriefEntity implements Serializable {
    private String expertId;
    private String name;
    private String academicTitle;
    private String techTitle;
    private String intro;
    private String photoUrl;
    private String hospitalName;
    private String deptName;
    private int orderCount;
    private int todayCount;

    public String getExpertId() {
        return expertId;
    }

    public String getName() {
        return name;
    }

    public String getAcademicTitle() {
        return academicTitle;
    }

    public String getTechTitle() {
        return techTitle;
    }

    public String getIntro() {
        return intro;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public int getTodayCount() {
        return todayCount;
    }
}
