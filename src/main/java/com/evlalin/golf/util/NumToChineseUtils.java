package com.evlalin.golf.util;

public class NumToChineseUtils {
    private static String[] digits = new String[]{"","一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static String[] units = new String[]{"","十","百", "千", "万", "十", "百", "千", "亿"};

    /**
     * Writes each digit's numeral followed by its place unit (a zero digit writes neither). For
     * example, 25 gives 二十五 and 10 gives 十. A minus sign is not a digit, so negative input makes
     * Integer.parseInt throw.
     */
    public static String numToCN(int i) {
        String num = String.valueOf(i);
        //记录转换后数值
        StringBuffer sb = new StringBuffer();

        for (int x = 0; x < num.length(); x++) {
            String substring = String.valueOf(num.charAt(x));
            int digit = Integer.parseInt(substring);
            sb.append(digits[digit]);//根据输入的数的每位的值转化为中文追加到sb中
            if (digit != 0) sb.append(units[num.length() - 1 - x]);//个位对应units[0]
        }

        if (String.valueOf(sb).equals("一十")) return "十";

        return String.valueOf(sb);
    }

}
