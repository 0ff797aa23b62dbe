/*
 * Stand-in for the hospital's backend server, which can't be had. A small HTTP server (the JDK's
 * com.sun.net.httpserver) on localhost at the port of url.xml's debug URL, with one handler per
 * URL that the app's screens, tasks and services request. It answers in the app's envelope
 * {"code", "message", "data"} (code 0 is success, -6 a missing or stale token), computed from the
 * request, from its data file (the system property backend.data, by default
 * stubs/backend/data.json) and from what earlier requests stored in memory: accounts, tokens, check
 * codes, contacts and orders. The check codes it "sends" go to its log (standard output) instead of
 * an SMS gateway.
 */
package com.talvetor.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvetor.server.config.UrlConfigParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HospitalBackend {

    /** Computes a reply's data from the request and the signed-in account (null for open calls). */
    interface Handler {
        Object handle(JSONObject request, JSONObject account, JSONObject reply) throws Exception;
    }

    /** An error reply: its code and its message for the user. */
    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Map<String, Handler> OPEN = new HashMap<>();
    /** Calls on the signed-in account's behalf: they need the token of its latest sign-in. */
    private static final Map<String, Handler> USER = new HashMap<>();

    private static HttpServer server;
    private static String base;
    private static JSONObject data;
    private static Map<String, JSONObject> accounts;
    private static Map<String, String> tokens;
    private static Map<String, String> codes;
    private static Map<String, Long> codeTimes;
    private static Map<String, JSONObject> orders;
    private static int sequence;
    private static final Random RANDOM = new Random();

    /** Starts the server with fresh state from the data file; does nothing while it runs. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        base = UrlConfigParser.parse(HospitalBackend.class.getResourceAsStream("/assets/url.xml")).getDebugUrl();
        URL url = new URL(base);
        String file = System.getProperty("backend.data", "stubs/backend/data.json");
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        accounts = new HashMap<>();
        for (JSONObject account : each(data.getJSONArray("accounts"))) {
            accounts.put(account.getString("phone"), copy(account).put("contacts", new JSONArray()));
        }
        tokens = new HashMap<>();
        codes = new HashMap<>();
        codeTimes = new HashMap<>();
        orders = new HashMap<>();
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), HospitalBackend::serve);
        server.start();
    }

    public static void stop() {
        // The server is stopped outside the lock: stopping waits for a request in flight, whose
        // answer takes the lock.
        HttpServer running;
        synchronized (HospitalBackend.class) {
            running = server;
            server = null;
        }
        if (running != null) {
            running.stop(0);
        }
    }

    /** The last check code sent to a phone, as the phone would receive it. */
    public static synchronized String sentCode(String phone) {
        return codes.get(phone);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(new URL(base).getPath().length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("download/")) {
            // The new version's package: the app's own built package (data file: version.file).
            byte[] out = Files.readAllBytes(Paths.get(data.optJSONObject("version").optString("file")));
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream stream = exchange.getResponseBody()) {
                stream.write(out);
            }
            return;
        }
        String reply;
        try {
            reply = answer(path, exchange.getRequestHeaders().getFirst("authentication"), body).toString();
        } catch (Exception e) {
            reply = "{\"code\":500,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static synchronized JSONObject answer(String path, String token, byte[] body) throws Exception {
        JSONObject reply = new JSONObject();
        try {
            Handler handler = OPEN.containsKey(path) ? OPEN.get(path) : USER.get(path);
            require(handler != null, "未知的请求：" + path);
            JSONObject account = null;
            if (USER.containsKey(path)) {
                account = token == null ? null : accounts.get(tokens.get(token));
                if (account == null) {
                    throw new Failure(-6, "登录已失效或账号已在别处登录，请重新登录");
                }
            }
            reply.putOpt("data", handler.handle(new JSONObject(new String(body, StandardCharsets.UTF_8)), account, reply));
            return reply.put("code", 0).put("message", "");
        } catch (Failure f) {
            return new JSONObject().put("code", f.code).put("message", f.getMessage());
        }
    }

    // ---- helpers ----

    private static void require(boolean condition, String message) {
        if (!condition) {
            throw new Failure(1, message);
        }
    }

    private static JSONObject copy(JSONObject o) throws JSONException {
        return new JSONObject(o.toString());
    }

    private static Iterable<JSONObject> each(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONArray filter(JSONArray array, String key, Object value) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject o : each(array)) {
            if (String.valueOf(value).equals(o.optString(key))) {
                result.put(copy(o));
            }
        }
        return result;
    }

    private static JSONObject find(JSONArray array, String key, Object value, String missing) throws JSONException {
        JSONArray found = filter(array, key, value);
        require(found.length() > 0, missing);
        return found.getJSONObject(0);
    }

    private static JSONObject page(JSONArray all, int pageNo, int pageSize) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.length() && i < pageNo * pageSize; i++) {
            list.put(all.get(i));
        }
        return new JSONObject().put("list", list).put("totalCount", all.length())
                .put("totalPage", (all.length() + pageSize - 1) / pageSize);
    }

    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? "" : o.optString(key);
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** Sends a six-digit check code to a phone: 0 sent, 2 one was sent within a minute, 3 no phone. */
    private static int sendCode(String phone) {
        if (phone.isEmpty()) {
            return 3;
        }
        Long last = codeTimes.get(phone);
        if (last != null && System.currentTimeMillis() - last < 60000) {
            return 2;
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        System.out.println("HospitalBackend SMS to " + phone + ": 验证码 " + code);
        return 0;
    }

    private static void checkCode(String phone, String code) {
        require(!code.isEmpty() && code.equals(codes.get(phone)), "验证码错误");
        codes.remove(phone);
        codeTimes.remove(phone);
    }

    private static JSONObject profile(JSONObject account) throws JSONException {
        boolean attested = !text(account, "name").isEmpty() && text(account, "cardNumber").length() == 18;
        return new JSONObject().put("userId", account.get("userId")).put("name", text(account, "name"))
                .put("cardNumber", text(account, "cardNumber")).put("mobile", text(account, "mobile"))
                .put("authState", attested ? 1 : 0);
    }

    private static JSONObject contact(JSONObject account, String id) throws JSONException {
        return find(account.getJSONArray("contacts"), "id", id, "就诊人不存在");
    }

    private static JSONObject withReport(JSONObject contact) throws JSONException {
        if (filter(data.getJSONArray("patients"), "cardNo", text(contact, "cardNumber")).length() > 0) {
            contact.put("reportId", text(contact, "cardNumber"));
        }
        return contact;
    }

    private static int booked(String shiftId) {
        int count = 0;
        for (JSONObject order : orders.values()) {
            count += shiftId.equals(order.optString("shiftCaseId")) ? 1 : 0;
        }
        return count;
    }

    private static JSONObject shift(JSONObject s) throws JSONException {
        String status = s.has("status") ? s.getString("status")
                : booked(s.getString("id")) >= s.getInt("total") ? "FULL" : "AVAILABLE";
        return new JSONObject().put("id", s.get("id")).put("clinicDate", day(s.getInt("dayOffset")))
                .put("timeSlot", s.get("timeSlot")).put("clinicType", s.get("clinicType"))
                .put("fee", s.get("fee")).put("status", status);
    }

    private static JSONObject brief(JSONObject doctor) throws JSONException {
        JSONObject dept = find(data.getJSONArray("departments"), "id", doctor.get("deptId"), "科室不存在");
        JSONObject hospital = find(data.getJSONArray("hospitals"), "hospitalId", dept.get("hospitalId"), "医院不存在");
        int ahead = 0, today = 0;
        for (JSONObject s : each(filter(data.getJSONArray("shifts"), "doctorId", doctor.get("expertId")))) {
            if (shift(s).getString("status").equals("AVAILABLE")) {
                ahead += s.getInt("dayOffset") > 0 ? 1 : 0;
                today += s.getInt("dayOffset") == 0 ? 1 : 0;
            }
        }
        return copy(doctor).put("deptName", dept.get("name")).put("hospitalName", hospital.get("hospitalName"))
                .put("orderCount", ahead).put("todayCount", today);
    }

    /** What an order for a shift is: the shift, its doctor and the patient (a contact, or the account). */
    private static JSONObject preview(JSONObject account, String shiftId, String patientId) throws JSONException {
        JSONObject s = find(data.getJSONArray("shifts"), "id", shiftId, "号源不存在");
        JSONObject doctor = brief(find(data.getJSONArray("doctors"), "expertId", s.get("doctorId"), "医生不存在"));
        JSONObject patient = patientId.isEmpty() ? account : contact(account, patientId);
        return shift(s).put("shiftCaseId", shiftId).put("doctorName", doctor.get("name"))
                .put("deptName", doctor.get("deptName")).put("patientName", text(patient, "name"))
                .put("mobile", text(patient, "mobile"));
    }

    private static JSONObject create(JSONObject account, JSONObject request, int orderType) throws JSONException {
        JSONObject order = preview(account, text(request, "shiftCaseId"), text(request, "patientId"));
        require(order.getString("status").equals("AVAILABLE"), "该号源已不可预约");
        checkCode(text(request, "mobile"), text(request, "checkCode"));
        String orderId = "O" + (++sequence);
        orders.put(orderId, order.put("orderId", orderId).put("orderType", orderType).put("state", 0)
                .put("phone", account.get("phone")));
        return new JSONObject().put("orderId", orderId).put("orderType", orderType);
    }

    private static JSONObject order(JSONObject account, String orderId) {
        JSONObject order = orders.get(orderId);
        require(order != null && order.optString("phone").equals(account.optString("phone")), "订单不存在");
        return order;
    }

    private static JSONObject patient(String cardNo) throws JSONException {
        return find(data.getJSONArray("patients"), "cardNo", cardNo, "未查询到该就诊人的报告");
    }

    /** A report with its patient's name, sex and age. */
    private static JSONObject report(String reportId) throws JSONException {
        for (JSONObject p : each(data.getJSONArray("patients"))) {
            for (JSONObject r : each(p.getJSONArray("reports"))) {
                if (r.getString("reportId").equals(reportId)) {
                    return copy(r).put("patientName", p.get("patientName")).put("patientSex", p.get("patientSex"))
                            .put("patientAge", p.get("patientAge")).put("cardNo", p.get("cardNo"));
                }
            }
        }
        throw new Failure(1, "报告不存在");
    }

    private static JSONObject reportInfo(JSONObject patient, String kind) throws JSONException {
        JSONArray reports = new JSONArray();
        for (JSONObject r : each(patient.getJSONArray("reports"))) {
            if (kind.equals(r.getString("kind"))) {
                reports.put(new JSONObject().put("reportId", r.get("reportId")).put("name", r.get("name"))
                        .put("subtitle", r.get("subtitle")));
            }
        }
        return new JSONObject().put("patientName", patient.get("patientName")).put("reports", reports);
    }

    private static JSONObject queryReports(JSONObject request, String kind) throws JSONException {
        JSONObject patient = patient(text(request, "cardNo"));
        require(patient.getString("patientName").equals(text(request, "patientName")), "姓名与就诊卡号不符");
        return reportInfo(patient, kind);
    }

    private static JSONObject symptom(String uuid) throws JSONException {
        for (JSONObject organ : each(data.getJSONArray("organs"))) {
            for (JSONObject s : each(organ.getJSONArray("symptoms"))) {
                if (s.getString("uuid").equals(uuid)) {
                    return s;
                }
            }
        }
        throw new Failure(1, "症状不存在");
    }

    static {
        // ---- account ----
        OPEN.put("countItems", (r, a, out) -> {
            // An order id resends that order's code to its patient; anything else is a phone.
            JSONObject order = orders.get(text(r, "orderNo"));
            return sendCode(order != null ? order.getString("mobile") : text(r, "orderNo"));
        });
        OPEN.put("bindAccount", (r, a, out) -> {
            String phone = text(r, "phone");
            require(!phone.isEmpty() && !text(r, "password").isEmpty(), "请填写手机号和密码");
            require(!accounts.containsKey(phone), "该手机号已注册");
            checkCode(phone, text(r, "checkCode"));
            accounts.put(phone, new JSONObject().put("phone", phone).put("mobile", phone)
                    .put("password", r.get("password")).put("userId", "U" + (++sequence)).put("contacts", new JSONArray()));
            return null;
        });
        OPEN.put("login", (r, a, out) -> {
            JSONObject account = accounts.get(text(r, "userName"));
            require(account != null && account.getString("password").equals(text(r, "password")), "账号或密码错误");
            // A new sign-in ends the account's earlier one.
            tokens.values().remove(account.getString("phone"));
            String token = UUID.randomUUID().toString();
            tokens.put(token, account.getString("phone"));
            out.put("authentication", token).put("userId", account.get("userId"));
            return null;
        });
        OPEN.put("cancelOrder", (r, a, out) -> {
            JSONObject account = accounts.get(text(r, "phone"));
            require(account != null, "该手机号未注册");
            checkCode(text(r, "phone"), text(r, "checkCode"));
            require(!text(r, "password").isEmpty(), "请填写新密码");
            account.put("password", r.get("password"));
            return null;
        });
        USER.put("personalInfo", (r, a, out) -> profile(a));
        USER.put("updatePersonalInfo", (r, a, out) -> {
            for (String key : new String[] {"name", "cardNumber", "mobile"}) {
                if (!text(r, key).isEmpty()) {
                    a.put(key, r.get(key));
                }
            }
            // The token stays valid, so none is handed out again.
            out.put("authentication", "");
            return null;
        });

        // ---- contacts ----
        USER.put("contacts", (r, a, out) -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : each(a.getJSONArray("contacts"))) {
                list.put(withReport(copy(c)));
            }
            return list;
        });
        USER.put("addContact", (r, a, out) -> {
            require(!text(r, "name").isEmpty(), "请填写就诊人姓名");
            a.getJSONArray("contacts").put(copy(r).put("id", "C" + (++sequence)));
            return null;
        });
        USER.put("updateContact", (r, a, out) -> {
            JSONArray contacts = a.getJSONArray("contacts");
            contact(a, text(r, "id"));
            for (int i = 0; i < contacts.length(); i++) {
                if (contacts.getJSONObject(i).getString("id").equals(text(r, "id"))) {
                    contacts.put(i, copy(r));
                }
            }
            return null;
        });
        USER.put("deleteContact", (r, a, out) -> {
            contact(a, text(r, "id"));
            JSONArray kept = new JSONArray();
            for (JSONObject c : each(a.getJSONArray("contacts"))) {
                if (!c.getString("id").equals(text(r, "id"))) {
                    kept.put(c);
                }
            }
            a.put("contacts", kept);
            return null;
        });

        // ---- hospitals ----
        OPEN.put("hospitalDetail", (r, a, out) ->
                find(data.getJSONArray("hospitals"), "hospitalId", text(r, "hospitalId"), "医院不存在"));
        OPEN.put("subHospitals", (r, a, out) -> {
            JSONArray list = new JSONArray();
            for (JSONObject h : each(data.getJSONArray("hospitals"))) {
                if (h.has("parentId")) {
                    JSONObject parent = find(data.getJSONArray("hospitals"), "hospitalId", h.get("parentId"), "医院不存在");
                    list.put(new JSONObject().put("id", h.get("hospitalId")).put("name", h.get("hospitalName"))
                            .put("hospitalId", parent.get("hospitalId")).put("hospitalName", parent.get("hospitalName")));
                }
            }
            return list;
        });
        OPEN.put("versionInfo", (r, a, out) -> {
            JSONObject version = copy(data.getJSONObject("version"));
            return version.put("downloadUrl", base + version.getString("downloadUrl"));
        });
        OPEN.put("stringById", (r, a, out) -> {
            require(data.getJSONObject("pages").has(text(r, "type")), "内容不存在");
            return base + data.getJSONObject("pages").getString(text(r, "type"));
        });
        OPEN.put("survey", (r, a, out) -> {
            // The surveys of the user whose id SurveyTask sends as hospitalId: size of them from the
            // offset-th (counted from 1).
            JSONArray all = filter(data.getJSONArray("surveys"), "userId", text(r, "hospitalId"));
            JSONArray list = new JSONArray();
            for (int i = r.optInt("offset", 1) - 1; i >= 0 && i < all.length() && list.length() < r.optInt("size"); i++) {
                list.put(copy(all.getJSONObject(i)).put("url", base + all.getJSONObject(i).getString("url")));
            }
            return new JSONObject().put("surveyList", list);
        });
        OPEN.put("timeSlots", (r, a, out) -> data.getJSONArray("payTypes"));

        // ---- departments and doctors ----
        OPEN.put("departments", (r, a, out) -> {
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject d : each(filter(data.getJSONArray("departments"), "hospitalId", text(r, "hospitalId")))) {
                String group = d.getString("group");
                if (!groups.containsKey(group)) {
                    groups.put(group, new JSONObject().put("name", group).put("departments", new JSONArray()));
                }
                groups.get(group).getJSONArray("departments").put(new JSONObject().put("id", d.get("id")).put("name", d.get("name")));
            }
            return new JSONArray(groups.values());
        });
        OPEN.put("config", (r, a, out) ->
                find(data.getJSONArray("departments"), "id", text(r, "hospDeptId"), "科室不存在"));
        OPEN.put("doctorSearch", (r, a, out) -> {
            JSONArray list = new JSONArray();
            for (JSONObject d : each(data.getJSONArray("doctors"))) {
                if ((text(r, "department").isEmpty() || d.getString("deptId").equals(text(r, "department")))
                        && d.getString("name").contains(text(r, "q"))) {
                    list.put(brief(d));
                }
            }
            return page(list, Math.max(r.optInt("pageNo", 1), 1), Math.max(r.optInt("pageSize", 10), 1));
        });
        OPEN.put("doctorBriefPage", (r, a, out) -> {
            // Search type 2: the department's doctors, all on one page.
            JSONArray list = new JSONArray();
            for (JSONObject d : each(filter(data.getJSONArray("doctors"), "deptId", text(r, "hospDeptId")))) {
                list.put(brief(d));
            }
            return page(list, 1, Math.max(list.length(), 1));
        });
        OPEN.put("doctorDetail", (r, a, out) ->
                find(data.getJSONArray("doctors"), "expertId", text(r, "expertId"), "医生不存在"));
        OPEN.put("shiftTables", (r, a, out) -> {
            // Type 1 is today's shifts, any other type the shifts ahead.
            JSONArray list = new JSONArray();
            for (JSONObject s : each(filter(data.getJSONArray("shifts"), "doctorId", text(r, "doctorId")))) {
                if ((s.getInt("dayOffset") == 0) == (r.optInt("type") == 1)) {
                    list.put(shift(s));
                }
            }
            return list;
        });

        // ---- orders ----
        USER.put("orderInfo", (r, a, out) -> preview(a, text(r, "shiftCaseId"), text(r, "patientId")));
        USER.put("shiftOrderInfo", USER.get("orderInfo"));
        USER.put("submitRecordById", (r, a, out) -> sendCode(text(r, "extend")));
        USER.put("submitOrder", (r, a, out) -> create(a, r, 1));
        USER.put("submitAppointment", (r, a, out) -> create(a, r, 2));
        USER.put("appointmentOrder", (r, a, out) -> order(a, text(r, "orderId")));
        USER.put("orderPage", (r, a, out) -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : orders.values()) {
                if (o.getString("phone").equals(a.getString("phone"))) {
                    list.put(o);
                }
            }
            return page(list, Math.max(r.optInt("pageNo", 1), 1), Math.max(r.optInt("pageSize", 10), 1));
        });
        USER.put("stringByKey", (r, a, out) -> {
            JSONObject o = order(a, text(r, "orderNo"));
            return String.format(Locale.ROOT, "out_trade_no=\"%s\"&subject=\"挂号费\"&body=\"%s %s\"&total_fee=\"%.2f\"",
                    o.get("orderId"), o.get("doctorName"), o.get("clinicDate"), o.getInt("fee") / 100.0);
        });
        USER.put("weixinPayParam", (r, a, out) -> {
            JSONObject o = order(a, text(r, "orderNo"));
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // The prepay id, nonce and sign are made up here. No order is placed with WeChat Pay,
            // and the sign is only a Java string hash, not a WeChat Pay signature, so the WeChat
            // client would refuse this payment.
            String prepayId = "wx" + o.getString("orderId") + nonce.substring(0, 8);
            return copy(data.getJSONObject("weixin")).put("prepayId", prepayId).put("nonceStr", nonce)
                    .put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000)).put("packageValue", "Sign=WXPay")
                    .put("sign", Integer.toHexString((prepayId + nonce).hashCode()).toUpperCase(Locale.ROOT));
        });

        // ---- clinic queue ----
        // The hospital's expert (1) or common (0) queues, page by page.
        USER.put("doctorList", (r, a, out) -> page(filter(data.getJSONArray("queues"), "clinicType", r.optInt("clinicType")),
                Math.max(r.optInt("pageNo", 1), 1), Math.max(r.optInt("pageSize", 10), 1)));
        USER.put("doctorListByCondition", (r, a, out) -> {
            JSONArray list = filter(data.getJSONArray("queues"), "cardNo", text(r, "cardNo"));
            return page(list, 1, Math.max(list.length(), 1));
        });

        // ---- reports ----
        // A code (a contact's report id) finds the patient's lab reports, as the app reads them.
        OPEN.put("reportInfoByCode", (r, a, out) -> reportInfo(patient(text(r, "reportId")), "检验"));
        USER.put("labReportInfo", (r, a, out) -> queryReports(r, "检验"));
        USER.put("reportInfo", (r, a, out) -> queryReports(r, "检查"));
        USER.put("reportDetailInfo", (r, a, out) -> report(text(r, "reportId")));
        USER.put("checkupReportDetail", (r, a, out) -> report(text(r, "reportId")));

        // ---- self diagnosis, prescriptions, medical cards ----
        OPEN.put("organs", (r, a, out) -> data.getJSONArray("organs"));
        OPEN.put("symptoms", (r, a, out) ->
                find(data.getJSONArray("organs"), "uuid", text(r, "uuid"), "部位不存在").getJSONArray("symptoms"));
        OPEN.put("submitSymptomDiagnose", (r, a, out) ->
                find(data.getJSONArray("diagnoses"), "uuid", symptom(text(r, "symptomUuid")).get("diagnoseUuid"), "暂无诊断"));
        OPEN.put("submitDiagnose", (r, a, out) -> {
            // A diagnosis is chosen at one of the hospitals.
            find(data.getJSONArray("hospitals"), "hospitalId", text(r, "hospitalId"), "医院不存在");
            return find(data.getJSONArray("diagnoses"), "uuid", text(r, "diagnoseUuid"), "暂无诊断").put("isSelect", r.optBoolean("isSelect"));
        });
        USER.put("prescriptions", (r, a, out) -> filter(data.getJSONArray("prescriptions"), "cardNo", text(r, "cardNo")));
        USER.put("prescriptionInfo", (r, a, out) ->
                find(data.getJSONArray("prescriptions"), "prescriptionId", text(r, "prescriptionId"), "处方不存在"));
        USER.put("jiuZhenKaList", (r, a, out) -> filter(data.getJSONArray("cards"), "patientId", text(r, "patientId")));
        USER.put("jiuZhenKaByTime", (r, a, out) ->
                filter(filter(data.getJSONArray("cards"), "patientId", text(r, "patientId")), "hospitalId", text(r, "hospitalId")));
    }

    private HospitalBackend() {
    }
}
