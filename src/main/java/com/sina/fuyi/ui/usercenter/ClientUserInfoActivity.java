/*
 * Shows the stored profile of the signed-in user. It reads a JSON string from preferences, parses
 * it into a UserBean and fills the bound views from it. Empty text fields get fixed placeholder
 * text. A business licence image opens a full-size viewer when tapped. The website list becomes
 * one TextView per entry. The ICP licence images become pages in a ViewPager with a "current /
 * total" page indicator. currentImagePosition tracks the visible page; it is sent to the pager
 * viewer and, when that viewer returns, the pager jumps to the page it reports.
 */
package com.sina.fuyi.ui.usercenter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.jarhead.common.util.PrefsUtils;
import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.UserBean;
import com.sina.fuyi.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ClientUserInfoActivity extends ToolBarActivity {

    @Bind(R.id.tv_activity_user_info_username)
    TextView tv_activity_user_info_username;//username
    @Bind(R.id.tv_activity_user_info_companyname)
    TextView tv_activity_user_info_companyname;//公司名
    @Bind(R.id.tv_activity_user_info_contact_phone)
    TextView tv_activity_user_info_contact_phone;//手机号

    @Bind(R.id.tv_activity_user_info_address)
    TextView tv_activity_user_info_address;//地址

    @Bind(R.id.tv_activity_user_info_hotline)
    TextView tv_activity_user_info_hotline;//热线

    @Bind(R.id.tv_activity_user_info_region_content)
    TextView tv_activity_user_info_region_content;//区域
    @Bind(R.id.tv_activity_user_info_spread_content_content)
    TextView tv_activity_user_info_spread_content_content;//推广内容
    @Bind(R.id.tv_activity_user_info_industry_content)
    TextView tv_activity_user_info_industry_content;//行业
    @Bind(R.id.tv_activity_user_info_brand_content)
    TextView tv_activity_user_info_brand_content;//品牌

    @Bind(R.id.iv_activity_user_info_business_licence)
    ImageView iv_activity_user_info_business_licence;//营业执照

    @Bind(R.id.ll_activity_user_info_icp_licence)
    LinearLayout ll_activity_user_info_icp_licence;//ICP图片

    @Bind(R.id.tv_activity_user_info_contactname)
    TextView tv_activity_user_info_contactname;//联系人姓名


    @Bind(R.id.ll_activity_user_info_urls)
    LinearLayout ll_activity_user_info_urls;//网址
    @Bind(R.id.rl_activity_user_info_ipc)
    RelativeLayout rl_activity_user_info_ipc;//ipc
    /**
     * Hidden together with ll_activity_user_info_urls when there are no website entries.
     */
    @Bind(R.id.view_activity_user_info_urls)
    View view_activity_user_info_urls;


    /**
     * Pages through the ICP images. It is given an adapter only when the list is not empty.
     */
    @Bind(R.id.vp_activity_user_info)
    ViewPager vp_activity_user_info;
    /**
     * Shows the 1-based number of the visible page. It is set to "1" at first and then updated by
     * onPageSelected.
     */
    @Bind(R.id.tv_activity_user_info_current_page)
    TextView tv_activity_user_info_current_page;
    @Bind(R.id.tv_activity_user_info_all_page)
    TextView tv_activity_user_info_all_page;


    /**
     * Zero-based index of the visible ICP page. Only onPageSelected updates it, and the ICP click
     * handler sends it to the viewer.
     */
    private int currentImagePosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_user_info;
    }

    @Override
    public void initViews(){

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadUserInfo() {
        String userInfo = PrefsUtils.getString(this, PrefsUtils.KEY_USER_INFO);
        final UserBean userBean = JSON.parseObject(userInfo,UserBean.class);

        tv_activity_user_info_username.setText(userBean.getName());
        tv_activity_user_info_companyname.setText(userBean.getCompany_name());
        tv_activity_user_info_contact_phone.setText(userBean.getContact_phone());
        tv_activity_user_info_address.setText(userBean.getAddress());
        tv_activity_user_info_hotline.setText(userBean.getHotline());
        tv_activity_user_info_region_content.setText(userBean.getRegion());

        //非APP/APP
        if(TextUtils.isEmpty(userBean.getSpread_content())) {
            tv_activity_user_info_spread_content_content.setText("非APP");
        } else {
            tv_activity_user_info_spread_content_content.setText(userBean.getSpread_content());
        }

        if(TextUtils.isEmpty(userBean.getIndustry())) {
            tv_activity_user_info_industry_content.setText("互联网");
        } else {
            tv_activity_user_info_industry_content.setText(userBean.getIndustry());
        }

        if(TextUtils.isEmpty(userBean.getSpread_brand())) {
            tv_activity_user_info_brand_content.setText("Acme");
        } else {
            tv_activity_user_info_brand_content.setText(userBean.getSpread_brand());
        }

        tv_activity_user_info_contactname.setText(userBean.getContact_name());

        //营业执照
        if(userBean.getBusiness_licence() != null && !userBean.getBusiness_licence().equals("")) {
            Glide.with(this).load(userBean.getBusiness_licence()).into(iv_activity_user_info_business_licence);
            iv_activity_user_info_business_licence.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ClientUserInfoActivity.this, ShowBigImageActivity.class);
                    // The thumbnail's screen position and size are sent with the URL.
                    // overridePendingTransition(0, 0) turns off the system's default transition
                    // for this launch.
                    int[] location = new int[2];
                    iv_activity_user_info_business_licence.getLocationOnScreen(location);
                    intent.putExtra("image_url", userBean.getBusiness_licence());
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);
                    intent.putExtra("width", iv_activity_user_info_business_licence.getWidth());
                    intent.putExtra("height", iv_activity_user_info_business_licence.getHeight());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
        }

        //网址
        ArrayList<String> urlList = (ArrayList<String>) userBean.getUrls();
        if(urlList.size() == 0) {
            ll_activity_user_info_urls.setVisibility(View.GONE);
            view_activity_user_info_urls.setVisibility(View.GONE);
        } else {
            // A single params object, with a 20dp left margin, is shared by every URL TextView in
            // the loop.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = CommonUtils.dpToPx(this, 20);
            for(int i = 0; i < urlList.size(); i++) {
                TextView textView = new TextView(this);
                textView.setText(urlList.get(i));
                // 0xff333333 is ARGB: fully opaque, with red, green and blue each 0x33.
                // setTextSize(16) is in sp.
                textView.setTextColor(0xff333333);
                textView.setTextSize(16);
                textView.setLayoutParams(params);
                ll_activity_user_info_urls.addView(textView);
            }
        }

        //ICP图片
        final ArrayList<String> icpLicenceList = (ArrayList<String>) userBean.getIcp_licences();
        // With no ICP entries, both the pager row and the ICP section are hidden, and no adapter
        // is set.
        if(icpLicenceList.size() == 0) {
            rl_activity_user_info_ipc.setVisibility(View.GONE);
            ll_activity_user_info_icp_licence.setVisibility(View.GONE);
        } else {
            final List<View> listViews = new ArrayList<>();
            // For example, three entries show "1" and "3" until the user swipes.
            tv_activity_user_info_current_page.setText("1");
            tv_activity_user_info_all_page.setText(String.valueOf(icpLicenceList.size()));
            for(int i = 0; i < icpLicenceList.size(); i++) {
                // Each entry gets a page, even an empty one. Empty entries leave the ImageView
                // blank and without a click listener, but still count toward the total.
                View view = View.inflate(this, R.layout.view_pager_user_info, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.iv_item_view_pager_user_info);
                listViews.add(view);
                final int finalI = i;
                if(icpLicenceList.get(i) != null && !icpLicenceList.get(i).equals("")) {
                    Glide.with(this).load(icpLicenceList.get(finalI)).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vp_activity_user_info.getCurrentItem();
                            Intent intent = new Intent(ClientUserInfoActivity.this, ShowBigImageViewpagerActivity.class);
                            int[] location = new int[2];
                            imageView.getLocationOnScreen(location);
                            // The index sent is the page last reported by onPageSelected, together
                            // with the whole URL list, so the viewer can page through every image.
                            intent.putExtra("currentPosition", currentImagePosition);
                            intent.putExtra("locationX", location[0]);
                            intent.putExtra("locationY", location[1]);
                            intent.putExtra("width", imageView.getWidth());
                            intent.putExtra("height", imageView.getHeight());
                            intent.putStringArrayListExtra("icpLicences", icpLicenceList);
                            // Request code 0. The result comes back in onActivityResult, which
                            // moves the pager.
                            startActivityForResult(intent, 0);
                            overridePendingTransition(0, 0);
                        }
                    });
                }
            }
            // Every page view already exists, so instantiateItem just attaches the stored view and
            // returns that same view as the key. isViewFromObject can then compare by identity.
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return listViews.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(listViews.get(position));
                    return listViews.get(position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // Detaches the view but keeps it in listViews, so it can be added again when
                    // the user swipes back.
                    container.removeView(listViews.get(position));
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return "";
                }
            };
            vp_activity_user_info.setAdapter(pagerAdapter);
            vp_activity_user_info.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // position is zero-based and the indicator is one-based. Position 2 shows "3".
                    currentImagePosition = position;
                    tv_activity_user_info_current_page.setText(String.valueOf(position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

    @Override
    public void onRightAction() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on resultCode 0 with non-null data. A missing "position" extra falls back to
        // 0, the first page. setCurrentItem to a different page triggers onPageSelected, which
        // updates currentImagePosition and the indicator.
        if(resultCode == 0 && data != null) {
            int position = data.getIntExtra("position", 0);
            vp_activity_user_info.setCurrentItem(position);
        }
    }
}
