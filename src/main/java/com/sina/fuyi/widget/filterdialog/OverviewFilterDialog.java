/*
 * Shows a bottom-aligned filter sheet for the report screen and edits the host
 * ReportFormActivity's filter bean directly. onCreateDialog binds the views and installs
 * listeners, then calls readArguments. readArguments fetches the activity's bean, stamps the
 * report type and chart or table mode, and has syncViewsWithFilter copy the bean's date, columns,
 * platforms, bidding types and resources onto the controls. Date choices are written into the bean
 * as soon as they are tapped. The check-box choices reach the bean only when ensure passes
 * validation and posts the bean on EventBus. The custom-time option hands control to the
 * activity's own time dialog and closes this one.
 */
package com.sina.fuyi.widget.filterdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jarhead.common.util.ToastUtil;
import com.sina.fuyi.R;
import com.sina.fuyi.util.CheckBoxGroup;
import com.sina.fuyi.util.FormatUtil;
import com.sina.fuyi.bean.ReportFormFilterBean;
import com.sina.fuyi.ui.reportform.activity.ReportFormActivity;
import com.sina.fuyi.widget.MultiRadioGroup;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class OverviewFilterDialog extends DialogFragment {

    /**
     * Kept from onCreateDialog, where its window is sized and positioned before it is returned.
     */
    private Dialog dialog;
    /**
     * Created in bindListeners over the four platform and four resource boxes. Only changes to the
     * four platform boxes ask it to refresh enabled states.
     */
    CheckBoxGroup filterCheckGroup;

    /**
     * Host activity, cast in readArguments. The custom-time handler and reset both call into it.
     */
    ReportFormActivity reportFormActivity;
    @Bind(R.id.rbWap)
    CheckBox rbWap;
    @Bind(R.id.rbApp)
    CheckBox rbApp;
    @Bind(R.id.rbWeb)
    CheckBox rbWeb;
    @Bind(R.id.rbMob)
    CheckBox rbMob;
    @Bind(R.id.rbFeed)
    CheckBox rbFeed;
    @Bind(R.id.rbImage)
    CheckBox rbImage;
    @Bind(R.id.rbText)
    CheckBox rbText;
    @Bind(R.id.rbVideo)
    CheckBox rbVideo;
    @Bind(R.id.rbBiddingTypeCpc)
    CheckBox rbBiddingTypeCpc;
    @Bind(R.id.rbBiddingTypeCpm)
    CheckBox rbBiddingTypeCpm;
    @Bind(R.id.cbCost)
    CheckBox cbCost;
    @Bind(R.id.cbClick)
    CheckBox cbClick;
    @Bind(R.id.cbCtr)
    CheckBox cbCtr;
    @Bind(R.id.cbPv)
    CheckBox cbPv;
    @Bind(R.id.cbCpc)
    CheckBox cbCpc;
    @Bind(R.id.cbCpm)
    CheckBox cbCpm;
    @Bind(R.id.mrgTime)
    MultiRadioGroup mrgTime;
    @Bind(R.id.rbYes)
    RadioButton rbYes;
    @Bind(R.id.rbToday)
    RadioButton rbToday;
    @Bind(R.id.rbDay_15)
    RadioButton rbDay_15;
    @Bind(R.id.rbDay_7)
    RadioButton rbDay_7;
    @Bind(R.id.rbDay_30)
    RadioButton rbDay_30;
    /**
     * Bound as a plain TextView, so custom time's selected state exists only as its background,
     * text colour and label. The listeners and syncViewsWithFilter set these by hand.
     */
    @Bind(R.id.rbAutoTime)
    TextView rbAutoTime;
    /**
     * Whatever getFilterBean returns. This class writes into it directly, including the immediate
     * date updates, and ensure posts this same object.
     */
    ReportFormFilterBean reportFormFilter;

    /**
     * Stores isChart and type under the keys that readArguments reads back. A fragment created any
     * other way has null arguments, and readArguments would throw.
     */
    public static OverviewFilterDialog newInstance(boolean isChart,String type) {
        Bundle args = new Bundle();
        args.putBoolean("isChart",isChart);
        args.putString("type", type);
        OverviewFilterDialog fragment = new OverviewFilterDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 绑定监听
     */
    private void bindListeners(){
        // Must run after ButterKnife.bind because it reads the bound fields. reportFormFilter is
        // still null here, so none of these listeners may fire before readArguments assigns it.
        filterCheckGroup=new CheckBoxGroup(getActivity(),rbWap,rbApp,rbWeb,rbMob,rbFeed,rbImage,rbText,rbVideo);
        // Registered below on the four platform boxes only. Each change makes the group recompute
        // which of its eight boxes are enabled.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filterCheckGroup.updateEnabledState();
            }
        };

        rbWap.setOnCheckedChangeListener(onCheckedChangeListener);
        rbApp.setOnCheckedChangeListener(onCheckedChangeListener);
        rbWeb.setOnCheckedChangeListener(onCheckedChangeListener);
        rbMob.setOnCheckedChangeListener(onCheckedChangeListener);
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener1=new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any preset pick first returns the custom-time label to its unselected look and
                // text, and wipes the custom start and end dates. updateDates therefore starts
                // from empty dates.
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
                rbAutoTime.setTextColor(Color.parseColor("#ff828282"));
                rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
                rbAutoTime.setText("自定义时间");
                reportFormFilter.startDate="";
                reportFormFilter.endDate="";
                // Maps the checked button to a date key read from string resources. An id matching
                // none of the five leaves date unchanged, and updateDates then works from the
                // previous key. For example, a previous AUTO key keeps the just-cleared empty
                // dates.
                switch (checkedId){
                    case R.id.rbYes:
                        reportFormFilter.date=getResources().getString(R.string.date_yes);
                        break;
                    case R.id.rbToday:
                        reportFormFilter.date=getResources().getString(R.string.date_today);
                        break;
                    case R.id.rbDay_7:
                        reportFormFilter.date=getResources().getString(R.string.date_7);
                        break;
                    case R.id.rbDay_15:
                        reportFormFilter.date=getResources().getString(R.string.date_15);
                        break;
                    case R.id.rbDay_30:
                        reportFormFilter.date=getResources().getString(R.string.date_30);
                        break;
                    default:
                }
                updateDates();
            }
        };
        mrgTime.setOnCheckedChangeListener(onCheckedChangeListener1);
        // Clears the five presets, then records the current date key and start and end dates on
        // the activity as defaultDate and the pending dates. Only after that is date overwritten
        // with the auto key, so the activity receives the values from before the switch. It then
        // styles the label as selected, opens the activity's time dialog and closes this one.
        rbAutoTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rbDay_7.setChecked(false);
                rbDay_15.setChecked(false);
                rbDay_30.setChecked(false);
                rbToday.setChecked(false);
                rbYes.setChecked(false);
                reportFormActivity.defaultDate=reportFormFilter.date;
                reportFormActivity.pendingStartDate=reportFormFilter.startDate;
                reportFormActivity.pendingEndDate=reportFormFilter.endDate;
                reportFormFilter.date=getResources().getString(R.string.date_auto);
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_selected_bg));
                rbAutoTime.setTextColor(getResources().getColor(R.color.white));
                reportFormActivity.showTimeDialog();
                OverviewFilterDialog.this.dismiss();
            }
        });
    }

    /**
     * 根据日期选择更改日期字符串
     */
    private void updateDates(){
        // Derives startDate and endDate from the date key and today's date. Every end is today
        // except YESTERDAY's. The LAST cases subtract the full count, so LAST7DAYS run on the 20th
        // of a month gives a start of the 13th and an end of the 20th, eight calendar days
        // inclusive. Calendar.add carries across month and year boundaries.
        Calendar calendar=Calendar.getInstance();
        // A null date makes the String switch throw NullPointerException. ALL empties both dates,
        // AUTO keeps the custom dates as they are, and an unrecognised key changes nothing.
        switch (reportFormFilter.date){
            case "YESTERDAY":
                calendar.setTime(new Date());
                // Yesterday is computed before either date is formatted, so start and end are the
                // same day.
                calendar.add(Calendar.DATE,-1);
                reportFormFilter.endDate=FormatUtil.formatDate(calendar.getTime());
                reportFormFilter.startDate=FormatUtil.formatDate(calendar.getTime());
                break;
            case "TODAY":
                calendar.setTime(new Date());
                reportFormFilter.endDate=FormatUtil.formatDate(calendar.getTime());
                reportFormFilter.startDate=FormatUtil.formatDate(calendar.getTime());
                break;
            case "LAST7DAYS":
                calendar.setTime(new Date());
                reportFormFilter.endDate=FormatUtil.formatDate(calendar.getTime());
                calendar.add(Calendar.DATE,-7);
                reportFormFilter.startDate=FormatUtil.formatDate(calendar.getTime());

                break;
            case "LAST15DAYS":
                calendar.setTime(new Date());
                reportFormFilter.endDate=FormatUtil.formatDate(calendar.getTime());
                calendar.add(Calendar.DATE,-15);
                reportFormFilter.startDate=FormatUtil.formatDate(calendar.getTime());

                break;
            case "LAST30DAYS":
                calendar.setTime(new Date());
                reportFormFilter.endDate=FormatUtil.formatDate(calendar.getTime());
                calendar.add(Calendar.DATE,-30);
                reportFormFilter.startDate=FormatUtil.formatDate(calendar.getTime());

                break;
            case "ALL":
                reportFormFilter.endDate="";
                reportFormFilter.startDate="";

                break;
            case "AUTO":
                break;
        }
    }

    /**
     * 读取传入的参数，并从宿主Activity获取筛选条件
     */
    private void readArguments(){
        // Requires non-null arguments, that is, a fragment built by newInstance. A missing type
        // key yields null, which is passed to setReportfromType unchanged.
        boolean isChart=getArguments().getBoolean("isChart");
        String apiType=getArguments().getString("type");
        // The cast throws ClassCastException unless the host is a ReportFormActivity.
        reportFormActivity=(ReportFormActivity)getActivity();
        reportFormFilter=reportFormActivity.getFilterBean();
        reportFormFilter.setReportfromType(apiType);
        // Chart mode marks the bean with type 2, and any other mode with type 1.
        if (isChart){
            reportFormFilter.setType(2);
        }else {
            reportFormFilter.setType(1);
        }
        // Runs only after reportFormFilter is assigned, because the listeners installed earlier
        // read the bean when checked states change.
        syncViewsWithFilter();

    }

    /**
     * 把筛选条件反映到界面上
     */
    private void syncViewsWithFilter(){
        // Every control is first reset to unchecked and the custom-time label to its default look,
        // then only the values present in the bean are switched on. This way the views mirror the
        // bean even when it holds fewer entries than the previous state.
        rbYes.setChecked(false);
        rbToday.setChecked(false);
        rbDay_7.setChecked(false);
        rbDay_15.setChecked(false);
        rbDay_30.setChecked(false);
        rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_unselected_bg));
        rbAutoTime.setTextColor(Color.parseColor("#ff828282"));
        rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14.0f);
        rbAutoTime.setText("自定义时间");
        // Unknown keys, including ALL, check no preset. AUTO restyles the custom label and shows
        // startDate-endDate in 12dip, but only when both dates are non-empty; otherwise the
        // default label remains.
        switch (reportFormFilter.date){
            case "YESTERDAY":
                rbYes.setChecked(true);
                break;
            case "TODAY":
                rbToday.setChecked(true);
                break;
            case "LAST7DAYS":
                rbDay_7.setChecked(true);
                break;
            case "LAST15DAYS":
                rbDay_15.setChecked(true);
                break;
            case "LAST30DAYS":
                rbDay_30.setChecked(true);
                break;
            case "AUTO":
                rbAutoTime.setBackground(getResources().getDrawable(R.drawable.shape_autotime_selected_bg));
                rbAutoTime.setTextColor(getResources().getColor(R.color.white));
                if(!TextUtils.isEmpty(reportFormFilter.startDate)&&!TextUtils.isEmpty(reportFormFilter.endDate)){
                    rbAutoTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12.0f);
                    rbAutoTime.setText(reportFormFilter.getStartDate()+"-"+reportFormFilter.getEndDate());
                }
                break;
        }
        cbCost.setChecked(false);
        cbClick.setChecked(false);
        cbCtr.setChecked(false);
        cbPv.setChecked(false);
        cbCpc.setChecked(false);
        cbCpm.setChecked(false);
        // Column keys map one to one onto the boxes, with ECPM driving cbCpm. Unrecognised keys
        // are ignored, and a null list would throw.
        for (String col : reportFormFilter.cols) {
            switch (col){
                case "COST":
                    cbCost.setChecked(true);
                    break;
                case "CLICK":
                    cbClick.setChecked(true);
                    break;
                case "CTR":
                    cbCtr.setChecked(true);
                    break;
                case "PV":
                    cbPv.setChecked(true);
                    break;
                case "CPC":
                    cbCpc.setChecked(true);
                    break;
                case "ECPM":
                    cbCpm.setChecked(true);
                    break;
            }
        }
        rbWap.setChecked(false);
        rbApp.setChecked(false);
        rbWeb.setChecked(false);
        rbMob.setChecked(false);
        // The key PC is shown on the rbWeb box.
        for (String platform : reportFormFilter.platform) {
            switch (platform){
                case "WAP":
                    rbWap.setChecked(true);
                    break;
                case "APP":
                    rbApp.setChecked(true);
                    break;
                case "PC":
                    rbWeb.setChecked(true);
                    break;
                case "MOB":
                    rbMob.setChecked(true);
                    break;
            }
        }
        rbBiddingTypeCpc.setChecked(false);
        rbBiddingTypeCpm.setChecked(false);
        // Only CPC and CPM are recognised; any other bidding key leaves both boxes unchecked.
        for (String biddingtype : reportFormFilter.biddingType) {
            switch (biddingtype){
                case "CPC":
                    rbBiddingTypeCpc.setChecked(true);
                    break;
                case "CPM":
                    rbBiddingTypeCpm.setChecked(true);
                    break;
            }
        }
        rbFeed.setChecked(false);
        rbImage.setChecked(false);
        rbText.setChecked(false);
        rbVideo.setChecked(false);
        // The resource keys FEED, IMAGE, TEXT and VIDEO each map to their own box.
        for (String resource : reportFormFilter.resource) {
            switch (resource){
                case "FEED":
                    rbFeed.setChecked(true);
                    break;
                case "IMAGE":
                    rbImage.setChecked(true);
                    break;
                case "TEXT":
                    rbText.setChecked(true);
                    break;
                case "VIDEO":
                    rbVideo.setChecked(true);
                    break;
            }
        }
    }

    @OnClick(R.id.tvEnsure)
    public void ensure(){
        // Checks run in this order: platform, resource type, bidding type, columns. The first
        // group with nothing checked shows a toast and returns before any list in the bean is
        // touched, so a rejected ensure saves no check-box selection.
        if (!rbApp.isChecked()&&!rbWap.isChecked()&&!rbWeb.isChecked()&&!rbMob.isChecked()){
            ToastUtil.show("至少选择一个广告平台");
            return;
        }
        if (!rbVideo.isChecked()&&!rbImage.isChecked()&&!rbText.isChecked()&&!rbFeed.isChecked()){
            ToastUtil.show("至少选择一个资源类型");
            return;
        }
        if (!rbBiddingTypeCpm.isChecked()&&!rbBiddingTypeCpc.isChecked()){
            ToastUtil.show("至少选择一种竞价模式");
            return;
        }
        if (!cbCost.isChecked()&&!cbPv.isChecked()&&!cbCpc.isChecked()&&!cbCpm.isChecked()&&!cbClick.isChecked()&&!cbCtr.isChecked()){
            ToastUtil.show("至少选择一自定义列");
            return;
        }
        // Each box adds or removes its string resource value in the matching bean list, so checked
        // values are put in and unchecked ones are taken out.
        if (rbApp.isChecked()){
            reportFormFilter.platform.add(getResources().getString(R.string.platform_app));
        }else {
            reportFormFilter.platform.remove(getResources().getString(R.string.platform_app));
        }
        if (rbWap.isChecked()){
            reportFormFilter.platform.add(getResources().getString(R.string.platform_wap));
        }else {
            reportFormFilter.platform.remove(getResources().getString(R.string.platform_wap));
        }
        if (rbWeb.isChecked()){
            reportFormFilter.platform.add(getResources().getString(R.string.platform_web));
        }else {
            reportFormFilter.platform.remove(getResources().getString(R.string.platform_web));
        }
        if (rbMob.isChecked()){
            reportFormFilter.platform.add(getResources().getString(R.string.platform_mob));
        }else {
            reportFormFilter.platform.remove(getResources().getString(R.string.platform_mob));
        }
        if (rbVideo.isChecked()){
            reportFormFilter.resource.add(getResources().getString(R.string.resource_video));
        }else {
            reportFormFilter.resource.remove(getResources().getString(R.string.resource_video));
        }
        if (rbImage.isChecked()){
            reportFormFilter.resource.add(getResources().getString(R.string.resource_image));
        }else {
            reportFormFilter.resource.remove(getResources().getString(R.string.resource_image));
        }
        if (rbText.isChecked()){
            reportFormFilter.resource.add(getResources().getString(R.string.resource_text));
        }else {
            reportFormFilter.resource.remove(getResources().getString(R.string.resource_text));
        }
        if (rbFeed.isChecked()){
            reportFormFilter.resource.add(getResources().getString(R.string.resource_feed));
        }else {
            reportFormFilter.resource.remove(getResources().getString(R.string.resource_feed));
        }
        if (rbBiddingTypeCpm.isChecked()){
            reportFormFilter.biddingType.add(getResources().getString(R.string.biddingtype_cpm));
        }else {
            reportFormFilter.biddingType.remove(getResources().getString(R.string.biddingtype_cpm));
        }
        if (rbBiddingTypeCpc.isChecked()){
            reportFormFilter.biddingType.add(getResources().getString(R.string.biddingtype_cpc));
        }else {
            reportFormFilter.biddingType.remove(getResources().getString(R.string.biddingtype_cpc));
        }
        if (cbCost.isChecked()){
            reportFormFilter.cols.add(getResources().getString(R.string.col_cost));
        }else {
            reportFormFilter.cols.remove(getResources().getString(R.string.col_cost));
        }
        if (cbPv.isChecked()){
            reportFormFilter.cols.add(getResources().getString(R.string.col_pv));
        }else {
            reportFormFilter.cols.remove(getResources().getString(R.string.col_pv));
        }
        if (cbCpc.isChecked()){
            reportFormFilter.cols.add(getResources().getString(R.string.col_cpc));
        }else {
            reportFormFilter.cols.remove(getResources().getString(R.string.col_cpc));
        }
        if (cbCpm.isChecked()){
            reportFormFilter.cols.add(getResources().getString(R.string.col_cpm));
        }else {
            reportFormFilter.cols.remove(getResources().getString(R.string.col_cpm));
        }
        if (cbClick.isChecked()){
            reportFormFilter.cols.add(getResources().getString(R.string.col_click));
        }else {
            reportFormFilter.cols.remove(getResources().getString(R.string.col_click));
        }
        if (cbCtr.isChecked()){
            reportFormFilter.cols.add(getResources().getString(R.string.col_ctr));
        }else {
            reportFormFilter.cols.remove(getResources().getString(R.string.col_ctr));
        }
        // Subscribers receive the bean object itself, and the dialog is dismissed only after
        // posting.
        EventBus.getDefault().post(reportFormFilter);
        this.dismiss();
    }

    @OnClick(R.id.tvReset)
    public void  reset(){
        // Passes the bean to the activity's fillFilterDefaults, then redraws every control from
        // whatever the bean holds. Nothing is posted or dismissed here, so the user still confirms
        // with ensure.
        reportFormActivity.fillFilterDefaults(reportFormFilter);
        syncViewsWithFilter();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Order matters here. Views are bound before bindListeners reads them, and listeners are
        // in place before readArguments syncs the views. As a result, each platform box whose
        // state changes during syncing triggers updateEnabledState.
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity(),R.style.MyCustomDialog);
        LayoutInflater inflater=getActivity().getLayoutInflater();
        View view=inflater.inflate(R.layout.dialog_filter_overview,null);
        ButterKnife.bind(this,view);
        bindListeners();
        readArguments();
        builder.setView(view);
        dialog=builder.create();
        // Width MATCH_PARENT with BOTTOM gravity stretches the dialog along the bottom of the
        // screen. The attributes are written back before the dialog is returned.
        Window window=dialog.getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        params.width= ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity= Gravity.BOTTOM;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound fields, so no handler in this class may run after the view has
        // been destroyed.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
