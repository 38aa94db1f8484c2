/*
 * Feeds a ListView with low-balance charge notices, reusing the item_notice row layout with the
 * same ViewHolder recycling as the rejection lists. Each row shows the client name as title, the
 * date string parsed as a long and formatted as month-day, and a fixed Chinese message with the
 * balance inserted. There is no read or unread state here, so every row gets one white style.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.bean.ChargeNoticeBean;
import com.sina.fuyi.util.CommonUtils;

import java.util.ArrayList;

public class ChargeNoticeAdapter extends BaseAdapter{
	
	private Context context ;
	/**
	 * Stored by reference; getCount and getItem read it directly.
	 */
	private ArrayList<ChargeNoticeBean.ChargeNoticeListBean> notices;
	public ChargeNoticeAdapter(Context c,ArrayList<ChargeNoticeBean.ChargeNoticeListBean> a ) {
		this.context = c ;
		this.notices = a ;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across reordering.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is created with the inflated row and retrieved from its tag when a row is
		// recycled.
		if(convertView == null){
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notice, parent, false);
			holder.icon=(ImageView) convertView.findViewById(R.id.iv_notice_icon);
			holder.title=(TextView) convertView.findViewById(R.id.tv_notice_title);
			holder.time=(TextView) convertView.findViewById(R.id.tv_notice_time);
			holder.content=(TextView) convertView.findViewById(R.id.tv_notice_content);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_notice_item);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		ChargeNoticeBean.ChargeNoticeListBean bean =  notices.get(position);
		bean.getClient_id();
		String client_name = bean.getClient_name();
		String datetime = bean.getDate();
		bean.getService_line_code();
		bean.getService_line_name();
		// The balance stays a string and goes into the message unformatted, so "12.5" appears
		// exactly as 12.5.
		String balance = bean.getBanlance();

		// A null or non-numeric date makes Long.parseLong throw NumberFormatException.
		datetime = CommonUtils.formatTime(Long.parseLong(datetime), "MM-dd");
		holder.time.setText(datetime);
			// All rows share one style, so it is set on every bind and a row recycled from another
			// list state still looks the same.
			holder.itemLayout.setBackgroundColor(0xffffffff);
			holder.icon.setImageResource(R.mipmap.charge_notice_icon);
			holder.title.setTextColor(0xff333333);
			holder.content.setTextColor(0xff6C6C6C);
		holder.title.setText(client_name);
		// The message reads: current balance is X yuan, expected to last less than three days of
		// spend, please recharge soon.
		String content  = "当前余额"+balance+"元，预计已不足三日消耗，请尽快充值" ;
		holder.content.setText(content);
		return convertView;
	}
	class ViewHolder {
		RelativeLayout itemLayout;
		ImageView icon ;
		TextView title ;
		TextView content ;
		TextView time ;
	}

}
