/*
 * Shows short toasts and builds SweetAlert dialogs with fixed Chinese button texts.
 */
package com.telvomex.myUtils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.telvomex.MainApplication;

/**
 * Toasts and the reader's SweetAlert dialogs.
 */
public class ToastUtils {

    public static void show(String msg) {
        // Uses the application context, so it can be called where no Activity is at hand.
        show(MainApplication.getAppContext(), msg);
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows a notice with one confirm button. */
    public static void showDialog(String title, String content, Activity activity) {
        // Needs an Activity rather than a plain Context, since the dialog is attached to that
        // Activity's window.
        new SweetAlertDialog(activity)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText("好的")
                .show();
    }

    /** Builds (does not show) the offer to watch an ad; the caller sets the confirm action. */
    public static SweetAlertDialog showDialogGetAD(String title, String content, String confirmText, Activity activity) {
        // The cancel button is labelled 取消, and the dialog appears only when the caller calls
        // show() on the result.
        return new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(confirmText)
                .setCancelText("取消");
    }
}
