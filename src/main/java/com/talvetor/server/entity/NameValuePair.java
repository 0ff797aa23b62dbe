/*
 * Holds a name and a value fixed at construction, with no setters; either may be null.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class NameValuePair implements Serializable {
    private String name;
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
