/*
 * Reads every phone row from the system contacts provider and turns each into a ContactBean2 with
 * the display name and a normalized number. A contact with several numbers yields several beans,
 * and nothing is deduplicated.
 */
package com.evlalin.golf.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.evlalin.golf.bean.model.ContactBean2;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机通讯录：每个号码一条（姓名、号码），号码去掉空格、短横线和+86前缀
 */
public class ContactUtil2 {

    public static List<ContactBean2> getPhoneContacts(Context context) {
        List<ContactBean2> contacts = new ArrayList<ContactBean2>();
        Cursor cursor = null;
        try {
            // The projection fixes the column order read below: index 0 is the display name and
            // index 1 the number.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                // Spaces and dashes are stripped before the prefix check, so "+86 12-34" becomes
                // "+861234" and then "1234".
                number = number.replace(" ", "").replace("-", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                ContactBean2 bean = new ContactBean2();
                bean.setName(cursor.getString(0));
                bean.setNumber(number);
                contacts.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }
}
