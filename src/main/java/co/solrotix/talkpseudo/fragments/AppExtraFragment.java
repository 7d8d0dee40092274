/*
 * Builds the extras screen: tappable items that award the user points, log analytics events and
 * open web pages, in-app screens, a mailing-list signup dialog or a share picker, plus a label
 * showing the user's point total. onCreate keeps the host activity as mContext, and onCreateView
 * inflates the layout and binds the views. onViewCreated reads the stored user id and attaches all
 * click listeners, so listeners exist only once the views are bound. The score is fetched from a
 * Parse userPoints row on each resume and whenever the label is tapped, and the callback writes
 * into the bound TextView. onDestroy releases the bindings.
 */
package co.solrotix.talkpseudo.fragments;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.app.AboutActivity;
import co.solrotix.talkpseudo.activity.app.SettingsActivity;
import co.solrotix.talkpseudo.activity.picker.RoomSearchActivity;
import co.solrotix.talkpseudo.adapters.ChooserArrayAdapter;
import co.solrotix.talkpseudo.utils.Utils;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ShareEvent;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppExtraFragment extends BaseFragment {


    /**
     * Host activity captured in onCreate and used for toasts, intents, Glide and dialogs. It is
     * null before onCreate.
     */
    private Context mContext;
    /**
     * Root of the inflated layout. onDestroy checks it to decide whether there are bindings to
     * release.
     */
    private View view;
    /**
     * User id read from Prefs under "id" in onViewCreated, and null if none was stored. Listeners
     * read the field at click time and pass it to most analytics events and to the share event.
     */
    private String android_id;

    /**
     * Filled by the generated binder from these layout ids. They are null before onCreateView and
     * after unbind.
     */
    @Bind(R.id.extra_explore) LinearLayout extraExplore;
    @Bind(R.id.extra_radio) LinearLayout extraRadio;
    @Bind(R.id.extra_blog) LinearLayout extraBlog;
    @Bind(R.id.extra_map_live) LinearLayout extraMapLive;
    @Bind(R.id.extra_map_heat) LinearLayout extraMapHeat;
    @Bind(R.id.extra_about) LinearLayout extraAbout;
    @Bind(R.id.extra_settings) LinearLayout extraSettings;
    @Bind(R.id.extra_rate) LinearLayout extraRate;
    @Bind(R.id.extra_twitter) LinearLayout extraTwitter;
    @Bind(R.id.extra_facebook) LinearLayout extraFacebook;
    @Bind(R.id.extra_soundcloud) LinearLayout extraSoundcloud;
    @Bind(R.id.extra_insta) LinearLayout extraInsta;
    @Bind(R.id.extra_youtube) LinearLayout extraYoutube;
    @Bind(R.id.extra_snapchat) LinearLayout extraSnapchat;
    @Bind(R.id.extra_tumblr) LinearLayout extraTumblr;
    @Bind(R.id.extra_twitch) LinearLayout extraTwitch;
    @Bind(R.id.extra_beta) LinearLayout extraBeta;
    @Bind(R.id.extra_top_post) LinearLayout extraTop100;
    @Bind(R.id.extra_join_mail) LinearLayout extraJoinMail;
    @Bind(R.id.extra_share) LinearLayout extraShare;
    @Bind(R.id.extra_reddit) LinearLayout extraReddit;
    @Bind(R.id.extra_pseudo) LinearLayout extraPseudo;
    /**
     * curScore shows the fetched point total and refetches it when tapped; scoreImg is the image
     * behind it.
     */
    @Bind(R.id.cur_score) TextView curScore;
    @Bind(R.id.score_img) ImageView scoreImg;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_app_extra, container, false);
        // Must run before onViewCreated, which dereferences every bound field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        android_id = Prefs.getString("id", null);


        // Glide loads the mipmap resource asynchronously, center-cropped to fit scoreImg.
        Glide.with(mContext)
                .load(R.mipmap.ic_score_bg)
                .centerCrop()
                .into(scoreImg);

        // Most handlers follow one pattern: add one point, log an "Extras" event with the item's
        // label, the user id and the current time in milliseconds, then act. The explore, live-map
        // and heat-map items stop after the first two steps.
        extraExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Explore", android_id, new Date().getTime());
            }
        });
        extraRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Radio", android_id, new Date().getTime());
                Toast.makeText(mContext, "You'll find more here soon!", Toast.LENGTH_LONG).show();
            }
        });
        extraBlog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Blog", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://medium.com/@exampleapp");
            }
        });
        extraMapLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Map_Live", android_id, new Date().getTime());
            }
        });
        extraMapHeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Map_Heat", android_id, new Date().getTime());
            }
        });
        extraAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "About", android_id, new Date().getTime());
                Intent about = new Intent(mContext, AboutActivity.class);
                // Scene transition animations need API 21 (Lollipop), so older devices start the
                // activity without options. The same branch is used for Settings and
                // RoomSearchActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(about, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    startActivity(about);

                }
            }
        });
        // Settings logs an event but awards no points.
        extraSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.sendAnalyticEvent("Extras", "Settings", android_id, new Date().getTime());
                Intent settings = new Intent(mContext, SettingsActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(settings, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    startActivity(settings);

                }
            }
        });
        extraRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Rate", android_id, new Date().getTime());
                // The store link is built from the running app's package name, so it follows
                // whatever package id the app is built under.
                Utils.urlIntent(mContext, "https://play.google.com/store/apps/details?id=" + mContext.getApplicationContext().getPackageName());
            }
        });
        extraTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Twitter", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://twitter.com/exampleapp");

            }
        });
        extraFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Facebook", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://www.facebook.com/exampleapp");

            }
        });
        extraSoundcloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Soundcloud", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://soundcloud.com/exampleapp");

            }
        });
        extraInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Instagram", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://www.instagram.com/exampleapp/");

            }
        });
        extraYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Youtube", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");

            }
        });
        extraSnapchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Snapchat", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://www.snapchat.com/add/exampleapp");

            }
        });
        extraTumblr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Tumblr", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://www.tumblr.com/blog/exampleapp");

            }
        });
        extraTwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Twitch", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://www.twitch.tv/exampleapp/profile");

            }
        });
        // Only shows a toast: it awards no points and logs no event.
        extraBeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(mContext, "More coming soon!", Toast.LENGTH_SHORT).show();
            }
        });
        // Awards a point and opens RoomSearchActivity, but logs no analytics event.
        extraTop100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.incrementUserPoints(1);
                Intent topViewer = new Intent(mContext, RoomSearchActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(topViewer, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                } else {
                    startActivity(topViewer);

                }

            }
        });

        // Points for this item are awarded inside the dialog, and only when a non-empty entry is
        // submitted.
        extraJoinMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEmailDialog();
            }
        });

        // Points for sharing are awarded only after an app is picked in shareSub's dialog.
        extraShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSub();

            }
        });

        extraReddit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.incrementUserPoints(1);
                Utils.sendAnalyticEvent("Extras", "Subreddit", android_id, new Date().getTime());
                Utils.urlIntent(mContext, "https://www.reddit.com/r/exampleapp");
            }
        });

        curScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCurScore();
            }
        });

        // Opens a store listing without awarding points or logging an event.
        extraPseudo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.urlIntent(mContext, "https://play.google.com/store/apps/details?id=com.example.companion&referrer=com.example.app");
            }
        });

    }

    /**
     * Queries the userPoints class for the first row whose userId equals the id stored in Prefs,
     * then shows that row's points in curScore.
     */
    private void getCurScore() {

        ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("userPoints");
        parseQuery.whereEqualTo("userId", Prefs.getString("id", null));
        parseQuery.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                // On any error nothing is shown and the label keeps its previous text. This
                // includes Parse's object-not-found error when the user has no row yet.
                if (e == null) {
                    try {
                        // The number is prefixed with a space, so 120 points shows as " 120". If
                        // the row has no points value, getNumber returns null and longValue
                        // throws. That exception is caught and logged under the tag "pseudo".
                        curScore.setText(" " + object.getNumber("points").longValue());

                    } catch (Exception e1) {
                        Log.e("pseudo", e1.toString());
                    }
                    // The null check skips the event when points is missing. Otherwise it logs
                    // category "Extra" with the point count as a string in the third argument.
                    if (object.getNumber("points") != null)
                        Utils.sendAnalyticEvent("Extra", "score", object.getNumber("points").longValue() + "", new Date().getTime());
                }

            }
        });
    }

    /**
     * Shows a cancelable plain Dialog that collects an email address for the mailing list.
     */
    private void showEmailDialog() {

        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_join_email);
        dialog.setTitle(getString(R.string.get_email_updates));
        dialog.setCancelable(true);

        // The input with id name holds the email text.
        final EditText emailEntry = (EditText) dialog.findViewById(R.id.name);
        Button doneBtn = (Button) dialog.findViewById(R.id.done);
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only check is that the field is non-empty, so any text is accepted. Empty
                // input shows a toast and leaves the dialog open.
                if (emailEntry.getText().length() > 0) {
                    String email = emailEntry.getText().toString();
                    // The address is saved to Prefs before it is submitted. The dialog closes and
                    // one point is added right after joinMailingList returns.
                    Prefs.putString("email", email);
                    Utils.joinMailingList(email);
                    dialog.dismiss();
                    Utils.incrementUserPoints(1);
                } else {
                    Toast.makeText(mContext, "Please enter an email to join!", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume updates the label after returning from activities opened from
        // this screen.
        getCurScore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // view stays null if onCreateView never ran, in which case nothing was bound.
        if (view != null) {
            ButterKnife.unbind(this);
        }
    }

    /*
      Lets the user pick an app to share the invite text with
     */
    public void shareSub() {
        // Declared final because the picker callback reuses this same intent and narrows it to one
        // package before starting it.
        final Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, "Time for you to @exampleapp #exampleapp http://app.example");

        // Flags 0 lists every activity that can handle a plain-text SEND. An empty list yields a
        // dialog with no entries.
        final List<ResolveInfo> activities = mContext.getPackageManager().queryIntentActivities(i, 0);
        List<String> appNames = new ArrayList<>();
        for (ResolveInfo info : activities) {
            appNames.add(info.activityInfo.packageName);
            // Logs one analytics event per candidate app before the dialog shows, using the
            // five-argument overload with a null first argument.
            Utils.sendAnalyticEvent(null, "share_options", info.activityInfo.packageName, android_id, new Date().getTime());

        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Complete Action using...");
        // appNames is filled in the same order as activities, so the clicked position item indexes
        // the matching ResolveInfo. The list shows package names through ChooserArrayAdapter.
        builder.setAdapter(new ChooserArrayAdapter(mContext, android.R.layout.select_dialog_item, android.R.id.text1, appNames), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                // Fifty points are added as soon as an app is picked, before the share activity
                // starts.
                Utils.incrementUserPoints(50);
                ResolveInfo info = activities.get(item);
                // The Answers share event records the user id as content name and the chosen
                // package as content type, along with a fixed content id.
                Answers.getInstance().logShare(new ShareEvent()
                        .putMethod("from_extra")
                        .putContentName(android_id)
                        .putContentType(info.activityInfo.packageName)
                        .putContentId("1.0.0.14"));
                // setPackage aims the intent at the chosen app, so the system chooser is not shown
                // again.
                i.setPackage(info.activityInfo.packageName);
                mContext.startActivity(i);

            }

        });
        AlertDialog alert = builder.create();
        alert.show();
    }


}
