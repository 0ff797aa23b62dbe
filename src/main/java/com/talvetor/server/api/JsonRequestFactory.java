package com.talvetor.server.api;

import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request bodies. buildBaseParams and buildEmptyParams declare no exception. Every
 * other builder declares JSONException, so callers must handle it.
 */
public interface JsonRequestFactory {
    JSONObject buildBaseParams();

    JSONObject buildPageParams(int pageIndex, int pageSize) throws JSONException;

    JSONObject buildContactParams(ContactEntity contactEntity) throws JSONException;

    JSONObject buildOrderSubmitParams(OrderSubmitEntity orderSubmitEntity, String orderId) throws JSONException;

    JSONObject buildPersonalInfoParams(PersonalInfo personalInfo, String deptCode) throws JSONException;

    JSONObject buildStringParams(String userName) throws JSONException;

    JSONObject buildTwoStringParams(String userName, String password) throws JSONException;

    JSONObject buildThreeStringParams(String doctId, String userName, String password) throws JSONException;

    /**
     * Four positional Strings: callers must pass them in declared order, since swapped values
     * compile without error.
     */
    JSONObject buildFourStringParams(String recordId, String password, String recordType, String from) throws JSONException;

    JSONObject buildFiveStringParams(String recordId, String defaultRecordType, String newRecordType, String subject, String barcode) throws JSONException;

    JSONObject buildStringIntParams(String recordId, int syncToken) throws JSONException;

    JSONObject buildStringIntStringParams(String token, int row, String password) throws JSONException;

    JSONObject buildStringIntIntParams(String createTime, int timeNo, int recvNo) throws JSONException;

    JSONObject buildEmptyParams();

    JSONObject buildContactUpdateParams(ContactEntity contactEntity) throws JSONException;

    /**
     * Same parameter types as buildOrderSubmitParams. The compiler will not flag a call to the
     * wrong builder.
     */
    JSONObject buildOrderParams(OrderSubmitEntity orderSubmitEntity, String orderId) throws JSONException;

    JSONObject buildIdParams(String departmentId) throws JSONException;

    JSONObject buildPairParams(String deptId, String date) throws JSONException;

    JSONObject buildTripleParams(String patientName, String patientGender, String patientAge) throws JSONException;

    JSONObject buildRangeParams(String startTime, int pageIndex, int pageSize) throws JSONException;

    JSONObject buildCodeParams(String musicCode) throws JSONException;

    JSONObject buildCodePairParams(String musicCode, String recordType) throws JSONException;

    JSONObject buildCodeTripleParams(String musicCode, String filter, String count) throws JSONException;

    JSONObject buildDeleteParams(String id) throws JSONException;

    JSONObject buildQueryParams(String startTime) throws JSONException;

    JSONObject buildFilterParams(String diagnoseVerson) throws JSONException;

    JSONObject buildGroupParams(String patientName) throws JSONException;

    JSONObject buildHeaderParams(String patientName) throws JSONException;

    JSONObject buildInfoParams(String reportNo) throws JSONException;
}
