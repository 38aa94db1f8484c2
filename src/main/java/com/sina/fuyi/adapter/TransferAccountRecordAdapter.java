/*
 * Feeds a pinned-section list of transfer records, in which each entry is either a month header
 * (type 1) or a record (type 0). Both kinds share one inflated layout, and getView shows the
 * record part or the header part to match the entry type. The list pins type 1 entries through
 * isItemViewTypePinned. Records of kind 1 show corpus and donate amounts; records of kind 2 show a
 * client line and a balance change, whose wording and placeholder icon depend on login state.
 * Every record also gets a clock time plus either a date or a morning/afternoon label.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sina.fuyi.R;
import com.sina.fuyi.base.UserSession;
import com.sina.fuyi.bean.TransferAccountRecordContent;
import com.sina.fuyi.bean.TransferAccountRecordListBean;
import com.sina.fuyi.bean.TransferAccountRecordTitleBean;
import com.sina.fuyi.util.CommonUtils;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.widget.PinnedSectionListView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TransferAccountRecordAdapter extends BaseAdapter implements
		PinnedSectionListView.PinnedSectionTypeChecker {

	private ArrayList<TransferAccountRecordContent> records;
	private Context context;

	public TransferAccountRecordAdapter(Context context,
			ArrayList<TransferAccountRecordContent> records) {
		super();
		this.context = context;
		this.records = records;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only month header entries stay pinned at the top while scrolling.
		return viewType == 1;
	}

	public TransferAccountRecordContent getRecord(int position) {

		return records.get(position);
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// The entry type is used directly as the view type, so it must be 0 or 1 to fit
		// getViewTypeCount.
		return getRecord(position).type;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types let recycling keep header rows and record rows apart.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TransferRecordHolder holder;

		// One layout holds both the header and record parts, so every child is looked up once here
		// and cached in the holder.
		if (convertView == null) {
			holder = new TransferRecordHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_transfer_account, parent, false);
			holder.timeLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_transfer_account_record_time);
			holder.dayText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_day);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_time);

			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.iv_transfer_account_record_icon);

			holder.sinaLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_transfer_account_record_sina);
			holder.corpusText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_corpus);
			holder.donateLayout = (LinearLayout) convertView
					.findViewById(R.id.rl_transfer_account_record_donate);
			holder.donateText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_donate);

			holder.chargeLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_transfer_account_record_charge);
			holder.balanceText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_banlance);
			holder.clientNameText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_client_name);
			holder.memoText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_memo);
			holder.sinaMemoText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_sina_memo);

			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_transfer_account_record_item);
			holder.titleLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_transfer_account_record_title);
			holder.monthText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_month);
			holder.titleClientText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_title_client);
			holder.titleSinaText = (TextView) convertView
					.findViewById(R.id.tv_transfer_account_record_title_sina);

			convertView.setTag(holder);
		} else {
			holder = (TransferRecordHolder) convertView.getTag();
		}

		TransferAccountRecordContent record = records.get(position);

		// Type 0 shows the record part and hides the header part, since this view may have been a
		// header before.
		if (record.type == 0) {
			holder.itemLayout.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.GONE);

			TransferAccountRecordListBean bean = record.getListBean();

			long time = bean.getDate();
			bean.getClient_id();
			String clientName = bean.getClient_name();
			String avatar = bean.getAvatar();
			double balance = bean.getBanlance();
			double donate = bean.getDonate();
			double corpus = bean.getCorpus();
			String memo = bean.getMemo();
			int state = bean.getType();

			// Shared by every amount below, e.g. 1500 becomes "1,500.00".
			DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");

			if (state == 1) {
				// 类型1：显示本金与赠送金额
				holder.sinaLayout.setVisibility(View.VISIBLE);
				holder.chargeLayout.setVisibility(View.GONE);

				holder.corpusText.setTypeface(FontCache
						.getDefaultTypeface(context));
				holder.donateText.setTypeface(FontCache
						.getDefaultTypeface(context));

				// Positive amounts gain a plus sign, negative ones keep the minus from the format,
				// and zero gets a leading tab. For example, 20 shows "+20.00" and -20 shows
				// "-20.00".
				if (corpus > 0) {

					holder.corpusText.setText("+" + decimalFormat.format(corpus));
				} else if (corpus < 0) {

					holder.corpusText.setText(decimalFormat.format(corpus));
				} else {
					holder.corpusText.setText("\t" + decimalFormat.format(corpus));
				}

				if (donate > 0) {

					holder.donateText.setText("+" + decimalFormat.format(donate));
				} else if (donate < 0) {

					holder.donateText.setText(decimalFormat.format(donate));
				} else {
					holder.donateText.setText("\t" + decimalFormat.format(donate));
				}

				// An empty or null memo hides the memo line; otherwise the line is shown with a
				// memo label prefix.
				if (TextUtils.isEmpty(memo)) {

					holder.sinaMemoText.setVisibility(View.GONE);
				} else {
					holder.sinaMemoText.setVisibility(View.VISIBLE);
					holder.sinaMemoText.setText("备注：" + memo);
				}

				// The placeholder image shows in the icon view while the avatar loads.
				Glide.with(context).load(avatar)
						.placeholder(R.mipmap.transfer_account_sina)
						.into(holder.iconImage);

			} else if (state == 2) {
				// 类型2：显示客户名称与余额变动
				holder.sinaLayout.setVisibility(View.GONE);
				holder.chargeLayout.setVisibility(View.VISIBLE);

				// Logged-in users see a recharge line naming the client; otherwise a transfer line
				// follows the client name.
				if (UserSession.isLoggedIn()) {

					holder.clientNameText.setText("给" + clientName + "充值");
				} else {
					holder.clientNameText.setText(clientName + " - " + "转账");
				}

				holder.balanceText.setTypeface(FontCache
						.getDefaultTypeface(context));

				// Same sign rule as above, except that zero gets a leading space instead of a tab.
				if (balance > 0) {
					holder.balanceText.setText("+"
							+ decimalFormat.format(balance));
				} else if (balance < 0) {

					holder.balanceText.setText(decimalFormat.format(balance));
				} else {
					holder.balanceText.setText(" " + decimalFormat.format(balance));
				}

				if (TextUtils.isEmpty(memo)) {

					holder.memoText.setVisibility(View.GONE);
				} else {
					holder.memoText.setVisibility(View.VISIBLE);

					holder.memoText.setText("备注：" + memo);
				}

				// The placeholder icon also depends on login state, in the same way as the label
				// text.
				if (UserSession.isLoggedIn()) {

					Glide.with(context)
							.load(avatar).placeholder(R.mipmap.agent_main)
							.into(holder.iconImage);
				} else {

					Glide.with(context)
							.load(avatar).placeholder(R.mipmap.client_main)
							.into(holder.iconImage);
				}

			}

			// Every record shows its clock time in hours and minutes.
			SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm",
					Locale.getDefault());

			// time is taken as epoch milliseconds, which is what Date(long) expects.
			Date date = new Date(time);
			String hour = dateFormat.format(date);
			holder.timeText.setText(hour);

			// Records whose time is earlier than getTodayMillis show month and day; the others
			// show a morning or afternoon label.
			if (CommonUtils.getTodayMillis() > Long.valueOf(time)) {

				SimpleDateFormat df = new SimpleDateFormat("MM-dd",
						Locale.getDefault());
				String day = df.format(date);
				holder.dayText.setText(day);
			} else {

				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				// Calendar.getInstance uses the default time zone, the same one the HH:mm
				// formatter uses, so the label agrees with the clock text.
				int dayInt = calendar.get(Calendar.AM_PM);

				if (dayInt == Calendar.AM) {

					holder.dayText.setText("上午");
				} else if (dayInt == Calendar.PM) {

					holder.dayText.setText("下午");
				}

			}

		} else if (record.type == 1) {
			// Type 1 hides the record part and shows the header part with its month text.
			holder.itemLayout.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.VISIBLE);

			TransferAccountRecordTitleBean bean = record.getTitleBean();

			holder.monthText.setText(bean.getMonth());

		}

		return convertView;
	}

	class TransferRecordHolder {

		LinearLayout timeLayout;
		TextView dayText;
		TextView timeText;

		ImageView iconImage;

		LinearLayout sinaLayout;
		TextView corpusText;
		LinearLayout donateLayout;
		TextView donateText;

		RelativeLayout chargeLayout;
		TextView balanceText;
		TextView clientNameText;
		TextView memoText;
		TextView sinaMemoText;

		RelativeLayout itemLayout;
		RelativeLayout titleLayout;
		TextView monthText;
		TextView titleClientText;
		TextView titleSinaText;

	}

}
