/*
 * Holds one diagnosis as parseDiagnose fills it, isSelect read as a JSON boolean.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class DiagnoseEntity implements Serializable {
    public String uuid;
    public boolean isSelect;
    public String name;
}
