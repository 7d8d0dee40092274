/*
 * Lets the user search Spotify artists and shows each result as a card in a list. Each edit of the
 * search box cancels any pending search and schedules a new one on the handler one second later,
 * so a request starts only after typing pauses. The scheduled task searches only when the text is
 * longer than two characters. getSearchItems then clears the shared card list, fetches the Spotify
 * search endpoint through Ion and fills the list from the parsed response. Pausing drops any
 * pending search, and start and stop are reported to Google Analytics.
 */
package co.solrotix.talkpseudo.activity.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.app.BaseActivity;
import co.solrotix.talkpseudo.cards.SpotifyArtistCard;
import co.solrotix.talkpseudo.models.spotify.SpotifyResponse;
import co.solrotix.talkpseudo.utils.Utils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpotifyPickerActivity extends BaseActivity {


    @Bind(R.id.card_list)
    ListView cardList;

    @Bind(R.id.search_edit)
    EditText editText;


    /**
     * The single search task waiting on handler, kept so that the next edit or onPause can cancel
     * it.
     */
    private Runnable pendingSearch;
    private Handler handler;

    private ColorDrawable colorDrawable;
    private CardArrayAdapter cardArrayAdapter;
    /**
     * Backs cardArrayAdapter; getSearchItems clears and refills it and notifies the adapter after
     * each change.
     */
    private List<Card> cardArrayList = new ArrayList<Card>();


    private ActionBar actionBar;
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pic_loc);

        ButterKnife.bind(this);

        mContext = this;

        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Spotify Rooms Picker");

        // Transparent background given to cards before Lollipop, where card shadows are also
        // turned off.
        colorDrawable = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));

        cardArrayAdapter = new CardArrayAdapter(mContext, cardArrayList);

        cardList.setAdapter(cardArrayAdapter);

        handler = new Handler();

        editText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                // Debounce: only search once typing has paused for a second
                if (pendingSearch != null) {
                    handler.removeCallbacks(pendingSearch);
                }

                // The task reads the Editable when it runs, so it sees the text as of the last
                // edit. For example, "daft punk" has length 9, so it searches "daft%20punk", while
                // "ab" does nothing.
                pendingSearch = new Runnable() {
                    public void run() {
                        if (s.length() > 2) {
                            getSearchItems(s.toString().replace(" ", "%20"));
                        } else if (s.length() == 0) {
                        }

                    }
                };

                handler.postDelayed(pendingSearch, 1000);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a search still waiting, so it does not fire after the activity is paused.
        handler.removeCallbacks(pendingSearch);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action bar's up arrow acts as back.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    private void getSearchItems(String search) {

        Utils.sendAnalyticEvent("Search", "Spotify", search, new Date().getTime());

        // Old results are cleared before the request, so the list stays empty until the response
        // arrives or the search fails.
        cardArrayList.clear();
        cardArrayAdapter.notifyDataSetChanged();

        // %1$s takes the query, whose spaces the caller has already turned into %20.
        String url = String.format("https://api.spotify.com/v1/search?q=%1$s&type=artist", search);

        // Ion fetches the URL and parses the JSON body into a SpotifyResponse. The callback
        // receives either an exception or the parsed object.
        Ion.with(mContext).load(url)
                .as(new TypeToken<SpotifyResponse>() {
                }).setCallback(new FutureCallback<SpotifyResponse>() {
            @Override
            public void onCompleted(Exception e, SpotifyResponse spotifyResponse) {
                // On any error, including an error body without artists, the list stays empty and a
                // toast says the search failed.
                if (e == null && spotifyResponse.artists != null) {
                    int size = spotifyResponse.artists.items.size();
                    for (int i = 0; i < size; i++) {
                        SpotifyArtistCard artistCard = new SpotifyArtistCard(mContext, spotifyResponse.artists.items.get(i));

                        // Before Lollipop each card is drawn flat on the transparent background.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            artistCard.setShadow(false);
                            artistCard.changeBackgroundResource(colorDrawable);
                            artistCard.setBackgroundResource(colorDrawable);
                        }
                        cardArrayList.add(artistCard);
                        // The adapter is notified after every added card, so the list grows as the
                        // cards are built.
                        cardArrayAdapter.notifyDataSetChanged();

                    }
                } else {
                    Toast.makeText(mContext, "Search failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }


}
