/* Stand-in for cardslib: shows each card's inner layout in a frame and forwards taps to the card. */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.List;

public class CardArrayAdapter extends ArrayAdapter<Card> {

    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Card card = getItem(position);
        // Ignores convertView and builds a new frame on each call, where the library reuses
        // recycled card views.
        FrameLayout frame = new FrameLayout(getContext());
        View inner = LayoutInflater.from(getContext()).inflate(card.innerLayout, frame, false);
        frame.addView(inner);
        if (card.background != null) {
            frame.setBackground(card.background);
        }
        card.setupInnerViewElements(frame, inner);
        if (card.clickListener != null) {
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    card.clickListener.onClick(card, v);
                }
            });
        }
        return frame;
    }
}
