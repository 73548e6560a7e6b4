/*
 * Static helpers shared across the app, with no state except the last click time used by
 * isFastDoubleClick. They cover dp and px conversion, and date parsing and formatting with a fresh
 * SimpleDateFormat for each call. They also cover phone and identity number checks, display and
 * window queries, cache clearing, and a local record of claimed red packets kept in SysModel's
 * database.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.bean.RedPacketLocal;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用工具：尺寸换算、日期转换、防重复点击、号码校验等
 */
public class CommonTool {

    /* 两次点击的最小间隔（毫秒），小于它算重复点击 */
    private static final long CLICK_INTERVAL = 500;
    /**
     * Shared by every caller, so a click on one view within 500 ms of an accepted click on another
     * view is also refused.
     */
    private static long lastClickTime;

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // plus 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 距上一次点击不足500毫秒时返回true（调用方据此丢弃这次点击）
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // Only accepted clicks move lastClickTime. After an accepted click at 0 ms, clicks at 300
        // and 600 ms give true and then false, because 600 is measured from 0, not from the
        // refused 300. A negative interval, seen after the clock moves back, is accepted and
        // resets the time.
        if (0 <= interval && interval < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNum(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // Surrounding spaces are trimmed first, and the second digit must be 3 to 9, so a number
        // starting with 12 fails.
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles.trim());
    }

    /**
     * 身份证号校验：18位（末位校验码按GB 11643计算）或15位老号码
     */
    public static boolean checkIdentityCode(String code) {
        if (code == null) {
            return false;
        }
        code = code.trim().toUpperCase();
        if (code.matches("^\\d{15}$")) {
            // A 15-digit number holds a two-digit year, so 19 is prefixed to the six digits at
            // positions 6 to 11 to form an eight-digit date.
            return isValidDate("19" + code.substring(6, 12));
        }
        if (!code.matches("^\\d{17}[0-9X]$") || !isValidDate(code.substring(6, 14))) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex has already proved these 17 characters are digits, so subtracting '0'
            // gives each digit's value; upper-casing earlier lets a lower-case x pass as the last
            // character.
            sum += (code.charAt(i) - '0') * weight[i];
        }
        // The remainder, 0 to 10, picks the expected last character; for example, a sum leaving
        // remainder 2 requires X.
        return checkCodes[sum % 11] == code.charAt(17);
    }

    private static boolean isValidDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing refuses values such as month 13 or day 32 instead of rolling them
        // over, and a date later than now is refused as well.
        format.setLenient(false);
        try {
            return !format.parse(yyyyMMdd).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    public static int checkSelfPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转日期，格式不对返回null
     */
    public static Date convertStr2Date(String str) {
        return parse(str, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd" 转日期（只取日期部分）
     */
    public static Date convertStr2Date1(String str) {
        // parse reads only as much text as the pattern needs, so a string that also holds a time
        // yields midnight of that day.
        return parse(str, "yyyy-MM-dd");
    }

    /**
     * "yyyy-MM-dd HH:mm" 转日期
     */
    public static Date convertStr2Date2(String str) {
        return parse(str, "yyyy-MM-dd HH:mm");
    }

    public static String convertDate2String(Date date) {
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    public static String convertDateDay2String(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    private static Date parse(String str, String pattern) {
        if (str == null) {
            return null;
        }
        try {
            // A new SimpleDateFormat is made on each call because the class keeps parsing state
            // and may not be shared between threads. Its default lenient mode lets out-of-range
            // fields roll over.
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            // A null date becomes an empty string, not the text null.
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 最近的月份区间：[0] 为 months 个月之前的月份，[1] 为本月，格式 yyyy-MM
     */
    public static String[] getNearMonth(int months) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar calendar = Calendar.getInstance();
        String end = format.format(calendar.getTime());
        // Calendar.add moves the year back as needed, so 3 from the first month of a year gives
        // the tenth month of the previous year; 0 returns the current month twice.
        calendar.add(Calendar.MONTH, -months);
        return new String[]{format.format(calendar.getTime()), end};
    }

    /**
     * 用空格把字符串补到固定宽度（汉字算两个宽度），便于多行对齐
     */
    public static String getFixedWidthString(String str, int width) {
        if (str == null) {
            str = "";
        }
        StringBuilder sb = new StringBuilder(str);
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            // Any char above 0xff counts double, so two Chinese characters padded to width 8 get 4
            // spaces. A string already as wide or wider comes back unchanged and is never cut.
            len += str.charAt(i) > 0xff ? 2 : 1;
        }
        for (int i = len; i < width; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    public static String getPlayRuleNameByCode(Integer code) {
        if (code == null) {
            return "";
        }
        return SysModel.getRuleName(code);
    }

    /**
     * 赛事类型名称（与发起赛事时的类型编码一致）
     */
    public static String getBallsTypeName(Integer ballsType) {
        if (ballsType == null) {
            return "";
        }
        switch (ballsType) {
            case 0:
                return "个人比杆赛";
            case 1:
                return "队际比杆赛";
            case 2:
                return "队际比洞赛";
            case 3:
                return "队际积分赛";
            case 5:
                return "个人积分赛";
            case 10:
                return "组合比杆赛";
            // Codes with no case here, such as 4, give an empty string.
            default:
                return "";
        }
    }

    /**
     * 字节数转兆，保留两位小数
     */
    public static String byte2M(String bytes) {
        try {
            // 1048576 gives 1.00 and 1572864 gives 1.50; null, blank or non-numeric text falls
            // into the catch and gives 0.
            return new BigDecimal(bytes.trim()).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 点赞数显示：过万显示“x.x万”
     */
    public static String formatAssist(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Rounds down to one decimal: 12345 gives 1.2万 and 10000 gives 1.0万.
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, BigDecimal.ROUND_DOWN).toPlainString() + "万";
    }

    /**
     * 打乱顺序（随机分组用），返回新的列表
     */
    public static <T> ArrayList<T> randomSortList(ArrayList<T> list) {
        // Shuffles a copy, so the caller's list keeps its order.
        ArrayList<T> result = new ArrayList<T>(list);
        Collections.shuffle(result);
        return result;
    }

    public static void scrollToBottom(final ScrollView scrollView) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public static boolean sdCardIsAvailable() {
        // Also false when storage is mounted read-only, since that reports a different state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 清除应用缓存目录（内部与外部缓存）
     */
    public static void clearAppCache() {
        Context context = SysApp.getInstance();
        deleteDirContent(context.getCacheDir());
        // The external cache directory may be null when storage is unavailable; deleteDirContent
        // then returns early.
        deleteDirContent(context.getExternalCacheDir());
    }

    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are emptied first because File.delete fails on a non-empty folder; the
                // two folders passed in are emptied but kept.
                deleteDirContent(file);
            }
            file.delete();
        }
    }

    /**
     * 软键盘是否弹出：可见区域比根视图矮出一块即为弹出
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // A gap larger than a fifth of the window counts as the keyboard: a height of 2000 with a
        // visible bottom of 1200 leaves 800, which is above 400, so true.
        return screenHeight - rect.bottom > screenHeight / 5;
    }

    /**
     * 全面屏：屏幕高宽比不小于1.97
     */
    public static boolean isAllScreenDevice(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Taking min and max gives the same result in either orientation: 1080 by 2340 gives about
        // 2.17, so true, while 1080 by 1920 gives about 1.78, so false.
        float width = Math.min(metrics.widthPixels, metrics.heightPixels);
        float height = Math.max(metrics.widthPixels, metrics.heightPixels);
        return width > 0 && height / width >= 1.97f;
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setStatusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would keep the system tint, and setStatusBarColor takes effect only
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so one flag is cleared and the other added.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 应用是否在前台
     */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly like the package counts, so the app's other processes
            // are ignored.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 本地记下领取过的红包（id为红包id）及领取结果，已有记录时更新
     */
    public static void addRedPacket(String redPacketId, String code, String msg) {
        DbUtils db = SysModel.getFinalDb(SysApp.getInstance());
        try {
            RedPacketLocal local = db.findById(RedPacketLocal.class, redPacketId);
            boolean exists = local != null;
            if (!exists) {
                local = new RedPacketLocal();
                local.setId(redPacketId);
            }
            local.setCode(code);
            local.setMsg(msg);
            // findById decides between update and save, so one id keeps a single row holding the
            // latest code and message; a DbException is only printed.
            if (exists) {
                db.update(local);
            } else {
                db.save(local);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地记录的红包，没领取过返回null
     */
    public static RedPacketLocal getRedPacketLocal(String redPacketId) {
        try {
            return SysModel.getFinalDb(SysApp.getInstance()).findById(RedPacketLocal.class, redPacketId);
        } catch (DbException e) {
            e.printStackTrace();
            // Database errors also give null, so isExist then reports false.
            return null;
        }
    }

    /**
     * 这个红包是否领取过
     */
    public static boolean isExist(String redPacketId) {
        return getRedPacketLocal(redPacketId) != null;
    }
}
