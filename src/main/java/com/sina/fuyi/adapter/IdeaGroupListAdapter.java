/*
 * Supplies the scrolling right-hand data cells of the creative list, with one row per
 * AdGroupListBean and up to six text cells. notifyDataSetChanged loads the column keys saved by
 * SettingsStore.getIdeaListColsOrder. getView hides all cells, sizes each to columnWidth, then
 * fills and shows one cell per key. Besides COST, CLICK, CTR and PV, it renders AUDIT_STATUS and
 * TEMPLATE_TYPE. setAdGroups refills the list in place and goes through the overridden
 * notifyDataSetChanged, so it also reloads the column order.
 */
package com.sina.fuyi.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.bean.AdGroupListBean;
import com.sina.fuyi.bean.BaseAdFilterBean;
import com.sina.fuyi.ui.ad.IdeaListActivity;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.SettingsStore;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 创意列表-滚动页面adapter
 */
public class IdeaGroupListAdapter extends BaseAdapter {

	private IdeaListActivity activity;
	/**
	 * The caller's list, kept by reference; setAdGroups empties and refills it rather than
	 * swapping in the argument.
	 */
	private List<AdGroupListBean> adGroups;
	private BaseAdFilterBean filterBean;
	/**
	 * Column keys in display order, rebuilt only by notifyDataSetChanged; until then no cells are
	 * filled.
	 */
	private ArrayList<String> columns;
	private int columnWidth;

	/**
	 * One inflated row's six cells, stored as the row's tag so recycled rows skip findViewById.
	 */
	class IdeaGroupViewHolder {
		TextView column1;
		TextView column2;
		TextView column3;
		TextView column4;
		TextView column5;
		TextView column6;
	}

	public IdeaGroupListAdapter(IdeaListActivity activity, List<AdGroupListBean> adGroups, int columnWidth) {
		this.activity = activity;
		this.adGroups = adGroups;
		this.filterBean = activity.getFilterBean();
		columns = new ArrayList<>();
		this.columnWidth = columnWidth;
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
		IdeaGroupViewHolder holder = null;
		// Only a new row is inflated; a recycled one brings its holder back through getTag.
		if (convertView == null) {
			holder = new IdeaGroupViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_adgrouplist_right, parent, false);
			holder.column1 = (TextView) convertView.findViewById(R.id.tvData_01);
			holder.column2 = (TextView) convertView.findViewById(R.id.tvData_02);
			holder.column3 = (TextView) convertView.findViewById(R.id.tvData_03);
			holder.column4 = (TextView) convertView.findViewById(R.id.tvData_04);
			holder.column5 = (TextView) convertView.findViewById(R.id.tvData_05);
			holder.column6 = (TextView) convertView.findViewById(R.id.tvData_06);
			convertView.setTag(holder);
		} else {
			holder = (IdeaGroupViewHolder) convertView.getTag();
		}

		// Touched rows get the highlight color and all others white, so a recycled row drops an
		// old highlight.
		if (getAdGroup(position) != null && getAdGroup(position).isTouched()) {
			convertView.setBackgroundColor(Color.parseColor("#ffF4F8FE"));
		} else {
			convertView.setBackgroundColor(Color.WHITE);
		}

		// All cells start hidden on each bind; only cells whose key matches a branch below are
		// shown again.
		holder.column1.setVisibility(View.GONE);
		holder.column2.setVisibility(View.GONE);
		holder.column3.setVisibility(View.GONE);
		holder.column4.setVisibility(View.GONE);
		holder.column5.setVisibility(View.GONE);
		holder.column6.setVisibility(View.GONE);

		//统一设置各列宽度
		ViewGroup.LayoutParams layoutParams = holder.column1.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column1.setLayoutParams(layoutParams);

		layoutParams = holder.column2.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column2.setLayoutParams(layoutParams);

		layoutParams = holder.column3.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column3.setLayoutParams(layoutParams);

		layoutParams = holder.column4.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column4.setLayoutParams(layoutParams);

		layoutParams = holder.column5.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column5.setLayoutParams(layoutParams);

		layoutParams = holder.column6.getLayoutParams();
		layoutParams.width = columnWidth;
		holder.column6.setLayoutParams(layoutParams);

		// Cells map by index: 0 to 4 go to column1 to column5, and any index of 5 or more goes to
		// column6.
		for (int i = 0; i < columns.size(); i++) {
			TextView holderTextView;
			if (i == 0) {
				holderTextView = holder.column1;
			} else if (i == 1) {
				holderTextView = holder.column2;
			} else if (i == 2) {
				holderTextView = holder.column3;
			} else if (i == 3) {
				holderTextView = holder.column4;
			} else if (i == 4) {
				holderTextView = holder.column5;
			} else {
				holderTextView = holder.column6;
			}

			String column = columns.get(i);

			holderTextView.setTypeface(FontCache.getDefaultTypeface(activity));
			// E.g. cost 250 shows as 250.00, and 1234.567 shows as 1,234.57 under DecimalFormat's
			// default half-even rounding.
			DecimalFormat df1 = new DecimalFormat("#,##0.00");
			if (column.equals("COST")) {
				holderTextView.setText(df1.format(adGroups.get(position).getCost()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("CLICK")) {
				holderTextView.setText(new DecimalFormat("#,##0").format(adGroups.get(position).getClick()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("CTR")) {
				// A rate of -1.0 shows as a dash; otherwise it is scaled to per mille, so 0.02
				// shows as 20.00‰.
				if (adGroups.get(position).getCtr() == -1.0) {
					holderTextView.setText("-");
				} else {
					holderTextView.setText(df1.format(adGroups.get(position).getCtr() * 1000) + "\u2030");
				}
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("PV")) {
				holderTextView.setText(new DecimalFormat("#,##0").format(adGroups.get(position).getPv()));
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("AUDIT_STATUS")) {
				// Audit codes 0 and 3 show as pending review (待审核) and 1 as approved (审核通过); any
				// other code, or a null entry, shows as not approved (审核未通过).
				String auditStatus;
				if (getAdGroup(position) != null
						&& (getAdGroup(position).getAuditStatus() == 0 || getAdGroup(position).getAuditStatus() == 3)) {
					auditStatus = "待审核";
				} else if (getAdGroup(position) != null && getAdGroup(position).getAuditStatus() == 1) {
					auditStatus = "审核通过";
				} else {
					auditStatus = "审核未通过";
				}
				holderTextView.setText(auditStatus);
				holderTextView.setVisibility(View.VISIBLE);
			} else if (column.equals("TEMPLATE_TYPE")) {
				// String.valueOf renders a null template description as the text "null".
				holderTextView.setText(String.valueOf(adGroups.get(position).getTemplateDes()));
				holderTextView.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		//读取调整排序后的字段内容
		String columnStrs = SettingsStore.getIdeaListColsOrder(activity);
		columns.clear();
		// Blank entries are skipped, so "COST,,AUDIT_STATUS," yields [COST, AUDIT_STATUS].
		for (String s : Arrays.asList(columnStrs.split(","))) {
			if (!TextUtils.isEmpty(s)) {
				columns.add(s);
			}
		}
		// The reload happens before super, so both the redraw and setAdGroups see the current
		// order.
		super.notifyDataSetChanged();
	}
}
