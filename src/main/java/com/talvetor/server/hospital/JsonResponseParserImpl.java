/*
 * Turns server replies into entities and plain values. Each public method first passes the reply
 * through check, which throws OperationFailedException on a nonzero code, then reads data as an
 * object, an array or a scalar. fill builds entities by reflection: each instance field takes the
 * value under its own name, converted by value according to the field's type and recursing into
 * nested entities and lists. entity and entities turn a date ParseException into JSONException,
 * and page and pagedList add the paging keys. The parser keeps no state, so one instance serves
 * every call.
 */
package com.talvetor.server.hospital;

import com.google.inject.Singleton;
import com.talvetor.palmHospital.me.report.MyReportDetailEntity;
import com.talvetor.palmHospital.me.report.MyReportListEntity;
import com.talvetor.server.api.JsonResponseParser;
import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.CheckupReportDetailEntity;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DepartmentEntity;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.entity.PagedDoctorItem;
import com.talvetor.server.entity.PagedList;
import com.talvetor.server.entity.PagedOrderItem;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.ReportItem;
import com.talvetor.server.entity.ReportRequest;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's replies. Every reply is {"code": 0, "message": "", "data": ...}; a code other
 * than 0 is an error, thrown as OperationFailedException with the reply's code and message. An
 * entity is built from a JSON object by its fields: each takes the value of the key of its name
 * (dates as yyyy-MM-dd, enums by name, lists and nested entities likewise). Pages are
 * {"list": [...], "totalPage": n, "totalCount": n}.
 */
@Singleton
public class JsonResponseParserImpl implements JsonResponseParser {

    /**
     * Every reply path except parseVersionInfo runs through here first, so an error reply never
     * reaches the entity code. A missing or non-numeric code reads as -1 and is thrown like any
     * other, and an absent message becomes an empty string.
     */
    private static JSONObject check(JSONObject response) throws OperationFailedException {
        // Example: {"code":-6,"message":"..."} throws with code -6, while {"code":0} passes and
        // the same object is returned for chaining.
        int code = response.optInt("code", -1);
        if (code != 0) {
            throw new OperationFailedException(code, response.optString("message"));
        }
        return response;
    }

    private static JSONObject data(JSONObject response) throws OperationFailedException, JSONException {
        // Throws JSONException when data is absent, null or not an object, even after the code
        // check has passed.
        return check(response).getJSONObject("data");
    }

    private static JSONArray array(JSONObject response) throws OperationFailedException, JSONException {
        // Same as data, but for replies whose data is an array.
        return check(response).getJSONArray("data");
    }

    /**
     * Builds an instance through the no-argument constructor, then sets each instance field whose
     * key is present and non-null. Fields declared on superclasses are set as well, walking up
     * until Object. Keys with no matching field are ignored, and a field whose key is absent keeps
     * its initial value.
     */
    private static <T> T fill(Class<T> type, JSONObject json) throws JSONException, ParseException {
        try {
            // A class with only argument-taking constructors, such as UrlData or PageEntity, makes
            // this throw NoSuchMethodException, which is reported as IllegalStateException.
            Constructor<T> constructor = type.getDeclaredConstructor();
            // Also opens constructors that are not public, such as that of a private nested class.
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // isNull is true both for a missing key and for an explicit null, so either
                    // leaves the field untouched; static and synthetic fields never take a JSON
                    // value.
                    if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic() && !json.isNull(field.getName())) {
                        // Most entity fields are private and have no setters, so access must be
                        // opened before set.
                        field.setAccessible(true);
                        field.set(entity, value(field, json));
                    }
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            // Reflection failures, including a constructor that throws, come out as an unchecked
            // IllegalStateException rather than a JSON error.
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object value(Field field, JSONObject json) throws JSONException, ParseException {
        // The order of the checks matters: any type not matched by an earlier branch is treated as
        // a nested entity.
        Class<?> type = field.getType();
        String key = field.getName();
        if (type == String.class) {
            return json.getString(key);
        } else if (type == int.class) {
            // Only the primitive int, long and boolean are matched; a boxed field such as Integer
            // falls through to the nested-entity branch.
            return json.getInt(key);
        } else if (type == long.class) {
            return json.getLong(key);
        } else if (type == boolean.class) {
            return json.getBoolean(key);
        } else if (type == Date.class) {
            // A fresh SimpleDateFormat on each call means no formatter is shared between threads;
            // the string must start with year-month-day digits or parse throws ParseException.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(json.getString(key));
        } else if (type.isEnum()) {
            // The string must equal a constant's name exactly, case included; any other value
            // throws IllegalArgumentException, which neither entity nor entities catch.
            return Enum.valueOf((Class) type, json.getString(key));
        } else if (List.class.isAssignableFrom(type)) {
            // Takes the element class from the field's generic type, for example
            // ReportDetailEntity.Item for List<Item>; a raw List field makes this cast throw
            // ClassCastException.
            Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            return list(element, json.getJSONArray(key));
        }
        // Any other type is built by the same rules as a nested entity from the JSON object under
        // the key.
        return fill(type, json.getJSONObject(key));
    }

    private static <E> ArrayList<E> list(Class<E> type, JSONArray array) throws JSONException, ParseException {
        // The list keeps array order, and an empty array gives an empty list, never null.
        ArrayList<E> list = new ArrayList<E>();
        for (int i = 0; i < array.length(); i++) {
            // String elements are taken directly; every other element must be a JSON object and is
            // filled as an entity.
            list.add(type == String.class ? type.cast(array.getString(i)) : fill(type, array.getJSONObject(i)));
        }
        return list;
    }

    /** fill for entities without dates, where a date error can only be a malformed reply. */
    private static <T> T entity(Class<T> type, JSONObject json) throws JSONException {
        try {
            return fill(type, json);
        } catch (ParseException e) {
            // Keeps the parse message, so callers that only handle JSONException also see date
            // errors.
            throw new JSONException(e.getMessage());
        }
    }

    private static <E> ArrayList<E> entities(Class<E> type, JSONArray array) throws JSONException {
        try {
            // A date error in any element, however deeply nested, fails the whole list.
            return list(type, array);
        } catch (ParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    private static <E> PageEntity<E> page(Class<E> type, JSONObject data) throws JSONException {
        // Example: {"list":[a,b],"totalPage":3,"totalCount":25} gives two items, 3 pages and 25
        // items in all; a missing count key throws JSONException.
        return new PageEntity<E>(entities(type, data.getJSONArray("list")), data.getInt("totalPage"),
                data.getInt("totalCount"));
    }

    private static <E> PagedList<E> pagedList(Class<E> type, JSONObject data) throws JSONException {
        // Like page but reads no totalPage, so that key may be absent.
        return new PagedList<E>(entities(type, data.getJSONArray("list")), data.getInt("totalCount"));
    }

    @Override
    public Integer parseInteger(JSONObject response) throws OperationFailedException, JSONException {
        // data must be an integer, and the result is boxed for the interface.
        return check(response).getInt("data");
    }

    @Override
    public String parseString(JSONObject response) throws OperationFailedException, JSONException {
        return check(response).getString("data");
    }

    @Override
    public void handleReset(JSONObject response) throws OperationFailedException, JSONException {
        // The handle methods only check the code and read nothing more, so a success reply needs
        // no data key.
        check(response);
    }

    @Override
    public void handleError(JSONObject error) throws OperationFailedException, JSONException {
        check(error);
    }

    @Override
    public void handleUpdate(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public void handleResponse(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public List<GeneralDepartment> parseDepartments(JSONObject response) throws OperationFailedException, JSONException {
        // data is an array of groups, each with a name and a departments array.
        return entities(GeneralDepartment.class, array(response));
    }

    @Override
    public PageEntity<DoctorBriefEntity> parseDoctorBriefPage(JSONObject response) throws OperationFailedException, JSONException {
        return page(DoctorBriefEntity.class, data(response));
    }

    @Override
    public PageEntity<DoctorBriefEntity> parseDoctorBriefList(JSONObject response) throws OperationFailedException, JSONException {
        // Reads the same shape as parseDoctorBriefPage.
        return page(DoctorBriefEntity.class, data(response));
    }

    @Override
    public PagedList<PagedOrderItem> parseDeptPage(JSONObject response) throws OperationFailedException, JSONException {
        return pagedList(PagedOrderItem.class, data(response));
    }

    @Override
    public DoctorDetailEntity parseDoctorDetail(JSONObject response) throws OperationFailedException, JSONException {
        return entity(DoctorDetailEntity.class, data(response));
    }

    @Override
    public List<String> parseStringArray(JSONObject response) throws OperationFailedException, JSONException {
        // Each element is read with getString.
        return entities(String.class, array(response));
    }

    @Override
    public List<ContactEntity> parseContacts(JSONObject response) throws OperationFailedException, JSONException {
        return entities(ContactEntity.class, array(response));
    }

    @Override
    public ContactEntity parseContact(JSONObject response) throws OperationFailedException, JSONException {
        return entity(ContactEntity.class, data(response));
    }

    @Override
    public void handleSave(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public void handleDelete(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public void handleModify(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public PagedList<PagedDoctorItem> parseDoctorItemPage(JSONObject response) throws OperationFailedException, JSONException {
        return pagedList(PagedDoctorItem.class, data(response));
    }

    @Override
    public List<SubHospitalEntity> parseSubHospitals(JSONObject response) throws OperationFailedException, JSONException {
        return entities(SubHospitalEntity.class, array(response));
    }

    @Override
    public List<OrganEntity> parseOrgans(JSONObject response) throws OperationFailedException, JSONException {
        return entities(OrganEntity.class, array(response));
    }

    @Override
    public PersonalInfo parsePersonalInfo(JSONObject response) throws OperationFailedException, JSONException {
        return entity(PersonalInfo.class, data(response));
    }

    @Override
    public void handleSubmit(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public void handleConfirm(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public void handleCompletion(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public void handleLogin(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public List<ShiftTable> parseShiftTables(JSONObject response) throws OperationFailedException, ParseException, JSONException {
        // Calls list directly, so a bad clinicDate reaches the caller as ParseException rather
        // than JSONException.
        return list(ShiftTable.class, array(response));
    }

    @Override
    public void handleCancel(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    @Override
    public AppointmentOrder parseAppointmentOrder(JSONObject response) throws OperationFailedException, ParseException, JSONException {
        // Calls fill directly, so a bad clinicDate reaches the caller as ParseException.
        return fill(AppointmentOrder.class, data(response));
    }

    @Override
    public void handleRefresh(JSONObject response) throws OperationFailedException, JSONException {
        check(response);
    }

    /** Not checked: an error reply has no data, and getJSONObject throws JSONException. */
    @Override
    public VersionInfo parseVersionInfo(JSONObject response) throws JSONException {
        return entity(VersionInfo.class, response.getJSONObject("data"));
    }

    @Override
    public OrderInfo parseOrderInfo(JSONObject response) throws OperationFailedException, JSONException {
        return entity(OrderInfo.class, data(response));
    }

    @Override
    public SubmitOrderResult parseSubmitOrderResult(JSONObject response) throws OperationFailedException, JSONException {
        return entity(SubmitOrderResult.class, data(response));
    }

    @Override
    public MyReportListEntity parseReportList(JSONObject response) throws OperationFailedException, JSONException {
        return entity(MyReportListEntity.class, data(response));
    }

    @Override
    public AdviceEntity parseAdvice(JSONObject response) throws OperationFailedException, JSONException {
        return entity(AdviceEntity.class, data(response));
    }

    @Override
    public MyReportDetailEntity parseReportDetail(JSONObject response) throws OperationFailedException, JSONException {
        return entity(MyReportDetailEntity.class, data(response));
    }

    @Override
    public ReportInfoEntity parseReportInfo(JSONObject response) throws OperationFailedException, JSONException {
        return entity(ReportInfoEntity.class, data(response));
    }

    @Override
    public ReportInfoEntity parseReportSummary(JSONObject response) throws OperationFailedException, JSONException {
        // Reads the same shape as parseReportInfo.
        return entity(ReportInfoEntity.class, data(response));
    }

    @Override
    public CheckupReportDetailEntity parseCheckupReport(JSONObject response) throws OperationFailedException, JSONException {
        return entity(CheckupReportDetailEntity.class, data(response));
    }

    @Override
    public ReportRequest parseRefreshedEntity(JSONObject response) throws OperationFailedException, JSONException {
        return entity(ReportRequest.class, data(response));
    }

    @Override
    public PageEntity<ReportItem> parseDoctorPage(JSONObject response) throws OperationFailedException, JSONException {
        return page(ReportItem.class, data(response));
    }

    @Override
    public PageEntity<ReportItem> parseDoctorPageWithType(JSONObject response) throws OperationFailedException, JSONException {
        // Reads the same shape as parseDoctorPage.
        return page(ReportItem.class, data(response));
    }

    @Override
    public ReportDetailInfoEntity parseReportDetailInfo(JSONObject response) throws OperationFailedException, JSONException {
        // The sections and their items are filled by the same recursive rules as the top-level
        // fields.
        return entity(ReportDetailInfoEntity.class, data(response));
    }

    @Override
    public DiagnoseEntity parseDiagnose(JSONObject response) throws OperationFailedException, JSONException {
        return entity(DiagnoseEntity.class, data(response));
    }

    @Override
    public List<SymptomEntity> parseSymptomList(JSONObject response) throws OperationFailedException, JSONException {
        return entities(SymptomEntity.class, array(response));
    }

    @Override
    public boolean parseSuccess(JSONObject response) throws OperationFailedException, JSONException {
        // data must be a JSON boolean.
        return check(response).getBoolean("data");
    }

    @Override
    public ArrayList<String> parseStringList(JSONObject response) throws OperationFailedException, JSONException {
        // Same result as parseStringArray, typed as ArrayList.
        return entities(String.class, array(response));
    }

    @Override
    public List<PrescriptionRecordEntity> parsePrescriptionRecords(JSONObject response) throws OperationFailedException, JSONException {
        return entities(PrescriptionRecordEntity.class, array(response));
    }

    @Override
    public PrescriptionInfoEntity parsePrescriptionInfo(JSONObject response) throws OperationFailedException, JSONException {
        return entity(PrescriptionInfoEntity.class, data(response));
    }

    @Override
    public HospitalDetailEntity parseHospitalDetail(JSONObject response) throws OperationFailedException, JSONException {
        return entity(HospitalDetailEntity.class, data(response));
    }

    @Override
    public List<JiuZhenKaEntity> parseJiuZhenKaList(JSONObject response) throws OperationFailedException, JSONException {
        return entities(JiuZhenKaEntity.class, array(response));
    }

    @Override
    public WeixinPayParamEntity parseWeixinPayParam(JSONObject response) throws OperationFailedException, JSONException {
        return entity(WeixinPayParamEntity.class, data(response));
    }

    @Override
    public String parseStringValue(JSONObject response) throws OperationFailedException, JSONException {
        // Same read as parseString.
        return check(response).getString("data");
    }

    @Override
    public DepartmentEntity parseConfig(JSONObject response) throws OperationFailedException, JSONException {
        return entity(DepartmentEntity.class, data(response));
    }

    @Override
    public SurveyEntity parseSurvey(JSONObject response) throws OperationFailedException, JSONException {
        // surveyList is filled as a nested list of SurveyListEntity.
        return entity(SurveyEntity.class, data(response));
    }

    @Override
    public int parseCount(JSONObject response) throws OperationFailedException, JSONException {
        // Same read as parseInteger, but returns a primitive int.
        return check(response).getInt("data");
    }

    @Override
    public int parseStatusCode(JSONObject response) throws OperationFailedException, JSONException {
        // Same read as parseCount.
        return check(response).getInt("data");
    }
}
