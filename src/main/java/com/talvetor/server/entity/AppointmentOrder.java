/*
 * Holds one appointment order as parseAppointmentOrder fills it, with clinicDate read from a
 * yyyy-MM-dd string.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * An order found again by its id; state 0 means unpaid.
 */
public class AppointmentOrder implements Serializable {
    public String orderId;
    public String doctorName;
    public Date clinicDate;
    public String timeSlot;
    public int state;
}
