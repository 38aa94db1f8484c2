/*
 * Wires the transfer screen's layout views into the activity's fields and hooks the transfer
 * button to its handler. bind looks up each view by id in source, casts it to the field's type and
 * stores it on target, so it must run after the layout exists. unbind clears the same ten fields.
 * The activity's network callbacks test those fields for null, which is how they tell the screen
 * is gone.
 */
package com.sina.fuyi.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sina.fuyi.R;

public class TransferAcountInfoActivity$$ViewBinder<T extends TransferAcountInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView call fails with the quoted description when the id is absent from
        // source. A layout missing any of these views therefore stops binding instead of leaving a
        // null field behind.
        view = (View) finder.findRequiredView(source, R.id.tvClientName, "field 'tvClientName'");
        target.tvClientName = (TextView) finder.castView(view, R.id.tvClientName, "field 'tvClientName'");
        view = (View) finder.findRequiredView(source, R.id.tvClientLoginName, "field 'tvClientLoginName'");
        target.tvClientLoginName = (TextView) finder.castView(view, R.id.tvClientLoginName, "field 'tvClientLoginName'");
        view = (View) finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
        target.tvBalance = (TextView) finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
        view = (View) finder.findRequiredView(source, R.id.tvMoneyCanUse, "field 'tvMoneyCanUse'");
        target.tvMoneyCanUse = (TextView) finder.castView(view, R.id.tvMoneyCanUse, "field 'tvMoneyCanUse'");
        view = (View) finder.findRequiredView(source, R.id.tvTransfer, "field 'tvTransfer'");
        target.tvTransfer = (TextView) finder.castView(view, R.id.tvTransfer, "field 'tvTransfer'");
        view = (View) finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
        target.etMoney = (EditText) finder.castView(view, R.id.etMoney, "field 'etMoney'");
        view = (View) finder.findRequiredView(source, R.id.etExt, "field 'etExt'");
        target.etExt = (EditText) finder.castView(view, R.id.etExt, "field 'etExt'");
        view = (View) finder.findRequiredView(source, R.id.tvExtNeed, "field 'tvExtNeed'");
        target.tvExtNeed = (TextView) finder.castView(view, R.id.tvExtNeed, "field 'tvExtNeed'");
        // The one looked-up view both fills llTransfer and receives the click listener. Its
        // description names both uses, so a missing view reports each of them.
        view = (View) finder.findRequiredView(source, R.id.llTransfer, "field 'llTransfer' and method 'transfer'");
        target.llTransfer = (LinearLayout) finder.castView(view, R.id.llTransfer, "field 'llTransfer'");
        // Clicks are debounced before they reach transfer. That method also guards with
        // transferInProgress, so rapid taps cannot post two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.transfer();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ivTranserLoading, "field 'ivTranserLoading'");
        target.ivTranserLoading = (ImageView) finder.castView(view, R.id.ivTranserLoading, "field 'ivTranserLoading'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field mirrors bind. Code that runs later, such as the activity's HTTP
        // callbacks, must null-check these fields before touching them.
        target.tvClientName = null;
        target.tvClientLoginName = null;
        target.tvBalance = null;
        target.tvMoneyCanUse = null;
        target.tvTransfer = null;
        target.etMoney = null;
        target.etExt = null;
        target.tvExtNeed = null;
        target.llTransfer = null;
        target.ivTranserLoading = null;
    }
}
