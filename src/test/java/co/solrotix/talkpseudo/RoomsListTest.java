/*
 * Checks the launcher's room list as a user sees it. After storing a location and adding one own
 * Spotify room with a unique name, it waits until every expected room type is listed. It then
 * builds each row to check its name, two-letter initials and icon, and types into the search box
 * to narrow the list to that one room. Finally it taps the room and reads the intent sent to the
 * chat screen. Native graphics mode lets a drawable be drawn into a real bitmap, so icon colours
 * can be read.
 */
package co.solrotix.talkpseudo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.*;

import co.solrotix.talkpseudo.activity.*;
import co.solrotix.talkpseudo.models.*;

import java.util.*;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The launcher's room list (ChatRoomsAdapter): rows, icon by type, filter, tap. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoomsListTest extends AppHarness {

    @Test
    public void launcherListShowsFiltersAndOpensRooms() throws Exception {
        setLocation(38.7079, -9.1366);
        // nanoTime makes the name and id unique, so the search below can only match this room.
        String name = "Zebra Quartet " + System.nanoTime();
        new RoomsManager(app).addUserGeneratedRooms(name, "source_spotify", "sp" + System.nanoTime(), null);
        MainActivity main = launch();
        ListView list = (ListView) main.findViewById(R.id.room_list);
        Set<String> types = new HashSet<>();
        // types is never cleared, so a type seen on an earlier poll still counts.
        idleUntil("every kind of room", () -> {
            for (int i = 0; i < list.getCount(); i++) {
                types.add(((ChatRoom) list.getItemAtPosition(i)).getType());
            }
            return types.containsAll(Arrays.asList("type_network", "source_foursquare", "source_spotify", "type_location", "type_device"));
        });
        // The full count, used at the end to check that clearing the search restores the list.
        int all = list.getCount();

        // Each type's placeholder mipmap is a solid colour of its own.
        Map<String, Integer> colour = new HashMap<>();
        colour.put("type_location", 0xFFE53935);
        colour.put("type_device", 0xFF607D8B);
        colour.put("type_network", 0xFF00897B);
        colour.put("source_foursquare", 0xFFF94877);
        colour.put("source_spotify", 0xFF1DB954);
        for (int i = 0; i < all; i++) {
            ChatRoom room = (ChatRoom) list.getItemAtPosition(i);
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(room.getRoomName(), ((TextView) row.findViewById(R.id.item_loc)).getText().toString());
            String initials = ((TextView) row.findViewById(R.id.item_distance)).getText().toString();
            // The initials must be exactly two capital letters and equal the room's random user
            // id.
            assertTrue(initials, initials.matches("[A-Z]{2}") && initials.equals(room.getRandomUserId()));
            ImageView icon = (ImageView) row.findViewById(R.id.item_icon);
            idleUntil("icon of " + room.getRoomName(), () -> icon.getDrawable() != null);
            if (colour.containsKey(room.getType())) {
                Drawable d = icon.getDrawable();
                // Draws the icon into a 20x20 ARGB bitmap and compares the centre pixel as hex, so
                // only a solid fill of the type's colour passes; types without an entry, such as
                // app rooms, are not checked.
                Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
                d.setBounds(0, 0, 20, 20);
                d.draw(new Canvas(b));
                assertEquals(room.getRoomName(), Integer.toHexString(colour.get(room.getType())), Integer.toHexString(b.getPixel(10, 10)));
            }
        }

        EditText search = (EditText) main.findViewById(R.id.room_search);
        search.setText("RA QUA");
        // "RA QUA" matches inside "Zebra Quartet" only if case is ignored. The count is read with
        // no idle in between, so the filter applies at once.
        assertEquals(1, list.getCount());
        ChatRoom room = (ChatRoom) list.getItemAtPosition(0);
        assertEquals(name, room.getRoomName());
        // Waits for layout so the single row exists as a child view to click.
        idleUntil("the row", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(room.getRoomId(), open.getStringExtra("roomId"));
        assertEquals(name, open.getStringExtra("roomName"));
        assertEquals(room.getRandomUserId(), open.getStringExtra("randomUserId"));
        assertEquals(room.getRandomUserColor(), open.getStringExtra("randomUserColor"));
        assertEquals("source_spotify", open.getStringExtra("roomType"));
        // A room opened from the launcher list carries isInstalled set to true.
        assertTrue(open.getBooleanExtra("isInstalled", false));
        search.setText("");
        assertEquals(all, list.getCount());
    }
}
