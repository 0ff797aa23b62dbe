/*
 * Holds one checkup report as parseCheckupReport fills it; every field, the age included, stays
 * the reply's string.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class CheckupReportDetailEntity implements Serializable {
    public String projectName;
    public String areaNo;
    public String bedNo;
    public String date;
    public String patientName;
    public String patientSex;
    public String patientAge;
    public String description;
    public String diagnosis;
    public String doctorName;
}
