/*
 * Calls RoomsManager directly, as its callers do, and reads the result back through getChatRooms.
 * Each room is flattened to count|name|id|type so whole lists compare in one assertion. The tests
 * cover own rooms surviving a rebuild, id cleaning and same-count handling in addChatRoom, app
 * rooms from installed packages, and rooms built from web API answers. Own rooms, IP data and
 * device data are also looked up in Parse by the user id kept in Prefs. The main looper is drained
 * before each read so that posted writes show up.
 */
package co.solrotix.talkpseudo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import co.solrotix.talkpseudo.models.ChatRoomUserGenerated;
import co.solrotix.talkpseudo.models.RoomsManager;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** RoomsManager's public calls as its callers use them, on the Realm stand-in. */
public class RoomsManagerTest extends AppHarness {

    private final RoomsManager rooms = new RoomsManager(RuntimeEnvironment.getApplication());

    private List<String> chatRooms() {
        // Runs posted main-looper tasks first, so rooms written asynchronously appear in the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return rooms.getChatRooms().stream().map(r -> r.realmGet$roomCount() + "|" + r.getRoomName() + "|"
                + r.getRoomId() + "|" + r.getType()).collect(Collectors.toList());
    }

    private int userRooms() {
        // Counts own rows in their separate Realm table, which removeRooms leaves untouched and
        // removeCustomRooms clears.
        return Realm.getDefaultInstance().where(ChatRoomUserGenerated.class).findAll().size();
    }

    /** key's values in this user's rows of className, once there are count. */
    private String parse(String className, String key, int count) throws Exception {
        TreeSet<String> values = new TreeSet<>();
        ParseQuery<ParseObject> query = ParseQuery.getQuery(className).whereEqualTo("userId", Prefs.getString("id", null));
        idleUntil(className + " rows", () -> {
            values.clear();
            // Each poll refills the set from a fresh query run on the common fork-join pool and
            // waits for it with get; the TreeSet sorts and de-duplicates, so the returned string
            // is stable.
            ForkJoinPool.commonPool().submit(query::find).get().forEach(o -> values.add("" + o.get(key)));
            return values.size() >= count;
        });
        return values.toString();
    }

    @Test
    public void userRoomsOutliveRebuildsAndReachParse() throws Exception {
        rooms.addUserGeneratedRooms("Arco", "source_foursquare", "4sq_v_lis_3", null);
        rooms.addUserGeneratedRooms("Mina", "source_spotify", "art0003", "http://i/m.png");
        rooms.addUserGeneratedRooms("android dev", "type_subreddit", null, null);
        rooms.addUserGeneratedRooms("example.com", "type_website", null, null);
        List<String> own = asList("1|Arco|4sq_v_lis_3|source_foursquare",
                "2|Mina|art0003|source_spotify",
                "3|/r/android dev|_r_android_dev|type_subreddit",
                "4|https://example.com|https___example_com|type_website");
        assertEquals(own, chatRooms());
        // The image URL passed in is kept on the second room.
        assertEquals("http://i/m.png", rooms.getChatRooms().get(1).getImageUrl());

        // removeRooms(null) empties the list but keeps all four own rows, and
        // setUpUserGeneratedRooms rebuilds the same list from them.
        rooms.removeRooms(null);
        assertEquals(asList(), chatRooms());
        assertEquals(4, userRooms());
        rooms.setUpUserGeneratedRooms();
        assertEquals(own, chatRooms());

        // removeCustomRooms(null) deletes the own rows but leaves the listed rooms in place.
        rooms.removeCustomRooms(null);
        assertEquals(own, chatRooms());
        assertEquals(0, userRooms());

        // All four names reached Parse; TreeSet's natural order puts the capitalised names before
        // the lower-case ones.
        assertEquals("[Arco, Mina, android dev, example.com]", parse("userGeneratedRooms", "roomName", 4));
    }

    @Test
    public void addChatRoomCleansIdKeepsFirstAtKey() {
        int[] commits = {0};
        // Counts commits seen by this Realm instance.
        Realm.getDefaultInstance().addChangeListener(realm -> commits[0]++);
        // The id is lower-cased and its space and dot become underscores, giving android_7_1.
        rooms.addChatRoom("Android 7.1", "Android 7.1", "type_device", 123, null);
        // Same count 123 as the room before; only the first room at a count is kept.
        rooms.addChatRoom("Other", "other", "type_device", 123, null);
        rooms.addChatRoom("Local", "local_chat", "type_location", 0, null);
        // Rooms are listed by count, so Local at 0 comes before 123 although it was added last.
        assertEquals(asList("0|Local|local_chat|type_location", "123|Android 7.1|android_7_1|type_device"), chatRooms());
        // Three commits, one per call, including the call that added no row.
        assertEquals(3, commits[0]);
    }

    @Test
    public void appRoomsByLabelWithHiddenSystemAppsLeavingGaps() {
        // With system apps hidden, com.android.sysui is left out yet still takes number 202.
        // Numbering from 201 follows label order ignoring case, so alpha Notes comes before Talk
        // Pseudo.
        Prefs.putBoolean("set_hide_system_apps", true);
        install("org.zulu.player", "Zulu Player");
        install("com.android.sysui", "com.android.sysui");
        install("org.alpha.notes", "alpha Notes");
        rooms.setupAppRooms();
        assertEquals(asList("201|alpha Notes|org_alpha_notes|type_app",
                "203|Talk Pseudo|co_solrotix_talkpseudo|type_app",
                "204|Zulu Player|org_zulu_player|type_app"), chatRooms());
    }

    @Test
    public void webApiRoomsMatchTheRequestAndReachParse() throws Exception {
        // Device rooms are hidden by this pref, yet the device row still reaches Parse, as the
        // last assertion shows.
        Prefs.putBoolean("hide_device", true);
        // New York has a place but no venue; that venue request goes first.
        rooms.setUpNearby4sq(40.7580, -73.9855);
        rooms.setUpLocationRooms(40.7580, -73.9855);
        rooms.setupIpRooms();
        rooms.setupDeviceRooms();
        // After the New York calls there are 5 location rooms and 2 network rooms, and no venues.
        idleUntil("7 rooms", () -> rooms.getChatRooms().size() == 7);
        rooms.setUpNearby4sq(38.7079, -9.1366);
        // The second venue call adds the 3 Lisbon-coordinate venues, making 10.
        idleUntil("10 rooms", () -> rooms.getChatRooms().size() == 10);
        // Venues take numbers from 101, location rooms from 111 and network rooms from 126; the
        // two New York rows share one id.
        assertEquals(asList("101|Arco da Rua Augusta Lookout|4sq_v_lis_3|source_foursquare",
                "102|Café Martinho da Arcada|4sq_v_lis_1|source_foursquare",
                "103|Terreiro Fish Market|4sq_v_lis_2|source_foursquare",
                "111|openstreetmap|openstreetmap|type_location",
                "112|United States|united_states|type_location",
                "113|New York|new_york|type_location",
                "114|New York|new_york|type_location",
                "115|Broadway|broadway|type_location",
                "126|Loopback Fibre|loopback_fibre|type_network",
                "127|Europe/Lisbon|europe/lisbon|type_network"), chatRooms());
        assertEquals("[Loopback Fibre]", parse("userIp", "isp", 1));
        assertEquals("[" + Build.MODEL + "]", parse("userDevice", "model", 1));
    }
}
