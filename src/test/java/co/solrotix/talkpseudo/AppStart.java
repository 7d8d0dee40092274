package co.solrotix.talkpseudo;

import android.widget.ListView;

import co.solrotix.talkpseudo.activity.MainActivity;
import co.solrotix.talkpseudo.models.ChatRoom;

import org.junit.Test;

/** The README's start (-Dtest=AppStart, not one of the tests): prints the launcher's first screen. */
public class AppStart extends AppHarness {

    @Test
    public void start() throws Exception {
        setLocation(38.7079, -9.1366);
        final MainActivity main = launch();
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
