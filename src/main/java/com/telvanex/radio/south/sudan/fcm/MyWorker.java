/*
 * Background job that V1MessagingService enqueues for each message with a data payload. It only
 * writes a debug log and returns success, so WorkManager does not retry it.
 */
package com.telvanex.radio.south.sudan.fcm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import logging.AppLogger;

// Work scheduled when a data message arrives.
public class MyWorker extends Worker {
    public MyWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        AppLogger.tag("MyWorker").debug("Performing long running task in scheduled job");
        return Result.success();
    }
}
