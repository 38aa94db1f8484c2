/*
 * Shows each client as one row of name, balance and cost, reading straight from the list given to
 * the constructor. getView reuses recycled rows through a holder kept in the view tag. It formats
 * both amounts with thousands grouping and two decimals.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.bean.MyClientListBean;
import com.sina.fuyi.util.FontCache;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MyClientListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Position-indexed source for every method; changes to it appear only after
	 * notifyDataSetChanged triggers a redraw.
	 */
	private ArrayList<MyClientListBean> clients;

	public MyClientListAdapter(Context context,
			ArrayList<MyClientListBean> clients) {
		super();
		this.mContext = context;
		this.clients = clients;
	}

	@Override
	public int getCount() {
		return clients.size();
	}

	@Override
	public Object getItem(int position) {
		return clients.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ClientItemHolder holder;

		// Inflation and view lookups happen only for new rows; recycled rows take the holder from
		// their tag.
		if (convertView == null) {

			holder = new ClientItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_my_client, parent, false);
			holder.companyText = (TextView) convertView
					.findViewById(R.id.tv_my_client_company);
			holder.balanceText = (TextView) convertView
					.findViewById(R.id.tv_my_client_balance);
			holder.costText = (TextView) convertView
					.findViewById(R.id.tv_my_client_cost);
			convertView.setTag(holder);
		} else {

			holder = (ClientItemHolder) convertView.getTag();
		}

		// The font is set on every bind, for new and recycled rows alike.
		holder.balanceText.setTypeface(FontCache.getDefaultTypeface(mContext));
		holder.costText.setTypeface(FontCache.getDefaultTypeface(mContext));

		String name = clients.get(position).getName();
		holder.companyText.setText(name);

		// For example, a balance of 1234567.8 shows as "1,234,567.80".
		DecimalFormat df = new DecimalFormat("#,##0.00");

		String balance = df.format(clients.get(position).getBalance());
		holder.balanceText.setText(balance);

		// Cost uses the same two-decimal grouped format as balance.
		String cost = df.format(clients.get(position).getCost());
		holder.costText.setText(cost);

		return convertView;
	}

	class ClientItemHolder {

		TextView companyText;
		TextView balanceText;
		TextView costText;

	}

}
