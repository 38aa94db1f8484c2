/*
 * Feeds a ListView with advertiser rejection entries, one row each, using the shared item_notice
 * layout and a ViewHolder kept in the row's tag so recycled rows skip findViewById. getView parses
 * each entry's date string as a long, formats it as month-day, shows the client name as title and
 * the detail as body, and picks grey read or white unread styling from the status field. The
 * caller's list is stored, not copied, so later changes to it appear once notifyDataSetChanged is
 * called.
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
import com.sina.fuyi.bean.CreativityRejectionBean;
import com.sina.fuyi.util.CommonUtils;

import java.util.ArrayList;

public class AdsOwnerRejectionAdapter extends BaseAdapter{
	
	private Context context ;
	/**
	 * Read directly by getCount, getItem and getView; a null list makes the first getCount call
	 * throw.
	 */
	private ArrayList<CreativityRejectionBean.CreativityRejectionListBean> rejections;
	public AdsOwnerRejectionAdapter(Context c,ArrayList<CreativityRejectionBean.CreativityRejectionListBean> d ) {
		this.context = c ;
		this.rejections = d ;
	}

	@Override
	public int getCount() {
		return rejections.size();
	}

	@Override
	public Object getItem(int position) {
		return rejections.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever entries are inserted or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the layout and caches its child views in a holder; a recycled row
		// gets the holder back from its tag.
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

		CreativityRejectionBean.CreativityRejectionListBean data =  rejections.get(position);
		String date = data.getDate();
		int status = data.getStatus();
		String detail = data.getDetail();
		data.getClient_id();
		String client_name = data.getClient_name();

		// Long.parseLong throws NumberFormatException on a null or non-numeric date, which aborts
		// drawing the list.
		date = CommonUtils.formatTime(Long.parseLong(date),"MM-dd");
		holder.time.setText(date);
		// Status 1 gets the grey read style and 0 the white unread one; any other value leaves the
		// colours and icon a recycled row last had.
		if(status == 1){
			holder.itemLayout.setBackgroundColor(0xFFF2F2F2);
			holder.icon.setImageResource(R.mipmap.ads_owner_rejection_icon_read);
			holder.title.setTextColor(0xFF8B8B8B);
			holder.content.setTextColor(0xFFB7B7B7);
		}else if(status == 0) {
			holder.itemLayout.setBackgroundColor(0xffffffff);
			holder.icon.setImageResource(R.mipmap.ads_owner_rejection_icon);
			holder.title.setTextColor(0xff333333);
			holder.content.setTextColor(0xff6C6C6C);
		}
		holder.title.setText(client_name);
		holder.content.setText(detail);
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
