/*
 * Single shared wrapper over the private "saveInfo" SharedPreferences file, holding login flags,
 * the selected tee and an update timestamp. getInstance must be called before any setter, because
 * it creates the shared Editor; each setter writes synchronously with commit.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static final String PREFERENCE_NAME = "saveInfo";
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static PreferenceUtils mPreferenceUtils;
    final public static String UPDATE_TIME = "UPDATE_TIME";
    final public static String FIRST_LOGIN = "FIRST_LOGIN";
    final public static String IS_LOGIN = "IS_LOGIN";

    final public static String T_VALUE = "T_VALUE";
    final public static String T_NAME = "T_NAME";


    /**
     * Only the first Context passed to getInstance opens the file; later calls reuse it.
     */
    private PreferenceUtils(Context cxt) {
        mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance(Context cxt) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new PreferenceUtils(cxt);
        }
        // A fresh Editor is taken on every getInstance call and shared by all setters through the
        // static field.
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    public void setFirstLogin(boolean isFirstLogin) {
        editor.putBoolean(FIRST_LOGIN, isFirstLogin);
        editor.commit();
    }

    public boolean getFirstLogin() {
        // Defaults to true when nothing is stored yet.
        return mSharedPreferences.getBoolean(FIRST_LOGIN, true);
    }
    public void setIsLogin(boolean isLogin) {
        editor.putBoolean(IS_LOGIN, isLogin);
        editor.commit();
    }

    public boolean getIsLogin() {
        return mSharedPreferences.getBoolean(IS_LOGIN, false);
    }

    public void setTeeValue(int teeValue) {
        editor.putInt(T_VALUE, teeValue);
        String name = "黑Tee";
        // Values outside 0 to 3 are still stored as T_VALUE but get the same name as 0; for
        // example, 5 saves "黑Tee".
        switch (teeValue) {
            case 0:
                name = "黑Tee";
                break;
            case 1:
                name = "蓝Tee";
                break;
            case 2:
                name = "白Tee";
                break;
            case 3:
                name = "红Tee";
                break;
        }
        editor.putString(T_NAME, name);
        editor.commit();
    }

    public int getTeeValue() {
        return mSharedPreferences.getInt(T_VALUE, 0);
    }

    public String getTeeName() {
        return mSharedPreferences.getString(T_NAME, "黑Tee");
    }


    public void setUpdateTime(long updateTime) {
        editor.putLong(UPDATE_TIME, updateTime);
        editor.commit();
    }

    public long getUpdateTime() {
        return mSharedPreferences.getLong(UPDATE_TIME, 0);
    }


}
