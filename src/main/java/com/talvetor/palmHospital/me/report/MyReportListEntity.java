/*
 * A Serializable type with no fields or methods of its own.
 */
package com.talvetor.palmHospital.me.report;

import java.io.Serializable;

public class MyReportListEntity implements Serializable {
}
