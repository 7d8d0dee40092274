package co.solrotix.talkpseudo.activity.picker;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.app.BaseActivity;
import co.solrotix.talkpseudo.cards.FourSquareCard;
import co.solrotix.talkpseudo.models.foursquare.FourSqResponse;
import co.solrotix.talkpseudo.utils.Utils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.pixplicity.easyprefs.library.Prefs;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists Foursquare venues as cards. It shows nearby venues at first and switches to a global text
 * search while the search box holds three or more characters.
 */
public class FoursquarePickerActivity extends BaseActivity {

    @Bind(R.id.card_list)
    ListView cardList;
    @Bind(R.id.search_edit)
    EditText editText;

    private Context mContext;
    private CardArrayAdapter cardArrayAdapter;
    private ActionBar actionBar;

    private List<Card> cardArrayList = new ArrayList<>();
    private ColorDrawable colorDrawable;

    /**
     * Last saved location. When none was saved, both values are 0, so the nearby query is centered
     * on 0,0.
     */
    private Double lat, lon;
    private Handler handler;
    private Runnable pendingSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_loc);
        ButterKnife.bind(this);

        mContext = this;

        actionBar = getSupportActionBar();

        // Enable the Up button
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Foursquare Rooms Picker");

        colorDrawable = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));

        cardArrayAdapter = new CardArrayAdapter(mContext, cardArrayList);

        cardList.setAdapter(cardArrayAdapter);

        handler = new Handler();

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(final Editable s) {

                // Debounce: search only after typing has paused for a second
                if (pendingSearch != null) handler.removeCallbacks(pendingSearch);
                // The runnable reads the Editable when it runs, so it sees the text as it stands
                // after the pause, not at the keystroke that posted it.
                pendingSearch = new Runnable() {
                    @Override
                    public void run() {
                        // One- or two-character queries do nothing. Emptying the box returns to
                        // the nearby list.
                        if (s.length() > 2) {
                            // The text is encoded here because getSearchItems appends it to the
                            // query string unchanged.
                            getSearchItems(Uri.encode(s.toString()));
                        } else if (s.length() == 0) {
                            getLocationInfo();
                        }
                    }
                };
                // Typing "cafe" quickly posts four runnables, but each new one removes the
                // previous, so a single search fires 1000 ms after the last key.
                handler.postDelayed(pendingSearch, 1000);
            }
        });

        lat = Prefs.getDouble("last_loc_lat", 0);
        lon = Prefs.getDouble("last_loc_lon", 0);

        getLocationInfo();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getLocationInfo() {
        // The list is cleared before the request, so old results vanish even if the request fails.
        // On error the list then stays empty. A request still in flight is cancelled first, so its
        // results never mix into the new list.
        Ion.getDefault(mContext).cancelAll(mContext);
        cardArrayList.clear();
        cardArrayAdapter.notifyDataSetChanged();

        SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Foursquare's v parameter is today's date as eight digits, yyyyMMdd.
        String now = parser.format(new Date());

        String url = "https://api.foursquare.com/v2/venues/search?"
                + "ll=" + lat + "," + lon
                + "&client_id=YOUR_FOURSQUARE_CLIENT_ID"
                + "&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET"
                + "&v=" + now
                + "&intent=checkin"
                + "&radius=3000"
                + "&limit=10";

        Ion.with(mContext)
                .load(url)
                .as(new TypeToken<FourSqResponse>() {})
                .setCallback(new FutureCallback<FourSqResponse>() {
                    @Override
                    public void onCompleted(Exception e, FourSqResponse fourSqResponse) {
                        if (e == null && fourSqResponse.response.venues != null) {
                            int size = fourSqResponse.response.venues.size();
                            for (int i = 0; i < size; i++) {

                                FourSquareCard locationInfoCard = new FourSquareCard(mContext, fourSqResponse.response.venues.get(i));
                                // Below API 21 each card drops its shadow and gets a transparent
                                // background.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                    locationInfoCard.setShadow(false);
                                    locationInfoCard.changeBackgroundResource(colorDrawable);
                                    locationInfoCard.setBackgroundResource(colorDrawable);
                                }
                                cardArrayList.add(locationInfoCard);
                                cardArrayAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void getSearchItems(String search) {
        if (search != null) {
            // Sends the already-encoded search text as the analytics label, with the current time
            // in milliseconds as the value.
            Utils.sendAnalyticEvent("Search", "4sq", search, new Date().getTime());
        }
        Ion.getDefault(mContext).cancelAll(mContext);
        cardArrayList.clear();
        cardArrayAdapter.notifyDataSetChanged();

        SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String now = parser.format(new Date());

        String url = "https://api.foursquare.com/v2/venues/search?"
                + "intent=global"
                + "&client_id=YOUR_FOURSQUARE_CLIENT_ID"
                + "&client_secret=YOUR_FOURSQUARE_CLIENT_SECRET"
                + "&v=" + now
                + "&limit=10"
                + "&query=" + search;

        Ion.with(mContext)
                .load(url)
                .as(new TypeToken<FourSqResponse>() {})
                .setCallback(new FutureCallback<FourSqResponse>() {
                    @Override
                    public void onCompleted(Exception e, FourSqResponse fourSqResponse) {
                        if (e == null) {
                            // A failure while reading the response is logged instead of thrown.
                            // Cards added before the failure stay in the list.
                            try {
                                int size = fourSqResponse.response.venues.size();
                                for (int i = 0; i < size; i++) {

                                    FourSquareCard locationInfoCard = new FourSquareCard(mContext, fourSqResponse.response.venues.get(i));
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                        locationInfoCard.setShadow(false);
                                        locationInfoCard.changeBackgroundResource(colorDrawable);
                                        locationInfoCard.setBackgroundResource(colorDrawable);
                                    }
                                    cardArrayList.add(locationInfoCard);
                                    cardArrayAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception ex) {
                                Log.e("error", ex.toString());
                            }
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

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any pending search so it cannot run after the screen is paused.
        handler.removeCallbacks(pendingSearch);
    }
}
