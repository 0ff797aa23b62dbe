/*
 * Holds the order preview as parseOrderInfo fills it; fee is a JSON integer, 1500 meaning 15.00.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * What an order for the chosen shift will be, before it is submitted; fee is in cents.
 */
public class OrderInfo implements Serializable {
    public String doctorName;
    public String deptName;
    public String timeSlot;
    public int fee;
    public String patientName;
}
