/*
 * Holds one report entry's name, subtitle and reportId.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class ReportEntity implements Serializable {
    public String name;
    public String subtitle;
    public String reportId;
}
