/*
 * Holds one order row of parseDeptPage's PagedList: id, doctor, state and type.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class PagedOrderItem implements Serializable {
    public String orderId;
    public String doctorName;
    public int state;
    public int orderType;
}
