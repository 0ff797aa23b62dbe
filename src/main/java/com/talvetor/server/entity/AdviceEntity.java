/*
 * Holds the advice id that parseAdvice fills from a reply's data object.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class AdviceEntity implements Serializable {
    public String adviceId;
}
