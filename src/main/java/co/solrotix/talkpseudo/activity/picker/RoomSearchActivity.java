/*
 * Queries the Parse class "userGeneratedRooms" for at most 100 rows, newest createdAt first, and
 * turns each row into a TrendChatRoom shown by TrendChatRoomsAdapter. The list starts empty and is
 * filled when the query calls back. The search box filters by the typed text both before and after
 * that reply. Each load gives every row fresh random initials and a random colour.
 */
package co.solrotix.talkpseudo.activity.picker;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.app.BaseActivity;
import co.solrotix.talkpseudo.adapters.TrendChatRoomsAdapter;
import co.solrotix.talkpseudo.models.TrendChatRoom;
import co.solrotix.talkpseudo.utils.Utils;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Top 100: the newest rooms that users added, searchable by name. A tap opens the room's chat.
 */
public class RoomSearchActivity extends BaseActivity {

    private Context mContext;
    private ActionBar actionBar;
    private TrendChatRoomsAdapter adapter;
    private EditText searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_loc);

        mContext = this;

        actionBar = getSupportActionBar();

        // Enable the Up button
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Top 100");

        // Starts empty so that the search box works before Parse replies.
        adapter = new TrendChatRoomsAdapter(mContext, new ArrayList<TrendChatRoom>());
        ((ListView) findViewById(R.id.card_list)).setAdapter(adapter);

        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                adapter.filterItems(s.toString());
            }
        });

        ParseQuery<ParseObject> query = ParseQuery.getQuery("userGeneratedRooms");
        query.orderByDescending("createdAt");
        query.setLimit(100);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> rows, ParseException e) {
                // On error the failure is only logged and the list stays empty.
                if (e != null) {
                    Log.e("pseudo", e.toString());
                    return;
                }
                ArrayList<TrendChatRoom> rooms = new ArrayList<>();
                for (ParseObject row : rows) {
                    // Rows without an id or name are skipped, so fewer than 100 rooms can appear.
                    if (row.getString("roomId") == null || row.getString("roomName") == null) continue;
                    // The mask keeps the low 24 bits and drops alpha, and %06X pads to six hex
                    // digits: 0xFF00A0FF becomes "#00A0FF" and 0xFF000012 becomes "#000012".
                    rooms.add(new TrendChatRoom(row.getString("roomId"), row.getString("roomName"),
                            Utils.getRandomInitials(),
                            String.format("#%06X", (0xFFFFFF & Utils.getRandomColor())),
                            row.getString("roomType"), row.getString("imageUrl")));
                }
                adapter.updateItems(rooms);
                // updateItems shows every room, so text typed before the reply is applied again.
                adapter.filterItems(searchEdit.getText().toString());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as back, then passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
