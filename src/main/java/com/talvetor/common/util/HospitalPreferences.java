/*
 * Stores app flags and the selected hospital in one private SharedPreferences file through a
 * lazily created singleton. Each public static method gets the singleton with the given context
 * and delegates to a private read or save method on it. Saves use commit, which writes
 * synchronously, and its result is ignored. Reads fall back to defaults when a key is absent:
 * false for the sub-hospital flag, true for the two first-time flags, and string resources for the
 * hospital id and name.
 */
package com.talvetor.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.talvetor.palm.huarunwugang.R;

public class HospitalPreferences {

    private static HospitalPreferences instance = null;
    private SharedPreferences preferences;

    private HospitalPreferences(Context context) {
        preferences = context.getSharedPreferences(
                "custom_sharedpreference",
                context.MODE_PRIVATE);
    }

    private static HospitalPreferences getInstance(Context context) {
        // The singleton keeps the preferences from the first context it was built with. A later
        // context is used only if that reference is null.
        if (instance == null || instance.getPreferences() == null) {
            instance = new HospitalPreferences(context);
        }
        return instance;
    }

    private SharedPreferences getPreferences(){
        return preferences;
    }

    private void saveNewPersonalInfo(boolean isNew){
        // All flags live in the same file under fixed keys, so renaming a key would orphan values
        // already stored on devices.
        preferences.edit().putBoolean("is_new_personal_info",isNew).commit();
    }

    public static void setNewPersonalInfo(Activity activity, boolean isNew){
        getInstance(activity).saveNewPersonalInfo(isNew);
    }

    private boolean readHasSubHospital(){
        return preferences.getBoolean("hasSubHospital", false);
    }

    public static boolean hasSubHospital(Activity activity){
        return getInstance(activity).readHasSubHospital();
    }

    private void saveHasSubHospital(boolean hasSubHospital){
        preferences.edit().putBoolean("hasSubHospital",hasSubHospital).commit();
    }

    public static void setHasSubHospital(Activity activity, boolean hasSubHospital){
        getInstance(activity).saveHasSubHospital(hasSubHospital);
    }

    private boolean readFirstOpenApp(Activity activity){
        // Defaults to true, so a fresh install reports a first open until setFirstOpenApp stores
        // false.
        return preferences.getBoolean("is_first_open_app", true);
    }

    public static boolean isFirstOpenApp(Activity activity){
        return getInstance(activity).readFirstOpenApp(activity);
    }

    private void saveFirstOpenApp(boolean isNew){
        preferences.edit().putBoolean("is_first_open_app",isNew).commit();
    }

    public static void setFirstOpenApp(Activity activity, boolean isNew){
        getInstance(activity).saveFirstOpenApp(isNew);
    }

    private boolean readFirstSelectSubhosp(){
        return preferences.getBoolean("is_first_select_subhosp",true);
    }

    public static boolean isFirstSelectSubhosp(Activity activity){
        return getInstance(activity).readFirstSelectSubhosp();
    }

    private void saveFirstSelectSubhosp(boolean isNew){
        preferences.edit().putBoolean("is_first_select_subhosp",isNew).commit();
    }

    public static void setFirstSelectSubhosp(Activity activity,boolean isNew){
        getInstance(activity).saveFirstSelectSubhosp(isNew);
    }
    private String readHospitalId(Context context){
        // Until a hospital is saved, the id falls back to the build's hospital_header_id string,
        // the same value HospitalUtil compares against.
        return preferences.getString("hospital_id",context.getString(R.string.hospital_header_id));
    }

    public static String getHospitalId(Context context){
        return getInstance(context).readHospitalId(context);
    }

    private void saveHospitalId(String hospitalId){
        preferences.edit().putString("hospital_id",hospitalId).commit();
    }

    public static void setHospitalId(Context context,String hospitalId){
        getInstance(context).saveHospitalId(hospitalId);
    }

    private String readHospitalName(Context context){
        // Without a saved name, the pls_select_hospital string is returned instead of null.
        return preferences.getString("hospital_name", context.getString(R.string.pls_select_hospital));
    }

    public static String getHospitalName(Context context){
        return getInstance(context).readHospitalName(context);
    }

    private void saveHospitalName(String hospitalName){
        preferences.edit().putString("hospital_name",hospitalName).commit();
    }

    public static void setHospitalName(Context context,String hospitalName){
        getInstance(context).saveHospitalName(hospitalName);
    }
}
