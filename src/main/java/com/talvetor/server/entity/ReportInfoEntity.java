/*
 * Holds a patient name and that patient's list of report entries.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportInfoEntity implements Serializable {
    public ArrayList<ReportEntity> reports;
    public String patientName;
}
