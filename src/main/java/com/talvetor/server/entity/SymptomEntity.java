/*
 * Holds one symptom's uuid and name as parseSymptomList fills them.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class SymptomEntity implements Serializable {
    public String uuid;
    public String name;
}
