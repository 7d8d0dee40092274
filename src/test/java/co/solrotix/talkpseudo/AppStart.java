package co.solrotix.talkpseudo;

import android.content.Intent;
import android.widget.ListView;

import co.solrotix.talkpseudo.activity.MainActivity;
import co.solrotix.talkpseudo.models.ChatRoom;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: opens the launcher activity under Robolectric, with a device location in
 * Lisbon, the local Parse backend and the web API stand-in, and prints what the first screen shows.
 * Not one of the tests (run it with -Dtest=AppStart).
 */
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        setLocation(38.7079, -9.1366);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        final ListView list = (ListView) main.findViewById(R.id.room_list);
        // Waits until the last rooms to arrive, the network ones from the web API, are listed.
        idleUntil("the room list", () -> {
            for (int i = 0; i < list.getCount(); i++) {
                if ("type_network".equals(((ChatRoom) list.getItemAtPosition(i)).getType())) {
                    return true;
                }
            }
            return false;
        });
        System.out.println(main.getSupportActionBar().getTitle() + "  [tab: " + main.getSupportActionBar().getSelectedTab().getText() + "]");
        for (int i = 0; i < list.getCount(); i++) {
            ChatRoom room = (ChatRoom) list.getItemAtPosition(i);
            System.out.println(String.format("  %-36s %-18s %s", room.getRoomName(), room.getType(), room.getRandomUserId()));
        }
    }
}
