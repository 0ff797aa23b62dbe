/*
 * Holds one doctor row, expert id and name, of a PagedList reply.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class PagedDoctorItem implements Serializable {
    public String expertId;
    public String name;
}
