/*
 * Declares the app-level server operations, from login, contacts and personal info to doctors,
 * schedules, appointments, payments, reports, prescriptions and surveys, with results typed as
 * entities rather than raw JSON. Most methods declare OperationFailedException and JSONException.
 * logEvent, clearCache, isOnline and getUserData declare no checked exception, and getVersionInfo
 * declares only JSONException. getAppointmentOrder and getShiftTables add ParseException, matching
 * parseAppointmentOrder and parseShiftTables. The UserData returned by getUserData is the same
 * type UserSession exposes.
 */
package com.talvetor.server.api;

import com.talvetor.palmHospital.me.report.MyReportDetailEntity;
import com.talvetor.palmHospital.me.report.MyReportEntity;
import com.talvetor.palmHospital.me.report.MyReportListEntity;
import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.CheckupReportDetailEntity;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DepartmentEntity;
import com.talvetor.server.entity.DiagnoseEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorDetailEntity;
import com.talvetor.server.entity.DoctorSearchParamEntity;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.JiuZhenKaEntity;
import com.talvetor.server.entity.NameValues;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.OrganEntity;
import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.entity.PagedDoctorItem;
import com.talvetor.server.entity.PagedList;
import com.talvetor.server.entity.PagedOrderItem;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.PrescriptionInfoEntity;
import com.talvetor.server.entity.PrescriptionRecordEntity;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.ReportItem;
import com.talvetor.server.entity.ReportRequest;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.entity.SurveyEntity;
import com.talvetor.server.entity.SymptomEntity;
import com.talvetor.server.entity.UserData;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;

public interface ServerApi {

    /**
     * A String key plus an int preference selects the value, and setPreference below takes the
     * same pair before the value to store.
     */
    String getStringByKey(String key, int preference) throws OperationFailedException, JSONException;

    String getStringById(int resId) throws OperationFailedException, JSONException;

    void setPreference(String key, int preference, String value) throws OperationFailedException, JSONException;

    void logEvent(String action);

    void updatePersonalInfo(PersonalInfo personalinfo, String mobile) throws OperationFailedException, JSONException;

    /**
     * Returns an int; start is passed as a String and row as an int.
     */
    int uploadNameValues(String start, int row, List<NameValues> nameValuesList) throws OperationFailedException, JSONException;

    void login(String userName, String password) throws OperationFailedException, JSONException;

    /**
     * submitDiagnose and submitSymptomDiagnose both return a DiagnoseEntity and take the hospital
     * id second; they differ only in the input entity.
     */
    DiagnoseEntity submitDiagnose(DiagnoseEntity diagnoseEntity, String hospitalId) throws OperationFailedException, JSONException;

    DiagnoseEntity submitSymptomDiagnose(SymptomEntity symptomEntity, String hospitalId) throws OperationFailedException, JSONException;

    /**
     * submitOrder and submitAppointment share the exact signature, an OrderSubmitEntity plus a
     * clientInfo String, and both return SubmitOrderResult.
     */
    SubmitOrderResult submitOrder(OrderSubmitEntity orderSubmitEntity, String clientInfo) throws OperationFailedException, JSONException;

    /**
     * Argument order is password, phone, checkCode; cancelOrder takes password, checkCode, phone,
     * and all are Strings, so swapping them still compiles.
     */
    void bindAccount(String password, String phone, String checkCode) throws OperationFailedException, JSONException;

    void clearCache();

    PagedList<PagedOrderItem> getDeptPage(int page, int pageSize, int flag) throws OperationFailedException, JSONException;

    PagedList<PagedDoctorItem> getDoctorPage(String query, int page, int pageSize) throws OperationFailedException, JSONException;

    DoctorDetailEntity getDoctorDetail(String doctorId) throws OperationFailedException, JSONException;

    List<String> getTimeSlots(String hospitalId, int type) throws OperationFailedException, JSONException;

    List<String> getTimeSlotsByDate(String query, int limit, String type) throws OperationFailedException, JSONException;

    void setOrderStatus(String mobile, String checkCode, int type) throws OperationFailedException, JSONException;

    /**
     * getJiuZhenKaByTime and getJiuZhenKaList share the signature (String hospitalId, long
     * patientId); patient ids are long here but a String in getOrderInfo.
     */
    List<JiuZhenKaEntity> getJiuZhenKaByTime(String hospitalId, long patientId) throws OperationFailedException, JSONException;

    List<JiuZhenKaEntity> getJiuZhenKaList(String hospitalId, long patientId) throws OperationFailedException, JSONException;

    /**
     * The second argument is an int, while confirmPayment takes its token as a String.
     */
    WeixinPayParamEntity getWeixinPayParam(String time_stamp, int token_id) throws OperationFailedException, JSONException;

    void confirmPayment(String token, String date) throws OperationFailedException, JSONException;

    SubmitOrderResult submitAppointment(OrderSubmitEntity entity, String clientInfo) throws OperationFailedException, JSONException;

    AppointmentOrder getAppointmentOrder(String orderId) throws OperationFailedException, ParseException, JSONException;

    void cancelOrder(String password, String checkCode, String phone) throws OperationFailedException, JSONException;

    void removeItem(String reportNo) throws OperationFailedException, JSONException;

    void rateDoctor(String code, String type, String doctorId) throws OperationFailedException, JSONException;

    int countItems(String key, String value) throws OperationFailedException, JSONException;

    /**
     * Contacts have a full set of calls: list, fetch by id, add, update and delete, with add and
     * update taking a whole ContactEntity and fetch and delete a String id.
     */
    List<ContactEntity> getContacts() throws OperationFailedException, JSONException;

    ContactEntity getContact(String contactId) throws OperationFailedException, JSONException;

    void addContact(ContactEntity contactEntity) throws OperationFailedException, JSONException;

    void updateContact(ContactEntity contactEntity) throws OperationFailedException, JSONException;

    void deleteContact(String contactId) throws OperationFailedException, JSONException;

    DepartmentEntity getConfig(String hospitalDeptId) throws OperationFailedException, JSONException;

    PersonalInfo getPersonalInfo() throws OperationFailedException, JSONException;

    OrderInfo getOrderInfo(String hospitalId, String shiftCaseId, String patientId, int type) throws OperationFailedException, JSONException;

    /**
     * Takes four positional Strings in the order patientName, medicalCard, hospitalId, mobile, the
     * same leading order getReportInfo uses.
     */
    MyReportListEntity queryReportList(String patientName, String medicalCard, String hospitalId, String mobile) throws OperationFailedException, JSONException;

    /**
     * Takes the AdviceEntity being viewed plus a page index and size, and returns an AdviceEntity.
     */
    AdviceEntity getAdviceDetail(AdviceEntity adviceEntity, int pageIndex, int pageSize) throws OperationFailedException, JSONException;

    void deleteRecord(String type, String uid) throws OperationFailedException, JSONException;

    /**
     * getReportDetailByCode and getReportDetailByName have identical (String, String) signatures,
     * so only the method name selects the lookup.
     */
    MyReportDetailEntity getReportDetailByCode(String hospitalId, String reportUuid) throws OperationFailedException, JSONException;

    MyReportDetailEntity getReportDetailByName(String hospitalId, String reportId) throws OperationFailedException, JSONException;

    /**
     * Takes and returns a ReportRequest, the same type parseRefreshedEntity yields.
     */
    ReportRequest refreshEntity(ReportRequest reportRequest) throws OperationFailedException, JSONException;

    /**
     * getMyReportDetail and getReportDetailInfo both return ReportDetailInfoEntity but take
     * different inputs, a MyReportEntity here and a ReportEntity there.
     */
    ReportDetailInfoEntity getMyReportDetail(MyReportEntity myReportEntity) throws OperationFailedException, JSONException;

    MyReportListEntity getReportList(int pageIndex, int pageSize) throws OperationFailedException, JSONException;

    /**
     * Five positional Strings; a swapped argument compiles silently.
     */
    ReportInfoEntity getReportInfo(String patientName, String cardNo, String hospitalId, String mobile, String searchType) throws OperationFailedException, JSONException;

    ReportInfoEntity getReportInfoByCode(String reportId) throws OperationFailedException, JSONException;

    CheckupReportDetailEntity getCheckupReportDetail(ReportEntity reportEntity) throws OperationFailedException, JSONException;

    /**
     * Four positional Strings again; name, cardNo, patientId and patientCard can be swapped
     * without a compile error.
     */
    PageEntity<ReportItem> getDoctorListByCondition(String name, String cardNo, String patientId, String patientCard) throws OperationFailedException, JSONException;

    PageEntity<DoctorBriefEntity> searchDoctors(DoctorSearchParamEntity doctorSearchParamEntity) throws OperationFailedException, JSONException;

    //获取报告信息
    ReportDetailInfoEntity getReportDetailInfo(ReportEntity reportEntity) throws OperationFailedException, JSONException;

    /**
     * Paging comes first as pageNo and pageSize, then hospitalId and an int clinicType; returns
     * the same PageEntity<ReportItem> as getDoctorListByCondition.
     */
    PageEntity<ReportItem> getDoctorList(int pageNo, int pageSize, String hospitalId, int clinicType) throws OperationFailedException, JSONException;

    List<GeneralDepartment> getDepartments(String hospitalId) throws OperationFailedException, JSONException;

    List<ShiftTable> getShiftTables(String hospDeptId, String doctorId, int type) throws OperationFailedException, ParseException, JSONException;

    /**
     * Returns an int; patientId is a long here, as in the JiuZhenKa calls.
     */
    int submitRecordById(String extend, long patientId, String clientInfo) throws OperationFailedException, JSONException;

    List<OrganEntity> getOrgans() throws OperationFailedException, JSONException;

    List<SubHospitalEntity> getSubHospitals() throws OperationFailedException, JSONException;

    PrescriptionInfoEntity getPrescriptionInfo(String prescriptionId) throws OperationFailedException, JSONException;

    HospitalDetailEntity getHospitalDetail() throws OperationFailedException, JSONException;

    List<SymptomEntity> getSymptoms(OrganEntity topOrgan) throws OperationFailedException, JSONException;

    /**
     * Returns a boolean while also declaring OperationFailedException, so a caller has both a
     * false result and an exception to handle.
     */
    boolean uploadFile(File file) throws OperationFailedException, JSONException;

    SurveyEntity getSurvey(String hospitalId, int category) throws OperationFailedException, JSONException;

    void submitSurvey(String reportId, String reportTime, String clinicNo) throws OperationFailedException, JSONException;

    VersionInfo getVersionInfo() throws JSONException;

    List<PrescriptionRecordEntity> getPrescriptions(String cardNo) throws OperationFailedException, JSONException;

    boolean isOnline();

    UserData getUserData();

}
