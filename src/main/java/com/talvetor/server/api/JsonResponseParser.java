/*
 * Declares the readers that turn server JSONObject responses into the app's entities, lists and
 * pages. parse methods hand back a value, while handle methods return nothing, so for them
 * returning normally versus throwing is the whole result. Nearly every method declares
 * OperationFailedException beside JSONException, so callers deal with two separate checked
 * failures.
 */
package com.talvetor.server.api;

import com.talvetor.palmHospital.me.report.MyReportDetailEntity;
import com.talvetor.palmHospital.me.report.MyReportListEntity;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonResponseParser {
    /**
     * Returns a boxed Integer, so callers that unbox it must allow for null, unlike parseCount and
     * parseStatusCode.
     */
    Integer parseInteger(JSONObject response) throws OperationFailedException, JSONException;

    String parseString(JSONObject response) throws OperationFailedException, JSONException;

    void handleReset(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * Takes its object under the name error rather than response; like the other handle methods it
     * reports its outcome only through its declared exceptions.
     */
    void handleError(JSONObject error) throws OperationFailedException, JSONException;

    void handleUpdate(JSONObject response) throws OperationFailedException, JSONException;

    void handleResponse(JSONObject response) throws OperationFailedException, JSONException;

    List<GeneralDepartment> parseDepartments(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * parseDoctorBriefPage and parseDoctorBriefList share this PageEntity<DoctorBriefEntity>
     * return type, so the types do not say which response shape each expects.
     */
    PageEntity<DoctorBriefEntity> parseDoctorBriefPage(JSONObject response) throws OperationFailedException, JSONException;

    PageEntity<DoctorBriefEntity> parseDoctorBriefList(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * Department and doctor-item pages are declared as PagedList, whereas doctor briefs and report
     * items use PageEntity, a separate class.
     */
    PagedList<PagedOrderItem> parseDeptPage(JSONObject response) throws OperationFailedException, JSONException;

    DoctorDetailEntity parseDoctorDetail(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * Returns the List interface, while parseStringList further down returns the concrete
     * ArrayList type.
     */
    List<String> parseStringArray(JSONObject response) throws OperationFailedException, JSONException;

    List<ContactEntity> parseContacts(JSONObject response) throws OperationFailedException, JSONException;

    ContactEntity parseContact(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * Save, delete and modify responses each have their own handler, though all three share the
     * same void signature.
     */
    void handleSave(JSONObject response) throws OperationFailedException, JSONException;

    void handleDelete(JSONObject response) throws OperationFailedException, JSONException;

    void handleModify(JSONObject response) throws OperationFailedException, JSONException;

    PagedList<PagedDoctorItem> parseDoctorItemPage(JSONObject response) throws OperationFailedException, JSONException;

    List<SubHospitalEntity> parseSubHospitals(JSONObject response) throws OperationFailedException, JSONException;

    List<OrganEntity> parseOrgans(JSONObject response) throws OperationFailedException, JSONException;

    PersonalInfo parsePersonalInfo(JSONObject response) throws OperationFailedException, JSONException;

    void handleSubmit(JSONObject response) throws OperationFailedException, JSONException;

    void handleConfirm(JSONObject response) throws OperationFailedException, JSONException;

    void handleCompletion(JSONObject response) throws OperationFailedException, JSONException;

    void handleLogin(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * Declares java.text.ParseException on top of the usual pair, so callers must also handle a
     * text-format parsing failure; parseAppointmentOrder does the same.
     */
    List<ShiftTable> parseShiftTables(JSONObject response) throws OperationFailedException, ParseException, JSONException;

    void handleCancel(JSONObject response) throws OperationFailedException, JSONException;

    AppointmentOrder parseAppointmentOrder(JSONObject response) throws OperationFailedException, ParseException, JSONException;

    void handleRefresh(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * The only parser here that does not declare OperationFailedException; just a JSONException
     * can reach the caller.
     */
    VersionInfo parseVersionInfo(JSONObject response) throws JSONException;

    OrderInfo parseOrderInfo(JSONObject response) throws OperationFailedException, JSONException;

    SubmitOrderResult parseSubmitOrderResult(JSONObject response) throws OperationFailedException, JSONException;

    MyReportListEntity parseReportList(JSONObject response) throws OperationFailedException, JSONException;

    AdviceEntity parseAdvice(JSONObject response) throws OperationFailedException, JSONException;

    MyReportDetailEntity parseReportDetail(JSONObject response) throws OperationFailedException, JSONException;

    ReportInfoEntity parseReportInfo(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * parseReportInfo and parseReportSummary both yield ReportInfoEntity, so the method chosen,
     * not the type, decides how the response is read.
     */
    ReportInfoEntity parseReportSummary(JSONObject response) throws OperationFailedException, JSONException;

    CheckupReportDetailEntity parseCheckupReport(JSONObject response) throws OperationFailedException, JSONException;

    ReportRequest parseRefreshedEntity(JSONObject response) throws OperationFailedException, JSONException;

    PageEntity<ReportItem> parseDoctorPage(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * Same return type as parseDoctorPage; the name alone separates the two.
     */
    PageEntity<ReportItem> parseDoctorPageWithType(JSONObject response) throws OperationFailedException, JSONException;

    ReportDetailInfoEntity parseReportDetailInfo(JSONObject response) throws OperationFailedException, JSONException;

    DiagnoseEntity parseDiagnose(JSONObject response) throws OperationFailedException, JSONException;


    List<SymptomEntity> parseSymptomList(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * Returns a boolean while still declaring OperationFailedException, so a caller must handle
     * both a false result and the exception.
     */
    boolean parseSuccess(JSONObject response) throws OperationFailedException, JSONException;

    ArrayList<String> parseStringList(JSONObject response) throws OperationFailedException, JSONException;

    List<PrescriptionRecordEntity> parsePrescriptionRecords(JSONObject response) throws OperationFailedException, JSONException;

    PrescriptionInfoEntity parsePrescriptionInfo(JSONObject response) throws OperationFailedException, JSONException;

    HospitalDetailEntity parseHospitalDetail(JSONObject response) throws OperationFailedException, JSONException;

    List<JiuZhenKaEntity> parseJiuZhenKaList(JSONObject response) throws OperationFailedException, JSONException;

    WeixinPayParamEntity parseWeixinPayParam(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * A second String reader beside parseString; the types give no hint which response layout each
     * expects.
     */
    String parseStringValue(JSONObject response) throws OperationFailedException, JSONException;

    DepartmentEntity parseConfig(JSONObject response) throws OperationFailedException, JSONException;

    SurveyEntity parseSurvey(JSONObject response) throws OperationFailedException, JSONException;

    int parseCount(JSONObject response) throws OperationFailedException, JSONException;

    /**
     * Returns a primitive int, so unlike parseInteger it cannot hand back null.
     */
    int parseStatusCode(JSONObject response) throws OperationFailedException, JSONException;
}
