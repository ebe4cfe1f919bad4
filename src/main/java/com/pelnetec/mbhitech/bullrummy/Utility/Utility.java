package com.pelnetec.mbhitech.bullrummy.Utility;

import android.app.AlertDialog;
import android.content.Context;

public class Utility {

    public static void callDialog(String message, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
    }
}
