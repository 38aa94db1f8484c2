/*
 * Supplies the scrolling right-hand data cells of the ad list, with one row per AdGroupListBean
 * and up to six text cells. notifyDataSetChanged loads the column keys saved by
 * SettingsStore.getAdListColsOrder. getView hides all six cells, sizes each to columnWidth, then
 * fills and shows one cell per key. It handles the keys COST, CLICK, CTR, PV, BIDDING_PRICE and
 * DELIVERY_RESOURCE. columns stays empty, so no cells are filled, until notifyDataSetChanged runs
 * once.
 */
package com.sina.fuyi.adapter;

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
import com.sina.fuyi.ui.ad.AdListActivity;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.SettingsStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 广告列表-滚动页面adapter
 */
public class AdGroupListAdapter extends BaseAdapter {

	/**
	 * Serves as the Context for inflating, fonts and settings; filterBean is read from it once at
	 * construction.
	 */
	private AdListActivity activity;
	private List<AdGroupListBean> adGroups;
	private BaseAdFilterBean filterBean;
	/**
	 * Column keys in display order, replaced only by notifyDataSetChanged; index i fills cell i+1.
	 */
	private ArrayList<String> columns;
	private int columnWidth;

	/**
	 * Holds the six cells of one inflated row, attached as the row's tag for reuse.
	 */
	class AdGroupViewHolder {
		TextView column1;
		TextView column2;
		TextView column3;
		TextView column4;
		TextView column5;
		TextView column6;
	}

	public AdGroupListAdapter(AdListActivity activity, List<AdGroupListBean> adGroups, int columnWidth) {
		this.activity = activity;
		this.adGroups = adGroups;
		this.filterBean = activity.getFilterBean();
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
		AdGroupViewHolder holder = null;
		// A fresh row is inflated once; recycled rows reuse the tagged holder.
		if (convertView == null) {
			holder = new AdGroupViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_adgrouplist_right, parent, false);
			holder.column1 = (TextView) convertView.findViewById(R.id.tvData_01);
			holder.column2 = (TextView) convertView.findViewById(R.id.tvData_02);
			holder.column3 = (TextView) convertView.findViewById(R.id.tvData_03);
			holder.column4 = (TextView) convertView.findViewById(R.id.tvData_04);
			holder.column5 = (TextView) convertView.findViewById(R.id.tvData_05);
			holder.column6 = (TextView) convertView.findViewById(R.id.tvData_06);
			convertView.setTag(holder);
		} else {
			holder = (AdGroupViewHolder) convertView.getTag();
		}

		// A null entry gets the white background, and the loop condition below then fills no
		// cells.
		if (getAdGroup(position) != null && getAdGroup(position).isTouched()) {
			convertView.setBackgroundColor(Color.parseColor("#ffF4F8FE"));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}

		// Reset visibility so a recycled row shows only the columns bound for this item.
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


		// Because the null test sits in the loop condition, a null entry ends filling at once.
		// Indexes 0 to 4 map to column1 to column5; 5 and above all reuse column6.
		for (int i = 0; getAdGroup(position) != null && i < columns.size(); i++) {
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

			holderTextView.setTypeface(FontCache.getDefaultTypeface(activity));
			// Two decimals with grouping, e.g. cost 9876.5 shows as 9,876.50; counts use no
			// decimals, so 1234567 clicks show as 1,234,567.
			DecimalFormat df1 = new DecimalFormat("#,##0.00");
			if (column.equals("COST")) {
				holderTextView.setText(df1.format(adGroups.get(position).getCost()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("CLICK")) {
				holderTextView.setText(new DecimalFormat("#,##0").format(adGroups.get(position).getClick()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("CTR")) {
				// -1.0 means no rate and shows a dash; otherwise the ratio is multiplied by 1000
				// and shown per mille, e.g. 0.0045 becomes 4.50‰.
				if (adGroups.get(position).getCtr() == -1.0) {
					holderTextView.setText("-");
				} else {
					holderTextView.setText(df1.format(adGroups.get(position).getCtr() * 1000) + "\u2030");
				}
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("PV")) {
				holderTextView.setText(new DecimalFormat("#,##0").format(adGroups.get(position).getPv()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("BIDDING_PRICE")) {
				// Bid price shares the two-decimal format, e.g. 3.5 shows as 3.50.
				holderTextView.setText(df1.format(adGroups.get(position).getBiddingPrice()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("DELIVERY_RESOURCE")) {
				// String.valueOf turns a null description into the text "null" instead of
				// throwing.
				holderTextView.setText(String.valueOf(adGroups.get(position).getDeliveryResourceDes()));
				holderTextView.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}


	@Override
	public void notifyDataSetChanged() {
		//读取已调整排序后的字段内容
		String columnStrs = SettingsStore.getAdListColsOrder(activity);
		columns.clear();
		// Empty pieces from doubled or leading commas are dropped, e.g. "PV,,COST" gives [PV,
		// COST].
		for (String s : Arrays.asList(columnStrs.split(","))) {
			if (!TextUtils.isEmpty(s)) {
				columns.add(s);
			}
		}
		// Keys are reloaded before super so the triggered redraw already uses the new order.
		super.notifyDataSetChanged();
	}
}
