package co.solrotix.talkpseudo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.*;
import android.support.v7.app.AlertDialog;
import android.widget.*;

import co.solrotix.talkpseudo.activity.MainActivity;
import co.solrotix.talkpseudo.activity.app.AboutActivity;
import co.solrotix.talkpseudo.activity.app.SettingsActivity;
import co.solrotix.talkpseudo.activity.picker.RoomSearchActivity;
import co.solrotix.talkpseudo.adapters.ChooserArrayAdapter;

import com.crashlytics.android.answers.Answers;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

/** The launcher's Extras tab: score, points, mailing list, links, screens and the share chooser. */
public class ExtrasTest extends AppHarness {

    private MainActivity main;
    private String user;

    @Before
    public void openExtras() {
        user = Prefs.getString("id", null);
        main = launch();
        tap(main, "Extras");
    }

    private void tap(int id) {
        main.findViewById(id).performClick();
    }

    /** The user's "points" on Parse, 0 when he has no row. */
    private static int points(String user) throws ParseException {
        try {
            return ParseQuery.getQuery("userPoints").whereEqualTo("userId", user).getFirst().getInt("points");
        } catch (ParseException e) {
            if (e.getCode() != ParseException.OBJECT_NOT_FOUND) throw e;
            return 0;
        }
    }

    /** Waits until the current user's points are saved, then taps the score and waits for it. */
    private void refreshUntil(int points) throws Exception {
        String id = Prefs.getString("id", null);
        idleUntil(points + " points saved", () -> points(id) == points);
        TextView score = (TextView) main.findViewById(R.id.cur_score);
        score.performClick();
        idleUntil("the score " + points, () -> (" " + points).equals(score.getText().toString()));
    }


    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void scoreAddsEachUsersPointsAndMailingListJoins() throws Exception {
        settle();
        assertEquals(" 0", ((TextView) main.findViewById(R.id.cur_score)).getText().toString());
        tap(R.id.extra_explore);
        tap(R.id.extra_map_live);
        tap(R.id.extra_blog);

        tap(R.id.extra_join_mail);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = (TextView) dialog.findViewById(android.R.id.title);
        assertTrue(title.isShown() && title.getText().toString().equals("Get email updates"));
        dialog.findViewById(R.id.done).performClick();
        assertEquals("Please enter an email to join!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        String email = user + "@example.org";
        ((EditText) dialog.findViewById(R.id.name)).setText(email);
        dialog.findViewById(R.id.done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(email, Prefs.getString("email", null));
        refreshUntil(4);
        idleUntil("the mailing list row", () -> ParseQuery.getQuery("mailingList")
                .whereEqualTo("email", email).whereEqualTo("userId", user).count() == 1);

        // A second user on the same device earns apart from the first; his row without points leaves the score.
        ParseObject row = new ParseObject("userPoints");
        row.put("userId", "user-" + UUID.randomUUID());
        row.save();
        Prefs.putString("id", row.getString("userId"));
        tap(R.id.cur_score);
        settle();
        tap(R.id.extra_twitter);
        refreshUntil(1);
        assertEquals(4, points(user));
    }

    @Test
    public void rowsOpenTheirLinksAndScreensAndEarnWhereGiven() throws Exception {
        tap(R.id.extra_settings);
        assertEquals(SettingsActivity.class.getName(), next().getComponent().getClassName());
        tap(R.id.extra_beta);
        assertEquals("More coming soon!", ShadowToast.getTextOfLatestToast());
        tap(R.id.extra_radio);
        assertEquals("You'll find more here soon!", ShadowToast.getTextOfLatestToast());
        tap(R.id.extra_twitter);
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://twitter.com/exampleapp", link.getDataString());
        tap(R.id.extra_rate);
        assertEquals("https://play.google.com/store/apps/details?id=co.solrotix.talkpseudo", next().getDataString());
        tap(R.id.extra_top_post);
        assertEquals(RoomSearchActivity.class.getName(), next().getComponent().getClassName());

        tap(R.id.extra_about);
        Intent about = next();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        TextView text = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Talk Pseudo\nVersion 1.0.0.14", text.getText().toString());

        // Radio, Twitter, Rate, Top 100 and About earn a point each; Settings and Beta none.
        idleUntil("5 points", () -> points(user) == 5);
        settle();
        assertEquals(5, points(user));
    }

    @Test
    public void shareChooserListsTextAppsAndSharesToThePickedOne() throws Exception {
        String pkg = "org.example.notes";
        install(pkg, "Notes");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName target = new ComponentName(pkg, pkg + ".Share");
        pm.addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        pm.addIntentFilterForActivity(target, filter);

        tap(R.id.extra_share);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ChooserArrayAdapter adapter = (ChooserArrayAdapter) list.getAdapter();
        int row = adapter.getPosition(pkg);
        TextView label = (TextView) adapter.getView(row, null, list).findViewById(android.R.id.text1);
        assertEquals("Notes", label.getText().toString());

        int shares = Answers.getInstance().shares.size();
        shadowOf(list).performItemClick(row);
        Intent send = next();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pkg, send.getPackage());
        assertEquals("text/plain", send.getType());
        assertEquals(shares + 1, Answers.getInstance().shares.size());
        assertEquals(pkg, Answers.getInstance().shares.get(shares).attributes.get("contentType"));
        idleUntil("50 points", () -> points(user) == 50);
    }
}
