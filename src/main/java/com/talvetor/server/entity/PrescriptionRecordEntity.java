/*
 * Holds one row of parsePrescriptionRecords: prescription id, date string and doctor.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class PrescriptionRecordEntity implements Serializable {
    public String prescriptionId;
    public String date;
    public String doctorName;
}
