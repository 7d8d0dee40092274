/*
 * Lists stored chat rooms from Realm results and lets the list be narrowed by room name. items
 * holds the full results, and filterItems is the copy that the count, item lookup and row binding
 * read. filterItems rebuilds that copy by matching room names, and updateItems swaps in new
 * results and shows every room again. Each row shows the room name, the random user id and an icon
 * taken from the image URL, the installed app or the room type. A tap opens the room in
 * ChatRoomActivity.
 */
package co.solrotix.talkpseudo.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.ChatRoomActivity;
import co.solrotix.talkpseudo.models.ChatRoom;
import co.solrotix.talkpseudo.utils.CropCircleTransformation;

import com.bumptech.glide.Glide;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Locale;

public class ChatRoomsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private RealmResults<ChatRoom> items;
    /**
     * Rows shown now: a subset of items while a filter is active, otherwise all of them in the
     * same order.
     */
    private ArrayList<ChatRoom> filterItems;

    private Context mContext;

    private PackageManager pm;


    public ChatRoomsAdapter(Context context, RealmResults<ChatRoom> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        mContext = context;

        this.filterItems = new ArrayList<>();
        this.filterItems.addAll(items);

        pm = mContext.getPackageManager();


    }

    /**
     * Any earlier filter is dropped, and the new results are shown in full.
     */
    public void updateItems(RealmResults<ChatRoom> items) {
        this.items = items;
        filterItems.clear();
        this.filterItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filterItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filterItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when the filter changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row view is inflated only when there is none to reuse. Its child views are cached in a
        // ViewHolder tag so that reused rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_chat_room, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.item_loc);
            holder.distance = (TextView) convertView.findViewById(R.id.item_distance);
            holder.image = (ImageView) convertView.findViewById(R.id.item_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.text.setText(filterItems.get(position).getRoomName());
        // The second text line shows the room's random user id.
        holder.distance.setText(filterItems.get(position).getRandomUserId());

        // An image URL takes priority over any type icon and is cropped into a circle.
        if (filterItems.get(position).getImageUrl() != null) {

            Glide.with(mContext).load(filterItems.get(position).getImageUrl())
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(holder.image);


        } else {
            // Default icon for app rooms whose package cannot be found and for any type not
            // matched below.
            int img = R.mipmap.ic_android;

            if (TextUtils.equals(filterItems.get(position).getType(), "type_app")) {

                Drawable packageIcon;

                // App rooms use the installed app's icon; the room id is the package name with '_' for '.'
                try {
                    // For example, a room id "com_example_chat" looks up the package
                    // "com.example.chat". If that package is not installed, the lookup throws and
                    // the default icon is used.
                    packageIcon = pm.getApplicationIcon(filterItems.get(position).getRoomId().replace("_", "."));
                    Glide.with(mContext).load("").placeholder(packageIcon).into(holder.image);

                } catch (Exception e) {
                    Glide.with(mContext).load(img).into(holder.image);
                }


            } else {

                if (TextUtils.equals(filterItems.get(position).getType(), "type_device"))
                    img = R.mipmap.ic_device;
                else if (TextUtils.equals(filterItems.get(position).getType(), "type_location"))
                    img = R.mipmap.ic_location;
                else if (TextUtils.equals(filterItems.get(position).getType(), "source_spotify"))
                    img = R.mipmap.ic_spotify;
                else if (TextUtils.equals(filterItems.get(position).getType(), "type_subreddit"))
                    img = R.mipmap.ic_reddit;
                else if (TextUtils.equals(filterItems.get(position).getType(), "type_website"))
                    img = R.mipmap.ic_website;
                else if (TextUtils.equals(filterItems.get(position).getType(), "source_foursquare"))
                    img = R.mipmap.ic_foursquare;
                else if (TextUtils.equals(filterItems.get(position).getType(), "source_tvmaze"))
                    img = R.mipmap.ic_tv;
                else if (TextUtils.equals(filterItems.get(position).getType(), "type_network"))
                    img = R.mipmap.ic_network;

                Glide.with(mContext).load(img).into(holder.image);


            }


        }


        // The listener is set on every bind and reads filterItems when tapped, so it opens the
        // room at this position in the list as filtered at that moment.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent room = new Intent(mContext, ChatRoomActivity.class);
                room.putExtra("roomId", filterItems.get(position).getRoomId());
                room.putExtra("roomName", filterItems.get(position).getRoomName());
                room.putExtra("randomUserId", filterItems.get(position).getRandomUserId());
                room.putExtra("randomUserColor", filterItems.get(position).getRandomUserColor());
                room.putExtra("roomType", filterItems.get(position).getType());
                // Rooms opened from this adapter are always marked as installed.
                room.putExtra("isInstalled", true);

                mContext.startActivity(room);
            }
        });


        return convertView;
    }


    /**
     * Matching is a case-insensitive substring test in the default locale; for example, "Caf"
     * keeps "Café Rio". Empty text restores every room, and the text must not be null.
     */
    public void filterItems(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        filterItems.clear();
        if (charText.length() == 0) {
            filterItems.addAll(items);
        } else {
            for (ChatRoom wp : items) {
                if (wp.getRoomName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    filterItems.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }


    private class ViewHolder {
        TextView text;
        TextView distance;
        ImageView image;
    }
}
