package co.solrotix.talkpseudo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import co.solrotix.talkpseudo.activity.MainActivity;

import com.parse.Parse;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WebApiServer;

/**
 * What every test needs: the web API stand-in started and the app pointed at it, a fresh user id,
 * Parse's static state cleared after each test, and the main looper idled until a callback ran.
 * The local Parse backend is started beforehand by parse/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    private static WebApiServer api;
    protected Application app;

    @Before
    public void startStandIns() throws Exception {
        if (api == null) {
            api = WebApiServer.start(0);
        }
        System.setProperty("talkpseudo.api.url", api.baseUrl());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Prefs.putString("id", "user-" + UUID.randomUUID());
    }

    @After
    public void clearParse() throws Exception {
        // The app's Parse started before the test granted ACCESS_NETWORK_STATE, so its offline
        // queue has no connectivity notifier for destroy() to unhook: drop the queue first.
        Field queue = Parse.class.getDeclaredField("eventuallyQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
    }

    /** The launcher activity, started as the device's launcher starts it. */
    protected MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    /** An installed app with this package name and label. */
    protected void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.applicationInfo = new ApplicationInfo();
        info.packageName = info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The device's last known location, as the launcher reads it. */
    protected void setLocation(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Taps the shown view labelled with the text, as a user does: its clickable parent gets the click. */
    protected static void tap(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && text.equals(((TextView) view).getText().toString())) {
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + text + " shown");
    }

    /** Idles the main looper for a second of real time, so that an answer that was due has come. */
    public static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        idleUntil("a second", () -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void idleUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }
}
