/*
 * Opens one room from intent extras and binds a ChatListAdapter to that room's node under "rooms"
 * in Firebase. The send button pushes each typed message as a new child of the same node. The
 * pseudonymous id and colour from the intent are stamped on every outgoing Chat, and the id is
 * also handed to the adapter. isInstalled decides whether the menu offers the add item. Adding the
 * room flips the flag and rebuilds the menu, and onDestroy tells the adapter to stop listening.
 */
package co.solrotix.talkpseudo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.app.BaseActivity;
import co.solrotix.talkpseudo.adapters.ChatListAdapter;
import co.solrotix.talkpseudo.models.Chat;
import co.solrotix.talkpseudo.models.RoomsManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Date;

/**
 * One room's messages, newest at the bottom, and a box to send a new one. A room that is not in
 * the user's list (isInstalled false) can be added from the menu.
 */
public class ChatRoomActivity extends BaseActivity {

    /**
     * Item id given to the add entry in onCreateOptionsMenu and matched in onOptionsItemSelected.
     */
    private static final int MENU_ADD_ROOM = 1;

    private Context mContext;
    private ActionBar actionBar;
    private DatabaseReference ref;
    private ChatListAdapter adapter;
    private EditText chatInput;

    private String roomId, roomName, randomUserId, randomUserColor, roomType;
    private boolean isInstalled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);

        mContext = this;

        roomId = getIntent().getStringExtra("roomId");
        roomName = getIntent().getStringExtra("roomName");
        randomUserId = getIntent().getStringExtra("randomUserId");
        randomUserColor = getIntent().getStringExtra("randomUserColor");
        roomType = getIntent().getStringExtra("roomType");
        // An intent without this extra counts as a room the user has not added, so the add item is
        // shown.
        isInstalled = getIntent().getBooleanExtra("isInstalled", false);

        actionBar = getSupportActionBar();

        // Enable the Up button
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(roomName);

        // The adapter reads this reference and the send button writes to it, so a sent message
        // reaches the list through the adapter's own listener.
        ref = FirebaseDatabase.getInstance().getReference("rooms").child(roomId);
        adapter = new ChatListAdapter(ref, this, R.layout.item_chat_message, randomUserId);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);

        chatInput = (EditText) findViewById(R.id.chat_input);
        Button chatSend = (Button) findViewById(R.id.chat_send);
        chatSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = chatInput.getText().toString();
                // Whitespace-only input such as "   " trims to length 0 and is dropped, while
                // accepted text is stored untrimmed.
                if (text.trim().length() > 0) {
                    // push() makes a child with a generated key; the timestamp is the device clock
                    // in milliseconds, and typed messages carry no photo URL.
                    ref.push().setValue(new Chat(text, new Date().getTime(), randomUserId, randomUserColor, null));
                    chatInput.setText("");
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isInstalled) {
            // invalidateOptionsMenu runs this again, so once isInstalled is true the add item is
            // no longer built.
            menu.add(Menu.NONE, MENU_ADD_ROOM, Menu.NONE, "Add to my rooms");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == MENU_ADD_ROOM) {
            // The room is stored with no image URL because none is known on this screen.
            new RoomsManager(mContext).addUserGeneratedRooms(roomName, roomType, roomId, null);
            Toast.makeText(mContext, "Added " + roomName + " to your rooms", Toast.LENGTH_SHORT).show();
            isInstalled = true;
            invalidateOptionsMenu();
            // Only the add item is consumed here; the Up case goes back and still falls through to
            // super.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the Firebase child listener the adapter registered on ref.
        adapter.cleanup();
    }
}
