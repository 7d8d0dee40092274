package co.solrotix.talkpseudo.activity.app;

import android.support.v7.app.AppCompatActivity;

/**
 * Common superclass for the app's screens; adds nothing to AppCompatActivity yet.
 */
public class BaseActivity extends AppCompatActivity {
}
