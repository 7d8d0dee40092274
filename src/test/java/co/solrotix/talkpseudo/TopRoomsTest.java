/*
 * Adds three own rooms tagged with a random eight-character string and waits until Parse holds
 * each one. It then opens Top 100 from the Extras tab and uses the tag to pick out just these
 * rooms among any others on the server. It checks their order, case-blind filtering, the icon each
 * row falls back to and the chat intent a tapped row sends.
 */
package co.solrotix.talkpseudo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.*;

import co.solrotix.talkpseudo.activity.ChatRoomActivity;
import co.solrotix.talkpseudo.activity.MainActivity;
import co.solrotix.talkpseudo.activity.picker.RoomSearchActivity;
import co.solrotix.talkpseudo.models.RoomsManager;
import co.solrotix.talkpseudo.models.TrendChatRoom;

import com.parse.ParseQuery;

import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Top 100, opened from the Extras tab: the rooms users added on the server, searchable. */
public class TopRoomsTest extends AppHarness {

    @Test
    public void listsAddedRoomsFiltersThemAndOpensTheChat() throws Exception {
        // The random tag tells these rooms apart from other rows in userGeneratedRooms.
        String tag = UUID.randomUUID().toString().substring(0, 8);
        MainActivity main = launch();
        RoomsManager rooms = new RoomsManager(main);
        rooms.addUserGeneratedRooms("Cafe " + tag, "source_foursquare", "4sq_" + tag, null);
        // Each add waits for its row before the next starts, which fixes their save order for the
        // newest-first check.
        idleUntil("the venue saved", () -> saved(tag) == 1);
        rooms.addUserGeneratedRooms("Band " + tag, "source_spotify", "sp_" + tag, null);
        idleUntil("the artist saved", () -> saved(tag) == 2);
        rooms.addUserGeneratedRooms("Club " + tag, "source_spotify", "sp2_" + tag, System.getProperty("talkpseudo.api.url") + "/img/gone.jpg");
        idleUntil("the club saved", () -> saved(tag) == 3);

        tap(main, "Extras");
        main.findViewById(R.id.extra_top_post).performClick();
        // Builds Top 100 from the intent the Extras button started, so it receives the same
        // extras.
        RoomSearchActivity top = Robolectric.buildActivity(RoomSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) top.findViewById(R.id.card_list);
        idleUntil("the Top 100 list", () -> list.getCount() > 0);
        EditText search = (EditText) top.findViewById(R.id.search_edit);

        // Newest first; all match the shared tag whatever the case.
        search.setText(tag.toUpperCase());
        // The upper-case tag still matches all three rows.
        assertEquals(3, list.getCount());
        assertEquals("Band " + tag, room(list, 1).getRoomName());
        // Row 1 is the band, second newest; with no image URL it shows the fire mipmap.
        assertEquals(R.mipmap.ic_fire, icon(list, 1, null));
        assertEquals("Cafe " + tag, room(list, 2).getRoomName());
        // Reusing the row whose image is still loading (and then fails).
        assertEquals(R.mipmap.ic_foursquare, icon(list, 2, list.getAdapter().getView(0, null, list)));

        search.setText("cafe " + tag);
        // A query with a space matches the whole name regardless of case, leaving one row.
        assertEquals(1, list.getCount());
        TrendChatRoom cafe = room(list, 0);
        list.getAdapter().getView(0, null, list).performClick();
        Intent chat = shadowOf(top).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("4sq_" + tag, chat.getStringExtra("roomId"));
        assertEquals("Cafe " + tag, chat.getStringExtra("roomName"));
        assertEquals("source_foursquare", chat.getStringExtra("roomType"));
        assertEquals(cafe.getRandomUserId(), chat.getStringExtra("randomUserId"));
        assertEquals(cafe.getRandomUserColor(), chat.getStringExtra("randomUserColor"));
        // Rows opened from Top 100 carry no isInstalled extra, unlike rows opened from the
        // launcher.
        assertFalse(chat.hasExtra("isInstalled"));
    }

    private static int saved(String tag) throws Exception {
        // whereContains matches the tag anywhere in roomName; count blocks until the server
        // answers.
        return ParseQuery.getQuery("userGeneratedRooms").whereContains("roomName", tag).count();
    }

    private static TrendChatRoom room(ListView list, int row) {
        return (TrendChatRoom) list.getItemAtPosition(row);
    }

    private static int icon(ListView list, int row, View reused) throws Exception {
        View view = list.getAdapter().getView(row, reused, list);
        settle();
        // Settles pending image loads first, then returns the resource id the final drawable was
        // created from.
        return shadowOf(((ImageView) view.findViewById(R.id.item_icon)).getDrawable()).getCreatedFromResId();
    }
}
