/*
 * Holds one doctor's profile as parseDoctorDetail fills it, read only. Fields are set by
 * reflection under their own names, so an absent or null key leaves that getter returning null.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class DoctorDetailEntity implements Serializable {
    private String name;
    private String techTitle;
    private String academicTitle;
    private String photoUrl;
    private String doctorRule;
    private String intro;

    public String getName() {
        return name;
    }

    public String getTechTitle() {
        return techTitle;
    }

    public String getAcademicTitle() {
        return academicTitle;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getDoctorRule() {
        return doctorRule;
    }

    public String getIntro() {
        return intro;
    }
}
