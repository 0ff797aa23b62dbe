/*
 * Carries a hospital id and a report id, exposed only through getters. It is Serializable so it
 * can travel in an Intent.
 */
package com.talvetor.palmHospital.me.report;

import java.io.Serializable;

public class MyReportEntity implements Serializable {
    private String hospitalId;
    private String reportId;

    public String getHospitalId() {
        return hospitalId;
    }

    public String getReportId() {
        return reportId;
    }
}
