/*
 * Scheduled job service that only logs the current time when the job starts or is stopped.
 * Returning false from onStartJob marks the job finished at once, and false from onStopJob asks
 * the scheduler not to reschedule it.
 */
package com.evlalin.golf.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.evlalin.golf.util.DateUtil;

import java.util.Date;

public class GpsJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d("ContentValues","GpsJobService onStartJob="+ DateUtil.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d("ContentValues","GpsJobService onStopJob = "+ DateUtil.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
        return false;
    }
}
