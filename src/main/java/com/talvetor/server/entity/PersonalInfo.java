/*
 * Holds the account profile as parsePersonalInfo fills it. name and cardNumber also have setters,
 * and buildPersonalInfoParams reads those two back with a mobile given separately, so the stored
 * mobile is not what it sends.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * The signed-in account's profile. authState 1 means the real name is attested; getRealNameStatus
 * reads the same value.
 */
public class PersonalInfo implements Serializable {
    private String userId;
    private String name;
    private String cardNumber;
    private String mobile;
    private int authState;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public int getAuthState() {
        return authState;
    }

    /**
     * Same value as getAuthState under a second name, so 1 again means attested.
     */
    public int getRealNameStatus() {
        return authState;
    }
}
