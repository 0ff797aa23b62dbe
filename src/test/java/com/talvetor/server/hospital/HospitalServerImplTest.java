package com.talvetor.server.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.inject.Injector;
import com.talvetor.backend.HospitalBackend;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.api.UserSession;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.DoctorSearchParamEntity;
import com.talvetor.server.entity.GeneralDepartment;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.PageEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.ReportDetailInfoEntity;
import com.talvetor.server.entity.ReportInfoEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.server.entity.SubmitOrderResult;
import com.talvetor.server.exception.OperationFailedException;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

/** ServerApi as the app injects it, against the backend stand-in (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
public class HospitalServerImplTest {

    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "123456";
    private static final String CARD = "420102199001011236";

    private Injector injector;
    private ServerApi api;

    @Before
    public void setUp() throws Exception {
        HospitalBackend.start();
        injector = RoboGuice.getBaseApplicationInjector(RuntimeEnvironment.getApplication());
        api = injector.getInstance(ServerApi.class);
    }

    @After
    public void tearDown() {
        HospitalBackend.stop();
    }

    @Test
    public void registersSignsInAndAttestsTheRealName() throws Exception {
        String phone = "13900000001";
        assertEquals(0, api.countItems(phone, "client"));
        api.bindAccount("secret1", phone, HospitalBackend.sentCode(phone));
        api.login(phone, "secret1");
        assertTrue(api.isOnline());
        assertEquals(phone, api.getUserData().getLoginName());

        PersonalInfo info = api.getPersonalInfo();
        assertEquals(phone, info.getMobile());
        assertEquals(0, info.getAuthState());
        info.setName("张三");
        info.setCardNumber("420102199202020000");
        api.updatePersonalInfo(info, phone);
        assertEquals(1, api.getPersonalInfo().getRealNameStatus());

        api.clearCache();
        assertFalse(api.isOnline());
    }

    @Test
    public void listsTheHospitalAndItsBranches() throws Exception {
        assertEquals("市第一人民医院", api.getHospitalDetail().getHospitalName());
        List<SubHospitalEntity> branches = api.getSubHospitals();
        assertTrue(branches instanceof ArrayList);
        assertEquals("H002", branches.get(0).getId());
        assertEquals("H001", branches.get(0).getHospitalId());
    }

    @Test
    public void searchesADepartmentsDoctorsPageByPage() throws Exception {
        GeneralDepartment group = api.getDepartments("H001").get(0);
        assertEquals("内科", group.getName());
        String deptId = group.getDepartments().get(0).getId();

        DoctorSearchParamEntity param = new DoctorSearchParamEntity();
        param.setDeptId(deptId);
        param.setPageNo(2);
        param.setPageSize(2);
        PageEntity<DoctorBriefEntity> page = api.searchDoctors(param);
        assertEquals(3, page.getTotalCount());
        assertEquals(2, page.getTotalPage());
        assertEquals("刘强", page.getList().get(0).getName());
        assertEquals("心血管内科", page.getList().get(0).getDeptName());
        assertEquals("主任医师", api.getDoctorDetail("E01").getTechTitle());
    }

    @Test
    public void booksAShiftAndFindsTheOrderAgain() throws Exception {
        api.login(PHONE, PASSWORD);
        ShiftTable shift = api.getShiftTables("D01", "E01", 0).get(0);
        assertEquals(ShiftTable.Status.AVAILABLE, shift.getStatus());
        assertEquals("张明", api.getOrderInfo("H001", shift.getId(), "", 2).doctorName);

        assertEquals(0, api.submitRecordById(PHONE, 1, "client"));
        OrderSubmitEntity order = new OrderSubmitEntity();
        order.shiftCaseId = shift.getId();
        order.mobile = PHONE;
        order.setCheckCode(HospitalBackend.sentCode(PHONE));
        SubmitOrderResult result = api.submitOrder(order, "client");
        assertEquals(1, result.getOrderType());
        assertEquals(result.getOrderId(), api.getAppointmentOrder(result.getOrderId()).orderId);
        // The shift had one place left.
        assertEquals(ShiftTable.Status.FULL, api.getShiftTables("D01", "E01", 0).get(0).getStatus());
    }

    @Test
    public void findsAPatientsReportsAndOpensOne() throws Exception {
        api.login(PHONE, PASSWORD);
        ReportInfoEntity info = api.getReportInfo("李华", CARD, "H001", PHONE, "检验");
        assertEquals(1, info.reports.size());
        ReportDetailInfoEntity detail = api.getReportDetailInfo(info.reports.get(0));
        assertEquals("李华", detail.patientName);
        assertEquals("arrows_1", detail.items.get(0).items.get(0).flag);
        assertEquals(1, api.getReportInfoByCode(CARD).reports.size());
    }

    @Test
    public void addsChangesAndDeletesContacts() throws Exception {
        api.login(PHONE, PASSWORD);
        ContactEntity contact = new ContactEntity();
        contact.name = "李小华";
        contact.cardNumber = "420102201501015678";
        api.addContact(contact);
        ContactEntity added = api.getContacts().get(0);
        assertTrue(added.hasReport());

        added.mobile = "13900000002";
        api.updateContact(added);
        assertEquals("13900000002", api.getContact(added.id).mobile);
        api.deleteContact(added.id);
        assertTrue(api.getContacts().isEmpty());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        try {
            api.login(PHONE, "wrong");
            fail();
        } catch (OperationFailedException e) {
            assertEquals("账号或密码错误", e.getMessage());
        }
        assertFalse(api.isOnline());
    }

    @Test
    public void aStaleTokenGetsCodeMinus6() throws Exception {
        api.login(PHONE, PASSWORD);
        injector.getInstance(UserSession.class).saveToken("stale");
        try {
            api.getReportInfo("李华", CARD, "H001", PHONE, "检查");
            fail();
        } catch (OperationFailedException e) {
            assertEquals(-6, e.getCode());
        }
    }

    @Test
    public void bindingWithoutTheSentCheckCodeFails() throws Exception {
        String phone = "13900000003";
        api.countItems(phone, "client");
        try {
            // Sent codes have six digits.
            api.bindAccount("secret1", phone, "12345");
            fail();
        } catch (OperationFailedException e) {
            assertEquals("验证码错误", e.getMessage());
        }
    }
}
