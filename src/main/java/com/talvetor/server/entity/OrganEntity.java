/*
 * Holds one element of parseOrgans' reply: uuid, an integer type and a name, set by field name.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class OrganEntity implements Serializable {
    private String uuid;
    private int type;
    private String name;

    public String getUuid() {
        return uuid;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
