/*
 * Formats values for display: money held as integer cents, yyyy-MM-dd dates, weekday names from a
 * string array resource, and masked strings that hide the middle of phone or card numbers.
 */
package com.talvetor.common.util;

import com.talvetor.palm.huarunwugang.R;
import com.talvetor.palm.whtjhospital.application.PalmHospitalApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatUtil {
	private static SimpleDateFormat dateFormat =
		new SimpleDateFormat("yyyy-MM-dd");

	private static SimpleDateFormat shortDateFormat =
			new SimpleDateFormat("MM/dd.");

	private static DecimalFormat moneyFormat =
		new DecimalFormat("#0.00");

	private static String[] weekNames;

	public static String formatMoney(int money) {
		// Money is held in cents, so 1234 gives 12.34 and 5 gives 0.05.
		return moneyFormat.format(money * 1.0 / 100);
	}

	public static String formatDate(Date date) {
		return dateFormat.format(date);
	}

	public static String getWeekday(Date date) {
		if (null == weekNames || weekNames.length < 7) {
			weekNames = PalmHospitalApplication.getAppContext().getResources().getStringArray(R.array.weeks);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so the weeks array must start with
		// Sunday.
		int week = cal.get(Calendar.DAY_OF_WEEK);
		return weekNames[week - 1];
	}

	/**
	 * 脱敏用
	 * 
	 * @param source 输入值
	 * @param start  开头保留显示的长度
	 * @param maskLen 末尾保留显示的长度
	 */
	public static String maskString(String source, int start, int maskLen) {
		String result = source;
		
		// A string no longer than start plus maskLen comes back unchanged. For 13812345678 with 3
		// and 4, four stars replace the middle, giving 138****5678.
		if (source.length() > start + maskLen) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < source.length() - start - maskLen; i++) {
				sb.append("*");
			}
			result = source.substring(0, start) + sb.toString() + source.substring(source.length() - maskLen, source.length());
		}
		return result;
	}

	public static String maskMobile(String source) {
		return maskString(source, 3, 4);
	}
	
	public static String maskCardNumber(String source) {
		return maskString(source, 4, 4);
		
	}
}
