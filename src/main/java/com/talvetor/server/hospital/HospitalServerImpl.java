/*
 * Implements the app's server API as one injected singleton that turns each call into a JSON POST
 * against a URL read from AppConfig. At construction it reads the debug and release base URLs from
 * the classpath file /assets/url.xml and puts them into AppConfig. Many methods first call
 * refreshServerUrl, so a changed configuration is reloaded before the request goes out. Each
 * request method builds its parameters through JsonRequestFactory or inline as a JSONObject, sends
 * them with UserSession.postJson (postMultipart for the file upload), and hands the reply to
 * JsonResponseParser, which either returns an entity or is called only to check the reply. Login
 * and profile updates also write the returned token and user details back into UserSession.
 */
package com.talvetor.server.hospital;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;
import com.talvetor.palmHospital.me.report.MyReportDetailEntity;
import com.talvetor.palmHospital.me.report.MyReportEntity;
import com.talvetor.palmHospital.me.report.MyReportListEntity;
import com.talvetor.server.api.JsonRequestFactory;
import com.talvetor.server.api.JsonResponseParser;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.api.UserSession;
import com.talvetor.server.config.AppConfig;
import com.talvetor.server.config.UrlConfigParser;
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
import com.talvetor.server.entity.NameValuePair;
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
import com.talvetor.server.entity.UrlData;
import com.talvetor.server.entity.UserData;
import com.talvetor.server.entity.VersionInfo;
import com.talvetor.server.entity.WeixinPayParamEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guice keeps one instance per injector, so the constructor's URL load runs once per instance;
 * later configuration changes arrive only through refreshServerUrl.
 */
@Singleton
public class HospitalServerImpl implements ServerApi {

    /**
     * Sends every request and holds the token, user id, name and phone values written by login,
     * updatePersonalInfo and logEvent; clearCache, isOnline and getUserData only delegate to it.
     */
    @Inject
    private UserSession userSession;
    /**
     * Builds the fixed-shape parameter objects; methods whose keys are specific to one endpoint
     * build their JSONObject inline instead.
     */
    @Inject
    private JsonRequestFactory requestFactory;
    /**
     * Turns each JSON reply into a return value or, for void methods, runs a handle* check on it;
     * each method below is paired with its own parse or handle call.
     */
    @Inject
    private JsonResponseParser responseParser;
    
    /**
     * Read only by getCheckupReportDetail, which casts it to PalmHospitalApplication to get the
     * current hospital id.
     */
    @Inject
    private Application application;
    
    /**
     * Guice injects the annotated fields after the constructor returns, so loadServerUrl must
     * touch only static AppConfig state and the classpath, never the injected fields, which are
     * still null at this point.
     */
    protected HospitalServerImpl() {
        loadServerUrl();
    }
    
    /**
     * 加载服务器规则
     */
    private void loadServerUrl() {
        // Stays null if the resource cannot be opened or parsed.
        UrlData urlData = null;
        // Try-with-resources closes the classpath stream after parsing; errors from opening or
        // parsing are printed, not rethrown.
        try (InputStream is = getClass().getResourceAsStream("/assets/url.xml")) {
            urlData = UrlConfigParser.parse(is);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mode = urlData.getMode();
        boolean debug = false;
        // The whole test is true unless mode is exactly "release": null, "", "debug" or any other
        // value such as "test" selects debug, while only "release" leaves debug false.
        if (mode == null
                || mode.equals("")
                || !(mode.equals("debug") || mode.equals("release"))
                || mode.equals("debug")) {
            debug = true;
        }
        // Stores both base URLs and the chosen mode in AppConfig, whose getters supply every
        // endpoint URL used below.
        AppConfig.setServerUrl(urlData.getDebugUrl(), urlData.getReleaseUrl(), debug);
        Log.e("GuahaoServerStubImpl", "setServerUrl(): Debug: " + urlData.getDebugUrl()
                + "Release: " + urlData.getReleaseUrl() + "Mode: " + debug);
    }

    /**
     * 刷新服务器规则
     */
    private void refreshServerUrl() {
        // Reloads only when AppConfig reports a change, so calling this before each request costs
        // a single check in the usual case. Methods that skip this call post to whatever URLs
        // AppConfig holds at that moment.
        if (AppConfig.isServerUrlChanged()) {
            loadServerUrl();
        }
    }
    
    /**
     * Sends password, phone and check code, in that order, through the three-string builder and
     * uses handleResponse only to check the reply; no session state changes.
     */
    @Override
    public void bindAccount(String password, String phone, String checkCode) throws OperationFailedException, JSONException {
      refreshServerUrl();
      JSONObject response = userSession.postJson(AppConfig.getBindAccountUrl(),
              requestFactory.buildThreeStringParams(password, phone, checkCode),
              false);
      responseParser.handleResponse(response);
        
    }

    /**
     * The int status sits between two strings, so the string-int-string builder is used; the reply
     * is only checked with handleError.
     */
    @Override
    public void setPreference(String preferenceName, int preferenceStatus,
            String preferenceArg) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getSetPreferenceUrl(),
                requestFactory.buildStringIntStringParams(preferenceName, preferenceStatus, preferenceArg),
                false);
        responseParser.handleError(response);
    }
    
    /**
     * Argument order here is password, checkCode, phone, unlike bindAccount, and buildTripleParams
     * receives them in this order. The reply is checked with handleRefresh.
     */
    @Override
    public void cancelOrder(String password, String checkCode, String phone)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getCancelOrderUrl(),
                requestFactory.buildTripleParams(password, checkCode, phone), 
                false);
        responseParser.handleRefresh(response);
        
    }
    
    /**
     * Type and uid go through buildPairParams; handleDelete checks the reply and nothing is
     * returned.
     */
    @Override
    public void deleteRecord(String type, String uid) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getDeleteRecordUrl(),
                requestFactory.buildPairParams(type, uid),
                true);
        responseParser.handleDelete(response);
    }
    
    /**
     * Order matters: handleLogin checks the reply before any field is read, then the token, user
     * id and name are stored, and refreshSession runs last so it sees all three new values.
     */
    @Override
    public void login(String username, String password)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getLoginUrl(),
                requestFactory.buildTwoStringParams(username, password),
                false);
        responseParser.handleLogin(response);
        // getString throws JSONException when "authentication" is absent, so a reply without a
        // token leaves the session untouched.
        userSession.saveToken(response.getString("authentication"));
        // The user id saved is the username as typed, while the name slot gets the reply's
        // "userId" field, or an empty string when that key is missing because optString is used.
        userSession.saveUserId(username);
        userSession.saveName(response.optString("userId"));
        userSession.refreshSession();
    }

    /**
     * Sends the hospital id alone and returns the list built by parseDepartments.
     */
    @Override
    public List<GeneralDepartment> getDepartments(String hospitalId)
           throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getDepartmentsUrl(),
               requestFactory.buildStringParams(hospitalId),
               false);
        return responseParser.parseDepartments(response);
    }
    
    /**
     * Posts an empty JSON object; unlike most request methods it declares no
     * OperationFailedException.
     */
    @Override
    public VersionInfo getVersionInfo() throws JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getVersionInfoUrl(), 
                new JSONObject(), false);
        return responseParser.parseVersionInfo(response);
    }

    /**
     * Both flags are always sent as 1; callers cannot turn either off.
     */
    @Override
    public PersonalInfo getPersonalInfo() throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject params = new JSONObject();
        params.put("showModifyDesc", 1);
        params.put("showRealNameVerify", 1);
        JSONObject response = userSession.postJson(AppConfig.getPersonalInfoUrl(), 
                params, true);
        return responseParser.parsePersonalInfo(response);
    }

    @Override
    public void updatePersonalInfo(PersonalInfo personalInfo, String mobile) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getUpdatePersonalInfoUrl(), 
                requestFactory.buildPersonalInfoParams(personalInfo, mobile), true);
        responseParser.handleSubmit(response);
        // Replaces the stored token only when the reply carries a non-empty "authentication"
        // value; if the key is absent, getString throws JSONException after handleSubmit has
        // already accepted the reply.
        if(!TextUtils.isEmpty(response.getString("authentication"))){
            userSession.saveToken(response.getString("authentication"));
        }
    }
    
    /**
     * Hospital id and code go through buildCodePairParams; the reply is checked with handleReset
     * and nothing is returned.
     */
    @Override
    public void confirmPayment(String hospitalId, String code)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getConfirmPaymentUrl(), 
                requestFactory.buildCodePairParams(hospitalId, code), true);
        responseParser.handleReset(response);
        
    }
    
    /**
     * ParseException in the signature can come only from parseAppointmentOrder, since nothing else
     * in this method throws it.
     */
    @Override
    public AppointmentOrder getAppointmentOrder(String orderId)
            throws OperationFailedException, ParseException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getAppointmentOrderUrl(), 
                requestFactory.buildOrderIdParams(orderId), true);
        return responseParser.parseAppointmentOrder(response);

    }
    
    @Override
    public OrderInfo getOrderInfo(String hospitalId, String shiftCaseId,
            String patientId, final int type) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject params = new JSONObject();
        params.put("hospitalId", hospitalId);
        params.put("shiftCaseId", shiftCaseId);
        params.put("patientId", patientId);
        // Defaults to the order-info URL, and only type 1 switches to the shift URL. Example: type
        // 2 or 0 posts to getOrderInfoUrl, type 1 to getShiftOrderInfoUrl; the same three
        // parameters are sent either way.
        String url = AppConfig.getOrderInfoUrl();
        if(type == 2) {
            url = AppConfig.getOrderInfoUrl();
        } else if(type == 1){
            url = AppConfig.getShiftOrderInfoUrl();
        }
        JSONObject response = userSession.postJson(url, 
                params, true);
        return responseParser.parseOrderInfo(response);
    }

    /**
     * Shares parseSubmitOrderResult with submitAppointment but uses its own URL and
     * buildOrderSubmitParams.
     */
    @Override
    public SubmitOrderResult submitOrder(OrderSubmitEntity order, String clientInfo) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getSubmitOrderUrl(), 
                requestFactory.buildOrderSubmitParams(order, clientInfo), true);
        return responseParser.parseSubmitOrderResult(response);
    }

    /**
     * Local only: clears the UserSession and sends no request.
     */
    @Override
    public void clearCache() {
        userSession.clearSession();
    }

    /**
     * buildBaseParams supplies the whole body, since the method takes no argument.
     */
    @Override
    public HospitalDetailEntity getHospitalDetail()
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getHospitalDetailUrl(), 
                requestFactory.buildBaseParams(), false);
        return responseParser.parseHospitalDetail(response);
    }

    /**
     * Code, type and doctor id go through buildCodeTripleParams; the reply is checked with
     * handleModify.
     */
    @Override
    public void rateDoctor(String code, String type, String doctorId)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getRateDoctorUrl(), 
                requestFactory.buildCodeTripleParams(code, type, doctorId), false);
        responseParser.handleModify(response);
    }
    
    @Override
    public DoctorDetailEntity getDoctorDetail(String id)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getDoctorDetailUrl(), 
                requestFactory.buildIdParams(id), false);
        return responseParser.parseDoctorDetail(response);
    }

    /**
     * Posts an empty object and returns the contact list built by parseContacts.
     */
    @Override
    public List<ContactEntity> getContacts()
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getContactsUrl(), 
                new JSONObject(), true);
        return responseParser.parseContacts(response);
    }

    /**
     * The id is wrapped by buildQueryParams and a single contact is parsed from the reply.
     */
    @Override
    public ContactEntity getContact(String id) 
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getContactUrl(), 
                requestFactory.buildQueryParams(id), true);
        return responseParser.parseContact(response);
    }
    
    /**
     * New contacts use buildContactParams and handleSave, while updates use a separate builder and
     * handleConfirm.
     */
    @Override
    public void addContact(ContactEntity contact)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getAddContactUrl(), 
                requestFactory.buildContactParams(contact), true);
        responseParser.handleSave(response);
    }
    
    @Override
    public void updateContact(ContactEntity contact)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getUpdateContactUrl(), 
                requestFactory.buildContactUpdateParams(contact), true);
        responseParser.handleConfirm(response);
    }
    
    /**
     * The id is sent through buildCodeParams and the reply is checked with handleCompletion.
     */
    @Override
    public void deleteContact(String id)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getDeleteContactUrl(), 
                requestFactory.buildCodeParams(id), true);
        responseParser.handleCompletion(response);
    }
   
    /**
     * Reads local session state; no request is sent.
     */
    @Override
    public boolean isOnline() {
        return userSession.isLoggedIn();
    }

    @Override
    public List<OrganEntity> getOrgans() throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getOrgansUrl(), 
                new JSONObject(), false);
        return responseParser.parseOrgans(response);
    }
    
    /**
     * Sends the organ's uuid and type plus a fixed trailing 0 through the string-int-int builder.
     */
    @Override
    public List<SymptomEntity> getSymptoms(OrganEntity organEntity) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getSymptomsUrl(), requestFactory.buildStringIntIntParams(organEntity.getUuid(), organEntity.getType(), 0), false);
        return responseParser.parseSymptomList(response);
    }

    /**
     * Only the symptom's uuid and the hospital id are sent; the reply is parsed with the same
     * parseDiagnose used by submitDiagnose.
     */
    @Override
    public DiagnoseEntity submitSymptomDiagnose(SymptomEntity symptomEntity, String hospitalId) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject params=new JSONObject();
        params.put("symptomUuid",symptomEntity.uuid);
        params.put("hospitalId",hospitalId);
        JSONObject response = userSession.postJson(AppConfig.getSubmitSymptomDiagnoseUrl(), params, false);
        return responseParser.parseDiagnose(response);
    }

    /**
     * Adds the entity's isSelect flag to its uuid and the hospital id, and returns a fresh
     * DiagnoseEntity from parseDiagnose rather than updating the one passed in.
     */
    @Override
    public DiagnoseEntity submitDiagnose(DiagnoseEntity diagnoseEntity, String hospitalId) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject params=new JSONObject();
        params.put("diagnoseUuid",diagnoseEntity.uuid);
        params.put("isSelect",diagnoseEntity.isSelect);
        params.put("hospitalId",hospitalId);
        JSONObject response = userSession.postJson(AppConfig.getSubmitDiagnoseUrl(), params, false);
        return responseParser.parseDiagnose(response);
    }

    /**
     * The key is sent under "orderNo" and systemStatus under "type"; parseString supplies the
     * returned text.
     */
    @Override
    public String getStringByKey(String key, int systemStatus) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject params=new JSONObject();
        params.put("orderNo", key);
        params.put("type", systemStatus);
        JSONObject response = userSession.postJson(AppConfig.getStringByKeyUrl(), params, true);
        return responseParser.parseString(response);
    }

    @Override
    public PageEntity<ReportItem> getDoctorListByCondition(String name, String cardNo, String patientId, String patientCard)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        // Only "cardNo" is sent.
        JSONObject jsonParams = new JSONObject().put("cardNo", cardNo);
        JSONObject result = userSession.postJson(AppConfig.getDoctorListByConditionUrl(),
                jsonParams, true);
        return responseParser.parseDoctorPage(result);
    }

    /**
     * Sends paging, hospital and clinic type, and parses with parseDoctorPageWithType rather than
     * the parseDoctorPage used by getDoctorListByCondition.
     */
    @Override
    public PageEntity<ReportItem> getDoctorList(int pageNo, int pageSize, String hospitalId, int clinicType)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject params=new JSONObject();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("hospitalId", hospitalId);
        params.put("clinicType",clinicType);
        JSONObject response = userSession.postJson(AppConfig.getDoctorListUrl(), params, true);
        return responseParser.parseDoctorPageWithType(response);
    }

    /**
     * Only the report's reportId is sent, through buildFilterParams.
     */
    @Override
    public ReportDetailInfoEntity getReportDetailInfo(ReportEntity reportEntity) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getReportDetailInfoUrl(), requestFactory.buildFilterParams(reportEntity.reportId), true);
        return responseParser.parseReportDetailInfo(response);
    }

    @Override
    public CheckupReportDetailEntity getCheckupReportDetail(ReportEntity reportEntity) throws OperationFailedException, JSONException {
        refreshServerUrl();
        // The hospital id comes from the application's current hospital data, not from
        // reportEntity; a ClassCastException follows if the injected Application is not a
        // PalmHospitalApplication.
        String hospitalId = ((PalmHospitalApplication) application).getHospitalData().getHospitalId();
        String uid = reportEntity.reportId;
        JSONObject params=new JSONObject();
        params.put("hospitalId",hospitalId);
        params.put("reportId",uid);
        JSONObject response = userSession.postJson(AppConfig.getCheckupReportDetailUrl(), params, true);
        return responseParser.parseCheckupReport(response);
    }

    /**
     * Posts to the same URL as getReportDetailInfo and uses the same parser, but sends hospital id
     * and report id through the two-string builder instead of the filter builder.
     */
    @Override
	public ReportDetailInfoEntity getMyReportDetail(MyReportEntity reportEntity)throws OperationFailedException, JSONException {
		refreshServerUrl();		
        JSONObject response = userSession.postJson(AppConfig.getReportDetailInfoUrl(), 
        		requestFactory.buildTwoStringParams(reportEntity.getHospitalId(),
        				reportEntity.getReportId()), true);
        return responseParser.parseReportDetailInfo(response);
	}

    /**
     * The request's key and value go out as two strings, and parseRefreshedEntity builds a new
     * ReportRequest from the reply.
     */
    @Override
    public ReportRequest refreshEntity(ReportRequest reportRequest) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getRefreshEntityUrl(), 
                requestFactory.buildTwoStringParams(reportRequest.key, reportRequest.value), false);
        return responseParser.parseRefreshedEntity(response);
    }

    /**
     * The advice id, start and count are combined by buildRangeParams; parseAdvice builds the
     * returned entity.
     */
    @Override
    public AdviceEntity getAdviceDetail(AdviceEntity adviceEntity, int start, int count) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getAdviceDetailUrl(), requestFactory.buildRangeParams(adviceEntity.adviceId, start, count), false);
        return responseParser.parseAdvice(response);
    }

    /**
     * Differs from submitOrder only in URL and in using buildOrderParams instead of
     * buildOrderSubmitParams.
     */
    @Override
    public SubmitOrderResult submitAppointment(OrderSubmitEntity order, String clientInfo) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getSubmitAppointmentUrl(), requestFactory.buildOrderParams(order, clientInfo), true);
        return responseParser.parseSubmitOrderResult(response);
    }

    /**
     * The card number is wrapped by buildCardNoParams and the reply parsed into a list of
     * prescription records.
     */
    @Override
    public List<PrescriptionRecordEntity> getPrescriptions(String cardNo) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getPrescriptionsUrl(), requestFactory.buildCardNoParams(cardNo), true);
        return responseParser.parsePrescriptionRecords(response);
    }

    @Override
    public PrescriptionInfoEntity getPrescriptionInfo(String prescriptionId) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getPrescriptionInfoUrl(), requestFactory.buildPrescriptionIdParams(prescriptionId), true);
        return responseParser.parsePrescriptionInfo(response);
    }

    /**
     * Uses buildEmptyParams rather than a new JSONObject for its body.
     */
    @Override
    public List<SubHospitalEntity> getSubHospitals() throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject response = userSession.postJson(AppConfig.getSubHospitalsUrl(), requestFactory.buildEmptyParams(), false);
        return responseParser.parseSubHospitals(response);
    }

    /**
     * No refreshServerUrl call here; the bar code goes through buildInfoParams.
     */
    @Override
    public ReportInfoEntity getReportInfoByCode(String barCode) throws OperationFailedException,
            JSONException {
        JSONObject jsonParams = requestFactory.buildInfoParams(barCode);
        JSONObject result = userSession.postJson(AppConfig.getReportInfoByCodeUrl(), jsonParams,
                false);
        return responseParser.parseReportInfo(result);
    }

    /**
     * No request is sent: eventId is handed straight to userSession.savePhone.
     */
    @Override
    public void logEvent(String eventId) {
        userSession.savePhone(eventId);
    }

    @Override
    public ReportInfoEntity getReportInfo(String patientName, String cardNo,
            String hospitalId,
            String mobile, String searchType) throws OperationFailedException,
            JSONException {
        // Only the exact string "检验" takes the first branch; any other value, null included, takes
        // the second. The branches differ in URL, parameters and parser: four strings and
        // parseReportInfo versus five strings, the last one empty, and parseReportSummary.
        if ("检验".equals(searchType)) {
            String reportUrl = AppConfig.getLabReportInfoUrl();
            JSONObject jsonParams = requestFactory.buildFourStringParams(patientName,
                    cardNo, hospitalId,
                    mobile);
            JSONObject response = userSession.postJson(reportUrl, jsonParams, true);
            return responseParser.parseReportInfo(response);
        } else {
            String reportUrl = AppConfig.getReportInfoUrl();
            JSONObject jsonParams = requestFactory.buildFiveStringParams(patientName,
                    cardNo, hospitalId,
                    mobile, "");
            JSONObject response = userSession.postJson(reportUrl,
                    jsonParams,
                    true);
            return responseParser.parseReportSummary(response);
        }
    }

    /**
     * Chained put calls build the hospitalId and type body in one expression; parseStringList
     * reads the reply.
     */
    @Override
    public List<String> getTimeSlots(String hospitalId, int type) throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject jsonParams = new JSONObject().put("hospitalId", hospitalId).put("type", type);
        JSONObject response = userSession.postJson(AppConfig.getTimeSlotsUrl(), jsonParams , true);
        return responseParser.parseStringList(response);
    }

    /**
     * No refreshServerUrl call; orderNo and type are sent as given.
     */
    @Override
    public WeixinPayParamEntity getWeixinPayParam(String orderNo,int type) throws OperationFailedException, JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("orderNo", orderNo);
        jsonParams.put("type", type);
        JSONObject response = userSession.postJson(AppConfig.getWeixinPayParamUrl(), jsonParams, true);
        return responseParser.parseWeixinPayParam(response);
    }

    @Override
    public boolean uploadFile(File file) throws OperationFailedException, JSONException {
        MultipartEntity multipartEntity = new MultipartEntity();
        multipartEntity.addPart( "upload", new FileBody(file, "image/*"));
        JSONObject response = userSession.postMultipart(AppConfig.getUploadFileUrl(), multipartEntity, true);
        return responseParser.parseSuccess(response);
    }

    /**
     * Shares getDoctorSearchUrl with the full-search branch of searchDoctors but sends only paging
     * and the query string.
     */
    @Override
    public PagedList<PagedDoctorItem> getDoctorPage(String stringQuery, int page, int pagesize)
            throws OperationFailedException, JSONException {
        JSONObject jsonParams = new JSONObject()
                .put("pageNo", page).put("pageSize", pagesize).put("q", stringQuery);
        JSONObject result = userSession.postJson(AppConfig.getDoctorSearchUrl(),
                jsonParams, false);
        return responseParser.parseDoctorItemPage(result);
    }

    @Override
    public PagedList<PagedOrderItem> getDeptPage(int page, int pagesize, int state)
            throws OperationFailedException, JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("pageNo", page);
        jsonParams.put("pageSize", pagesize);
        // A negative state leaves the key out of the body, while 0 and above are sent. Example:
        // state -1 sends only pageNo and pageSize, state 2 adds "state": 2.
        if (state >= 0) {
            jsonParams.put("state", state);
        }
        JSONObject result = userSession.postJson(AppConfig.getOrderPageUrl(),
                jsonParams, true);
        return responseParser.parseDeptPage(result);
    }

    /**
     * Returns session data directly without a request.
     */
    @Override
    public UserData getUserData() {
        return userSession.getUserData();
    }

    /**
     * Sends extend and patientId, and returns the int read by parseCount.
     */
    @Override
    public int submitRecordById(String extend, long patientId, String clientInfo) throws OperationFailedException,
            JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("extend", extend);
        jsonParams.put("patientId", patientId);
        JSONObject result = userSession.postJson(AppConfig.getSubmitRecordByIdUrl(), jsonParams,
                true);
        return responseParser.parseCount(result);
    }

    /**
     * The query is sent under the "orderNo" key and the reply read as an int by parseInteger.
     */
    @Override
    public int countItems(String query, String shareType)
            throws OperationFailedException, JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("orderNo", query);
        JSONObject result = userSession.postJson(AppConfig.getCountItemsUrl(), jsonParams, true);
        return responseParser.parseInteger(result);
    }
    
    /**
     * ParseException here can come only from parseShiftTables.
     */
    @Override
    public List<ShiftTable> getShiftTables(String hospDeptId, String doctorId, int type)
            throws OperationFailedException, ParseException, JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("hospDeptId", hospDeptId);
        jsonParams.put("doctorId", doctorId);
        jsonParams.put("type", type);
        JSONObject result = userSession.postJson(AppConfig.getShiftTablesUrl(), jsonParams, false);
        return responseParser.parseShiftTables(result);
    }

    @Override
    public List<JiuZhenKaEntity> getJiuZhenKaList(String hospitalId, long patientId)
            throws OperationFailedException, JSONException {
        JSONObject jsonParams = new JSONObject();
        // patientId is a long, so it is sent as a JSON number.
        jsonParams.put("patientId", patientId);
        JSONObject result = userSession.postJson(AppConfig.getJiuZhenKaListUrl(), jsonParams, true);
        return responseParser.parseJiuZhenKaList(result);
    }

    /**
     * Unlike getJiuZhenKaList this also sends hospitalId; both use parseJiuZhenKaList.
     */
    @Override
    public List<JiuZhenKaEntity> getJiuZhenKaByTime(String hospitalId, long patientId)
            throws OperationFailedException, JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("hospitalId", hospitalId);
        jsonParams.put("patientId", patientId);
        JSONObject result = userSession.postJson(AppConfig.getJiuZhenKaByTimeUrl(), jsonParams,
                true);
        return responseParser.parseJiuZhenKaList(result);
    }

    /**
     * Mobile, check code and type are sent inline; the reply is checked with handleCancel and
     * nothing is returned.
     */
    @Override
    public void setOrderStatus(String mobile, String checkCode, int type)
            throws OperationFailedException, JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("mobile", mobile);
        jsonParams.put("checkCode", checkCode);
        jsonParams.put("type", type);
        JSONObject result = userSession.postJson(AppConfig.getSetOrderStatusUrl(),
                jsonParams, false);
        responseParser.handleCancel(result);
    }

    /**
     * The category is sent under "type" and parseStringValue reads the reply.
     */
    @Override
    public String getStringById(int category) throws OperationFailedException, JSONException {
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("type", category);
        JSONObject result = userSession.postJson(AppConfig.getStringByIdUrl(), jsonParams, false);
        return responseParser.parseStringValue(result);
    }

    @Override
    public PageEntity<DoctorBriefEntity> searchDoctors(DoctorSearchParamEntity doctorSearchParamEntity) throws OperationFailedException, JSONException {
        refreshServerUrl();
        // searchType 2 takes a short path that sends only the department, under "hospDeptId", and
        // parses a brief list; any other value runs the full paged search against the doctor
        // search URL.
        if (doctorSearchParamEntity.getSearchType() == 2) {
            JSONObject json = new JSONObject();
            json.put("hospDeptId", doctorSearchParamEntity.getDepartment());
            JSONObject response = userSession.postJson(AppConfig.getDoctorBriefPageUrl(), json, false);
            return responseParser.parseDoctorBriefList(response);
        } else {
            JSONObject object = new JSONObject();
            object.put("pageNo", doctorSearchParamEntity.getPageNo());
            object.put("pageSize", doctorSearchParamEntity.getPageSize());
            object.put("q", doctorSearchParamEntity.getQuery());
            object.put("doctor", doctorSearchParamEntity.getDoctor());
            object.put("hospital", doctorSearchParamEntity.getHospital());
            object.put("department", doctorSearchParamEntity.getDepartment());
            // Area, contract and haoyuan are optional filters: a negative value omits the key.
            // Example: area -1, contract 0, haoyuan 3 sends contract 0 and haoyuan 3 but no area.
            if (doctorSearchParamEntity.getArea() >= 0) {
                object.put("area", doctorSearchParamEntity.getArea());
            }
            if (doctorSearchParamEntity.getContract() >= 0) {
                object.put("contract", doctorSearchParamEntity.getContract());
            }
            if (doctorSearchParamEntity.getHaoyuan() >= 0) {
                object.put("haoyuan", doctorSearchParamEntity.getHaoyuan());
            }
            // Committee is put on every full search regardless of its value.
            object.put("committee", doctorSearchParamEntity.getCommittee());
            JSONObject jsonObject = userSession.postJson(AppConfig.getDoctorSearchUrl(), object, false);
            return responseParser.parseDoctorBriefPage(jsonObject);
        }
    }
    
    /**
     * No refreshServerUrl call; the four search fields are sent as given and parsed by
     * parseReportList, the same parser getReportList uses.
     */
    @Override
	public MyReportListEntity queryReportList(
			String patientName, String medicalCard, String hospitalId,
			String mobile) throws OperationFailedException,
			JSONException {

		String reportListUrl = AppConfig.getQueryReportListUrl();
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("patientName", patientName);
		jsonParams.put("medicalCard", medicalCard);
		jsonParams.put("hospitalId", hospitalId);
		jsonParams.put("mobile", mobile);
		JSONObject response = userSession.postJson(reportListUrl,
				jsonParams, true);
		return responseParser.parseReportList(response);
	}

	/**
	 * Sends only paging values and shares parseReportList with queryReportList.
	 */
	@Override
	public MyReportListEntity getReportList(int pageNo, int pageSize)
			throws OperationFailedException, JSONException {
		String reportListUrl = AppConfig.getReportListUrl();
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("pageNo", pageNo);
		jsonParams.put("pageSize", pageSize);
		JSONObject response = userSession.postJson(reportListUrl,
				jsonParams, true);
		return responseParser.parseReportList(response);
	}

	/**
	 * Same body shape and parser as getReportDetailByName; only the URL differs.
	 */
	@Override
	public MyReportDetailEntity getReportDetailByCode(String hospitalId, String reportUuid)
			throws OperationFailedException, JSONException {
		String url = AppConfig.getReportDetailByCodeUrl();
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("hospitalId", hospitalId);
		jsonParams.put("reportId", reportUuid);
		JSONObject response = userSession.postJson(url,
				jsonParams, true);
		return responseParser.parseReportDetail(response);
	}
	
	/**
	 * Mirrors getReportDetailByCode with the by-name URL.
	 */
	@Override
	public MyReportDetailEntity getReportDetailByName(String hospitalId, String reportId)
			throws OperationFailedException, JSONException {
		String url = AppConfig.getReportDetailByNameUrl();
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("hospitalId", hospitalId);
		jsonParams.put("reportId", reportId);
		JSONObject response = userSession.postJson(url,
				jsonParams, true);
		return responseParser.parseReportDetail(response);
	}
	/**
	 * The three values are sent as given and the reply checked with handleUpdate, as in
	 * removeItem.
	 */
	@Override
	public void submitSurvey(String reportId, String reportTime,
			String clinicNo) throws OperationFailedException, JSONException {
		String url = AppConfig.getSubmitSurveyUrl();
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("reportId", reportId);
		jsonParams.put("reportTime", reportTime);
		jsonParams.put("clinicNo", clinicNo);
		JSONObject response = userSession.postJson(url,
				jsonParams, true);
		responseParser.handleUpdate(response);
	}

	/**
	 * The argument is sent under the "reportId" key.
	 */
	@Override
	public void removeItem(String reportNo)
			throws OperationFailedException, JSONException{
		String url = AppConfig.getRemoveItemUrl();
		JSONObject jsonParams = new JSONObject();
		jsonParams.put("reportId",reportNo);
		JSONObject response = userSession.postJson(url,
				jsonParams, true);
		responseParser.handleUpdate(response);
	}

    /**
     * Uses parseStringArray, not the parseStringList used by getTimeSlots.
     */
    @Override
    public List<String> getTimeSlotsByDate(String query, int limit, String type) throws OperationFailedException, JSONException {
        JSONObject jsonParams = new JSONObject()
        .put("q", query)
        .put("limit", limit)
        .put("type", type);
        JSONObject response = userSession.postJson(AppConfig.getTimeSlotsByDateUrl(), jsonParams , false);
        return responseParser.parseStringArray(response);
    }

	/**
	 * Offset and size are fixed at 1 and 2 on every call; callers choose only hospital and
	 * category.
	 */
	@Override
	public SurveyEntity getSurvey(String hospitalId, int category)
			throws OperationFailedException, JSONException {
		JSONObject jsonParams = new JSONObject()
        .put("hospitalId", hospitalId)
        .put("category", category)
        .put("offset", 1)
        .put("size",2);
		JSONObject response = userSession.postJson(AppConfig.getSurveyUrl(), jsonParams , false);
		return responseParser.parseSurvey(response);
	}
	
	/**
	 * The department id goes under "hospDeptId", as in the short path of searchDoctors.
	 */
	@Override
	public DepartmentEntity getConfig(String hospitalDeptId)
			throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject json = new JSONObject();
        json.put("hospDeptId", hospitalDeptId);
        JSONObject response = userSession.postJson(AppConfig.getConfigUrl(), json, false);
        return responseParser.parseConfig(response);
	}

    @Override
    public int uploadNameValues(String accountId, int type, List<NameValues> valuesList)
            throws OperationFailedException, JSONException {
        refreshServerUrl();
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();
        // Each NameValues element is read as a NameValuePair and turned into a {name, value}
        // object; an empty list sends an empty "requiredDatas" array.
        for (int i = 0; i < valuesList.size(); i++) {
            JSONObject object = new JSONObject();
            NameValuePair pair = valuesList.get(i);
            object.put("name", pair.getName());
            object.put("value", pair.getValue());
            array.put(object);
        }
        json.put("requiredDatas", array);
        JSONObject response = userSession.postJson(AppConfig.getUploadNameValuesUrl(), json, false);
        // The result is the int produced by parseStatusCode from the reply.
        return responseParser.parseStatusCode(response);
    }

}
