// Stand-in for the unserved jarhead common library: the base activity that runs the screens' hooks in a fixed order.
package com.jarhead.common.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.jarhead.common.baseapp.BaseApplication;

public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(getLayoutId() != 0 ? getLayoutId() : getLayoutResId());
        ButterKnife.bind(this);
        n();
        initToolBar();
        initPresenter();
        initVariables();
        initIntentData();
        initViewsBeforeData();
        initView();
        initViews();
        setupViews();
        setupViewPager();
        initListener();
        initListeners();
        bindListeners();
        initData();
        initBudgetFromIntent();
        loadData();
        loadClientInfo();
        loadUserInfo();
        loadAdDetail();
        loadGroupInfo();
        onViewsReady();
        onDataReady();
        onAfterInit();
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    /** Colours the status bar with the theme's colorPrimaryDark. */
    protected void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            TypedArray a = obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimaryDark});
            if (a.hasValue(0)) {
                getWindow().setStatusBarColor(a.getColor(0, 0));
            }
            a.recycle();
        }
    }

    protected void n() {
    }

    public void initToolBar() {
    }

    public void initPresenter() {
    }

    public void initVariables() {
    }

    public void initIntentData() {
    }

    public void initViewsBeforeData() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void setupViewPager() {
    }

    protected void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void initData() {
    }

    public void initBudgetFromIntent() {
    }

    public void loadData() {
    }

    public void loadClientInfo() {
    }

    public void loadUserInfo() {
    }

    public void loadAdDetail() {
    }

    public void loadGroupInfo() {
    }

    public void onViewsReady() {
    }

    protected void onDataReady() {
    }

    protected void onAfterInit() {
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /** Finishes every live activity (a screen started just before has not been created yet). */
    public void finishAll() {
        ((BaseApplication) getApplication()).exitApp();
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    /** Shows a modal progress dialog with this text (replacing the text if one is showing). */
    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(msg);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
