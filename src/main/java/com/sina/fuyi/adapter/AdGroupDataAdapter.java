/*
 * Supplies the scrolling right-hand data cells of the plan list, with one row per AdGroupListBean
 * and up to six text cells. notifyDataSetChanged loads the column keys saved by
 * SettingsStore.getAdGroupListColsOrder into columns. getView then hides all six cells, sets each
 * to columnWidth, and fills and shows one cell per key in that order. Since columns starts empty,
 * rows show no data until notifyDataSetChanged has run once. Touched rows get the same highlight
 * color that AdGroupLeftAdapter uses.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.bean.AdGroupListBean;
import com.sina.fuyi.bean.BaseAdFilterBean;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.SettingsStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 计划 数据页面-滚动页面adapter
 */
public class AdGroupDataAdapter extends BaseAdapter {

	private Context context;
    /**
     * Kept by reference, not copied, so entries the caller adds or removes appear once
     * notifyDataSetChanged runs; entries may be null.
     */
    private List<AdGroupListBean> adGroups;
	private BaseAdFilterBean filterBean;
	/**
	 * Column keys in display order; the key at index i fills cell i+1. Rebuilt only in
	 * notifyDataSetChanged.
	 */
	private ArrayList<String> columns;
	/**
	 * Assigned straight to each cell's LayoutParams.width, so it is in pixels.
	 */
	private int columnWidth;

	/**
	 * Caches the six cell views of each inflated row so a recycled row skips findViewById.
	 */
	class AdGroupDataViewHolder {
		TextView column1;
		TextView column2;
		TextView column3;
		TextView column4;
		TextView column5;
		TextView column6;
	}

	public AdGroupDataAdapter(Context context, BaseAdFilterBean filterBean, List<AdGroupListBean> adGroups, int columnWidth) {
		this.context = context;
		this.adGroups = adGroups;
		this.filterBean = filterBean;
		columns = new ArrayList<>();
		this.columnWidth = columnWidth;
	}

	public AdGroupListBean getAdGroup(int position) {
		return adGroups.get(position);
	}

	public List<AdGroupListBean> getAdGroups() {
		return adGroups;
	}

	@Override
	public int getCount() {
		return adGroups.size();
	}

	@Override
	public Object getItem(int position) {
		return getAdGroup(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AdGroupDataViewHolder holder = null;
		// Inflate and look up cells only for a new row; a recycled convertView already carries its
		// holder as its tag.
		if (convertView == null) {
			holder = new AdGroupDataViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_adgrouplist_right, parent, false);
			holder.column1 = (TextView) convertView.findViewById(R.id.tvData_01);
			holder.column2 = (TextView) convertView.findViewById(R.id.tvData_02);
			holder.column3 = (TextView) convertView.findViewById(R.id.tvData_03);
			holder.column4 = (TextView) convertView.findViewById(R.id.tvData_04);
			holder.column5 = (TextView) convertView.findViewById(R.id.tvData_05);
			holder.column6 = (TextView) convertView.findViewById(R.id.tvData_06);
			convertView.setTag(holder);
		} else {
			holder = (AdGroupDataViewHolder) convertView.getTag();
		}

		// A null group gets the white background, and because the fill loop breaks on null, all
		// its cells stay hidden.
		AdGroupListBean group = adGroups.get(position);
		if (group != null && group.isTouched()) {
			convertView.setBackgroundColor(Color.parseColor("#ffF4F8FE"));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}

		// Hide every cell first so a recycled row that showed more columns before keeps no stale
		// values; only cells matched below become visible again.
		holder.column1.setVisibility(View.GONE);
		holder.column2.setVisibility(View.GONE);
		holder.column3.setVisibility(View.GONE);
		holder.column4.setVisibility(View.GONE);
		holder.column5.setVisibility(View.GONE);
		holder.column6.setVisibility(View.GONE);

		//统一设置各列宽度
		ViewGroup.LayoutParams layoutParams = holder.column1.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column1.setLayoutParams(layoutParams);

		layoutParams = holder.column2.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column2.setLayoutParams(layoutParams);

		layoutParams = holder.column3.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column3.setLayoutParams(layoutParams);

		layoutParams = holder.column4.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column4.setLayoutParams(layoutParams);

		layoutParams = holder.column5.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column5.setLayoutParams(layoutParams);

		layoutParams = holder.column6.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column6.setLayoutParams(layoutParams);

		// Indexes 0 to 4 map to column1 to column5, and 5 or higher all map to column6. A key that
		// matches no branch leaves its cell hidden.
		for (int i = 0; i < columns.size(); i++) {
			TextView holderTextView;
			if (i == 0) {
				holderTextView = holder.column1;
			} else if (i == 1) {
				holderTextView = holder.column2;
			} else if (i == 2) {
				holderTextView = holder.column3;
			} else if (i == 3) {
				holderTextView = holder.column4;
			} else if (i == 4) {
				holderTextView = holder.column5;
			} else {
				holderTextView = holder.column6;
			}

			String column = columns.get(i);
			if (group == null) {
				break;
			}

			holderTextView.setTypeface(FontCache.getDefaultTypeface(context));
			// Two decimals with grouping, e.g. cost 12345.6 shows as 12,345.60.
			DecimalFormat df1 = new DecimalFormat("#,##0.00");
			if (column.equals("COST")) {
				holderTextView.setText(df1.format(group.getCost()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("CLICK")) {
				holderTextView.setText(new DecimalFormat("#,##0").format(group.getClick()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("CTR")) {
				// -1.0 marks a missing rate and shows a dash; otherwise the ratio is shown per
				// mille, so 0.0123 becomes 12.30‰.
				if (group.getCtr() == -1.0) {
					holderTextView.setText("-");
				} else {
					holderTextView.setText(df1.format(group.getCtr() * 1000) + "\u2030");
				}
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("PV")) {
				holderTextView.setText(new DecimalFormat("#,##0").format(group.getPv()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("DAY_BUDGET")) {
				double dayBudget = group.getDayBudget();
				// Zero shows as unlimited (不限); other values go through String.valueOf without
				// grouping, so 1500.0 shows as 1500.0.
				holderTextView.setText(dayBudget == 0 ? "不限" : String.valueOf(dayBudget));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("SPREAD_GOAL")) {
				holderTextView.setText(String.valueOf(group.getSpreadGoal()));
				holderTextView.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}


	@Override
	public void notifyDataSetChanged() {
		//读取已调整排序后的字段内容
		String columnStrs = SettingsStore.getAdGroupListColsOrder(context);
		columns.clear();
		// Blank pieces are skipped, so ",COST,,CLICK" yields [COST, CLICK].
		for (String s : Arrays.asList(columnStrs.split(","))) {
			if (!TextUtils.isEmpty(s)) {
				columns.add(s);
			}
		}
		// The keys are rebuilt before super so the redraw it triggers uses the new order.
		super.notifyDataSetChanged();
	}
}
