/*
 * Displays one image whose location is the launching intent's data URI, not an extra. Tapping the
 * mLimage view closes the screen.
 */
package com.evlalin.golf.im.acitivity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.widget.SimpleImageView;

public class ImageViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_img_view);
        initTitle("图片浏览");

        SimpleImageView mImageView = (SimpleImageView) findViewById(R.id.mImageView);
        Uri uri = this.getIntent().getData();
        // The URI is handed to SimpleImageView as it is, with no checks here.
        mImageView.setUri(uri);

        findViewById(R.id.mLimage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
