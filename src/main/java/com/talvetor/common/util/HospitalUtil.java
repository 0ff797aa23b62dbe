/*
 * Returns true only when the build's hospital_header_id string resource equals Shanghai_ShiYuan,
 * and false for every other build.
 */
package com.talvetor.common.util;

import android.content.Context;

import com.talvetor.palm.huarunwugang.R;

public class HospitalUtil {
	public static boolean isSpecialHospital(Context context){
        if( "Shanghai_ShiYuan".equals(context.getString(R.string.hospital_header_id))){
            return true;
        }
		return false;
	}
}
