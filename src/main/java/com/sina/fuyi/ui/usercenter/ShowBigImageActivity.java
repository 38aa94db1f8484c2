/*
 * Full-screen viewer for one image. The caller passes the thumbnail's size, its screen position
 * and an image URL. A SmoothImageView built in code animates out from that rectangle while Glide
 * loads the picture into it. A tap plays the exit animation and finishes after a delay. finish
 * suppresses the window transition so that only the view animation is seen.
 */
package com.sina.fuyi.ui.usercenter;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sina.fuyi.R;
import com.sina.fuyi.widget.SmoothImageView;

/**
 * 点击查看大图
 */
public class ShowBigImageActivity extends Activity {

    /**
     * The origin rectangle of the tapped thumbnail, read from intent extras. Each value defaults
     * to 0 when its extra is absent.
     */
    private int locationX;
    private int locationY;
    private int width;
    private int height;
    private Handler handler;
    private SmoothImageView imageView;
    private String imageUrl;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the system close transition, which would otherwise
        // play on top of the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.main_color));
        }
        handler = new Handler();
        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        imageUrl = getIntent().getStringExtra("image_url");
        imageView = new SmoothImageView(this);
        imageView.setOriginalInfo(width, height, locationX, locationY);
        imageView.startEnterAnimation();
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        Glide.with(this).load(imageUrl).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.startExitAnimation();
                // The 600 ms delay gives the exit animation time to play before the activity
                // closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 600);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes a pending finish if the activity is destroyed before the delay ends.
        handler.removeCallbacksAndMessages(null);
    }
}
