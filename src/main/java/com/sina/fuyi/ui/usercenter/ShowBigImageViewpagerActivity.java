/*
 * Pages through a list of image URLs from the extra icpLicences in a ViewPager. It opens on
 * currentPosition, with an enter animation from the tapped thumbnail's rectangle. One page view is
 * inflated per URL up front and kept in a list that the adapter only attaches and detaches.
 * currentIndex tracks the shown page and is returned as the "position" extra when a tap closes the
 * viewer. A download button fetches the current page's URL through FileDownloader. A one-time
 * swipe guide appears when SettingsStore asks for it. handler holds the delayed close and
 * guide-hide tasks.
 */
package com.sina.fuyi.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adorkable.iosdialog.b;
import com.bumptech.glide.Glide;
import com.sina.fuyi.R;
import com.sina.fuyi.util.FileDownloader;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.widget.SmoothImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息里面点击查看大图
 */
public class ShowBigImageViewpagerActivity extends Activity {

    private int locationX;
    private int locationY;
    private int width;
    private int height;
    /**
     * The page the caller asked for. currentIndex starts from it and then follows page changes.
     */
    private int currentPosition;
    private int currentIndex;
    private Handler handler;
    private ViewPager viewPager;
    private ImageView downloadButton;
    private RelativeLayout contentLayout, guideLayout;
    private ImageView guideImage;
    private TextView currentPageText, allPageText;
    private LinearLayout positionLayout;
    private List<String> licenceUrls;
    /**
     * Set true just before the pages are built. The first onPageScrolled call clears it, so that
     * callback's work runs only once.
     */
    private boolean initialized = false;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.main_color));
        }
        setContentView(R.layout.activity_show_big_image_view_pager);
        viewPager = (ViewPager) findViewById(R.id.vp_show_big_image);
        downloadButton = (ImageView) findViewById(R.id.tv_show_big_image);
        contentLayout = (RelativeLayout) findViewById(R.id.activity_show_big_image_view_pager_content);

        guideLayout = (RelativeLayout) findViewById(R.id.rl_show_big_left_guide);
        guideImage = (ImageView) findViewById(R.id.iv_show_big_left_guide);

        //页数
        currentPageText = (TextView) findViewById(R.id.tv_activity_show_big_image_current_page);
        allPageText = (TextView) findViewById(R.id.tv_activity_show_big_image_all_page);
        positionLayout = (LinearLayout) findViewById(R.id.ll_show_big_image_position);

        handler = new Handler();
        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        currentPosition = getIntent().getIntExtra("currentPosition", 0);
        // A missing icpLicences extra gives null, and the size call below throws. An empty list
        // gives zero pages and leaves currentIndex at 0.
        licenceUrls = getIntent().getStringArrayListExtra("icpLicences");
        initialized = true;
        List<View> list = new ArrayList<>();
        allPageText.setText(String.valueOf(licenceUrls.size()));
        for (int i = 0; i < licenceUrls.size(); i++) {
            final View view = View.inflate(this, R.layout.view_pager_user_info_big_image, null);
            final SmoothImageView imageView = (SmoothImageView) view.findViewById(R.id.iv_item_view_pager_user_info_big_image);
            list.add(view);
            // A null or empty URL still gets a page, so page numbers match list indices, but
            // nothing is loaded into it. If currentPosition points at such an entry, currentIndex
            // stays 0 and the pager opens on the first page.
            if (licenceUrls.get(i) != null && !licenceUrls.get(i).equals("")) {
                if (currentPosition == i) {
                    currentIndex = i;
                    imageView.setOriginalInfo(width, height, locationX, locationY);
                    imageView.startEnterAnimation();
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                Glide.with(this).load(licenceUrls.get(i)).into(imageView);
            }
            // This runs on every pass of the loop, so the last write wins. For example, with
            // currentPosition 2 and a valid URL there, the text shows 3.
            currentPageText.setText(String.valueOf(currentIndex + 1));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //做动画
                    positionLayout.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    // Clearing the dark background and hiding the overlays leaves only the
                    // shrinking image visible during the exit animation.
                    contentLayout.setBackgroundColor(0);
                    imageView.startExitAnimation();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("position", currentIndex);
                            // A result code of 0 equals RESULT_CANCELED. The caller gets the last
                            // shown page through the "position" extra.
                            setResult(0, intent);
                            finish();
                        }
                    }, 600);
                }
            });
        }
        // Every page stays in list for the activity's lifetime, so each page keeps its loaded
        // image when it is scrolled back into view.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(list.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "";
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(list.get(position));
                return list.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // The listener is added only after this call, so opening the pager raises no
        // onPageSelected. The page text already set in the loop stays in place.
        viewPager.setCurrentItem(currentIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // On the first scroll callback after opening, this shows the end-of-list toast if
                // the viewer starts at either end. It also syncs currentIndex once.
                if (initialized) {
                    if (position == licenceUrls.size() - 1) {
                        ToastUtil.showOnMainThread("已到达最后一张");
                    } else if (position == 0) {
                        ToastUtil.showOnMainThread("已到达第一张");
                    }
                    currentIndex = position;
                    initialized = false;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With a single image the last-page check matches first, so only the "reached the
                // last one" toast is shown.
                if (position == licenceUrls.size() - 1) {
                    ToastUtil.showOnMainThread("已到达最后一张");
                } else if (position == 0) {
                    ToastUtil.showOnMainThread("已到达第一张");
                }
                currentIndex = position;
                currentPageText.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager's own current item is used here rather than currentIndex, so the
                // download always matches the page on screen.
                String currentShowImageUrl = licenceUrls.get(viewPager.getCurrentItem());
                final b dialog = new b(ShowBigImageViewpagerActivity.this).a();
                dialog.a(false).a("下载中").a("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // FileDownloader is a shared instance, so this cancel acts on the download
                        // started below.
                        FileDownloader.getInstance().cancel();
                    }
                }).c();
                // The listener reports progress to the dialog and shows a toast when the download
                // succeeds or fails.
                FileDownloader.getInstance().download(currentShowImageUrl, "fuyi_download", new FileDownloader.DownloadListener() {
                    @Override
                    public void onSuccess() {
                        dialog.b();
                        ToastUtil.showOnMainThread("下载完成");
                    }

                    @Override
                    public void onProgress(int currentLength) {
                        dialog.a(currentLength);
                    }

                    @Override
                    public void onFailure() {
                        dialog.b();
                        ToastUtil.showOnMainThread("下载失败");
                    }
                });
            }
        });

        //进入的动画
        contentLayout.setBackgroundColor(0xFF222222);
        // The dark background fades in over 400 ms while the image plays its enter animation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(400);
        contentLayout.startAnimation(alphaAnimation);

        //显示向左滑动动画
        if (SettingsStore.isBigShowGuide(this)) {
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so the pager cannot be swiped while the
                    // guide is showing.
                    return true;
                }
            });
            final TranslateAnimation translateAnimation = new TranslateAnimation(0, -200, 0, 0);
            translateAnimation.setDuration(2000);
            // A repeat count of 3 with REVERSE gives four passes of 2000 ms, 8000 ms in all. The
            // layout is hidden by the task below after 6000 ms.
            translateAnimation.setRepeatCount(3);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            guideImage.startAnimation(translateAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (guideLayout != null) {
                        guideLayout.setVisibility(View.GONE);
                    }
                }
            }, 6000);
            // The flag is cleared as soon as the guide starts, so the guide shows only once even
            // if the activity closes early.
            SettingsStore.setBigShowGuide(ShowBigImageViewpagerActivity.this, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a pending close or guide hide if the activity is destroyed before it runs.
        handler.removeCallbacksAndMessages(null);
    }
}
