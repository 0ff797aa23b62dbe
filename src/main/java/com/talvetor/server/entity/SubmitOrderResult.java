/*
 * Holds the new order's id and integer type as parseSubmitOrderResult fills them.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

public class SubmitOrderResult implements Serializable {
    private String orderId;
    private int orderType;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }
}
