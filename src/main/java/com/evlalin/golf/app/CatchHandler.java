/*
 * Installs one process-wide handler for uncaught exceptions. On a crash it first shows a toast if
 * the failing thread is named "main". It then builds a text report with the time, the app version
 * name, each declared field of Build and the stack trace, and appends it through FileUtils to
 * crash.log under pkgolf/log. Last, it finishes tracked activities and services through SysManager
 * and ends the process. init must run with a Context before any crash, because uncaughtException
 * reads mContext for the package manager, the toast and SysManager. The single instance is created
 * eagerly in a static field.
 */
package com.evlalin.golf.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.evlalin.golf.util.FileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录错误日志.
 */
public class CatchHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Set only by init; uncaughtException dereferences it immediately, so a crash before init
     * would throw again inside the handler.
     */
    private Context mContext;
    private static CatchHandler mCatchHandler = new CatchHandler();
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * 防止人为创建（因为这是单利模式，只能有一个实例）
     */
    private CatchHandler() {

    }

    /**
     * 单例模式
     *
     * @return
     */
    public static CatchHandler getInstance() {
        return mCatchHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
        // Only a crash on the thread named "main" gets the toast and the 3000 ms pause, which
        // gives the toast thread time to display before the process is killed below.
        if (thread.getName().equals("main")) {
            ToastException(thread, ex);
            ex.printStackTrace();
            try {//延迟退出
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        StringBuilder sb = new StringBuilder();
        PackageManager pm = mContext.getPackageManager(); // 获得包管理器
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),
                    0);// 得到该应用的信息
            sb.append(new Date());
            sb.append("\n");
            sb.append("程序的版本号?" + pi.versionName);
            sb.append("\n");
            // Reads every declared field of Build by reflection; get(null) fits static fields, and
            // any exception here (for instance a null value) jumps to the catch, leaving the
            // report with only what was appended so far.
            Field[] fields = Build.class.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                fields[i].setAccessible(true);
                sb.append(fields[i].getName() + " = ");
                sb.append(fields[i].get(null).toString());
                sb.append("\n");
            }
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            sb.append("\n");
            // Prints the trace into a StringWriter so it can be appended to the report as plain
            // text.
            ex.printStackTrace(printWriter);
            sb.append(writer.toString());
            sb.append("\n***********************************end******************************************\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //把信息记录到sd卡
        FileUtils.writeToSDFromInput("pkgolf/log", "crash.log", sb.toString());
        System.out.println("错误:" + ex.getMessage());
        // Cleanup comes before ending the process: finish tracked activities and stop tracked
        // services, then killProcess, with System.exit(0) reached only if the kill has not already
        // ended the process.
        SysManager.quitSys(mContext);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);    //退出应用程序
    }

    /**
     * 初始化,在Application里面设置这个catchhanndler
     *
     * @param context
     */
    public void init(Context context) {
        mContext = context;
        // Replaces the default handler for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 自定义错误处理,当前为空实现.
     *
     * @param thread
     * @param ex
     */
    private void handleException(final Thread thread, final Throwable ex) {


    }

    /*
     * 使用Toast来显示异常信息
     */
    private void ToastException(final Thread thread, final Throwable ex) {
        // A toast needs a thread with a Looper, so a new thread prepares its own, shows the toast
        // and then loops, blocking until the process is killed.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                StringBuilder sb = new StringBuilder();
                sb.append("检测到手机异常!");
                Toast.makeText(mContext, sb.toString(), Toast.LENGTH_LONG)
                        .show();
                Looper.loop();
            }
        }.start();
    }

}
