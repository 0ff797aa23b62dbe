/*
 * Holds one shift as parseShiftTables fills it: clinicDate from a yyyy-MM-dd string, status from a
 * constant's name, fee as an integer such as 2000 for 20.00.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One clinic shift of a doctor; fee is in cents.
 */
public class ShiftTable implements Serializable {

    /**
     * The parser matches a constant by exact name, so renaming one stops the replies carrying that
     * name from parsing.
     */
    public enum Status {
        OVER, CANCELED, STOPPED, AVAILABLE, FULL, INAVAILABLE
    }

    private String id;
    private Date clinicDate;
    private String timeSlot;
    private String clinicType;
    private int fee;
    private Status status;

    public String getId() {
        return id;
    }

    public Date getClinicDate() {
        return clinicDate;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getClinicType() {
        return clinicType;
    }

    public int getFee() {
        return fee;
    }

    public Status getStatus() {
        return status;
    }
}
