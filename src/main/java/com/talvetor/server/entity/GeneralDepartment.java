/*
 * Holds a named group and its departments; the parser builds the ArrayList from the reply's
 * departments array, filling each Department by field name.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of departments, as the department list shows them.
 */
public class GeneralDepartment implements Serializable {
    private String name;
    private ArrayList<Department> departments;

    public String getName() {
        return name;
    }

    public ArrayList<Department> getDepartments() {
        return departments;
    }
}
