/*
 * Declares builders that turn entities or loose arguments into JSONObject request bodies for
 * server calls. Every builder except buildBaseParams and buildEmptyParams declares JSONException,
 * which org.json's put methods can throw, so only those two can be called without handling it.
 */
package com.talvetor.server.api;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonRequestFactory {
    JSONObject buildBaseParams();

    JSONObject buildPageParams(int pageIndex, int pageSize) throws JSONException;

    JSONObject buildContactParams(ContactEntity contactEntity) throws JSONException;

    /**
     * buildOrderParams declares the identical parameter list, so the method name alone decides
     * which body an order call sends.
     */
    JSONObject buildOrderSubmitParams(OrderSubmitEntity orderSubmitEntity, String clientInfo) throws JSONException;

    JSONObject buildPersonalInfoParams(PersonalInfo personalInfo, String mobile) throws JSONException;

    JSONObject buildStringParams(String hospitalId) throws JSONException;

    JSONObject buildTwoStringParams(String userName, String password) throws JSONException;

    /**
     * The argument order here is password, phone, checkCode, while buildTripleParams takes
     * password, checkCode, phone; all are Strings, so a mix-up still compiles.
     */
    JSONObject buildThreeStringParams(String password, String phone, String checkCode) throws JSONException;

    JSONObject buildFourStringParams(String patientName, String cardNo, String hospitalId, String mobile) throws JSONException;

    /**
     * Takes the same four leading arguments as buildFourStringParams, in the same order, plus
     * reportType at the end.
     */
    JSONObject buildFiveStringParams(String patientName, String cardNo, String hospitalId, String mobile, String reportType) throws JSONException;

    JSONObject buildStringIntParams(String id, int type) throws JSONException;

    JSONObject buildStringIntStringParams(String key, int type, String value) throws JSONException;

    /**
     * The int offset follows the uuid and type, unlike buildRangeParams, which pairs an int start
     * with an int count.
     */
    JSONObject buildStringIntIntParams(String uuid, int type, int offset) throws JSONException;

    JSONObject buildEmptyParams();

    JSONObject buildContactUpdateParams(ContactEntity contactEntity) throws JSONException;

    JSONObject buildOrderParams(OrderSubmitEntity orderSubmitEntity, String clientInfo) throws JSONException;

    JSONObject buildIdParams(String expertId) throws JSONException;

    JSONObject buildPairParams(String type, String id) throws JSONException;

    JSONObject buildTripleParams(String password, String checkCode, String phone) throws JSONException;

    JSONObject buildRangeParams(String adviceId, int start, int count) throws JSONException;

    JSONObject buildCodeParams(String id) throws JSONException;

    JSONObject buildCodePairParams(String orderId, String code) throws JSONException;

    JSONObject buildCodeTripleParams(String code, String type, String expertId) throws JSONException;

    JSONObject buildOrderIdParams(String orderId) throws JSONException;

    JSONObject buildQueryParams(String id) throws JSONException;

    JSONObject buildFilterParams(String reportId) throws JSONException;

    JSONObject buildCardNoParams(String cardNo) throws JSONException;

    JSONObject buildPrescriptionIdParams(String prescriptionId) throws JSONException;

    JSONObject buildInfoParams(String reportNo) throws JSONException;
}
