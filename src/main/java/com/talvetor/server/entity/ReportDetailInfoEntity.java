/*
 * Holds one report's patient details and sections; items is an ArrayList, which the parser fills
 * as it does a List.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportDetailInfoEntity implements Serializable {
    public String date;
    public String patientName;
    public String patientSex;
    public String patientAge;
    public ArrayList<ReportDetailEntity> items;
}
