/*
 * Butter Knife binder for TransferAcountSuccessActivity: it fills the six TextView fields by id
 * and wires the tvKeepTransfer view to the activity's tvKeepTransfer method. findRequiredView
 * fails with an error naming the field or method when an id is missing from the layout. The click
 * goes through DebouncingOnClickListener, which ignores repeated clicks until the main thread has
 * handled the current one. unbind clears only the six fields, and the click listener stays on its
 * view.
 */
package com.sina.fuyi.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

public class TransferAcountSuccessActivity$$ViewBinder<T extends TransferAcountSuccessActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.tvMoney = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'"), R.id.tvMoney, "field 'tvMoney'");
        target.tvBalance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'"), R.id.tvBalance, "field 'tvBalance'");
        target.tvClientName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvClientName, "field 'tvClientName'"), R.id.tvClientName, "field 'tvClientName'");
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'"), R.id.tvTime, "field 'tvTime'");
        target.tvExt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvExt, "field 'tvExt'"), R.id.tvExt, "field 'tvExt'");
        target.tvAccount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'"), R.id.tvAccount, "field 'tvAccount'");
        View view;
        // This view is not kept in a field; it is looked up only to attach the click handler.
        view = (View) finder.findRequiredView(source, R.id.tvKeepTransfer, "method 'tvKeepTransfer'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View p0
                    ) {
                        target.tvKeepTransfer();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.tvMoney = null;
        target.tvBalance = null;
        target.tvClientName = null;
        target.tvTime = null;
        target.tvExt = null;
        target.tvAccount = null;
    }
}
