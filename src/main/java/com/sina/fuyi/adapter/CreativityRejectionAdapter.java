/*
 * Feeds a ListView with creative rejection entries, one row each, using the shared item_notice
 * layout with a ViewHolder cached in the row tag. getView formats each entry's date as month-day
 * through CommonUtils.formatDate, shows the client name and rejection detail, and chooses read or
 * unread styling and icon from the status. The rejection adapter for advertisers renders the same
 * bean type the same way but formats the date with CommonUtils.formatTime and uses different
 * icons.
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

public class CreativityRejectionAdapter extends BaseAdapter{
	
	private Context context ;
	/**
	 * Not copied; size and items come straight from the caller's list.
	 */
	private ArrayList<CreativityRejectionBean.CreativityRejectionListBean> items ;
	public CreativityRejectionAdapter(Context c,ArrayList<CreativityRejectionBean.CreativityRejectionListBean> d ) {
		this.context = c ;
		this.items = d ;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position serves as the id, so it is not stable when entries move.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflating only when no recycled view is offered keeps findViewById to once per row view.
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
		CreativityRejectionBean.CreativityRejectionListBean data = items.get(position);
		data.getId();
		String date = data.getDate();
		String detail = data.getDetail();
		data.getIdea_id();
		data.getIdea_name();
		data.getSso_id();
		data.getClient_id();
		String client_name = data.getClient_name();
		int status = data.getStatus();

		// The date string must hold only digits, or Long.parseLong throws NumberFormatException
		// while the list draws.
		date = CommonUtils.formatDate(Long.parseLong(date),"MM-dd");
		holder.time.setText(date);
		// Status 1 shows the greyed read style and 0 the white unread style; other values keep
		// whatever styling the recycled row carried.
		if(status == 1){
			holder.itemLayout.setBackgroundColor(0xFFF2F2F2);
			holder.icon.setImageResource(R.mipmap.creativity_rejection_icon_read);
			holder.title.setTextColor(0xff8b8b8b);
			holder.content.setTextColor(0xffb7b7b7);
		}else if(status == 0) {
			holder.itemLayout.setBackgroundColor(0xffffffff);
			holder.icon.setImageResource(R.mipmap.creativity_rejection_icon);
			holder.title.setTextColor(0xff333333);
			holder.content.setTextColor(0xff6C6C6C);
		}
		holder.title.setText(client_name);
		holder.content.setText(detail);

		return convertView;
	}
	/**
	 * Plain field holder so the bind code can reach the five views without another lookup.
	 */
	class ViewHolder {
		RelativeLayout itemLayout;
		ImageView icon;
		TextView title;
		TextView content;
		TextView time;
	}

}
