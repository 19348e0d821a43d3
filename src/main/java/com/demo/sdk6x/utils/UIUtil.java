/*
 * Gives the user feedback: toasts that may be raised from any thread, a single progress dialog
 * held in a static field, and the SDK's last error text for messages.
 */
package com.demo.sdk6x.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hikvision.vmsnetsdk.VMSNetSDK;

/**
 * 界面提示工具
 */
public final class UIUtil {

    private static ProgressDialog progressDialog;

    /**
     * 显示提示，可在任意线程调用，提示总在主线程显示
     */
    public static void showToast(final Context context, final String text) {
        // Posting to a Handler on the main looper makes the toast appear on the UI thread, even
        // when a worker thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * 显示进度框
     */
    public static void showProgressDialog(Context context, int resId) {
        // Any open dialog is dismissed first, so the static field never loses track of a dialog
        // that is still showing.
        cancelProgressDialog();
        progressDialog = ProgressDialog.show(context, null, context.getString(resId));
    }

    /**
     * 取消进度框
     */
    public static void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 获取SDK最后一次的错误描述
     */
    public static String getErrorDesc() {
        return VMSNetSDK.getInstance().getLastErrorDesc();
    }
}
