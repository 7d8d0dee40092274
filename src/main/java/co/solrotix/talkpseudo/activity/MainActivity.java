/*
 * Builds the launcher with two action bar tabs, each showing or hiding a content view, and a
 * searchable room list read from RoomsManager's Realm. Every onCreate deletes the stored rooms
 * and, only from that transaction's success callback, adds each room source again. Prefs flags can
 * leave out custom, app, location and Foursquare rooms. A Realm change listener reloads the
 * adapter and re-applies the search text; it is removed in onDestroy. Location rooms need fine
 * location permission: when it is missing a request is made, and the result handler retries.
 */
package co.solrotix.talkpseudo.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.app.BaseActivity;
import co.solrotix.talkpseudo.activity.picker.FoursquarePickerActivity;
import co.solrotix.talkpseudo.activity.picker.SpotifyPickerActivity;
import co.solrotix.talkpseudo.adapters.ChatRoomsAdapter;
import co.solrotix.talkpseudo.fragments.AppExtraFragment;
import co.solrotix.talkpseudo.models.RoomsManager;

import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;
import io.realm.RealmChangeListener;

/**
 * Launcher: a Rooms tab with the searchable room list, rebuilt on every start, and an Extras tab.
 */
public class MainActivity extends BaseActivity {

    private RoomsManager roomsManager;
    private ChatRoomsAdapter adapter;
    private EditText roomSearch;
    /**
     * Kept in a field so that the same listener instance can be removed in onDestroy.
     */
    private RealmChangeListener<Realm> roomsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ActionBar bar = getSupportActionBar();
        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        bar.addTab(bar.newTab().setText("Rooms").setTabListener(new TabContent(findViewById(R.id.tab_rooms))));
        bar.addTab(bar.newTab().setText("Extras").setTabListener(new TabContent(findViewById(R.id.tab_extras))));
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one in the tab.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.tab_extras, new AppExtraFragment()).commit();
        }

        roomsManager = new RoomsManager(this);
        // The list first shows what Realm holds from the last run, before the rebuild below
        // replaces it.
        adapter = new ChatRoomsAdapter(this, roomsManager.getChatRooms());
        ((ListView) findViewById(R.id.room_list)).setAdapter(adapter);

        roomSearch = (EditText) findViewById(R.id.room_search);
        roomSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the list narrows as each character is typed.
                adapter.filterItems(s.toString());
            }
        });

        // Each transaction that adds rooms refreshes the list; the search text stays applied.
        roomsListener = new RealmChangeListener<Realm>() {
            @Override
            public void onChange(Realm realm) {
                adapter.updateItems(roomsManager.getChatRooms());
                adapter.filterItems(roomSearch.getText().toString());
            }
        };
        // Registered before removeRooms so that the deletion and every re-add below reach the
        // list.
        roomsManager.myRealm.addChangeListener(roomsListener);

        // The setup calls run only after the removal succeeds, so rooms added by them are not
        // swept away by it.
        roomsManager.removeRooms(new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // These three sources are added on every start, whatever the hide flags say.
                roomsManager.setupNearbyRoom();
                roomsManager.setupDeviceRooms();
                roomsManager.setupIpRooms();
                if (!Prefs.getBoolean("hide_custom", false)) {
                    roomsManager.setUpUserGeneratedRooms();
                }
                if (!Prefs.getBoolean("hide_app", false)) {
                    roomsManager.setupAppRooms();
                }
                // Called last because it may only request the permission and return, adding
                // nothing yet.
                setupLocationRooms();
            }
        });
    }

    /**
     * Adds the location and nearby venue rooms from the last known location, and saves it for the
     * Foursquare picker. Without the location permission it asks for it instead.
     */
    private void setupLocationRooms() {
        // Request code 1 is used for this single permission; the rooms come later from
        // onRequestPermissionsResult if it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first and the network provider is the fallback; if both have no fix,
        // nothing is saved and no location rooms are added.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location == null) {
            return;
        }
        // Stored before the hide checks, so the coordinates are saved even when both location
        // sources are hidden.
        Prefs.putDouble("last_loc_lat", location.getLatitude());
        Prefs.putDouble("last_loc_lon", location.getLongitude());
        if (!Prefs.getBoolean("hide_location", false)) {
            roomsManager.setUpLocationRooms(location.getLatitude(), location.getLongitude());
        }
        if (!Prefs.getBoolean("hide_4sq", false)) {
            roomsManager.setUpNearby4sq(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; the only request made here asks for one permission, so
        // grantResults[0] is that permission. An interrupted request gives an empty array, which
        // the length check skips.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupLocationRooms();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_foursquare) {
            startActivity(new Intent(this, FoursquarePickerActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_spotify) {
            startActivity(new Intent(this, SpotifyPickerActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Removed before super so that no change after this point reaches the adapter of a
        // destroyed screen.
        roomsManager.myRealm.removeChangeListener(roomsListener);
        super.onDestroy();
    }

    /** Shows a tab's content view while the tab is selected and hides it otherwise. */
    private static class TabContent implements ActionBar.TabListener {

        /**
         * The view toggled by this tab; GONE also frees its layout space for the other tab.
         */
        private final View content;

        TabContent(View content) {
            this.content = content;
        }

        @Override
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            content.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            content.setVisibility(View.GONE);
        }

        @Override
        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
        }
    }
}
