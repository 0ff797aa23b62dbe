package com.talvetor.palmHospital.department;

/** The home screen's doctors button: the department list with no order type, for browsing doctors. */
public class DoctorDepartmentActivity extends DeptListActivity {
}
