/* Stand-in for RateThisApp: counts launches and asks once for a store rating after 10 launches and 7 days. */
package com.kobakei.ratethisapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * The thresholds and English dialog texts are fixed here, whereas the library reads them from a
 * Config and string resources.
 */
public class RateThisApp {

    private static final String PREFS = "rate_this_app";
    private static final String KEY_COUNT = "launch_times";
    private static final String KEY_FIRST = "install_date";
    private static final String KEY_DONE = "opt_out";
    private static final int MIN_LAUNCHES = 10;
    private static final long MIN_MILLIS = 7L * 24 * 60 * 60 * 1000;

    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST)) {
            editor.putLong(KEY_FIRST, System.currentTimeMillis());
        }
        editor.putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1);
        editor.apply();
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long first = prefs.getLong(KEY_FIRST, System.currentTimeMillis());
        if (prefs.getBoolean(KEY_DONE, false)
                || prefs.getInt(KEY_COUNT, 0) < MIN_LAUNCHES
                || System.currentTimeMillis() - first < MIN_MILLIS) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, would you mind taking a moment to rate it?")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putInt(KEY_COUNT, 0).putLong(KEY_FIRST, System.currentTimeMillis()).apply();
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                    }
                })
                .show();
        return true;
    }
}
