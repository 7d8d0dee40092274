/*
 * Builds the whole screen in code as one centred TextView showing the app name and its version
 * name, with the Up button acting as back.
 */
package co.solrotix.talkpseudo.activity.app;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import co.solrotix.talkpseudo.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar = getSupportActionBar();

        // Enable the Up button
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("About");

        // Stays empty when the package lookup fails, so the text then ends with "Version " and
        // nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("pseudo", e.toString());
        }

        TextView about = new TextView(this);
        about.setGravity(Gravity.CENTER);
        // With no unit given, 20 is read as scaled pixels (sp).
        about.setTextSize(20);
        about.setText(getString(R.string.app_name) + "\nVersion " + version);
        setContentView(about);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is handled as back, then still passed to super.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
