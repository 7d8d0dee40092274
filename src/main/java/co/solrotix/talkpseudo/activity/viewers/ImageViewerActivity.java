package co.solrotix.talkpseudo.activity.viewers;

import android.os.Bundle;
import android.widget.ImageView;

import co.solrotix.talkpseudo.R;
import co.solrotix.talkpseudo.activity.app.BaseActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the photo at the "url" extra on its own, fitted to the screen.
 */
public class ImageViewerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        Glide.with(this)
                .load(getIntent().getStringExtra("url"))
                .into((ImageView) findViewById(R.id.viewer_image));
    }
}
