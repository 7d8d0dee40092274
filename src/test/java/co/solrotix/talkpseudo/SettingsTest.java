/*
 * Exercises the settings screen. Each check box is paired by index with the Prefs key it writes.
 * The boxes and prefs helpers encode all eleven as a string of 1s and 0s, with - for a key never
 * stored, so a single comparison checks every setting. Leaving by back or up stores the boxes and
 * restarts the launcher with a cleared task. Further tests cover the room-reset dialog and the
 * rate prompt.
 */
package co.solrotix.talkpseudo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import co.solrotix.talkpseudo.activity.MainActivity;
import co.solrotix.talkpseudo.activity.app.SettingsActivity;
import co.solrotix.talkpseudo.models.*;

import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppHarness {

    /** Each box with the Prefs key it holds; the first two default to on. */
    static final int[] BOXES = {R.id.set_nofif, R.id.set_img_wifi_only, R.id.set_hide_apps, R.id.set_hide_url,
            R.id.set_hide_img, R.id.set_hide_app, R.id.set_hide_custom, R.id.set_hide_device,
            R.id.set_hide_location, R.id.set_hide_network, R.id.set_hide_four};
    /**
     * KEYS[i] belongs to BOXES[i]; reordering one array without the other breaks every string
     * comparison.
     */
    static final String[] KEYS = {"set_notifications", "set_img_only_wifi", "set_hide_system_apps", "set_hide_urls",
            "set_hide_img", "hide_app", "hide_custom", "hide_device", "hide_location", "hide_network", "hide_4sq"};

    static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static String boxes(SettingsActivity settings) {
        String s = "";
        for (int id : BOXES) {
            s += ((CheckBox) settings.findViewById(id)).isChecked() ? "1" : "0";
        }
        return s;
    }

    static String prefs() {
        String s = "";
        for (String key : KEYS) {
            // - marks a key never written, telling a default that was never saved apart from a
            // stored false.
            s += Prefs.contains(key) ? (Prefs.getBoolean(key, false) ? "1" : "0") : "-";
        }
        return s;
    }

    static void assertRelaunched(SettingsActivity settings) {
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Requires both that settings is finishing and that the launcher intent clears the task.
        assertTrue(settings.isFinishing() && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void boxesShowPrefsAndBackSavesThemAndRelaunches() throws Exception {
        SettingsActivity settings = open();
        // A fresh screen shows the first two boxes on while nothing is stored yet.
        assertEquals("11000000000", boxes(settings));
        assertEquals("-----------", prefs());
        for (int id : BOXES) {
            settings.findViewById(id).performClick();
        }
        settings.onBackPressed();
        // Clicking every box flips each one, and back writes all eleven: 11000000000 becomes
        // 00111111111.
        assertEquals("00111111111", prefs());
        assertRelaunched(settings);
        // A new settings screen reads the stored values back.
        assertEquals("00111111111", boxes(open()));
    }

    @Test
    public void upSavesAndTheRelaunchedListHonoursIt() throws Exception {
        SettingsActivity settings = open();
        settings.findViewById(R.id.set_hide_device).performClick();
        shadowOf(settings).clickMenuItem(android.R.id.home);
        // Up saves as well: only hide_device, at index 7, changed, while the first two are stored
        // at their defaults.
        assertEquals("11000001000", prefs());
        assertRelaunched(settings);

        setLocation(38.7079, -9.1366);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // No own room is added in this class, so source_spotify is removed along with the hidden
        // device rooms.
        StartTest.expectKinds("relaunched", StartTest.list(main), StartTest.ALL.replace(" source_spotify", "").replace(" type_device*4", ""));
    }

    @Test
    public void resetRoomsAsksThenYesDeletesOwnRoomsAndNoKeepsThem() throws Exception {
        new RoomsManager(app).addUserGeneratedRooms("Reset Me", "source_foursquare", "4sq_reset", null);
        shadowOf(Looper.getMainLooper()).idle();
        Realm realm = Realm.getDefaultInstance();
        SettingsActivity settings = open();

        settings.findViewById(R.id.set_reset_rooms).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // No closes the dialog, keeps the own row and shows no toast.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertEquals(1, realm.where(ChatRoomUserGenerated.class).findAll().size());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.set_reset_rooms).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil("the toast", () -> "Deleted your custom rooms!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, realm.where(ChatRoomUserGenerated.class).findAll().size());
        // Yes deletes the own row, while the copy already in the listed ChatRoom table stays.
        assertEquals("Reset Me", realm.where(ChatRoom.class).findAll().get(0).getRoomName());
    }

    @Test
    public void ratePromptWhenDueAndNotOnceAnswered() throws Exception {
        // These stored launch count and install date make the prompt due when settings opens.
        app.getSharedPreferences("rate_this_app", 0).edit().putInt("launch_times", 9)
                .putLong("install_date", System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L).commit();
        open();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        open();
        // After No, opening again shows no new dialog: the latest one is still the dismissed
        // prompt.
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        assertFalse(prompt.isShowing());
    }
}
