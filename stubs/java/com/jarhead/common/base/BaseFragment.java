// Stand-in for the unserved jarhead common library: the base support fragment that inflates, binds and runs the hooks.
package com.jarhead.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initViews();
        initListeners();
        initAdapters();
        initData();
        onPrepare();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initAdapters() {
    }

    protected void initData() {
    }

    public void onPrepare() {
    }

    /** Called by subclasses themselves, never by the base. */
    protected void onRefresh() {
    }
}
