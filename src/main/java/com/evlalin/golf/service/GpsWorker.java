/*
 * WorkManager worker that logs the current time, formatted as year-month-day hour:minute:second,
 * each time it runs. It always returns success, so a run is never retried or marked failed.
 */
package com.evlalin.golf.service;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evlalin.golf.util.DateUtil;

import java.util.Date;

public class GpsWorker extends Worker {
    private final String TAG = "GpsWorker";
    public GpsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        //此方法已经在子线程中了
        Log.d(TAG,"执行时间  :"+ DateUtil.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
        // 返回处理结果，成功
        return Result.success();
    }
}
