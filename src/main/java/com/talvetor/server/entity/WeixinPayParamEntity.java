/*
 * Holds the payment parameters as parseWeixinPayParam fills them, each read from the data key of
 * the same name, packageValue included.
 */
package com.talvetor.server.entity;

import java.io.Serializable;

/** The parameters of a WeChat payment, as the backend signs them for one order. */
public class WeixinPayParamEntity implements Serializable {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
