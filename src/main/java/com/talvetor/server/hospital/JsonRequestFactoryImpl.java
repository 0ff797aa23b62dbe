/*
 * Builds the JSON request bodies for the hospital backend, a fresh JSONObject on every call, so a
 * caller can add keys to the result without touching other requests. Most builders put their
 * arguments under fixed keys, and several reuse another builder and add one key. The only shared
 * state is the injected Application, which buildBaseParams reads for the hospital id. Because
 * org.json's put removes a key whose value is null, a null argument leaves its key out instead of
 * sending null.
 */
package com.talvetor.server.hospital;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.server.api.JsonRequestFactory;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PersonalInfo;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts each builder's arguments under the keys the hospital backend reads. The base parameters
 * name the hospital the app is set to.
 */
@Singleton
public class JsonRequestFactoryImpl implements JsonRequestFactory {

    /**
     * Guice injects this after construction. buildBaseParams casts it, so it must be a
     * PalmHospitalApplication or that call throws ClassCastException.
     */
    @Inject
    private Application application;

    @Override
    public JSONObject buildBaseParams() {
        // Wraps a one-entry map, so the result holds only hospitalId, read from the application
        // again on each call.
        return new JSONObject(Collections.singletonMap("hospitalId",
                ((PalmHospitalApplication) application).getHospitalId()));
    }

    @Override
    public JSONObject buildEmptyParams() {
        return new JSONObject();
    }

    @Override
    public JSONObject buildPageParams(int pageNo, int pageSize) throws JSONException {
        return new JSONObject().put("pageNo", pageNo).put("pageSize", pageSize);
    }

    @Override
    public JSONObject buildContactParams(ContactEntity contact) throws JSONException {
        return new JSONObject().put("name", contact.name).put("mobile", contact.mobile)
                .put("cardNumber", contact.cardNumber);
    }

    @Override
    public JSONObject buildContactUpdateParams(ContactEntity contact) throws JSONException {
        // Reuses the contact keys and adds id, so an update sends name, mobile, cardNumber and id.
        return buildContactParams(contact).put("id", contact.id);
    }

    @Override
    public JSONObject buildOrderSubmitParams(OrderSubmitEntity order, String clientInfo) throws JSONException {
        // An empty patientId, meaning the account itself, is sent as an empty string rather than
        // left out; user is not sent, and clientInfo comes from the caller.
        return new JSONObject().put("shiftCaseId", order.shiftCaseId).put("patientId", order.patientId)
                .put("mobile", order.mobile).put("checkCode", order.checkCode).put("clientInfo", clientInfo);
    }

    @Override
    public JSONObject buildOrderParams(OrderSubmitEntity order, String clientInfo) throws JSONException {
        // Gives the same object as buildOrderSubmitParams, so both names produce identical keys.
        return buildOrderSubmitParams(order, clientInfo);
    }

    @Override
    public JSONObject buildPersonalInfoParams(PersonalInfo personalInfo, String mobile) throws JSONException {
        // mobile comes from the argument, not personalInfo.getMobile(), so the profile's stored
        // mobile is not sent.
        return new JSONObject().put("name", personalInfo.getName())
                .put("cardNumber", personalInfo.getCardNumber()).put("mobile", mobile);
    }

    @Override
    public JSONObject buildStringParams(String hospitalId) throws JSONException {
        // Takes the hospital id from the caller, unlike buildBaseParams, which uses the
        // application's.
        return new JSONObject().put("hospitalId", hospitalId);
    }

    @Override
    public JSONObject buildTwoStringParams(String userName, String password) throws JSONException {
        return new JSONObject().put("userName", userName).put("password", password);
    }

    @Override
    public JSONObject buildThreeStringParams(String password, String phone, String checkCode) throws JSONException {
        return new JSONObject().put("password", password).put("phone", phone).put("checkCode", checkCode);
    }

    @Override
    public JSONObject buildTripleParams(String password, String checkCode, String phone) throws JSONException {
        // Passes the arguments on in buildThreeStringParams' order; the keys are the same, and
        // only the parameter order differs.
        return buildThreeStringParams(password, phone, checkCode);
    }

    @Override
    public JSONObject buildFourStringParams(String patientName, String cardNo, String hospitalId, String mobile) throws JSONException {
        return new JSONObject().put("patientName", patientName).put("cardNo", cardNo)
                .put("hospitalId", hospitalId).put("mobile", mobile);
    }

    @Override
    public JSONObject buildFiveStringParams(String patientName, String cardNo, String hospitalId, String mobile, String reportType) throws JSONException {
        // Adds reportType to the four-string object, so the result has five keys.
        return buildFourStringParams(patientName, cardNo, hospitalId, mobile).put("reportType", reportType);
    }

    @Override
    public JSONObject buildStringIntParams(String id, int type) throws JSONException {
        return new JSONObject().put("id", id).put("type", type);
    }

    @Override
    public JSONObject buildStringIntStringParams(String key, int type, String value) throws JSONException {
        return new JSONObject().put("key", key).put("type", type).put("value", value);
    }

    @Override
    public JSONObject buildStringIntIntParams(String uuid, int type, int offset) throws JSONException {
        return new JSONObject().put("uuid", uuid).put("type", type).put("offset", offset);
    }

    @Override
    public JSONObject buildIdParams(String expertId) throws JSONException {
        return new JSONObject().put("expertId", expertId);
    }

    @Override
    public JSONObject buildPairParams(String type, String id) throws JSONException {
        return new JSONObject().put("type", type).put("id", id);
    }

    @Override
    public JSONObject buildRangeParams(String adviceId, int start, int count) throws JSONException {
        // start and count are sent as given, with no range check here.
        return new JSONObject().put("adviceId", adviceId).put("start", start).put("count", count);
    }

    @Override
    public JSONObject buildCodeParams(String id) throws JSONException {
        return new JSONObject().put("id", id);
    }

    @Override
    public JSONObject buildCodePairParams(String orderId, String code) throws JSONException {
        return new JSONObject().put("orderId", orderId).put("code", code);
    }

    @Override
    public JSONObject buildCodeTripleParams(String code, String type, String expertId) throws JSONException {
        return new JSONObject().put("code", code).put("type", type).put("expertId", expertId);
    }

    @Override
    public JSONObject buildOrderIdParams(String orderId) throws JSONException {
        return new JSONObject().put("orderId", orderId);
    }

    @Override
    public JSONObject buildQueryParams(String id) throws JSONException {
        // Sends the same single id key as buildCodeParams.
        return new JSONObject().put("id", id);
    }

    @Override
    public JSONObject buildFilterParams(String reportId) throws JSONException {
        return new JSONObject().put("reportId", reportId);
    }

    @Override
    public JSONObject buildCardNoParams(String cardNo) throws JSONException {
        return new JSONObject().put("cardNo", cardNo);
    }

    @Override
    public JSONObject buildPrescriptionIdParams(String prescriptionId) throws JSONException {
        return new JSONObject().put("prescriptionId", prescriptionId);
    }

    @Override
    public JSONObject buildInfoParams(String reportId) throws JSONException {
        // Sends the same reportId key as buildFilterParams.
        return new JSONObject().put("reportId", reportId);
    }
}
