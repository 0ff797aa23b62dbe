/*
 * Holds what buildOrderSubmitParams sends under the same key names, plus a clientInfo the caller
 * passes separately; user is not among the sent fields and is read through getUser.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * An order to submit: the shift chosen, the patient (a contact id, or empty for the account
 * itself), the mobile the check code was sent to, the code, and the signed-in user.
 */
public class OrderSubmitEntity implements Serializable {
    public String shiftCaseId;
    public String patientId;
    public String mobile;
    public String checkCode;
    public UserData user;

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public UserData getUser() {
        return user;
    }
}
