/*
 * Lists trending chat rooms held in an ArrayList and lets the list be narrowed by room name. items
 * keeps the full list, while filterItems is the copy that the count, item lookup and row binding
 * read. filterItems rebuilds that copy by name, and updateItems replaces the list and shows all
 * rooms again. Each row shows the room name, the random user id and either the room's image
 * cropped into a circle or a fallback icon. A tap opens the room in ChatRoomActivity.
 */
package co.solrotix.talkpseudo.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.ChatRoomActivity;
import co.solrotix.talkpseudo.models.TrendChatRoom;
import co.solrotix.talkpseudo.utils.CropCircleTransformation;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

public class TrendChatRoomsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<TrendChatRoom> items;
    /**
     * Rows shown now: all of items, in order, when no filter text is set.
     */
    private ArrayList<TrendChatRoom> filterItems;

    private Context mContext;

    private PackageManager pm;


    public TrendChatRoomsAdapter(Context context, ArrayList<TrendChatRoom> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        mContext = context;

        this.filterItems = new ArrayList<>();
        this.filterItems.addAll(items);

        pm = mContext.getPackageManager();


    }

    /**
     * Drops any active filter along with the old list.
     */
    public void updateItems(ArrayList<TrendChatRoom> items) {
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
        // Row positions serve as ids, so they shift when the filter changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A row view is inflated only when none can be reused, and its child views are cached in a
        // ViewHolder tag.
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
        // The second text line holds the room's random user id.
        holder.distance.setText(filterItems.get(position).getRandomUserId());

        if (filterItems.get(position).getImageUrl() != null) {

            Glide.with(mContext).load(filterItems.get(position).getImageUrl())
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .into(holder.image);


        } else {
            // Fallback icons: Foursquare and Twitter rooms get their own icon, and any other type
            // gets the fire icon. Clearing the row's pending image load keeps it from replacing the icon.
            Glide.clear(holder.image);
            if (TextUtils.equals(filterItems.get(position).getType(), "source_foursquare")) {

                holder.image.setImageResource(R.mipmap.ic_foursquare);
            } else if (TextUtils.equals(filterItems.get(position).getType(), "source_twitter")) {

                holder.image.setImageResource(R.mipmap.ic_twitter_trend);
            } else {

                holder.image.setImageResource(R.mipmap.ic_fire);

            }


        }


        // The listener reads filterItems at tap time, so the room opened is the one at this
        // position in the current filtered list. Unlike ChatRoomsAdapter, no isInstalled extra is
        // sent.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent room = new Intent(mContext, ChatRoomActivity.class);
                room.putExtra("roomId", filterItems.get(position).getRoomId());
                room.putExtra("roomName", filterItems.get(position).getRoomName());
                room.putExtra("randomUserId", filterItems.get(position).getRandomUserId());
                room.putExtra("randomUserColor", filterItems.get(position).getRandomUserColor());
                room.putExtra("roomType", filterItems.get(position).getType());

                mContext.startActivity(room);
            }
        });


        return convertView;
    }


    /**
     * Lower-cases both sides with the default locale and keeps rooms whose name contains the text;
     * for example, "news" keeps "World News". Empty text restores all rooms, and the text must not
     * be null.
     */
    public void filterItems(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        filterItems.clear();
        if (charText.length() == 0) {
            filterItems.addAll(items);
        } else {
            for (TrendChatRoom wp : items) {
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
