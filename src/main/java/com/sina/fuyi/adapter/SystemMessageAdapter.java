/*
 * Binds system messages to rows showing a topic and a time. The stored date is a millisecond
 * timestamp string. One earlier than CommonUtils.getTodayMillis() shows as full date and time;
 * anything else shows as 24-hour time after a morning or afternoon label.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.bean.SystemMessageListBean;
import com.sina.fuyi.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SystemMessageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Kept by reference, so the caller's additions show after notifyDataSetChanged.
	 */
	private ArrayList<SystemMessageListBean> messages;

	public SystemMessageAdapter(Context context, ArrayList<SystemMessageListBean> messages) {
		this.context = context;
		this.messages = messages;
	}

	class MessageViewHolder {
		TextView titleView;
		TextView timeView;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_item_msg_title);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_item_msg_time);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		SystemMessageListBean messageListBean = messages.get(position);

		String top = messageListBean.getTopic();
		messageListBean.getDetail();
		String time = messageListBean.getDate();
		messageListBean.getId();

		holder.titleView.setText(top);

		long todyTime = CommonUtils.getTodayMillis();
		// The date string must be decimal milliseconds; any other text makes Long.parseLong throw
		// NumberFormatException during binding.
		Date date = new Date(Long.parseLong(time));
		if (todyTime > Long.valueOf(time)) {
			//比当天时间早
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
			String dateString = sdf.format(date);
			holder.timeView.setText(dateString);
		} else {
			// HH stays 24-hour, so a 15:30 timestamp reads 下午 15:30, with the label taken from the
			// AM_PM field below.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Despite the name, hour holds Calendar.AM or Calendar.PM from the AM_PM field, read
			// in the default time zone like the formatter.
			int hour = cal.get(Calendar.AM_PM);
			String dateString = sdf.format(date);
			if (hour == Calendar.AM) {
				holder.timeView.setText("上午 " + dateString);
			} else if (hour == Calendar.PM) {
				holder.timeView.setText("下午 " + dateString);
			}
		}
		return convertView;
	}

}
