/*
 * Holds one card as parseJiuZhenKaList fills it from each element of the reply array.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/** A patient's medical card (就诊卡) at one hospital. */
public class JiuZhenKaEntity implements Serializable {
    public String hospitalId;
    public String cardNo;
    public String name;
}
