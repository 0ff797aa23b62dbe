/*
 * Holds a key and value pair as parseRefreshedEntity reads it.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class ReportRequest implements Serializable {
    public String key;
    public String value;
}
