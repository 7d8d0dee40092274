package co.solrotix.talkpseudo.activity.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.models.RoomsManager;
import co.solrotix.talkpseudo.utils.Utils;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.kobakei.ratethisapp.RateThisApp;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;

/**
 * Shows the preference checkboxes. Changes are written back only when the screen is left through
 * back or Up, never as each box is toggled.
 */
public class SettingsActivity extends BaseActivity {

    private ActionBar actionBar;
    private Context mContext;

    @Bind(R.id.set_nofif)
    CheckBox setNotif;
    @Bind(R.id.set_hide_apps)
    CheckBox setHideApps;
    @Bind(R.id.set_hide_img)
    CheckBox setHideImg;
    @Bind(R.id.set_img_wifi_only)
    CheckBox setImgOnlyWifi;
    @Bind(R.id.set_hide_url)
    CheckBox setHideUrls;
    @Bind(R.id.set_hide_app)
    CheckBox setHideApp;
    @Bind(R.id.set_hide_custom)
    CheckBox setHideCustom;
    @Bind(R.id.set_hide_device)
    CheckBox setHideDevice;
    @Bind(R.id.set_hide_location)
    CheckBox setHideLocation;
    @Bind(R.id.set_hide_network)
    CheckBox setHideNetwork;
    @Bind(R.id.set_hide_four)
    CheckBox setHideFour;
    @Bind(R.id.set_reset_rooms)
    Button setResetRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        mContext = this;

        actionBar = getSupportActionBar();

        // Enable the Up button
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.ab_settings));

        // Keys missing from prefs fall back to these defaults: notifications and Wi-Fi-only images
        // start on, every other option starts off.
        setNotif.setChecked(Prefs.getBoolean("set_notifications", true));
        setHideApps.setChecked(Prefs.getBoolean("set_hide_system_apps", false));
        setHideUrls.setChecked(Prefs.getBoolean("set_hide_urls", false));
        setHideImg.setChecked(Prefs.getBoolean("set_hide_img", false));
        setImgOnlyWifi.setChecked(Prefs.getBoolean("set_img_only_wifi", true));

        setHideApp.setChecked(Prefs.getBoolean("hide_app", false));
        setHideCustom.setChecked(Prefs.getBoolean("hide_custom", false));
        setHideDevice.setChecked(Prefs.getBoolean("hide_device", false));
        setHideLocation.setChecked(Prefs.getBoolean("hide_location", false));
        setHideNetwork.setChecked(Prefs.getBoolean("hide_network", false));
        setHideFour.setChecked(Prefs.getBoolean("hide_4sq", false));

        setResetRooms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirm();
            }
        });
    }

    /**
     * Asks before deleting custom rooms. Because the dialog is not cancelable, only Yes or No can
     * close it.
     */
    private void showConfirm() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);

        // set title
        alertDialogBuilder.setTitle("Delete Custom Rooms");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure you want to delete all the custom rooms you have added?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The removal goes through a Realm transaction, and the toast appears only
                        // from its success callback.
                        new RoomsManager(mContext).removeCustomRooms(new Realm.Transaction.OnSuccess() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(mContext, "Deleted your custom rooms!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the screen starts, so the rate prompt's counters advance and the dialog
        // may appear here.
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed through onBackPressed so the checkbox values are saved the same way as with
        // the hardware back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() only starts finishing the activity, so the checkboxes can still be
        // read below. The keys written must match the ones read in onCreate.
        super.onBackPressed();

        Prefs.putBoolean("set_notifications", setNotif.isChecked());
        Prefs.putBoolean("set_hide_urls", setHideUrls.isChecked());
        Prefs.putBoolean("set_hide_img", setHideImg.isChecked());
        Prefs.putBoolean("set_hide_system_apps", setHideApps.isChecked());
        Prefs.putBoolean("set_img_only_wifi", setImgOnlyWifi.isChecked());

        Prefs.putBoolean("hide_app", setHideApp.isChecked());
        Prefs.putBoolean("hide_custom", setHideCustom.isChecked());
        Prefs.putBoolean("hide_device", setHideDevice.isChecked());
        Prefs.putBoolean("hide_location", setHideLocation.isChecked());
        Prefs.putBoolean("hide_network", setHideNetwork.isChecked());
        Prefs.putBoolean("hide_4sq", setHideFour.isChecked());

        // Relaunches the app after the prefs are written, so every put must stay before this call.
        Utils.relaunchApp(mContext);
    }
}
