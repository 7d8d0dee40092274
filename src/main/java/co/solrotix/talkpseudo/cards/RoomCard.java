package co.solrotix.talkpseudo.cards;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.models.RoomsManager;

import com.bumptech.glide.Glide;

import it.gmariotti.cardslib.library.internal.Card;

/**
 * A picker card for one room: shows its name, subtitle and image (or icon), and a tap adds it to
 * the user's own rooms and leaves the picker.
 */
public class RoomCard extends Card {

    private String name;
    private String subtitle;
    private String imageUrl;
    private int icon;

    public RoomCard(final Context context, final String name, String subtitle, final String imageUrl, int icon,
                    final String roomType, final String roomId) {
        super(context, R.layout.card_room_inner);
        this.name = name;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.icon = icon;

        setOnClickListener(new Card.OnCardClickListener() {
            @Override
            public void onClick(Card card, View view) {
                new RoomsManager(context).addUserGeneratedRooms(name, roomType, roomId, imageUrl);
                Toast.makeText(context, "Added " + name + " to your rooms", Toast.LENGTH_SHORT).show();
                ((Activity) context).finish();
            }
        });
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        ((TextView) view.findViewById(R.id.card_title)).setText(name);

        TextView subtitleText = (TextView) view.findViewById(R.id.card_subtitle);
        subtitleText.setText(subtitle);
        subtitleText.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);

        ImageView image = (ImageView) view.findViewById(R.id.card_image);
        if (imageUrl != null) {
            Glide.with(getContext()).load(imageUrl).into(image);
        } else {
            // Drops a load still pending from a recycled row before showing the icon.
            Glide.clear(image);
            image.setImageResource(icon);
        }
    }
}
