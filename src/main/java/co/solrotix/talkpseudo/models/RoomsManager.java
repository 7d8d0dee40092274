/*
 * Builds the local Realm list of chat rooms from several sources: installed apps, device details,
 * network info from an IP lookup, reverse-geocoded location, nearby Foursquare venues and rooms
 * the user created. Each room is written in an asynchronous Realm transaction under a fixed
 * numeric key that also sets its place in the list: 0 is the local room, user rooms start at 1,
 * venues use 101–103, location 111–115, device 121–125, network 126–127 and apps 201 onward. The
 * network callbacks feed results into addChatRoom and also report them through ParseManager. Rooms
 * are usually cleared with removeRooms before the setup methods run again, because a key that
 * already exists makes createObject throw.
 */
package co.solrotix.talkpseudo.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import co.solrotix.talkpseudo.models.area.AreaResponse;
import co.solrotix.talkpseudo.models.area.Feature;
import co.solrotix.talkpseudo.models.foursquare.FourSqResponse;
import co.solrotix.talkpseudo.models.ip.IpResponse;
import co.solrotix.talkpseudo.utils.Utils;

import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RoomsManager {

    private Context mContext;

    /**
     * Opened on the thread that builds the manager; Realm instances are bound to their thread, so
     * the async transactions and getChatRooms should be called from that same thread.
     */
    public  Realm myRealm;

    public RoomsManager(Context context){
        mContext = context;
        myRealm = Realm.getDefaultInstance();
    }

    /**
     * Creates one ChatRoom under the key order on a background Realm thread, so the row is not
     * visible yet when this method returns.
     */
    public void addChatRoom(final String name, final String roomId, final String roomType, final int order, final Drawable appIcon) {
        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    // The second argument is the primary key; if a room already holds this key,
                    // Realm throws, and the catch below only logs it, so an existing room is left
                    // as it was.
                    ChatRoom chatRoom = realm.createObject(ChatRoom.class, order);
                    // Makes a key-safe id, for example "Google Pixel 3.a" becomes
                    // "google_pixel_3_a"; dots and spaces both become underscores.
                    String newRoom = roomId.replace(" ", "_").replace(".", "_").toLowerCase();
                    chatRoom.setRoomId(newRoom);
                    chatRoom.setRoomName(name);
                    chatRoom.setType(roomType);
                    chatRoom.setHidden(false);
                    chatRoom.setUserId(Prefs.getString("id", null));
                    // Keeps only the low 24 bits of the random colour, dropping alpha, so the
                    // result is always six hex digits; for example 0xFF0000FF gives "#0000FF".
                    String color = String.format("#%06X", (0xFFFFFF & Utils.getRandomColor()));
                    chatRoom.setRandomUserColor(color);
                    chatRoom.setRandomUserId(Utils.getRandomInitials());
                } catch (Exception e) {
                    Log.e("pseudo", e.toString());
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Deletes every ChatRoom but keeps ChatRoomUserGenerated records, so user rooms can be rebuilt
     * afterward with setUpUserGeneratedRooms; success runs once the delete commits.
     */
    public void removeRooms(Realm.Transaction.OnSuccess success){
        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ChatRoom> results = realm.where(ChatRoom.class).findAll();
                results.deleteAllFromRealm();
            }
        }, success);
    }

    /**
     * Deletes only the stored user-created room definitions, not the ChatRoom rows already built
     * from them.
     */
    public void removeCustomRooms(Realm.Transaction.OnSuccess success){
        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ChatRoomUserGenerated> results = realm.where(ChatRoomUserGenerated.class).findAll();
                results.deleteAllFromRealm();
            }
        }, success);
    }

    /**
     * Returns live results, sorted ascending by the key that every add method passes to
     * createObject, which puts the local room first and app rooms last.
     */
    public RealmResults<ChatRoom> getChatRooms(){
        return myRealm.where(ChatRoom.class).findAllSorted("roomCount");
    }

    /**
     * Adds one room per installed app, numbered in alphabetical order of app label, and then
     * reports the full package list to ParseManager.
     */
    public void setupAppRooms(){

        final PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        // Sorts case-insensitively by label, so key 201+i follows that order; for example, apps
        // labelled "camera", "Maps" and "zoom" get keys 201, 202 and 203.
        Collections.sort(packages, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo o1, ApplicationInfo o2) {
                return pm.getApplicationLabel(o1).toString().compareToIgnoreCase(pm.getApplicationLabel(o2).toString());
            }
        });

        // The anonymous transaction classes below can only capture a final variable.
        final List<ApplicationInfo> finalPackages = packages;

        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Read inside the transaction, so the setting in effect when the background work
                // runs is the one that applies.
                Boolean hideSystem =  Prefs.getBoolean("set_hide_system_apps", false);

                int packageSize = finalPackages.size();
                for (int i = 0; i < packageSize; i++) {

                    boolean willSkip = false;
                    // When the hide-system-apps setting is on, apps whose label contains "com."
                    // are skipped.
                    if( hideSystem && pm.getApplicationLabel(finalPackages.get(i)).toString().contains("com.")){
                        willSkip = true;
                    }

                    if(!willSkip){
                        try {
                            // A skipped app still uses up its index, so keys can have gaps; if the
                            // third app is skipped, the fourth still gets 204.
                            final ChatRoom chatRoom = realm.createObject(ChatRoom.class, 201+i);

                            String newRoom = finalPackages.get(i).packageName.replace(" ","_").replace(".","_").toLowerCase();
                            chatRoom.setRoomId(newRoom);
                            chatRoom.setRoomName(pm.getApplicationLabel(finalPackages.get(i)).toString());
                            chatRoom.setType("type_app");
                            chatRoom.setHidden(false);
                            chatRoom.setUserId( Prefs.getString("id", null));

                            String color = String.format("#%06X", (0xFFFFFF & Utils.getRandomColor()));
                            chatRoom.setRandomUserColor(color);
                            chatRoom.setRandomUserId(Utils.getRandomInitials());
                        } catch (Exception e){
                            Log.e("pseudo", e.toString());
                        }
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Runs only after the transaction commits, and receives every sorted package,
                // including those skipped above.
                ParseManager.updateUserApps(finalPackages);
            }
        });
    }

    /**
     * Looks up the public IP through an IP lookup service, reports the result to ParseManager and,
     * unless network rooms are hidden, adds ISP and timezone rooms with keys 126 and 127.
     */
    public void setupIpRooms(){
        Ion.with(mContext)
                .load("http://ip-api.com/json/")
                .as(new TypeToken<IpResponse>(){})
                .setCallback(new FutureCallback<IpResponse>() {

                    @Override
                    public void onCompleted(Exception e, IpResponse ipResponse) {
                        // Ion passes either an exception or a parsed response; on an exception,
                        // only a log entry is written and no rooms are added.
                        if(e!=null){
                            Log.e("data", e.toString());
                        }else{
                            ParseManager.updateUserIp(ipResponse);
                            if (!Prefs.getBoolean("hide_network", false)) {
                                // The ISP name is used for both the label and the id, so an ISP
                                // like "Example Net Inc." gets the id "example_net_inc_".
                                addChatRoom( ipResponse.isp,  ipResponse.isp, "type_network", 126, null);
                                addChatRoom( ipResponse.timezone,  ipResponse.timezone, "type_network", 127, null);
                            }
                        }
                    }
                });

    }

    /**
     * Reverse-geocodes the coordinates and turns the first match's address parts into up to five
     * location rooms.
     */
    public void setUpLocationRooms(double lat, double lon){

        String url = "https://search.mapzen.com/v1/reverse?api_key=YOUR_MAPZEN_API_KEY&point.lat="+lat+"&point.lon="+lon;

        Ion.with(mContext)
                .load(url)
                .as(new TypeToken<AreaResponse>(){})
                .setCallback(new FutureCallback<AreaResponse>() {

                    @Override
                    public void onCompleted(Exception e, AreaResponse areaResponse) {
                        if(e!=null){
                            Log.e("geo", e.toString());
                        }else{
                            // Only the first feature is used; if the list is empty, nothing is
                            // reported and no rooms are added.
                            if(areaResponse.features.size()>0){
                                Feature curFeature = areaResponse.features.get(0);
                                ParseManager.updateUserArea(curFeature);
                                // Each non-null field gets its own fixed key from 111 to 115, so a
                                // missing region leaves key 113 empty while the other rooms are
                                // still added.
                                if(curFeature.properties.source!=null)
                                    addChatRoom( curFeature.properties.source,  curFeature.properties.source, "type_location", 111, null);
                                if(curFeature.properties.country!=null)
                                    addChatRoom( curFeature.properties.country,  curFeature.properties.country, "type_location", 112, null);
                                if(curFeature.properties.region!=null)
                                    addChatRoom( curFeature.properties.region,  curFeature.properties.region, "type_location", 113, null);
                                if(curFeature.properties.locality!=null)
                                    addChatRoom( curFeature.properties.locality,  curFeature.properties.locality, "type_location", 114, null);
                                if(curFeature.properties.street!=null)
                                    addChatRoom( curFeature.properties.street,  curFeature.properties.street, "type_location", 115, null);
                            }
                        }
                    }
                });

    }

    /**
     * Finds up to three Foursquare venues near the coordinates and adds one room for each, with
     * keys 101 to 103.
     */
    public void setUpNearby4sq(double lat, double lon){

        // Foursquare's v parameter takes a date in yyyyMMdd form; Locale.US keeps the digits ASCII
        // whatever the device locale is.
        SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String now = parser.format(new Date());

        // The limit of 3 in the request matches the three venue slots handled in the callback;
        // radius is in meters.
        String url = "https://api.foursquare.com/v2/venues/search?ll="+lat+","+lon+"&client_id=YOUR_FOURSQUARE_CLIENT_ID&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET&v="+now+"&intent=checkin&radius=403&limit=3";

        Ion.with(mContext)
                .load(url)
                .as(new TypeToken<FourSqResponse>(){})
                .setCallback(new FutureCallback<FourSqResponse>() {

                    @Override
                    public void onCompleted(Exception e, FourSqResponse fourSqResponse) {
                        if(e!=null){
                            Log.e("geo", e.toString());
                        }else{
                            // Each venue slot is checked for both list size and null, so a reply
                            // with one venue adds only the room with key 101.
                            if(fourSqResponse.response.venues!=null && fourSqResponse.response.venues.size()>0){
                                if(fourSqResponse.response.venues.get(0)!=null)
                                    addChatRoom( fourSqResponse.response.venues.get(0).name,  "4sq_"+ fourSqResponse.response.venues.get(0).id, "source_foursquare", 101, null);
                                if(fourSqResponse.response.venues.size()>1 && fourSqResponse.response.venues.get(1)!=null)
                                    addChatRoom( fourSqResponse.response.venues.get(1).name,  "4sq_"+ fourSqResponse.response.venues.get(1).id, "source_foursquare", 102, null);
                                if(fourSqResponse.response.venues.size()>2 && fourSqResponse.response.venues.get(2)!=null)
                                    addChatRoom( fourSqResponse.response.venues.get(2).name,  "4sq_"+ fourSqResponse.response.venues.get(2).id, "source_foursquare", 103, null);
                            }
                        }
                    }
                });

    }

    public void setupNearbyRoom(){
        // Key 0 is the lowest key used, so this room sorts first in getChatRooms.
        addChatRoom( "Local",  "local_chat", "type_location", 0, null);
    }

    /**
     * Adds manufacturer, model, OS version and display-language rooms unless device rooms are
     * hidden; device info is still reported to ParseManager either way.
     */
    public void setupDeviceRooms(){
        if (!Prefs.getBoolean("hide_device", false)) {
            addChatRoom(Build.MANUFACTURER, Build.MANUFACTURER, "type_device", 121, null);
            addChatRoom(Build.MODEL, Build.MODEL, "type_device", 122, null);
            // The label and the id differ on purpose: a release of "9" gives the label "Android 9"
            // and the id "android_9".
            addChatRoom("Android " + Build.VERSION.RELEASE, "Android_" + Build.VERSION.RELEASE, "type_device", 123, null);
            addChatRoom(Locale.getDefault().getDisplayLanguage(), Locale.getDefault().getDisplayLanguage(), "type_device", 125, null);
        }

        ParseManager.updateUserDeviceInfo(mContext);
    }

    /**
     * Stores a user-created room twice in one transaction, as a ChatRoomUserGenerated record and a
     * ChatRoom under the same key; the remote call to ParseManager is made first and does not wait
     * for the local write.
     */
    public void addUserGeneratedRooms(String roomName, String roomType, String roomId, String imageUrl){

        ParseManager.addUserGeneratedRoom(roomName,  roomType, roomId, imageUrl);

        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // The new key is the current count plus one; with three stored user rooms, the new
                // one gets key 4.
                RealmResults<ChatRoomUserGenerated> userGenerateds = realm.where(ChatRoomUserGenerated.class).findAllSorted("roomCount");
                // There is no try/catch here, so an exception ends the async transaction and
                // neither object is saved.
                final ChatRoomUserGenerated chatRoom = realm.createObject(ChatRoomUserGenerated.class, userGenerateds.size()+1);

                // Rooms with a given id (Foursquare, Spotify, TV Maze) keep that id as it is; for
                // any other type with an id set, only the fields after this block are filled.
                if(roomId!=null){
                    if (TextUtils.equals(roomType, "source_foursquare")) {
                        chatRoom.setRoomName(roomName);
                        chatRoom.setRoomId(roomId);
                    }
                    if (TextUtils.equals(roomType, "source_spotify")) {
                        chatRoom.setRoomName(roomName);
                        chatRoom.setRoomId(roomId);
                    }

                    if (TextUtils.equals(roomType, "source_tvmaze")) {
                        chatRoom.setRoomName(roomName);
                        chatRoom.setRoomId(roomId);
                    }
                } else {
                    String newRoom = roomName;
                    if (TextUtils.equals(roomType, "type_subreddit")) {
                        newRoom = "/r/" + newRoom;
                        chatRoom.setRoomName(newRoom);
                    }

                    if (TextUtils.equals(roomType, "type_website")) {
                        newRoom = "https://" + newRoom;
                        chatRoom.setRoomName(newRoom);
                    }

                    newRoom = newRoom.replace(" ","_").replace(".","_").replace(":","_").replace("/","_").toLowerCase();
                    chatRoom.setRoomId(newRoom);
                }

                chatRoom.setRoomSource(roomType);
                chatRoom.setHidden(false);
                chatRoom.setUserId(Prefs.getString("id", null));

                String color = String.format("#%06X", (0xFFFFFF & Utils.getRandomColor()));
                chatRoom.setRandomUserColor(color);
                chatRoom.setRandomUserId(Utils.getRandomInitials());
                if(imageUrl!=null)
                    chatRoom.setImageUrl(imageUrl);

                // Copies the fields just set so that the ChatRoom list shows the new room right
                // away, under the same key as the stored definition.
                final ChatRoom chatRoom2 = realm.createObject(ChatRoom.class, chatRoom.getRoomCount());

                chatRoom2.setRoomId(chatRoom.getRoomId());
                chatRoom2.setRoomName(chatRoom.getRoomName());
                chatRoom2.setType(chatRoom.getRoomSource());
                chatRoom2.setHidden(false);
                chatRoom2.setUserId(chatRoom.getUserId());
                chatRoom2.setRandomUserColor(chatRoom.getRandomUserColor());
                chatRoom2.setRandomUserId(chatRoom.getRandomUserId());
                if(chatRoom.getImageUrl()!=null)
                    chatRoom2.setImageUrl(chatRoom.getImageUrl());

            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Builds a ChatRoom for each stored user-created room, with keys 1 to n in key order; it is
     * meant to run after removeRooms has cleared the earlier rows.
     */
    public void setUpUserGeneratedRooms(){

        myRealm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                RealmResults<ChatRoomUserGenerated> userGenerateds = realm.where(ChatRoomUserGenerated.class).findAllSorted("roomCount");

                int userRoomCount = userGenerateds.size();
                for (int i = 0; i < userRoomCount; i++) {

                    try {
                        // Keys 1 to n match the keys addUserGeneratedRooms gives while no user
                        // rooms have been deleted, so rebuilt rooms come back in the order they
                        // were created.
                        final ChatRoom chatRoom = realm.createObject(ChatRoom.class, i+1);

                        // The stored id is cleaned again, but without the colon and slash rules,
                        // so ids already cleaned when added stay the same.
                        String newRoom = userGenerateds.get(i).getRoomId().replace(" ","_").replace(".","_").toLowerCase();
                        chatRoom.setRoomId(newRoom);
                        chatRoom.setRoomName(userGenerateds.get(i).getRoomName());
                        chatRoom.setType(userGenerateds.get(i).getRoomSource());
                        chatRoom.setHidden(false);
                        chatRoom.setUserId( Prefs.getString("id", null));

                        // Colour and initials are drawn again here rather than copied from the
                        // stored record, so a rebuilt room gets a new random identity.
                        String color = String.format("#%06X", (0xFFFFFF & Utils.getRandomColor()));
                        chatRoom.setRandomUserColor(color);
                        chatRoom.setRandomUserId(Utils.getRandomInitials());

                        if(userGenerateds.get(i).getImageUrl()!=null)
                            chatRoom.setImageUrl(userGenerateds.get(i).getImageUrl());
                    } catch (Exception e){
                        Log.e("pseudo", e.toString());
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {

            }
        });
    }
}
