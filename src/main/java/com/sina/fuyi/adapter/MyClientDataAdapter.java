/*
 * Draws the data cells of a client table, where each row has five fixed text views. The columns
 * shown, and their order, come from a comma-separated setting that is read when
 * notifyDataSetChanged runs. For each configured column name, getView formats the matching client
 * figure into the next view and leaves the rest hidden. setSelectedPosition marks one row for a
 * tinted background. Callers need to call notifyDataSetChanged once before the first draw, because
 * the column list starts empty.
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
import com.sina.fuyi.bean.MyClientFilterBean;
import com.sina.fuyi.bean.MyClientListBean;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.SettingsStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyClientDataAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MyClientListBean> clients;
	/**
	 * A value of -1 means no row is highlighted; other values are indexes into clients.
	 */
	private int selectedPosition = -1;
	private MyClientFilterBean filterBean;
	/**
	 * Filled only by notifyDataSetChanged; while it is empty, getView shows no data cells.
	 */
	private ArrayList<String> columns;
	/**
	 * Width given to each of the five cell views on every bind.
	 */
	private int columnWidth;

	public MyClientDataAdapter(Context context, MyClientFilterBean filterBean,
			ArrayList<MyClientListBean> clients, int width) {

		this.context = context;
		this.clients = clients;
		this.filterBean = filterBean;
		this.columns = new ArrayList<>();
		this.columnWidth = width;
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

		ClientDataHolder holder;

		if (convertView == null) {
			holder = new ClientDataHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_myclient_right, parent, false);
			holder.dataView01 = (TextView) convertView
					.findViewById(R.id.tvData_01);
			holder.dataView02 = (TextView) convertView
					.findViewById(R.id.tvData_02);
			holder.dataView03 = (TextView) convertView
					.findViewById(R.id.tvData_03);
			holder.dataView04 = (TextView) convertView
					.findViewById(R.id.tvData_04);
			holder.dataView05 = (TextView) convertView
					.findViewById(R.id.tvData_05);
			convertView.setTag(holder);
		} else {
			holder = (ClientDataHolder) convertView.getTag();
		}

		// Both branches set a background, so a recycled row never keeps the previous row's
		// highlight.
		if (selectedPosition == position) {
			convertView.setBackgroundColor(Color.parseColor("#ffF4F8FE"));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}

		// All five cells are hidden first; only those filled by a known column name are shown
		// again below.
		holder.dataView01.setVisibility(View.GONE);
		holder.dataView02.setVisibility(View.GONE);
		holder.dataView03.setVisibility(View.GONE);
		holder.dataView04.setVisibility(View.GONE);
		holder.dataView05.setVisibility(View.GONE);

		ViewGroup.LayoutParams params = holder.dataView01.getLayoutParams();
		params.width = columnWidth;
		holder.dataView01.setLayoutParams(params);
		params = holder.dataView02.getLayoutParams();
		params.width = columnWidth;
		holder.dataView02.setLayoutParams(params);
		params = holder.dataView03.getLayoutParams();
		params.width = columnWidth;
		holder.dataView03.setLayoutParams(params);
		params = holder.dataView04.getLayoutParams();
		params.width = columnWidth;
		holder.dataView04.setLayoutParams(params);
		params = holder.dataView05.getLayoutParams();
		params.width = columnWidth;
		holder.dataView05.setLayoutParams(params);

		// The column index picks the view in order; index 4 and above all use the fifth view.
		for (int index = 0; index < columns.size(); index++) {

			TextView columnView = null;
			if (index == 0) {
				columnView = holder.dataView01;
			} else if (index == 1) {
				columnView = holder.dataView02;
			} else if (index == 2) {
				columnView = holder.dataView03;
			} else if (index == 3) {
				columnView = holder.dataView04;
			} else {
				columnView = holder.dataView05;
			}

			String column = columns.get(index);
			columnView.setTypeface(FontCache.getDefaultTypeface(context));

			// Groups thousands and keeps two decimals, e.g. 1234.5 becomes "1,234.50".
			DecimalFormat df = new DecimalFormat("#,##0.00");
			// A name that matches none of these branches leaves its view hidden.
			if (column.equals("COST")) {

				String cost = df.format(clients.get(position).getCost());
				columnView.setText(cost);
				columnView.setVisibility(View.VISIBLE);
			} else if (column.equals("CLICK")) {

				// Whole-number format, e.g. 12345 becomes "12,345".
				DecimalFormat clickFormat = new DecimalFormat("#,##0");
				String click = clickFormat.format(clients.get(position)
						.getClick());
				columnView.setText(click);
				columnView.setVisibility(View.VISIBLE);
			} else if (column.equals("CTR")) {

				// The bit comparison treats exactly -1 as a no-data marker and shows a dash
				// instead.
				if (Float.floatToIntBits(clients.get(position).getCtr()) == Float
						.floatToIntBits(-1)) {
					columnView.setText("-");
				} else {
					// The ratio is scaled by 1000 and shown per mille, e.g. 0.0123 becomes
					// "12.30‰".
					String ctr = df.format(clients.get(position).getCtr()
							* Float.valueOf(1000));
					columnView.setText(ctr + "‰");
				}
				columnView.setVisibility(View.VISIBLE);
			} else if (column.equals("PV")) {

				DecimalFormat pvFormat = new DecimalFormat("#,##0");
				String pv = pvFormat.format(clients.get(position).getPv());
				columnView.setText(pv);
				columnView.setVisibility(View.VISIBLE);
			} else if (column.equals("BALANCE")) {

				String banlance = df.format(clients.get(position).getBalance());
				columnView.setText(banlance);
				columnView.setVisibility(View.VISIBLE);
			}

		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {

		// Parses the saved order, e.g. "COST,,CLICK" gives [COST, CLICK]; empty entries are
		// skipped below.
		String columnString = SettingsStore.getMyClientColsOrder(context);
		List<String> columnList = Arrays.asList(columnString.split(","));

		columns.clear();
		for (String eachColumn : columnList) {
			if (!TextUtils.isEmpty(eachColumn)) {
				columns.add(eachColumn);
			}
		}
		// columns is rebuilt before the superclass call, so the redraw it triggers already sees
		// the new order.
		super.notifyDataSetChanged();
	}

	class ClientDataHolder {

		TextView dataView01;
		TextView dataView02;
		TextView dataView03;
		TextView dataView04;
		TextView dataView05;
	}

}
