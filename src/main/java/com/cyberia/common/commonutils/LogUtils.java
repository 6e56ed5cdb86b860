/*
 * Sends a message to the Android error log under one fixed tag.
 */
package com.cyberia.common.commonutils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void loge(String msg) {
        Log.e(TAG, msg);
    }
}
