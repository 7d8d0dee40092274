/*
 * Launches the main activity after storing a location and adding one own Spotify room, then checks
 * the room list by its sequence of types, with runs counted, against ALL. The static helpers list,
 * kinds and expectKinds are shared with SettingsTest. Tests cover the full list with its menu
 * items and tabs, each hide pref removing exactly its kind, and venue and location rooms waiting
 * on the location permission.
 */
package co.solrotix.talkpseudo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.ListView;

import co.solrotix.talkpseudo.activity.MainActivity;
import co.solrotix.talkpseudo.activity.picker.FoursquarePickerActivity;
import co.solrotix.talkpseudo.activity.picker.SpotifyPickerActivity;
import co.solrotix.talkpseudo.models.ChatRoom;
import co.solrotix.talkpseudo.models.RoomsManager;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

public class StartTest extends AppHarness {

    /** Local, the own room, venues, location, device, network and app rooms. */
    static final String ALL = "type_location source_spotify source_foursquare*3 type_location*5 type_device*4"
            + " type_network*2 type_app";

    @Before
    public void addOwnRoom() throws Exception {
        setLocation(38.7079, -9.1366);
        new RoomsManager(app).addUserGeneratedRooms("Fado Nights", "source_spotify", "art0004", null);
        // Runs before each test so ALL's source_spotify row exists; the idle lets the posted save
        // run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.room_list);
    }

    static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            s.append(i > 0 ? "|" : "").append(((ChatRoom) list.getItemAtPosition(i)).getRoomName());
        }
        return s.toString();
    }

    /** The rows' types with runs counted, e.g. "type_location source_foursquare*3". */
    static String kinds(ListView list) {
        String out = "", prev = null;
        int n = 0;
        // The loop runs one step past the end with an empty type so the last run is written; n is
        // 0 only on the first step. Types A, A, B give "A*2 B", and an empty list gives "".
        for (int i = 0; i <= list.getCount(); i++) {
            String type = i < list.getCount() ? ((ChatRoom) list.getItemAtPosition(i)).getType() : "";
            if (type.equals(prev)) {
                n++;
                continue;
            }
            out += n == 0 ? "" : " " + prev + (n > 1 ? "*" + n : "");
            prev = type;
            n = 1;
        }
        return out.trim();
    }

    /** Waits for the expected kinds, then idles on so that a kind built wrongly shows up too. */
    static void expectKinds(String what, ListView list, String want) throws Exception {
        idleUntil(what, () -> kinds(list).equals(want));
        // After the match, 16 rounds of a real 50 ms sleep and a looper idle give late work about
        // 800 ms to post rows, so extra or wrong rows fail the final check.
        for (int i = 0; i < 16; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(what, want, kinds(list));
    }

    @Test
    public void launcherListsEveryKindInOrderAndOpensPickers() throws Exception {
        MainActivity main = launch();
        ListView list = list(main);
        expectKinds("start", list, ALL);
        // Device names come from Build and the default locale, so the expected string is built
        // from them.
        assertEquals("Local|Fado Nights|Arco da Rua Augusta Lookout|Café Martinho da Arcada|Terreiro Fish Market"
                + "|openstreetmap|Portugal|Lisboa|Lisbon|Praça do Comércio|" + Build.MANUFACTURER + "|" + Build.MODEL
                + "|Android " + Build.VERSION.RELEASE + "|" + Locale.getDefault().getDisplayLanguage()
                + "|Loopback Fibre|Europe/Lisbon|Talk Pseudo", names(list));

        shadowOf(main).clickMenuItem(R.id.action_foursquare);
        assertEquals(FoursquarePickerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_spotify);
        // getNextStartedActivity consumes the intent, so this check sees only the Spotify picker.
        assertEquals(SpotifyPickerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Rooms is the current tab; tapping a tab shows its content alone.
        assertTrue(main.findViewById(R.id.room_search).isShown() && list.isShown() && !main.findViewById(R.id.extra_about).isShown());
        tap(main, "Extras");
        assertTrue(main.findViewById(R.id.cur_score).isShown() && main.findViewById(R.id.extra_about).isShown() && !list.isShown());
        tap(main, "Rooms");
        assertTrue(list.isShown() && !main.findViewById(R.id.cur_score).isShown());
    }

    @Test
    public void eachHideBoxDropsItsKind() throws Exception {
        String[][] cases = {{"hide_app", " type_app"}, {"hide_custom", " source_spotify"},
                {"hide_location", " type_location*5"}, {"hide_4sq", " source_foursquare*3"},
                {"hide_device", " type_device*4"}, {"hide_network", " type_network*2"}};
        for (String[] c : cases) {
            for (String[] other : cases) {
                // Only the current case's key is true and every other key is written false, so
                // each launch hides exactly one kind; the leading space in the removed text keeps
                // the remaining words apart.
                Prefs.putBoolean(other[0], other == c);
            }
            expectKinds(c[0], list(launch()), ALL.replace(c[1], ""));
        }
    }

    @Test
    public void locationRoomsNeedThePermission() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = launch();
        // Without the permission neither venues nor location rooms appear, and the permission is
        // requested.
        expectKinds("no permission", list(main), ALL.replace(" source_foursquare*3 type_location*5", ""));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // No location is stored, so the read returns its default of 0.
        assertEquals(0, Prefs.getDouble("last_loc_lat", 0), 0);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Grants the permission and then delivers the result by hand, which rebuilds the list with
        // the location rooms and stores the coordinates.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        expectKinds("granted", list(main), ALL);
        assertEquals(38.7079, Prefs.getDouble("last_loc_lat", 0), 1e-9);
        assertEquals(-9.1366, Prefs.getDouble("last_loc_lon", 0), 1e-9);
    }
}
