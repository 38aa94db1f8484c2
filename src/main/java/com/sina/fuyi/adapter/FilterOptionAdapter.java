/*
 * Feeds a list of filter option strings, each row showing its text and a check icon that marks the
 * selected value. setSelection records which key and value are chosen, and setOptions swaps in a
 * new option list tagged with its own key. getView compares the two so that the check appears only
 * in the list the selection belongs to.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.fuyi.R;

import java.util.ArrayList;

public class FilterOptionAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backs every position-based method; setOptions refills this same list in place rather than
	 * replacing the reference.
	 */
	private ArrayList<String> options;
	/**
	 * Null until setSelection is called with a key; while it is null, getView matches on the value
	 * alone.
	 */
	private String filterKey = null;
	private String filterValue;
	/**
	 * Null until setOptions runs; while it is null, the check is decided by the value alone.
	 */
	private String listKey = null;

	public FilterOptionAdapter(Context context, ArrayList<String> options) {
		super();
		this.context = context;
		this.options = options;
	}

	public String getOption(int position) {

		return options.get(position);
	}

	// 记录选中项所属的key和选中的值
	public void setSelection(String key, String value) {

		this.filterKey = key;
		this.filterValue = value;
	}

	// 替换选项列表，并记录这些选项所属的key
	public void setOptions(String key, ArrayList<String> array) {

		this.listKey = key;
		options.clear();
		options.addAll(array);
		// Redraws the rows so that the new options and their check states appear.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FilterOptionHolder holder;

		// A fresh row is inflated and its child views looked up only here; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {

			holder = new FilterOptionHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_filter_right, parent, false);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tvFilter);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.ivSelected);
			convertView.setTag(holder);
		} else {
			holder = (FilterOptionHolder) convertView.getTag();
		}

		holder.textView.setText(getOption(position));

		// Check rule: if either key is null, a row is checked when its text equals filterValue;
		// otherwise both keys must also match. For example, a selection of ("city","A") against a
		// list keyed "type" shows no check, even on an "A" row.
		if (filterKey == null) {
			if (getOption(position).equals(filterValue)) {
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}
		} else {
			if (listKey == null) {
				if (getOption(position).equals(filterValue)) {
					holder.checkIcon.setVisibility(View.VISIBLE);
				} else {
					holder.checkIcon.setVisibility(View.GONE);
				}
			} else {

				// 当前选项列表属于选中项的key时才显示勾选
				if (listKey.equals(filterKey)
						&& getOption(position).equals(filterValue)) {
					holder.checkIcon.setVisibility(View.VISIBLE);
				} else {
					holder.checkIcon.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	class FilterOptionHolder {

		TextView textView;
		ImageView checkIcon;
	}

}
