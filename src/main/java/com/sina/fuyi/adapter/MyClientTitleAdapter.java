/*
 * Draws a column of client rows that shows only each client's name. It keeps its own selected
 * position and tints that row while resetting the others to white. The highlight therefore follows
 * whatever position callers last set, once the list redraws.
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
import com.sina.fuyi.bean.MyClientListBean;

import java.util.ArrayList;

public class MyClientTitleAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyClientListBean> clients;
	/**
	 * A value of -1 means no row is highlighted; since setSelectedPosition does not notify, a new
	 * value shows only on the next redraw.
	 */
	private int selectedPosition = -1;

	public MyClientTitleAdapter(Context context,
			ArrayList<MyClientListBean> clients) {
		super();
		this.context = context;
		this.clients = clients;
	}

	public MyClientListBean getClient(int position) {

		return clients.get(position);
	}

	public void setSelectedPosition(int position) {

		selectedPosition = position;
	}

	@Override
	public int getCount() {

		return clients.size();
	}

	@Override
	public Object getItem(int position) {
		return getClient(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClientTitleHolder holder;

		if (convertView == null) {
			holder = new ClientTitleHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myclient_left, parent, false);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tvTitle);
			convertView.setTag(holder);
		} else {
			holder = (ClientTitleHolder) convertView.getTag();
		}

		// Both branches set the background, so a reused row drops any old highlight.
		if (selectedPosition == position) {
			convertView.setBackgroundColor(Color.parseColor("#ffF4F8FE"));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}

		// The name is read fresh from clients on each bind, so recycled rows never keep stale
		// text.
		String company = (clients.get(position)).getName();
		holder.titleText.setText(company);

		return convertView;
	}

	class ClientTitleHolder {
		TextView titleText;
	}

}
