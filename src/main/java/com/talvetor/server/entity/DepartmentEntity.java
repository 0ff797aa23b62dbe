/*
 * Holds the department rule text that parseConfig reads from a reply.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class DepartmentEntity implements Serializable {
    private String departmentRule;

    public String getDepartmentRule() {
        return departmentRule;
    }
}
