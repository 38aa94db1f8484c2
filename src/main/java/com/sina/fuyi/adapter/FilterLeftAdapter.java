/*
 * Lists filter category names down the left side of the filter screen. The row equal to the
 * selected name is painted white and every other row R.color.gray. setSelected only stores the
 * name, so the highlight moves on the next getView.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.fuyi.R;

import java.util.ArrayList;

/**
 * 筛选页面左侧部分adapter
 */
public class FilterLeftAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> filters;
	/**
	 * Matched with equals against each name; null or a name not in filters leaves every row gray.
	 */
	private String selected;

	class FilterViewHolder {
		TextView label;
	}

	public FilterLeftAdapter(Context context, ArrayList<String> filters) {
		this.context = context;
		// Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
		this.filters = filters;
	}

	public String getFilterName(int position) {
		return filters.get(position);
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return filters.size();
	}

	@Override
	public Object getItem(int position) {
		return getFilterName(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FilterViewHolder holder = null;
		if (convertView == null) {
			holder = new FilterViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_filter_left, parent, false);
			holder.label = (TextView) convertView.findViewById(R.id.tvFilter);
			convertView.setTag(holder);
		} else {
			holder = (FilterViewHolder) convertView.getTag();
		}

		holder.label.setText(getFilterName(position));
		if (getFilterName(position).equals(selected)) {
			convertView.setBackgroundColor(Color.WHITE);
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.gray));
		}

		return convertView;
	}
}
