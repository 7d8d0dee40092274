/*
 * Fills one list row for each Chat supplied through the Firebase query given to the base adapter.
 * A row shows how old the message is relative to now and the message text with hashtags colored
 * and clickable. It also shows a two-letter circle icon built from the sender's random id and
 * color, and an optional photo that opens a viewer when tapped. Two stored preferences can hide
 * URLs in the text and hide photos altogether.
 */
package co.solrotix.talkpseudo.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.viewers.ImageViewerActivity;
import co.solrotix.talkpseudo.models.Chat;
import co.solrotix.talkpseudo.utils.Utils;

import com.bumptech.glide.Glide;
import com.github.ivbaranov.mli.MaterialLetterIcon;
import com.google.firebase.database.Query;
import com.pixplicity.easyprefs.library.Prefs;
import com.volokh.danylo.hashtaghelper.HashTagHelper;

import java.util.Date;

public class ChatListAdapter extends FirebaseListAdapter<Chat> {

    private String mUsername;
    Activity activity;

    public ChatListAdapter(Query ref, Activity activity, int layout, String mUsername) {
        super(ref, Chat.class, layout, activity);
        this.mUsername = mUsername;
        this.activity = activity;
    }

    @Override
    protected void populateView(View view, Chat chat) {

        TextView authorText = (TextView) view.findViewById(R.id.data_users);
        // Shows the time relative to now at minute resolution. For example, a message
        // 90 seconds old reads "1 minute ago".
        authorText.setText(DateUtils.getRelativeTimeSpanString(chat.getTimestamp(), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS));


        TextView mesgText = (TextView) view.findViewById(R.id.data_title);

        // When set_hide_urls is on, URLs are removed from the text and links are not clickable.
        // Otherwise the raw text is shown with clickable links.
        if (Prefs.getBoolean("set_hide_urls", false)) {
            mesgText.setText(Utils.removeUrl(chat.getMessage()));
            mesgText.setLinksClickable(false);

        } else {
            mesgText.setText(chat.getMessage());
            mesgText.setLinksClickable(true);

        }

        // A new helper is made on every bind, and a tap on any hashtag only shows a "More coming
        // soon!" toast.
        HashTagHelper mTextHashTagHelper = HashTagHelper.Creator.create(ContextCompat.getColor(
                activity, R.color.hashtag), new HashTagHelper.OnHashTagClickListener() {
            @Override
            public void onHashTagClicked(String hashTag) {
                Toast.makeText(activity, "More coming soon!", Toast.LENGTH_SHORT).show();
            }
        });

        mTextHashTagHelper.handle((TextView) view.findViewById(R.id.data_title));


        MaterialLetterIcon materialLetterIcon = (MaterialLetterIcon) view.findViewById(R.id.msg_icon);

        materialLetterIcon.setLetterSize(20);
        materialLetterIcon.setShapeType(MaterialLetterIcon.Shape.CIRCLE);
        // Shows up to two letters of the user's random id inside a circle.
        materialLetterIcon.setLettersNumber(2);
        materialLetterIcon.setLetter(chat.getUserRandomId());
        // Color.parseColor throws IllegalArgumentException if the stored color is not a valid
        // color string, such as a #RRGGBB value.
        materialLetterIcon.setShapeColor(Color.parseColor(chat.getUserRandomColor()));


        ImageView msgImg = (ImageView) view.findViewById(R.id.msg_img);

        // The photo is shown only when photos are not hidden, the chat has a photo URL and
        // Utils.shouldLoadImg allows loading. Every other branch hides the view and removes its
        // click listener, so nothing from a chat shown earlier in the same view stays active.
        if (Prefs.getBoolean("set_hide_img", false)) {
            msgImg.setVisibility(View.GONE);
            msgImg.setOnClickListener(null);
        } else {
            if (chat.getPhotoUrl() != null) {
                if (Utils.shouldLoadImg(activity)) {
                    msgImg.setVisibility(View.VISIBLE);
                    Glide.with(activity)
                            .load(chat.getPhotoUrl())
                            .into(msgImg);

                    // The click passes this chat's photo URL to the image viewer under the "url"
                    // extra.
                    msgImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent viewer = new Intent(activity, ImageViewerActivity.class);
                            viewer.putExtra("url", chat.getPhotoUrl());
                            activity.startActivity(viewer);
                        }
                    });
                } else {
                    msgImg.setVisibility(View.GONE);
                    msgImg.setOnClickListener(null);
                }

            } else {
                msgImg.setVisibility(View.GONE);
                msgImg.setOnClickListener(null);
            }
        }

    }


}
