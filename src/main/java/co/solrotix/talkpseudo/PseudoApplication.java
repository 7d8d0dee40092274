package co.solrotix.talkpseudo;

import android.app.Application;
import android.content.ContextWrapper;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.Headers;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.loader.AsyncHttpRequestFactory;
import com.parse.Parse;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;

import java.util.UUID;

/**
 * Sets up what the app reads globally: Prefs, Realm, the analytics tracker, Parse, the user id and
 * where Ion's requests go.
 */
public class PseudoApplication extends Application {

    /**
     * Utils.sendAnalyticEvent sends through this tracker.
     */
    public static Tracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();

        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        Realm.init(this);

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.setDryRun(Boolean.getBoolean("talkpseudo.analytics.dryrun"));
        tracker = analytics.newTracker(getString(R.string.ga_tracking_id));

        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id));
        String server = System.getProperty("talkpseudo.parse.url");
        if (server != null) {
            builder.server(server);
        }
        Parse.initialize(builder.build());

        // The device's id names the user's rows on Parse. A device without one gets a random id.
        if (Prefs.getString("id", null) == null) {
            String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Prefs.putString("id", id != null ? id : UUID.randomUUID().toString());
        }

        // With talkpseudo.api.url set, every Ion request keeps its path and query but goes to
        // that scheme, host and port. It is read per request; unset, the URLs in the code are used.
        Ion.getDefault(this).configure().setAsyncHttpRequestFactory(new AsyncHttpRequestFactory() {
            @Override
            public AsyncHttpRequest createAsyncHttpRequest(Uri uri, String method, Headers headers) {
                String api = System.getProperty("talkpseudo.api.url");
                if (api != null) {
                    Uri base = Uri.parse(api);
                    uri = uri.buildUpon().scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority()).build();
                }
                return new AsyncHttpRequest(uri, method, headers);
            }
        });
    }
}
