/*
 * Holds one department's id and name, read only, filled by field name as part of a
 * GeneralDepartment.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class Department implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
