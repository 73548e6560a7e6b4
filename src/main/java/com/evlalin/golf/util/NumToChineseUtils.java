package com.evlalin.golf.util;

public class NumToChineseUtils {
    private static String[] digits = new String[]{"","一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static String[] units = new String[]{"","十","百", "千", "万", "十", "百", "千", "亿"};

    /**
     * Writes each digit's numeral and then inserts place units from the right. For example, 25
     * gives 二五 and then 二十五. A minus sign is not a digit, so negative input makes Integer.parseInt
     * throw.
     */
    public static String numToCN(int i) {
        String num = String.valueOf(i);
        //记录转换后数值
        StringBuffer sb = new StringBuffer();

        //数组下标，记录units数组
        int index = 0;


        for (int x = 0; x < num.length(); x++) {
            String substring = String.valueOf(num.charAt(x));
            sb.append(digits[Integer.parseInt(substring)]);//根据输入的数的每位的值转化为中文追加到sb中
        }

        //从末位向前依次插入units中的位，个位对应units[0]
        int length = String.valueOf(sb).length();

        while (length > 0) {
            sb = sb.insert(length, units[index++]);
            length--;
        }

        if (String.valueOf(sb).equals("一十")) return "十";

        return String.valueOf(sb);
    }

}
