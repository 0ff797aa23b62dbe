/*
 * Holds one prescription's date, doctor and drugs, all as strings.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class PrescriptionInfoEntity implements Serializable {
    public String date;
    public String doctorName;
    public String drugs;
}
