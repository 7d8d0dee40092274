/* Stand-in for cardslib: a list card made of an inner layout that subclasses fill in. */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class Card {

    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    private final Context mContext;
    final int innerLayout;
    boolean shadow = true;
    Drawable background;
    OnCardClickListener clickListener;

    public Card(Context context, int innerLayout) {
        mContext = context;
        this.innerLayout = innerLayout;
    }

    public Context getContext() {
        return mContext;
    }

    /** Only recorded: the stand-in draws no shadow. */
    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void changeBackgroundResource(Drawable drawable) {
        background = drawable;
    }

    public void setBackgroundResource(Drawable drawable) {
        background = drawable;
    }

    public void setOnClickListener(OnCardClickListener listener) {
        clickListener = listener;
    }

    /** Subclasses fill the inflated inner layout here. */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
