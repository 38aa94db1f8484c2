/*
 * Holds off loadData() until the fragment is both shown to the user and attached to a created
 * activity. setUserVisibleHint and onActivityCreated each set one flag and then try to load, so
 * whichever of them happens second triggers the load. The loaded flag stops repeat loads unless
 * force is passed.
 */
package com.sina.fuyi.base;

import android.os.Bundle;

import com.jarhead.common.base.BaseFragment;

/**
 * 基础Fragment，主要为了懒加载
 */
public abstract class LazyFragment extends BaseFragment {

    protected boolean created;
    protected boolean visible;
    protected boolean loaded;

    /**
     * Returns true only when loadData() actually ran. For example, visible=true with created=false
     * returns false; a later onActivityCreated then loads. Passing force=true reloads even if
     * loaded is already set.
     */
    public boolean loadIfReady(boolean force) {
        if(visible && created && (!loaded || force)) {
            loadData();
            loaded = true;
        } else {
            return false;
        }

        return true;
    }

    public boolean lazyLoadIfNeeded() {
        return loadIfReady(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment clears visible but leaves loaded set, so showing it again does not
        // reload.
        visible = isVisibleToUser;
        lazyLoadIfNeeded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        created = true;
        lazyLoadIfNeeded();
    }

    public abstract void loadData();

}
