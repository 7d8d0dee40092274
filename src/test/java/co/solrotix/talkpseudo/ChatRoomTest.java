package co.solrotix.talkpseudo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.*;
import android.view.View;
import android.widget.*;

import co.solrotix.talkpseudo.activity.*;
import co.solrotix.talkpseudo.activity.viewers.ImageViewerActivity;
import co.solrotix.talkpseudo.models.*;

import com.github.ivbaranov.mli.MaterialLetterIcon;
import com.google.firebase.database.*;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** The chat screen: opened from the launcher, sending, the message rules, the viewer, adding a room. */
public class ChatRoomTest extends AppHarness {

    /** A room as TrendChatRoomsAdapter opens it (no isInstalled extra). */
    private ChatRoomActivity openTrend(String roomId) {
        Intent i = new Intent(app, ChatRoomActivity.class).putExtra("roomId", roomId).putExtra("roomName", "Room " + roomId)
                .putExtra("randomUserId", "KQ").putExtra("randomUserColor", "#336699").putExtra("roomType", "source_spotify");
        return Robolectric.buildActivity(ChatRoomActivity.class, i).setup().get();
    }

    private View row(ChatRoomActivity a, int pos) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.chat_list);
        idleUntil("row " + pos, () -> pos >= list.getFirstVisiblePosition() && pos <= list.getLastVisiblePosition());
        return list.getChildAt(pos - list.getFirstVisiblePosition());
    }

    @Test
    public void roomFromLauncherSendsMessages() throws Exception {
        MainActivity main = launch();
        ListView rooms = (ListView) main.findViewById(R.id.room_list);
        idleUntil("Local row", () -> rooms.getChildCount() > 0
                && "Local".equals(((TextView) rooms.getChildAt(0).findViewById(R.id.item_loc)).getText().toString()));
        String initials = ((TextView) rooms.getChildAt(0).findViewById(R.id.item_distance)).getText().toString();
        rooms.getChildAt(0).performClick();
        ChatRoomActivity a = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Local", a.getSupportActionBar().getTitle());
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());

        ListView list = (ListView) a.findViewById(R.id.chat_list);
        shadowOf(Looper.getMainLooper()).idle();
        int before = list.getCount();
        EditText input = (EditText) a.findViewById(R.id.chat_input);
        for (String text : new String[]{"first", "second", "  "}) {
            input.setText(text);
            a.findViewById(R.id.chat_send).performClick();
        }
        idleUntil("two messages", () -> list.getCount() >= before + 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the blank box sent nothing", before + 2, list.getCount());
        for (int i = 0; i < 2; i++) {
            Chat chat = (Chat) list.getItemAtPosition(before + i);
            View v = row(a, before + i);
            assertEquals(i == 0 ? "first" : "second", ((TextView) v.findViewById(R.id.data_title)).getText().toString());
            String time = ((TextView) v.findViewById(R.id.data_users)).getText().toString();
            assertEquals(DateUtils.getRelativeTimeSpanString(chat.getTimestamp(), System.currentTimeMillis(), 60000L).toString(), time);
            MaterialLetterIcon icon = (MaterialLetterIcon) v.findViewById(R.id.msg_icon);
            assertEquals(initials, icon.getLetter());
            assertEquals(Color.parseColor(chat.getUserRandomColor()), icon.getShapeColor());
        }
    }

    @Test
    public void messageRules() throws Exception {
        String roomId = "rules_" + System.nanoTime();
        String img = System.getProperty("talkpseudo.api.url") + "/img/a.png";
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("rooms").child(roomId);
        ref.push().setValue(new Chat("see https://x.org/a now #hello", 1000L, "KQ", "#336699", null));
        ref.push().setValue(new Chat("pic", 2000L, "KQ", "#336699", img));
        Prefs.putBoolean("set_hide_urls", true);
        Prefs.putBoolean("set_img_only_wifi", false);
        ChatRoomActivity a = openTrend(roomId);

        TextView text = (TextView) row(a, 0).findViewById(R.id.data_title);
        assertEquals("see  now #hello", text.getText().toString());
        Spanned s = (Spanned) text.getText();
        int tag = s.toString().indexOf("#hello");
        ForegroundColorSpan[] colour = s.getSpans(tag, tag + 6, ForegroundColorSpan.class);
        assertEquals(app.getResources().getColor(R.color.hashtag), colour[0].getForegroundColor());
        s.getSpans(tag, tag + 6, ClickableSpan.class)[0].onClick(text);
        assertEquals("More coming soon!", ShadowToast.getTextOfLatestToast());

        ImageView photo = (ImageView) row(a, 1).findViewById(R.id.msg_img);
        assertEquals(View.VISIBLE, photo.getVisibility());
        photo.performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(img, viewer.getStringExtra("url"));
        ImageViewerActivity v = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        ImageView shown = (ImageView) v.findViewById(R.id.viewer_image);
        idleUntil("the viewer's image", () -> shown.getDrawable() != null);

        Prefs.remove("set_img_only_wifi"); // default: Wi-Fi only, and Robolectric's network is not Wi-Fi
        assertEquals(View.GONE, row(openTrend(roomId), 1).findViewById(R.id.msg_img).getVisibility());
        Prefs.putBoolean("set_img_only_wifi", false);
        Prefs.putBoolean("set_hide_img", true);
        assertEquals(View.GONE, row(openTrend(roomId), 1).findViewById(R.id.msg_img).getVisibility());
    }

    @Test
    public void roomNotInListCanBeAdded() throws Exception {
        String roomId = "sp_" + System.nanoTime();
        ChatRoomActivity a = openTrend(roomId);
        RoboMenu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertEquals("Add to my rooms", menu.getItem(0).getTitle().toString());
        a.onOptionsItemSelected(menu.getItem(0));
        idleUntil("the room in Realm", () -> Realm.getDefaultInstance().where(ChatRoomUserGenerated.class).findAll()
                .stream().anyMatch(r -> roomId.equals(r.getRoomId())));
        menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertEquals(0, menu.size());
    }
}
