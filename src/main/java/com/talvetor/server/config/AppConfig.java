/*
 * Holds static, process-wide state. setServerUrl must run before any getter, because every
 * getXxxUrl concatenates the chosen base URL with a fixed path and reads serverUrl at call time.
 * Calling setServerUrl again switches the base for all later calls at once. isServerUrlChanged
 * tells a caller whether that first call is still outstanding.
 */
package com.talvetor.server.config;

/**
 * The server's base URL, chosen from url.xml's debug and release URLs, and the URL of each
 * request: the base URL followed by the request's path.
 */
public class AppConfig {

    /** True when url.xml selects the debug server. */
    public static boolean DEBUG;

    /**
     * Null until setServerUrl runs. It stays null if the chosen URL argument is itself null.
     */
    private static String serverUrl;

    /**
     * Picks one of the two URLs by the flag and also records the flag in DEBUG. For example, debug
     * true keeps debugUrl for every later request.
     */
    public static void setServerUrl(String debugUrl, String releaseUrl, boolean debug) {
        DEBUG = debug;
        serverUrl = debug ? debugUrl : releaseUrl;
    }

    /** True while no server URL is set, so url.xml must be read (again). */
    public static boolean isServerUrlChanged() {
        // Only a null serverUrl counts. Once any URL is set, this never becomes true again.
        return serverUrl == null;
    }

    private static String url(String path) {
        // Adds no separator, so the base must already end with whatever the paths need before
        // them, such as a slash.
        return serverUrl + path;
    }

    /**
     * Every getter from here down returns url() of a fixed, case-sensitive path. Editing a path
     * string changes that request for every caller of the getter, while the base stays shared.
     */
    public static String getAddContactUrl() { return url("addContact"); }
    public static String getAdviceDetailUrl() { return url("adviceDetail"); }
    public static String getAppointmentOrderUrl() { return url("appointmentOrder"); }
    public static String getBindAccountUrl() { return url("bindAccount"); }
    public static String getCancelOrderUrl() { return url("cancelOrder"); }
    public static String getCheckupReportDetailUrl() { return url("checkupReportDetail"); }
    public static String getConfigUrl() { return url("config"); }
    public static String getConfirmPaymentUrl() { return url("confirmPayment"); }
    /**
     * contact and contacts are different paths one letter apart, as are timeSlots and
     * timeSlotsByDate below. Each getter keeps its own path.
     */
    public static String getContactUrl() { return url("contact"); }
    public static String getContactsUrl() { return url("contacts"); }
    public static String getCountItemsUrl() { return url("countItems"); }
    public static String getDeleteContactUrl() { return url("deleteContact"); }
    public static String getDeleteRecordUrl() { return url("deleteRecord"); }
    public static String getDepartmentsUrl() { return url("departments"); }
    public static String getDoctorBriefPageUrl() { return url("doctorBriefPage"); }
    public static String getDoctorDetailUrl() { return url("doctorDetail"); }
    public static String getDoctorListByConditionUrl() { return url("doctorListByCondition"); }
    public static String getDoctorListUrl() { return url("doctorList"); }
    public static String getDoctorSearchUrl() { return url("doctorSearch"); }
    public static String getHospitalDetailUrl() { return url("hospitalDetail"); }
    public static String getJiuZhenKaByTimeUrl() { return url("jiuZhenKaByTime"); }
    public static String getJiuZhenKaListUrl() { return url("jiuZhenKaList"); }
    public static String getLabReportInfoUrl() { return url("labReportInfo"); }
    public static String getLoginUrl() { return url("login"); }
    public static String getOrderInfoUrl() { return url("orderInfo"); }
    public static String getOrderPageUrl() { return url("orderPage"); }
    public static String getOrgansUrl() { return url("organs"); }
    public static String getPersonalInfoUrl() { return url("personalInfo"); }
    public static String getPrescriptionInfoUrl() { return url("prescriptionInfo"); }
    public static String getPrescriptionsUrl() { return url("prescriptions"); }
    public static String getQueryReportListUrl() { return url("queryReportList"); }
    public static String getRateDoctorUrl() { return url("rateDoctor"); }
    public static String getRefreshEntityUrl() { return url("refreshEntity"); }
    public static String getRemoveItemUrl() { return url("removeItem"); }
    /**
     * The ByCode and ByName report details are separate paths, not parameters of a single path.
     */
    public static String getReportDetailByCodeUrl() { return url("reportDetailByCode"); }
    public static String getReportDetailByNameUrl() { return url("reportDetailByName"); }
    public static String getReportDetailInfoUrl() { return url("reportDetailInfo"); }
    public static String getReportInfoByCodeUrl() { return url("reportInfoByCode"); }
    public static String getReportInfoUrl() { return url("reportInfo"); }
    public static String getReportListUrl() { return url("reportList"); }
    public static String getSetOrderStatusUrl() { return url("setOrderStatus"); }
    public static String getSetPreferenceUrl() { return url("setPreference"); }
    public static String getShiftOrderInfoUrl() { return url("shiftOrderInfo"); }
    public static String getShiftTablesUrl() { return url("shiftTables"); }
    public static String getStringByIdUrl() { return url("stringById"); }
    public static String getStringByKeyUrl() { return url("stringByKey"); }
    public static String getSubHospitalsUrl() { return url("subHospitals"); }
    public static String getSubmitAppointmentUrl() { return url("submitAppointment"); }
    public static String getSubmitDiagnoseUrl() { return url("submitDiagnose"); }
    public static String getSubmitOrderUrl() { return url("submitOrder"); }
    public static String getSubmitRecordByIdUrl() { return url("submitRecordById"); }
    public static String getSubmitSurveyUrl() { return url("submitSurvey"); }
    public static String getSubmitSymptomDiagnoseUrl() { return url("submitSymptomDiagnose"); }
    public static String getSurveyUrl() { return url("survey"); }
    public static String getSymptomsUrl() { return url("symptoms"); }
    public static String getTimeSlotsByDateUrl() { return url("timeSlotsByDate"); }
    public static String getTimeSlotsUrl() { return url("timeSlots"); }
    public static String getUpdateContactUrl() { return url("updateContact"); }
    public static String getUpdatePersonalInfoUrl() { return url("updatePersonalInfo"); }
    public static String getUploadFileUrl() { return url("uploadFile"); }
    public static String getUploadNameValuesUrl() { return url("uploadNameValues"); }
    public static String getVersionInfoUrl() { return url("versionInfo"); }
    /**
     * The last getter. A new request needs only another one-line getter with its path, and it
     * picks up the same base.
     */
    public static String getWeixinPayParamUrl() { return url("weixinPayParam"); }
}
