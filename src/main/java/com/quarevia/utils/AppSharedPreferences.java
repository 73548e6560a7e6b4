/*
 * Wraps one private SharedPreferences file named CIRCLEDEMO behind a lazily created, process-wide
 * instance, with string get, set and multi-key remove. Reads never return null: a missing or empty
 * value comes back as the empty string.
 */
package com.quarevia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AppSharedPreferences {

    private static AppSharedPreferences appSharedPreferences = null;
    private SharedPreferences sharedPreferences = null;

    private AppSharedPreferences(Context context) {
        super();
        this.sharedPreferences = context.getSharedPreferences("CIRCLEDEMO", Context.MODE_PRIVATE);
    }

    /**
     * The first context passed creates the instance; later calls return that instance and ignore
     * their own context argument.
     */
    public static AppSharedPreferences getInstance(Context context) {
        if (appSharedPreferences == null) {
            appSharedPreferences = new AppSharedPreferences(context);
        }

        return appSharedPreferences;
    }

    public String get(String key) {
        if (sharedPreferences == null) {
            return "";
        }

        String returnStr = sharedPreferences.getString(key, "");
        // A stored empty string and an absent key both end in the empty-string return below.
        if (!TextUtils.isEmpty(returnStr)) {
            return returnStr;
        }

        return "";
    }

    public void set(String key, String value) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Each key is removed and committed through its own editor, so n keys cause n synchronous
     * writes.
     */
    public void remove(String... keys){
        for (String key : keys){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }

}
