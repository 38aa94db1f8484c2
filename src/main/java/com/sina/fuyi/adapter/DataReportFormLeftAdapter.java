/*
 * Supplies one text row per DataReportFormBean to a list view, each row showing the bean's name
 * or, failing that, its date. getView reuses a recycled row through the ViewHolder kept in the
 * view's tag. It inflates and binds a new row only when none is passed in, then fills tvTitle from
 * the bean at that position.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sina.fuyi.R;
import com.sina.fuyi.bean.DataReportFormBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 左半边数据报表适配器
 */
public class DataReportFormLeftAdapter extends BaseAdapter {
    private Context context;
    private List<DataReportFormBean> data;

    public DataReportFormLeftAdapter(Context context, List<DataReportFormBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public DataReportFormBean getBean(int position) {
        return data.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_datareportform_left, parent,
                    false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A non-empty name wins; date is only read when name is null or empty.
        if (!TextUtils.isEmpty(getBean(position).name)) {
            viewHolder.tvTitle.setText(getBean(position).name);
        } else if (!TextUtils.isEmpty(getBean(position).date)) {
            // date holds epoch milliseconds as decimal text; text that is not a whole number makes
            // Long.parseLong throw NumberFormatException.
            Date date = new Date(Long.parseLong(getBean(position).date));
            // Formats in the device's default locale and time zone, so the same value can show a
            // different day on devices in other zones.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            String newDay = simpleDateFormat.format(date);
            viewHolder.tvTitle.setText(newDay);
        }
        return view;
    }

    class ViewHolder {
        @Bind(R.id.tvTitle) TextView tvTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
