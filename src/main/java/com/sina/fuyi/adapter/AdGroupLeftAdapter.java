/*
 * Draws the fixed left-hand column of the ad group list. Each row shows the group name, in grey
 * when status is 0, with a highlight background when touched. A checkbox shows isSelected and is
 * visible only in edit mode. setAdGroups refills the list given to the constructor in place and
 * redraws, while setEditMode only stores the flag.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.bean.AdGroupListBean;

import java.util.List;

/**
 * 广告组列表-左侧部分adapter
 */
public class AdGroupLeftAdapter extends BaseAdapter {

	private Context context;
    /**
     * Shared with the caller by reference; setAdGroups empties and refills this same list.
     */
    private List<AdGroupListBean> adGroups;
	private boolean editMode;

	int selectedPosition = 0;

	class AdGroupLeftViewHolder {
		TextView titleView;
		CheckBox checkBox;
	}

	public AdGroupLeftAdapter(Context context, List<AdGroupListBean> adGroups) {
		this.context = context;
		this.editMode = false;
		this.adGroups = adGroups;
	}

	public AdGroupListBean getAdGroup(int position) {
		return adGroups.get(position);
	}

	public List<AdGroupListBean> getAdGroups() {
		return adGroups;
	}

	public void setAdGroups(List<AdGroupListBean> adGroups) {
		this.adGroups.clear();
		this.adGroups.addAll(adGroups);
		notifyDataSetChanged();
	}

	/**
	 * Does not redraw; the checkbox shows or hides on the next getView, such as after
	 * notifyDataSetChanged.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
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
		AdGroupListBean group = getAdGroup(position);
		AdGroupLeftViewHolder holder = null;
		if (convertView == null) {
			holder = new AdGroupLeftViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_adgrouplist_left, parent, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cdEdit);
			convertView.setTag(holder);
		} else {
			holder = (AdGroupLeftViewHolder) convertView.getTag();
		}
		if (group != null) {
			holder.titleView.setText(getAdGroup(position).getName());

			// Status 0 draws the name light grey; any other status uses 0xb2000000, which is black
			// at about 70% opacity.
			if (group.getStatus() == 0) {
				holder.titleView.setTextColor(Color.LTGRAY);
			} else {
				holder.titleView.setTextColor(0xb2000000);
			}

			if (group.isTouched()) {
				convertView.setBackgroundColor(Color.parseColor("#ffF4F8FE"));
			} else {
				convertView.setBackgroundColor(Color.WHITE);
			}

			// Checked state is set on every bind, even while hidden, so a recycled row never keeps
			// another group's check.
			holder.checkBox.setChecked(group.isSelected());
			if (editMode) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
