/*
 * Renders the numeric columns of a report table in a list view, one row per DataReportFormBean.
 * The constructor turns the caller's set of column keys into an ordered list. getView walks that
 * list and places the i-th selected column into the i-th of six TextViews in the row. Each such
 * view gets the shared typeface from FontCache, the fixed width passed in, and the matching bean
 * field formatted as text. Row views are recycled through the ViewHolder kept in each view's tag.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sina.fuyi.R;
import com.sina.fuyi.bean.DataReportFormBean;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.FormatUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 右半边数据报表适配器
 */
public class DataReportFormRightAdapter extends BaseAdapter {
    private Context context;
    private List<DataReportFormBean> data;
    private List<String> selectedColumns;
    private int columnWidth;

    public DataReportFormRightAdapter(Context context, List<DataReportFormBean> data,
                                      Set<String> columns, int columnWidth) {
        this.context = context;
        this.data = data;
        // Checks each known key in a fixed order, so columns appear as COST, CLICK, CTR, PV, CPC,
        // ECPM whatever order the set iterates in. Unknown keys are dropped, and at most six
        // entries result, one per TextView in the row. For example {PV, COST} yields [COST, PV].
        selectedColumns = new ArrayList<>();

        // 获取用户选择的列
        if (columns.contains("COST")) {
            selectedColumns.add("COST");
        }
        if (columns.contains("CLICK")) {
            selectedColumns.add("CLICK");
        }
        if (columns.contains("CTR")) {
            selectedColumns.add("CTR");
        }
        if (columns.contains("PV")) {
            selectedColumns.add("PV");
        }
        if (columns.contains("CPC")) {
            selectedColumns.add("CPC");
        }
        if (columns.contains("ECPM")) {
            selectedColumns.add("ECPM");
        }

        // Width in pixels applied to every visible column's layout params in getView.
        this.columnWidth = columnWidth;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    public DataReportFormBean getBean(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        DataReportFormBean dataBean = getBean(position);

        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_datareportform_right, parent,
                    false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Collects the six views in order so a column's index in selectedColumns picks its view;
        // with {PV, COST} selected, COST goes to tvData_01 and PV to tvData_02.
        List<TextView> viewList = new ArrayList<>();
        viewList.add(viewHolder.tvData_01);
        viewList.add(viewHolder.tvData_02);
        viewList.add(viewHolder.tvData_03);
        viewList.add(viewHolder.tvData_04);
        viewList.add(viewHolder.tvData_05);
        viewList.add(viewHolder.tvData_06);

        // 设置选择列
        int index = 0;
        for (String column : selectedColumns) {
            TextView textView = viewList.get(index);
            textView.setVisibility(View.VISIBLE);
            textView.setTypeface(FontCache.getDefaultTypeface(context));
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.width = columnWidth;
            textView.setLayoutParams(layoutParams);
            // Two fixed decimals with grouping, for example 1234.5 becomes "1,234.50" and 0
            // becomes "0.00".
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
            switch (column) {
                case "COST":
                    textView.setText(decimalFormat.format(dataBean.cost));
                    break;
                case "CLICK":
                    textView.setText(FormatUtil.formatNumber(dataBean.click));
                    break;
                case "CTR":
                    // -1 marks a CTR with no value and is shown as a dash; otherwise the ratio is
                    // scaled to per-mille, so 0.0123 prints as "12.30‰".
                    if (dataBean.ctr == -1) {
                        textView.setText("-");
                    } else {
                        textView.setText(decimalFormat.format(dataBean.ctr * 1000) + "‰");
                    }
                    break;
                case "PV":
                    textView.setText(FormatUtil.formatNumber(dataBean.pv));
                    break;
                case "CPC":
                    textView.setText(decimalFormat.format(dataBean.cpc));
                    break;
                case "ECPM":
                    textView.setText(decimalFormat.format(dataBean.ecpm));
                    break;
                default:
                    break;
            }
            index++;
        }
        return view;
    }

    class ViewHolder {
        @Bind(R.id.tvData_01) TextView tvData_01;
        @Bind(R.id.tvData_02) TextView tvData_02;
        @Bind(R.id.tvData_03) TextView tvData_03;
        @Bind(R.id.tvData_04) TextView tvData_04;
        @Bind(R.id.tvData_05) TextView tvData_05;
        @Bind(R.id.tvData_06) TextView tvData_06;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
