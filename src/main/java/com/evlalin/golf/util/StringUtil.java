/*
 * Static helpers for null-tolerant string checks, unboxing numbers with fallback defaults,
 * truncation, list non-emptiness and digit-only number checks. isBlank (null, empty or all
 * whitespace) underlies isNullOrEmpty and getStringByLength, and isFloathString splits on a dot
 * and runs the private digit check on each part.
 */
package com.evlalin.golf.util;

import java.util.List;
import java.util.UUID;

public final class StringUtil {
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || isBlank(str);
    }
    /**
     * Null gives 0; otherwise intValue truncates toward zero, e.g. 3.9f gives 3 and -3.9f gives
     * -3.
     */
    public static int StringToInteger(Float intValue){

        if ( intValue == null || intValue.equals("") ) {
            return 0;
        }
        String strBp = intValue.toString();
        if(StringUtil.isNullOrEmpty(strBp)){
            return 0;
        }
        return intValue.intValue();
    }

    /**
     * Null gives -1 rather than 0, so a missing value differs from a real zero.
     */
    public static int StringToInteger(Integer intValue){

        if ( intValue == null || intValue.equals("") ) {
            return -1;
        }
        String strBp = intValue.toString();
        if(StringUtil.isNullOrEmpty(strBp)){
            return -1;
        }
        return intValue;
    }

    public static float StringToFloat(Float floatValue){
        if ( floatValue == null || floatValue.equals("") ) {
            return 0.0F;
        }
        String strFloatValue = floatValue.toString();
        if( isNullOrEmpty(strFloatValue) ){
            return 0F;
        }
        return floatValue;
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }

        int length = str.length();
        if (length == 0) {
            return true;
        }

        for (int i = 0; i < length; i++) {
            char c = str.charAt(i);
            if (!Character.isWhitespace(c)) {
                return false;
            }
        }

        return true;
    }

    public static boolean equals(String s1, String s2) {
        if (s1 == null) {
            return s2 == null;
        } else {
            return s1.equals(s2);
        }
    }

    /**
     * Whitespace-only input also returns ""; otherwise keeps at most length chars, e.g. ("golfer",
     * 4) gives "golf".
     */
    public static String getStringByLength(String value, int length) {
        if(isBlank(value)){
            return "";
        }
        if (value.length() > length) {
            return value.substring(0, length);
        }

        return value;
    }

    public static boolean iList(List<?> list) {
        if (list != null && list.size() > 0 && !list.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Gives 0 only for a non-empty string of ASCII digits, so signs, spaces and other digits give
     * -1.
     */
    private static int isNumberString(String subString) {
        if (subString.length() <= 0)
            return -1;
        for (int i = 0; i < subString.length(); i++) {
            if (!"0123456789".contains(subString.substring(i, i + 1))) {
                return -1;
            }
        }

        return 0;
    }
    /**
     * 返回 0 表示是整数或浮点数，-1 表示不是数字
     */
    public static int isFloathString(String str){
        if(!str.contains(".")){
            return isNumberString(str);
        }
        // split drops trailing empty parts, so "12." yields one part and gives -1, ".5" has an
        // empty first part that fails the digit check, and "1.2.3" has three parts.
        String[] numberString = str.split("\\.");
        if(numberString.length == 2
                && isNumberString(numberString[0]) == 0
                && isNumberString(numberString[1]) == 0){
            return 0;
        }
        return -1;
    }
}
