/*
 * Hosts seven statistics tabs in a pager, each a ReportFormFragment created for one report type,
 * and keeps the shared filter state that those tabs and the filter dialogs read. Launch extras
 * feed initIntentData; setupViewPager then fills the filter defaults and the date range before any
 * page change. onPageSelected keeps reportType, the title, the data/chart mode and one-off guide
 * overlays in step with the chosen tab. openAdvertGroup and openReportTab jump to a tab with a
 * temporary title and ids that the next ordinary tab change clears, and the date-range picker
 * edits working calendars that are only committed to the filter bean when the range is valid.
 */
package com.sina.fuyi.ui.reportform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.sina.fuyi.R;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.util.SettingsStore;
import com.sina.fuyi.util.ToastUtil;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.ReportFormFilterBean;
import com.sina.fuyi.ui.reportform.fragment.ReportFormFragment;
import com.sina.fuyi.widget.NoScrollViewPager;
import com.sina.fuyi.widget.filterdialog.AdvertFilterDialog;
import com.sina.fuyi.widget.filterdialog.AdvertGroupFilterDialog;
import com.sina.fuyi.widget.filterdialog.OverviewFilterDialog;
import com.sina.fuyi.widget.filterdialog.ResourceFilterDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportFormActivity extends ToolBarActivity {
    /**
     * Full-screen guide overlay; the same container is reused for the first-launch, ad-group tab
     * and ad tab guides, each time with a different background image on iv_report_form_guide.
     */
    @Bind(R.id.rl_report_form_guide)
    RelativeLayout rl_report_form_guide;
    @Bind(R.id.iv_report_form_guide)
    ImageView iv_report_form_guide;
    @Bind(R.id.rl_report_form_guide_button)
    RelativeLayout rl_report_form_guide_button;
    /**
     * Separate guide shown once when onRightAction leaves data mode; its image is animated
     * sideways.
     */
    @Bind(R.id.rl_report_form_left_guide)
    RelativeLayout rl_report_form_left_guide;
    @Bind(R.id.iv_report_form_left_guide)
    ImageView iv_report_form_left_guide;
    @Bind(R.id.viewPager)
    NoScrollViewPager viewPager;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    private String pageTitle;
    private Handler handler;
    /**
     * Set by openAdvertGroup/openReportTab and consumed by the next onPageSelected, which shows
     * targetTitle once and then nulls it.
     */
    private boolean hasTargetTitle = false;
    private String targetTitle = null;
    /**
     * Overwritten by the open methods and put back to "消耗" on any page change that carries no
     * target title.
     */
    public String costLabel = "消耗";
    /**
     * True from a jump's page change until the next page change, which then clears advertId and
     * adGroupId before handling the new tab.
     */
    private boolean resetTitleFlag = false;
    /**
     * Marked by openAdvertGroup and openReportTab, and cleared again when an ordinary page change
     * lands on tab 2 or tab 3 respectively.
     */
    private boolean jumpedToAdvertGroup = false;
    private boolean jumpedToAdvert = false;

    private TextView fromDateView;
    private TextView toDateView;
    /**
     * Tells onTimeSelect which end of the range the wheel currently edits; toggled by tapping the
     * from/to labels and reset to false by showTimeDialog.
     */
    private boolean pickingEndDate = false;
    /**
     * Whether the picker was closed through the finish button; when false, the callback registered
     * in showDatePicker puts the default dates back.
     */
    private boolean dateConfirmed = false;
    /**
     * Working selection in the picker, kept apart from the committed startCal/endCal until the
     * finish button accepts a valid range.
     */
    private Calendar pickStartCal;
    private Calendar pickEndCal;

    /**
     * Formats as yyyy-MM-dd with a new SimpleDateFormat per call, in the default locale and time
     * zone; used both for the picker labels and for the committed filter dates.
     */
    private String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * The extra keys written here must match those read in initIntentData; both ids are passed as
     * longs.
     */
    public static void start(Activity context, String title, long ssoId, long openDate) {
        Intent starter = new Intent(context, ReportFormActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("ssoid", ssoId);
        starter.putExtra("opendate", openDate);
        context.startActivity(starter);
    }

    ReportFormPagerAdapter pagerAdapter;
    /**
     * Parallel arrays: index i gives both the tab label and the report type of fragment i, so they
     * must keep the same order and length.
     */
    private String[] tabTitles = {"概况报表", "广告组统计", "广告统计", "创意统计", "资源统计", "兴趣统计", "地域统计"};
    private String[] tabTypes = {"OVERVIEW", "ADVERT_GROUP", "ADVERT", "IDEA", "RESC", "INTEREST", "AREA"};
    private List<ReportFormFragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_form;
    }

    @Override
    public void initViewsBeforeData() {

    }

    @Override
    public void initIntentData() {
        // Missing id extras are read as 0.
        pageTitle = getIntent().getStringExtra("title");
        ssoId = getIntent().getLongExtra("ssoid", 0L);
        openDate = getIntent().getLongExtra("opendate", 0L);
        titleBar.setTilte(pageTitle);
        handler = new Handler();
        // The first-launch guide is shown at most once: the stored flag is turned off as soon as
        // the overlay is displayed, not when it is dismissed.
        if (SettingsStore.isReportFormShowGuide(this)) {
            rl_report_form_guide.setVisibility(View.VISIBLE);
            // Returning true consumes every touch on the overlay so the tabs underneath cannot be
            // used; only the guide button hides it.
            rl_report_form_guide.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            iv_report_form_guide.setBackgroundResource(R.mipmap.guide_report_form);
            rl_report_form_guide_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rl_report_form_guide.setVisibility(View.GONE);
                }
            });
            SettingsStore.setReportFormShowGuide(this, false);
        }
    }

    @Override
    public void setupViewPager() {
        // filterBean must exist before the page listener is attached, because onPageSelected
        // writes the report type into it.
        initFilterBean();
        // One fragment per type, in tabTypes order, so fragments.get(position) matches
        // tabTypes[position] in onPageSelected and in the adapter.
        fragments.add(ReportFormFragment.newInstance(tabTypes[0]));
        fragments.add(ReportFormFragment.newInstance(tabTypes[1]));
        fragments.add(ReportFormFragment.newInstance(tabTypes[2]));
        fragments.add(ReportFormFragment.newInstance(tabTypes[3]));
        fragments.add(ReportFormFragment.newInstance(tabTypes[4]));
        fragments.add(ReportFormFragment.newInstance(tabTypes[5]));
        fragments.add(ReportFormFragment.newInstance(tabTypes[6]));

        pagerAdapter = new ReportFormPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(0);
        // Tab labels come from the adapter's getPageTitle, that is, from tabTitles.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: openAdvertGroup sets the ids and resetTitleFlag=false, then jumps to
                // tab 2; that page change keeps the ids, shows the target title and sets
                // resetTitleFlag=true; the next tab change then empties both ids and restores the
                // page title.
                if (resetTitleFlag) {
                    advertId = "";
                    adGroupId = "";
                }
                // The target title is shown only once; nulling it here and clearing hasTargetTitle
                // below makes later changes fall back to pageTitle.
                if (hasTargetTitle && targetTitle != null) {
                    titleBar.setTilte(targetTitle);
                    targetTitle = null;
                    resetTitleFlag = true;
                } else {
                    titleBar.setTilte(pageTitle);
                    resetTitleFlag = false;
                    // Landing normally on the tab that a jump targeted clears that jump's marker:
                    // tab 2 goes with openAdvertGroup and tab 3 with openReportTab.
                    if (position == 2 && jumpedToAdvertGroup) {
                        jumpedToAdvertGroup = false;
                    } else if (position == 3 && jumpedToAdvert) {
                        jumpedToAdvert = false;
                    }
                    costLabel = "消耗";
                }
                hasTargetTitle = false;
                // reportType follows the selected tab; it is posted to EventBus subscribers,
                // stored in the filter bean and used by showFilter to choose a dialog.
                reportType = tabTypes[position];
                EventBus.getDefault().post(reportType);
                filterBean.setReportfromType(reportType);

                // The right icon and dataMode follow the new fragment's own current type: the
                // chart type gives dataMode true with the data icon, and anything else gives the
                // list icon.
                if (fragments.get(position).getCurrentType() == ReportFormFragment.typeChart.intValue()) {
                    dataMode = true;
                    titleBar.setRightIcon(R.mipmap.ic_report_data);
                    // The guides for tab 1 and tab 2 appear only while that tab is in the chart
                    // type, and only once each, on the shared overlay.
                    if (position == 1 && SettingsStore.isAdsGroupStatisticsShowGuide(ReportFormActivity.this)) {
                        rl_report_form_guide.setVisibility(View.VISIBLE);
                        rl_report_form_guide.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        iv_report_form_guide.setBackgroundResource(R.mipmap.guide_ads_group_statistics);
                        rl_report_form_guide_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_report_form_guide.setVisibility(View.GONE);
                            }
                        });
                        SettingsStore.setAdsGroupStatisticsShowGuide(ReportFormActivity.this, false);
                    }
                    if (position == 2 && SettingsStore.isAdsStatisticsShowGuide(ReportFormActivity.this)) {
                        rl_report_form_guide.setVisibility(View.VISIBLE);
                        rl_report_form_guide.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        iv_report_form_guide.setBackgroundResource(R.mipmap.guide_ads_statistics);
                        rl_report_form_guide_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                rl_report_form_guide.setVisibility(View.GONE);
                            }
                        });
                        SettingsStore.setAdsStatisticsShowGuide(ReportFormActivity.this, false);
                    }
                } else {
                    dataMode = false;
                    titleBar.setRightIcon(R.mipmap.ic_kehu_list);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called again here although fillFilterDefaults already ran it, so startCal/endCal and the
        // pick calendars are set before the date picker can be opened.
        initDefaultDates();
    }

    ReportFormFilterBean filterBean;
    boolean dataMode = true;
    public String reportType = "OVERVIEW";
    public String tabType;
    public String adGroupId, advertId;
    public long ssoId, openDate;

    private void initFilterBean() {
        filterBean = new ReportFormFilterBean(2);
        fillFilterDefaults(filterBean);
    }

    /**
     * Returns the activity's own instance, so callers see later date and type updates made here.
     */
    public ReportFormFilterBean getFilterBean() {
        return filterBean;
    }

    private TimePickerView timePicker;
    /**
     * Committed range; customLayout reads both for the initial labels and showDatePicker
     * preselects startCal, so initDefaultDates must have run first.
     */
    private Calendar startCal, endCal;


    private void showDatePicker() {
        // The selectable range runs from 30 days before now up to now.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Date date = new Date();
        Calendar endDate = Calendar.getInstance();

        Calendar startDateTemp = Calendar.getInstance();
        startDateTemp.setTime(date);
        startDateTemp.add(Calendar.DAY_OF_YEAR, -30);
        startDate.setTime(startDateTemp.getTime());

        Calendar endDateTemp = Calendar.getInstance();
        endDateTemp.setTime(endDate.getTime());

        // Each selection goes to the end chosen by pickingEndDate: that end's label is updated and
        // a new Calendar replaces pickEndCal or pickStartCal, leaving the committed range
        // untouched.
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (pickingEndDate) {
                    toDateView.setText(ReportFormActivity.this.formatDate(date));
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.setTime(date);
                    pickEndCal = tempCal;
                } else {
                    fromDateView.setText(ReportFormActivity.this.formatDate(date));
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.setTime(date);
                    pickStartCal = tempCal;
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDateTemp)
                .setLayoutRes(R.layout.pickerview_custom_time, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvOverView = (TextView) v.findViewById(R.id.tv_finish);
                        tvOverView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // dateConfirmed is set before validation, so it stays true even
                                // when the range is rejected.
                                dateConfirmed = true;
                                Date startTime = pickStartCal.getTime();
                                Date endTime = pickEndCal.getTime();
                                // Compares milliseconds: a start 3 days ago with an end 5 days ago
                                // gives start > end, so the toast appears and nothing is
                                // committed.
                                if (startTime.getTime() > endTime.getTime()) {
                                    ToastUtil.showOnMainThread("起始时间不能大于终止时间");
                                } else {
                                    // The committed calendars take the same objects as the working
                                    // ones, and the filter dates are stored as yyyy-MM-dd text.
                                    startCal = pickStartCal;
                                    endCal = pickEndCal;
                                    filterBean.startDate = formatDate(startCal.getTime());
                                    filterBean.endDate = formatDate(endCal.getTime());
                                    timePicker.g();
                                }
                            }
                        });

                        TextView tvCloseView = (TextView) v.findViewById(R.id.tv_reset);

                        // The second button is relabelled "返回"; it clears dateConfirmed and puts
                        // the default filter dates back through restoreDefaultDate.
                        tvCloseView.setText("返回");
                        tvCloseView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dateConfirmed = false;
                                restoreDefaultDate();
                            }
                        });
                        fromDateView = (TextView) v.findViewById(R.id.tv_dialog_my_client_from);
                        toDateView = (TextView) v.findViewById(R.id.tv_dialog_my_client_to);

                        fromDateView.setBackgroundResource(R.drawable.my_client_cornor_down);
                        toDateView.setBackgroundResource(R.drawable.my_client_cornor_nomal);

                        // The labels open on the committed range, while the wheel edits
                        // pickStartCal/pickEndCal.
                        toDateView.setText(ReportFormActivity.this.formatDate(endCal.getTime()));
                        fromDateView.setText(ReportFormActivity.this.formatDate(startCal.getTime()));
                        // Tapping a label switches which end is being edited, swaps the
                        // highlighted background and moves the wheel to that end's working date.
                        fromDateView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                pickingEndDate = false;
                                fromDateView.setBackgroundResource(R.drawable.my_client_cornor_down);
                                toDateView.setBackgroundResource(R.drawable.my_client_cornor_nomal);
                                timePicker.setDate(pickStartCal);
                            }
                        });
                        toDateView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                pickingEndDate = true;
                                fromDateView.setBackgroundResource(R.drawable.my_client_cornor_nomal);
                                toDateView.setBackgroundResource(R.drawable.my_client_cornor_down);
                                timePicker.setDate(pickEndCal);
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .b(false)
                .a(0xFF333333)
                .a(false)
                .build();

        // Unless the finish button confirmed a range, the default dates are put back; either way
        // showFilter runs afterwards for the current tab.
        timePicker.a(new com.bigkoo.pickerview.b.b() {
            @Override
            public void a(Object o) {
                if (!dateConfirmed) {
                    restoreDefaultDate();
                }
                showFilter();
            }
        });

        // The wheel opens on the committed start, matching pickingEndDate=false from
        // showTimeDialog.
        timePicker.setDate(startCal);
    }

    public String defaultDate;
    public String pendingStartDate;
    public String pendingEndDate;

    /**
     * Puts filterBean.date back to the value cached on the first call, and sets the start/end
     * dates from pendingStartDate/pendingEndDate.
     */
    private void restoreDefaultDate() {
        // defaultDate is captured only once, so later calls restore the date label seen on the
        // first call, not the current one.
        if (defaultDate == null) {
            defaultDate = filterBean.date;
        }
        filterBean.date = defaultDate;
        filterBean.startDate = pendingStartDate;
        filterBean.endDate = pendingEndDate;
        timePicker.g();
    }

    /**
     * Default picker range: the end is now and the start is 30 days earlier. The pick calendars
     * are set to the same objects as startCal/endCal.
     */
    private void initDefaultDates() {
        Date date = new Date();
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date);
        startDate.add(Calendar.DAY_OF_YEAR, -30);
        startDate.getTime();

        startCal = startDate;
        endCal = endDate;
        pickStartCal = startCal;
        pickEndCal = endCal;
    }

    public void fillFilterDefaults(ReportFormFilterBean filter) {
        // Clearing first lets the method run again without duplicating entries.
        filter.biddingType.clear();
        filter.resource.clear();
        filter.platform.clear();
        filter.cols.clear();
        filter.spreadGoal.clear();

        filter.biddingType.add(getResources().getString(R.string.biddingtype_cpm));
        filter.biddingType.add(getResources().getString(R.string.biddingtype_cpc));

        filter.resource.add(getResources().getString(R.string.resource_image));
        filter.resource.add(getResources().getString(R.string.resource_feed));
        filter.resource.add(getResources().getString(R.string.resource_text));
        filter.resource.add(getResources().getString(R.string.resource_video));

        filter.platform.add(getResources().getString(R.string.platform_app));
        filter.platform.add(getResources().getString(R.string.platform_wap));
        filter.platform.add(getResources().getString(R.string.platform_mob));
        filter.platform.add(getResources().getString(R.string.platform_web));

        filter.spreadGoal.add(getResources().getString(R.string.app_download));
        filter.spreadGoal.add(getResources().getString(R.string.landing_page));

        filter.date = getResources().getString(R.string.date_7);

        // endDate is today and startDate is seven days earlier, both formatted by FormatUtil,
        // matching the date_7 label; the picker's own default range is 30 days.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        filter.endDate = FormatUtil.formatDate(cal.getTime());
        cal.add(Calendar.DATE, -7);
        filter.startDate = FormatUtil.formatDate(cal.getTime());

        //统计项默认给以下三项
        filter.cols.add(getResources().getString(R.string.col_cost));
        filter.cols.add(getResources().getString(R.string.col_click));
        filter.cols.add(getResources().getString(R.string.col_ctr));

        // Also resets the picker's committed and working calendars.
        initDefaultDates();
    }

    /**
     * Jumps to tab 2 with adGroupId and a one-time title; all flags are set before setCurrentItem
     * because onPageSelected reads them on the resulting page change.
     */
    public void openAdvertGroup(String adGroupId, String title, String costLabel) {
        this.targetTitle = title;
        this.costLabel = costLabel;
        hasTargetTitle = true;
        jumpedToAdvertGroup = true;
        resetTitleFlag = false;
        tabType = "ADVERT_GROUP";
        this.adGroupId = adGroupId;
        viewPager.setCurrentItem(2);
    }

    /**
     * Works like openAdvertGroup but always lands on tab 3; the id goes to adGroupId for
     * "ADVERT_GROUP" and to advertId for any other tabType.
     */
    public void openReportTab(String tabType, String id, String title, String costLabel) {
        this.targetTitle = title;
        this.costLabel = costLabel;
        hasTargetTitle = true;
        jumpedToAdvert = true;
        resetTitleFlag = false;
        this.tabType = tabType;
        if (tabType.equals("ADVERT_GROUP")) {
            this.adGroupId = id;
        } else {
            this.advertId = id;
        }
        viewPager.setCurrentItem(3);
    }

    /**
     * Builds a new picker on every call, starting on the start date, then calls e() on it.
     */
    public void showTimeDialog() {
        pickingEndDate = false;
        showDatePicker();
        timePicker.e();
    }

    /**
     * Toggles between data mode and the other mode, updates the icon, then refreshes the current
     * fragment through Refreshable. The chart guide appears once, on the first switch away from
     * data mode.
     */
    @Override
    public void onRightAction() {
        if (dataMode) {
            dataMode = false;
            titleBar.setRightIcon(R.mipmap.ic_kehu_list);
            if (SettingsStore.isChartsShowGuide(this)) {
                rl_report_form_left_guide.setVisibility(View.VISIBLE);
                rl_report_form_left_guide.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // Slides the image 200 px left and back: 2000 ms per pass with 3 repeats in
                // reverse mode makes 4 passes, 8000 ms in all, while the overlay is hidden after
                // 6000 ms.
                final TranslateAnimation animation = new TranslateAnimation(0, -200, 0, 0);
                animation.setDuration(2000);
                animation.setRepeatCount(3);
                animation.setRepeatMode(TranslateAnimation.REVERSE);
                iv_report_form_left_guide.startAnimation(animation);
                // Hides the overlay 6000 ms after it appears; onDestroy drops this callback if the
                // activity goes away first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rl_report_form_left_guide != null) {
                            rl_report_form_left_guide.setVisibility(View.GONE);
                        }
                    }
                }, 6000);
                SettingsStore.setChartsShowGuide(this, false);
            }
        } else {
            dataMode = true;
            titleBar.setRightIcon(R.mipmap.ic_report_data);
        }
        ((Refreshable) fragments.get(viewPager.getCurrentItem())).refresh();
    }

    /**
     * Fragments come from the prebuilt list, so getItem returns the same instance for a position;
     * count and titles come from tabTitles, so fragments must hold at least seven items.
     */
    class ReportFormPagerAdapter extends FragmentPagerAdapter {
        public ReportFormPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * onRightAction casts the current pager fragment to this interface, so every fragment placed
     * in the pager must implement it.
     */
    public interface Refreshable {
        public void refresh();
    }

    /**
     * Back first closes a visible guide overlay and only otherwise leaves the activity; the chart
     * guide overlay is not checked.
     */
    @Override
    public void onBackPressed() {
        if (rl_report_form_guide.getVisibility() == View.VISIBLE) {
            rl_report_form_guide.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed hide posted by onRightAction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Also reached through the ViewBinder's debounced click on tvFilter and from the date picker's
     * callback.
     */
    @OnClick(R.id.tvFilter)
    public void showFilter() {
        // Each report type maps to one dialog, built with the current dataMode; ADVERT/IDEA share
        // one dialog and RESC/INTEREST/AREA share another, and a type outside these seven shows
        // nothing.
        switch (reportType) {
            case "OVERVIEW":
                OverviewFilterDialog dialogFragment = OverviewFilterDialog.newInstance(dataMode, reportType);
                dialogFragment.show(getFragmentManager(), "");
                break;
            case "ADVERT_GROUP":
                AdvertGroupFilterDialog dialogFragment2 = AdvertGroupFilterDialog.newInstance(dataMode, reportType);
                dialogFragment2.show(getFragmentManager(), "");
                break;
            case "ADVERT":
            case "IDEA":
                AdvertFilterDialog dialogFragment3 = AdvertFilterDialog.newInstance(dataMode, reportType);
                dialogFragment3.show(getFragmentManager(), "");
                break;
            case "RESC":
            case "INTEREST":
            case "AREA":
                ResourceFilterDialog dialogFragment4 = ResourceFilterDialog.newInstance(dataMode, reportType);
                dialogFragment4.show(getFragmentManager(), "");
                break;
        }
    }
}
