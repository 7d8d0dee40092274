package co.solrotix.talkpseudo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import co.solrotix.talkpseudo.PseudoApplication;
import co.solrotix.talkpseudo.activity.MainActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Random;

import bolts.Continuation;
import bolts.Task;

public class Utils {

    private static final Random random = new Random();

    /**
     * Each points update waits for the previous one, so quick taps neither lose points nor create
     * a second row.
     */
    private static Task<Void> pendingPoints = Task.forResult(null);

    /**
     * Restarts the app at the launcher, which rebuilds the room list.
     */
    public static void relaunchApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static int getRandomColor() {
        return 0xFF000000 | random.nextInt(0x1000000);
    }

    public static String getRandomInitials() {
        return "" + (char) ('A' + random.nextInt(26)) + (char) ('A' + random.nextInt(26));
    }

    public static void sendAnalyticEvent(String category, String action, String label, long value) {
        sendAnalyticEvent(null, category, action, label, value);
    }

    /**
     * A null tracker means the app's own tracker.
     */
    public static void sendAnalyticEvent(Tracker tracker, String category, String action, String label, long value) {
        if (tracker == null) {
            tracker = PseudoApplication.tracker;
        }
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    /**
     * Adds points to the user's "userPoints" row, creating it when the user has none yet.
     */
    public static synchronized void incrementUserPoints(final int points) {
        pendingPoints = pendingPoints.continueWithTask(new Continuation<Void, Task<ParseObject>>() {
            @Override
            public Task<ParseObject> then(Task<Void> task) {
                ParseQuery<ParseObject> query = ParseQuery.getQuery("userPoints");
                query.whereEqualTo("userId", Prefs.getString("id", null));
                return query.getFirstInBackground();
            }
        }).continueWithTask(new Continuation<ParseObject, Task<Void>>() {
            @Override
            public Task<Void> then(Task<ParseObject> task) {
                ParseObject row = task.getResult();
                if (task.isFaulted()) {
                    Exception e = task.getError();
                    if (!(e instanceof ParseException) || ((ParseException) e).getCode() != ParseException.OBJECT_NOT_FOUND) {
                        return Task.forResult(null);
                    }
                    row = new ParseObject("userPoints");
                    row.put("userId", Prefs.getString("id", null));
                }
                row.increment("points", points);
                return row.saveInBackground();
            }
        });
    }

    public static void joinMailingList(String email) {
        ParseObject row = new ParseObject("mailingList");
        row.put("email", email);
        row.put("userId", Prefs.getString("id", null));
        row.saveInBackground();
    }

    public static void urlIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Drops every http(s):// or www. link, for example "see www.a.com now" gives "see  now".
     */
    public static String removeUrl(String text) {
        return text == null ? null : text.replaceAll("(https?://|www\\.)\\S+", "").trim();
    }

    /**
     * False when images are limited to Wi-Fi ("set_img_only_wifi", on by default) and Wi-Fi is
     * not the connected network.
     */
    public static boolean shouldLoadImg(Context context) {
        if (!Prefs.getBoolean("set_img_only_wifi", true)) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
