/*
 * Holds one contact, filled from reply keys of the same names; buildContactParams sends name,
 * mobile and cardNumber back.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * A patient the account books and queries for. reportId is set by the server when it holds
 * reports for the contact's card number.
 */
public class ContactEntity implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String cardNumber;
    public String reportId;

    /**
     * Null and an empty string both count as no report.
     */
    public boolean hasReport() {
        return reportId != null && reportId.length() > 0;
    }

    public String getReportId() {
        return reportId;
    }
}
