/*
 * Shows a swipeable run of full-screen image pages, with an enter button that appears only on the
 * last page. onCreate sets up the window, reads whether the screen was opened from settings, then
 * calls initViews. initViews builds one inflated page per entry of guideImages and serves that
 * list through a PagerAdapter. Tapping enter either marks the guide as shown and opens
 * LoginActivity, or, when opened from settings, just closes.
 */
package com.sina.fuyi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.jarhead.common.util.PrefsUtils;
import com.sina.fuyi.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    ViewPager viewPager;
    //界面列表
    List<View> guideViews = new ArrayList<View>();
    private ImageView enterView;
    /**
     * One page is built per entry, in this order, into the guideViews list above. The last index
     * (3 with four images) is the page that reveals enterView.
     */
    private int[] guideImages = {R.mipmap.ic_guide_01, R.mipmap.ic_guide_02, R.mipmap.ic_guide_03,
            R.mipmap.ic_guide_04};

    /**
     * Set from the isFromSetting extra in onCreate. When true, enter only closes the screen,
     * without saving the guide flag or opening login.
     */
    private boolean fromSettings = false;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        enterView = (ImageView) findViewById(R.id.iv_enter);
        for (int i = 0; i < guideImages.length; i++) {
            // Inflated with no parent, so the item root's own layout attributes are dropped and
            // the ViewPager decides its size.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.activity_guide_item, null);
            view.setBackgroundResource(R.color.white);
            View imageView = view.findViewById(R.id.guide_image);
            imageView.setBackgroundResource(guideImages[i]);
            guideViews.add(view);
        }

        enterView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(!fromSettings) {
                    PrefsUtils.putString(GuideActivity.this, PrefsUtils.KEY_GUIDE_SHOWN, "install");

                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                // finish runs on both paths, so this screen is closed whether or not login was
                // opened.
                GuideActivity.this.finish();
            }
        });

        // Pages are the views themselves: instantiateItem returns the view as the page key. That
        // is why isViewFromObject is a plain identity check, and why destroyItem can remove the
        // stored view by position.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return guideViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(guideViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(guideViews.get(position));
                return guideViews.get(position);
            }
        };

        viewPager.setAdapter((pagerAdapter));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // With four images only position 3 matches. The button fades in from transparent
                // over 800 ms, and is hidden again as soon as the user swipes back to an earlier
                // page.
                if (arg0 == guideImages.length - 1) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,
                            1.0f);
                    alphaAnimation.setDuration(800L);
                    enterView.startAnimation(alphaAnimation);
                    enterView.setVisibility(View.VISIBLE);
                } else {
                    enterView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The title and fullscreen window features are requested above, before this call, as
        // Android requires for requestWindowFeature.
        setContentView(R.layout.activity_guide);
        fromSettings = this.getIntent().getBooleanExtra("isFromSetting",false);
        initViews();
    }

}
