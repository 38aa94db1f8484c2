/*
 * Binds an AdGroupListActivity's views and click handlers from a view hierarchy, following
 * ButterKnife's ViewBinder contract. bind looks up each view by resource ID through the Finder,
 * casts it to the field's declared type and stores it on the target. Eight views, seven of them
 * also stored in fields, get a DebouncingOnClickListener that calls a no-argument method on the
 * target. unbind nulls the same 44 fields that bind set. It does not remove the listeners, so a
 * view that is still attached keeps calling into the target.
 */
package com.sina.fuyi.ui.ad;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.sina.fuyi.R;
import com.sina.fuyi.widget.EditSearchView;
import com.sina.fuyi.widget.MyScrollView;
import com.sina.fuyi.widget.SyncHorizontalScrollView;
import com.sina.fuyi.widget.pullrefresh.AbPullToRefreshView;

/**
 * The bound T extends AdGroupListActivity, so one binder also serves subclasses. The fields and
 * methods are reached directly from this class, so they must stay visible to this package, and
 * renaming any of them in the activity means changing the matching line here.
 */
public class AdGroupListActivity$$ViewBinder<T extends com.sina.fuyi.ui.ad.AdGroupListActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so every ID must exist under source. If one is missing
     * or has the wrong type, the Finder throws, and fields assigned earlier in this method stay
     * set.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One variable is reused for every lookup that needs a listener. Each setOnClickListener
        // call must directly follow its own lookup, because the next lookup overwrites the
        // variable.
        View view;
        // The quoted description names both the field and the handler. ButterKnife puts it in the
        // error message when the lookup or cast fails, which makes a layout mismatch traceable to
        // this binding.
        view = (View) finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'edit'");
        // castView checks the found view against TextView before the assignment. A layout that
        // uses another widget type for tvEdit fails here instead of later in the activity.
        target.tvEdit = (TextView) finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
        // DebouncingOnClickListener drops repeat taps that arrive before it re-enables itself. A
        // quick double tap therefore calls edit once, not twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        // target is final and is captured by the anonymous listener. The handler
                        // always runs against the activity passed to bind, even after unbind has
                        // cleared its fields.
                        target.edit();
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'filter'");
        target.ivFilter = (ImageView) finder.castView(view, R.id.ivFilter, "field 'ivFilter'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        // filter runs with no argument. The clicked view is not passed on, so the
                        // activity must use ivFilter itself if it needs that view.
                        target.filter();
                    }
                });
        // Views bound only to a field get a single nested find-and-cast with no listener. Any
        // clicks on them must be wired by the activity.
        target.tvTitleMain = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitleMain, "field 'tvTitleMain'"), R.id.tvTitleMain, "field 'tvTitleMain'");
        target.tvTitleSub = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitleSub, "field 'tvTitleSub'"), R.id.tvTitleSub, "field 'tvTitleSub'");
        // The field and the click method are both named tvTitle. Java keeps fields and methods in
        // separate namespaces, so target.tvTitle() calls the method while target.tvTitle holds the
        // view.
        view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle' and method 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        // A tap anywhere on the title text view runs tvTitle(). tvTitleMain and
                        // tvTitleSub, bound just above, get no listener of their own.
                        target.tvTitle();
                    }
                });
        target.llTotal = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llTotal, "field 'llTotal'"), R.id.llTotal, "field 'llTotal'");
        target.llEdit = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llEdit, "field 'llEdit'"), R.id.llEdit, "field 'llEdit'");
        // The field and the handler are both named tvBottomEdit, as with tvTitle. The handler is
        // distinct from edit, which is reached through tvEdit.
        view = (View) finder.findRequiredView(source, R.id.tvBottomEdit, "field 'tvBottomEdit' and method 'tvBottomEdit'");
        target.tvBottomEdit = (TextView) finder.castView(view, R.id.tvBottomEdit, "field 'tvBottomEdit'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.tvBottomEdit();
                    }
                });
        // The field is tvDel but the method it triggers is del. The description string records
        // both names for error messages.
        view = (View) finder.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'del'");
        target.tvDel = (TextView) finder.castView(view, R.id.tvDel, "field 'tvDel'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.del();
                    }
                });
        // Only the text view here triggers editDayBudget. The ImageView bound just below gets no
        // listener from this binder.
        view = (View) finder.findRequiredView(source, R.id.tvEditDayBudget, "field 'tvEditDayBudget' and method 'editDayBudget'");
        target.tvEditDayBudget = (TextView) finder.castView(view, R.id.tvEditDayBudget, "field 'tvEditDayBudget'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.editDayBudget();
                    }
                });
        target.ivEditDayBudget = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivEditDayBudget, "field 'ivEditDayBudget'"), R.id.ivEditDayBudget, "field 'ivEditDayBudget'");
        // The ImageView itself carries the openOrClose handler. Any change to its state or image
        // is left to the activity's method.
        view = (View) finder.findRequiredView(source, R.id.ivOpenOrClose, "field 'ivOpenOrClose' and method 'openOrClose'");
        target.ivOpenOrClose = (ImageView) finder.castView(view, R.id.ivOpenOrClose, "field 'ivOpenOrClose'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.openOrClose();
                    }
                });
        target.ivLeftArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLeftArrow, "field 'ivLeftArrow'"), R.id.ivLeftArrow, "field 'ivLeftArrow'");
        target.ivRightArrow = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivRightArrow, "field 'ivRightArrow'"), R.id.ivRightArrow, "field 'ivRightArrow'");
        target.llTabContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llTabContent, "field 'llTabContent'"), R.id.llTabContent, "field 'llTabContent'");
        target.lvLeftName = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvLeftName, "field 'lvLeftName'"), R.id.lvLeftName, "field 'lvLeftName'");
        target.lvContent = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lvContent, "field 'lvContent'"), R.id.lvContent, "field 'lvContent'");
        // Three SyncHorizontalScrollView instances are bound: tab, content and total. This binder
        // only looks them up, so any linking of their scroll positions has to happen in the
        // activity after bind.
        target.tabScrollView = (SyncHorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.tabScrollView, "field 'tabScrollView'"), R.id.tabScrollView, "field 'tabScrollView'");
        target.contentScrollView = (SyncHorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.contentScrollView, "field 'contentScrollView'"), R.id.contentScrollView, "field 'contentScrollView'");
        target.totalScrollView = (SyncHorizontalScrollView) finder.castView((View) finder.findRequiredView(source, R.id.totalScrollView, "field 'totalScrollView'"), R.id.totalScrollView, "field 'totalScrollView'");
        target.llTotalContent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llTotalContent, "field 'llTotalContent'"), R.id.llTotalContent, "field 'llTotalContent'");
        // Both a TwinklingRefreshLayout and an AbPullToRefreshView are required. The layout must
        // contain both, or bind throws before reaching the later fields.
        target.refresh = (TwinklingRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'");
        // The resource ID is pulltorefreshview, all lower case, but the field is
        // pullToRefreshView. The description uses the field name, so an error message will not
        // show the ID spelling.
        target.pullToRefreshView = (AbPullToRefreshView) finder.castView((View) finder.findRequiredView(source, R.id.pulltorefreshview, "field 'pullToRefreshView'"), R.id.pulltorefreshview, "field 'pullToRefreshView'");
        target.sv_ad_group_list = (MyScrollView) finder.castView((View) finder.findRequiredView(source, R.id.sv_ad_group_list, "field 'sv_ad_group_list'"), R.id.sv_ad_group_list, "field 'sv_ad_group_list'");
        target.mll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.mll, "field 'mll'"), R.id.mll, "field 'mll'");
        target.rl_my_client_no_message = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'"), R.id.rl_my_client_no_message, "field 'rl_my_client_no_message'");
        target.iv_no_message_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_no_message_icon, "field 'iv_no_message_icon'"), R.id.iv_no_message_icon, "field 'iv_no_message_icon'");
        target.tv_no_message_txt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_no_message_txt, "field 'tv_no_message_txt'"), R.id.tv_no_message_txt, "field 'tv_no_message_txt'");
        target.my_client_no_message_search = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_client_no_message_search, "field 'my_client_no_message_search'"), R.id.my_client_no_message_search, "field 'my_client_no_message_search'");
        // EditSearchView is bound twice, here and as mySearchView, each from its own resource ID.
        // The two fields refer to separate views.
        target.my_client_no_message_search_view = (EditSearchView) finder.castView((View) finder.findRequiredView(source, R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'"), R.id.my_client_no_message_search_view, "field 'my_client_no_message_search_view'");
        target.my_client_no_message_float = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_client_no_message_float, "field 'my_client_no_message_float'"), R.id.my_client_no_message_float, "field 'my_client_no_message_float'");
        target.my_client_no_message_text_view = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'"), R.id.my_client_no_message_text_view, "field 'my_client_no_message_text_view'");
        // The resource ID search_view maps to the field mySearchView. Renaming either side means
        // editing both the ID and the description string on this line.
        target.mySearchView = (EditSearchView) finder.castView((View) finder.findRequiredView(source, R.id.search_view, "field 'mySearchView'"), R.id.search_view, "field 'mySearchView'");
        // The footer views are looked up under the same source as everything else. They must
        // already be inflated into the activity's hierarchy when bind runs, not added later as a
        // list footer.
        target.xlistview_footer_content = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.xlistview_footer_content, "field 'xlistview_footer_content'"), R.id.xlistview_footer_content, "field 'xlistview_footer_content'");
        target.xlistview_footer_line_left = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.xlistview_footer_line_left, "field 'xlistview_footer_line_left'"), R.id.xlistview_footer_line_left, "field 'xlistview_footer_line_left'");
        target.xlistview_footer_line_right = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.xlistview_footer_line_right, "field 'xlistview_footer_line_right'"), R.id.xlistview_footer_line_right, "field 'xlistview_footer_line_right'");
        target.xlistview_footer_hint_textview = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.xlistview_footer_hint_textview, "field 'xlistview_footer_hint_textview'"), R.id.xlistview_footer_hint_textview, "field 'xlistview_footer_hint_textview'");
        target.searchTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.searchTextView, "field 'searchTextView'"), R.id.searchTextView, "field 'searchTextView'");
        // Two guide overlays are bound, each as a container, an image and a button container. None
        // of them gets a click listener here, so dismissing them is up to the activity.
        target.rl_ad_group_list_filter_guide = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ad_group_list_filter_guide, "field 'rl_ad_group_list_filter_guide'"), R.id.rl_ad_group_list_filter_guide, "field 'rl_ad_group_list_filter_guide'");
        target.iv_ad_group_list_filter_guide = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad_group_list_filter_guide, "field 'iv_ad_group_list_filter_guide'"), R.id.iv_ad_group_list_filter_guide, "field 'iv_ad_group_list_filter_guide'");
        target.rl_ad_group_list_filter_guide_button = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ad_group_list_filter_guide_button, "field 'rl_ad_group_list_filter_guide_button'"), R.id.rl_ad_group_list_filter_guide_button, "field 'rl_ad_group_list_filter_guide_button'");
        target.rl_ad_group_list_guide = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ad_group_list_guide, "field 'rl_ad_group_list_guide'"), R.id.rl_ad_group_list_guide, "field 'rl_ad_group_list_guide'");
        target.iv_ad_group_list_guide = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad_group_list_guide, "field 'iv_ad_group_list_guide'"), R.id.iv_ad_group_list_guide, "field 'iv_ad_group_list_guide'");
        target.rl_ad_group_list_guide_button = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_ad_group_list_guide_button, "field 'rl_ad_group_list_guide_button'"), R.id.rl_ad_group_list_guide_button, "field 'rl_ad_group_list_guide_button'");
        // ivBack is looked up only to attach back(), and no field stores it. That is why unbind
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.ivBack, "method 'back'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.back();
                    }
                });
    }

    /**
     * unbind only drops the binder's references on the target. It does not detach listeners or
     * touch the views, so a handler fired after this point finds these fields null.
     */
    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order bind assigned them. A field added to bind needs a
        // matching line here, or it will keep holding its view after unbind.
        target.tvEdit = null;
        target.ivFilter = null;
        target.tvTitleMain = null;
        target.tvTitleSub = null;
        target.tvTitle = null;
        target.llTotal = null;
        target.llEdit = null;
        target.tvBottomEdit = null;
        target.tvDel = null;
        target.tvEditDayBudget = null;
        target.ivEditDayBudget = null;
        target.ivOpenOrClose = null;
        target.ivLeftArrow = null;
        target.ivRightArrow = null;
        target.llTabContent = null;
        target.lvLeftName = null;
        target.lvContent = null;
        target.tabScrollView = null;
        target.contentScrollView = null;
        target.totalScrollView = null;
        target.llTotalContent = null;
        target.refresh = null;
        target.pullToRefreshView = null;
        target.sv_ad_group_list = null;
        target.mll = null;
        target.rl_my_client_no_message = null;
        target.iv_no_message_icon = null;
        target.tv_no_message_txt = null;
        target.my_client_no_message_search = null;
        target.my_client_no_message_search_view = null;
        target.my_client_no_message_float = null;
        target.my_client_no_message_text_view = null;
        target.mySearchView = null;
        target.xlistview_footer_content = null;
        target.xlistview_footer_line_left = null;
        target.xlistview_footer_line_right = null;
        target.xlistview_footer_hint_textview = null;
        target.searchTextView = null;
        target.rl_ad_group_list_filter_guide = null;
        target.iv_ad_group_list_filter_guide = null;
        target.rl_ad_group_list_filter_guide_button = null;
        target.rl_ad_group_list_guide = null;
        target.iv_ad_group_list_guide = null;
        // This is the last of the 44 assignments, matching the last field set in bind. Nothing is
        // cleared for ivBack because bind never stored it.
        target.rl_ad_group_list_guide_button = null;
    }
}
