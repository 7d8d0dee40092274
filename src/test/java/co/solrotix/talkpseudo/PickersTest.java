/*
 * Drives the Foursquare and Spotify picker activities under Robolectric against the HTTP API named
 * by the talkpseudo.api.url property. Each test builds a picker, waits on the main looper for its
 * card list to fill, and reads row titles by building adapter views. It then checks what a search
 * or an error answer leaves in the list. The pick helper taps a card and, once the picker
 * finishes, launches the main activity and scans its rebuilt room list for the picked room. The
 * search pause runs on the main looper's clock, so idleFor moves that clock instead of sleeping.
 */
package co.solrotix.talkpseudo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import co.solrotix.talkpseudo.activity.MainActivity;
import co.solrotix.talkpseudo.activity.picker.FoursquarePickerActivity;
import co.solrotix.talkpseudo.activity.picker.SpotifyPickerActivity;
import co.solrotix.talkpseudo.models.ChatRoom;
import co.solrotix.talkpseudo.models.RoomsManager;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.pixplicity.easyprefs.library.Prefs;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The two pickers on the web API stand-in: their lists, the search pause, and a picked card in the launcher. */
public class PickersTest extends AppHarness {

    /**
     * Titles of the nearby list for the coordinates the first test stores, in list order; every
     * comparison is of whole lists, so the order matters.
     */
    private static final List<String> NEARBY = asList("Arco da Rua Augusta Lookout", "Café Martinho da Arcada",
            "Terreiro Fish Market", "Cais do Sodré Station Café", "Alfama Tile Workshop", "Bairro Alto Record Shop");

    /**
     * Builds each row through the adapter instead of reading visible children, so rows that are
     * off screen or not yet laid out are still read.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.card_title)).getText().toString());
        }
        return titles;
    }

    /**
     * A null convertView makes the adapter inflate a new view on each call, so views returned by
     * earlier calls are never reused or changed.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Advances the main looper's virtual clock by ms and runs whatever falls due, so delayed posts
     * fire without a real wait.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Types into the search box and waits out the pause; a search clears the list at once. */
    private static void search(Activity picker, String text) {
        ((EditText) picker.findViewById(R.id.search_edit)).setText(text);
        // One second covers the pause: the Foursquare test shows that 900 ms is not enough and
        // 1000 ms is.
        idleFor(1000);
    }


    /** Picks the card in row i: the picker toasts and finishes; returns the room in the next launcher list. */
    private ChatRoom pick(Activity picker, int i, String name, String type) throws Exception {
        // The row is built fresh and clicked directly, so no layout pass is needed before the
        // picker's add path runs.
        row((ListView) picker.findViewById(R.id.card_list), i).performClick();
        assertEquals("Added " + name + " to your rooms", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
        // Drains the main looper's pending tasks before the launcher is built.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = launch();
        ListView list = main.findViewById(R.id.room_list);
        // A one-element array, because the lambda below may only capture effectively final locals;
        // it ends up holding the last listed row of the wanted type.
        ChatRoom[] own = {null};
        // The installed apps are added after the own rooms, so once they are listed the rebuild is past them.
        idleUntil("the rebuilt list", () -> {
            boolean apps = false;
            for (int j = 0; j < list.getCount(); j++) {
                ChatRoom room = (ChatRoom) list.getItemAtPosition(j);
                // |= keeps apps true once any app row has been seen in this pass.
                apps |= "type_app".equals(room.getType());
                own[0] = type.equals(room.getType()) ? room : own[0];
            }
            return apps;
        });
        // The picked room is the only own room in these tests, so it is numbered 1.
        assertTrue(type + " room listed", own[0] != null);
        assertEquals(name, own[0].getRoomName());
        assertEquals(1, own[0].realmGet$roomCount());
        return own[0];
    }

    @Test
    public void foursquareListsNearbySearchesAfterPauseAndPicks() throws Exception {
        // The nearby list expected below is the one for these stored coordinates.
        Prefs.putDouble("last_loc_lat", 38.7079);
        Prefs.putDouble("last_loc_lon", -9.1366);
        FoursquarePickerActivity picker = Robolectric.buildActivity(FoursquarePickerActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.card_list);
        idleUntil("nearby venues", () -> list.getCount() == NEARBY.size());
        assertEquals(NEARBY, titles(list));

        // A two-letter query leaves the nearby list unchanged even after the full pause.
        search(picker, "Ca");
        assertEquals(NEARBY, titles(list));
        ((EditText) picker.findViewById(R.id.search_edit)).setText("Café");
        // The pause is measured from the last change: at 900 ms the old list still shows, and only
        // after another 100 ms does the search run.
        idleFor(900);
        assertEquals(NEARBY, titles(list));
        idleFor(100);
        idleUntil("found venues", () -> list.getCount() == 2);
        // Only the two titles containing Café remain, in the same order they have in NEARBY.
        assertEquals(asList("Café Martinho da Arcada", "Cais do Sodré Station Café"), titles(list));

        // A query with no match empties the list instead of keeping the last results.
        search(picker, "xyzzy");
        settle();
        assertEquals(asList(), titles(list));
        // Clearing the box brings back the nearby list.
        search(picker, "");
        idleUntil("nearby venues again", () -> list.getCount() == NEARBY.size());
        assertEquals(NEARBY, titles(list));

        // The room id is the venue id of the first nearby card.
        assertEquals("4sq_v_lis_3", pick(picker, 0, NEARBY.get(0), "source_foursquare").getRoomId());
    }

    @Test
    public void errorAnswersLeaveThePickersEmpty() throws Exception {
        // Both APIs answer with a quota error, a body without results; the launcher's venues too.
        HttpServer quota = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request, on any path, gets status 429 and the same JSON body with an empty
        // response object.
        quota.createContext("/", ex -> {
            // A length of 0 makes the JDK server use chunked encoding, so the body can be written
            // after the headers.
            ex.sendResponseHeaders(429, 0);
            ex.getResponseBody().write("{\"meta\":{\"code\":429},\"response\":{},\"error\":{\"status\":429}}".getBytes());
            ex.close();
        });
        quota.start();
        // Port 0 let the system choose a free port, which is read back here to aim the app's API
        // calls at this server.
        System.setProperty("talkpseudo.api.url", "http://127.0.0.1:" + quota.getAddress().getPort());
        ListView list = Robolectric.buildActivity(FoursquarePickerActivity.class).setup().get().findViewById(R.id.card_list);
        SpotifyPickerActivity spotify = Robolectric.buildActivity(SpotifyPickerActivity.class).setup().get();
        search(spotify, "lumen");
        // The launcher's nearby-venue call is sent to the same server, so its error path runs as
        // well.
        new RoomsManager(app).setUpNearby4sq(38.7079, -9.1366);
        settle();
        quota.stop(0);
        // Counts cannot be negative, so a zero sum means both lists are empty.
        assertEquals(0, list.getCount() + ((ListView) spotify.findViewById(R.id.card_list)).getCount());
    }

    @Test
    public void spotifyShowsArtistsWithImagesAndPicks() throws Exception {
        SpotifyPickerActivity picker = Robolectric.buildActivity(SpotifyPickerActivity.class).setup().get();
        ListView list = picker.findViewById(R.id.card_list);
        search(picker, "lumen");
        idleUntil("artists", () -> list.getCount() == 2);
        assertEquals(asList("DJ Lumen", "Lumen & The Tides"), titles(list));
        ImageView image = row(list, 1).findViewById(R.id.card_image);
        // Passes once Glide has put a bitmap drawable in row 1's image view.
        idleUntil("the artist's image", () -> image.getDrawable() instanceof GlideBitmapDrawable);

        ChatRoom room = pick(picker, 1, "Lumen & The Tides", "source_spotify");
        assertEquals("art0007", room.getRoomId());
        // The room keeps the artist id and an image URL on the host given by the property.
        assertEquals(System.getProperty("talkpseudo.api.url") + "/img/lumen-tides.png", room.getImageUrl());
    }
}
