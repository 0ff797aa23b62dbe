/*
 * Adds no state or behaviour to NameValuePair and only passes both strings to its constructor.
 */
package com.talvetor.server.entity;

public class NameValues extends NameValuePair {

    public NameValues(String name, String value) {
        super(name, value);
    }
}
