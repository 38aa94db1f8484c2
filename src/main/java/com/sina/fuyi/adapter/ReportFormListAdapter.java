/*
 * Renders one metric from a JSONArray of report rows as a list of name, formatted value and a bar
 * scaled against the largest value. reportType ("PV", "COST", "CLICK" or "CTR") selects the JSON
 * key, text colour and bar drawable. The constructor scans the array once for that key's maximum,
 * and getView divides each row's value by it for a 0–100 progress. The array and type are set only
 * in the constructor, so new data needs a new adapter. JSON errors are printed and the affected
 * row keeps whatever values the recycled view already showed.
 */
package com.sina.fuyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sina.fuyi.R;
import com.sina.fuyi.util.FontCache;
import com.sina.fuyi.util.FormatUtil;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportFormListAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount reports 0 and no row is drawn.
     */
    private JSONArray dataArray;
    /**
     * Starts at 0 and only rises, so when no value is positive it stays 0: a positive value over
     * it gives Infinity, cast to Integer.MAX_VALUE and clamped to a full bar, while 0/0 gives NaN,
     * cast to 0.
     */
    private double maxValue = 0;
    /**
     * Must not be null, since a switch on a null String throws NullPointerException; an
     * unrecognised type leaves the max at 0 and rows show only their name.
     */
    private String reportType;//表格种类

    public ReportFormListAdapter(JSONArray dataArray, Context context, String reportType) {
        this.dataArray = dataArray;
        this.context = context;
        this.reportType = reportType;
        computeMaxValue();
    }

    //计算最大值（进度最大值）
    private void computeMaxValue() {
        if (dataArray != null) {
            for (int i = 0; i < dataArray.length(); i++) {
                try {
                    JSONObject jsonObject = dataArray.getJSONObject(i);
                    switch (reportType) {
                        case "PV":
                            if (jsonObject.getDouble("pv") > maxValue) {
                                maxValue = jsonObject.getDouble("pv");
                            }
                            break;
                        case "COST":
                            if (jsonObject.getDouble("cost") > maxValue) {
                                maxValue = jsonObject.getDouble("cost");
                            }
                            break;
                        case "CLICK":
                            if (jsonObject.getDouble("click") > maxValue) {
                                maxValue = jsonObject.getDouble("click");
                            }
                            break;
                        case "CTR":
                            if (jsonObject.getDouble("ctr") > maxValue) {
                                maxValue = jsonObject.getDouble("ctr");
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gives null when the index is out of range or the entry is not a JSON object.
     */
    public JSONObject getJsonItem(int position) {
        JSONObject jsonObject = null;
        try {
            jsonObject = dataArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int getCount() {
        return dataArray == null ? 0 : dataArray.length();
    }

    @Override
    public Object getItem(int i) {
        return getJsonItem(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids do not distinguish rows.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final JSONObject jsonObject = getJsonItem(position);
        ViewHolder viewHolder = null;
        // The holder constructor runs ButterKnife.bind, so its fields are filled before the holder
        // is stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reportform_area,parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        try {
            switch (reportType) {
                case "PV":
                    viewHolder.tvNum.setText(FormatUtil.formatNumber(jsonObject.getDouble("pv")));
                    viewHolder.tvNum.setTextColor(context.getResources().getColor(R.color.report_from_pv_color));
                    viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_pv));
                    // Scales against the max: with max 100, a pv of 40 gives 40 and 25 gives 25.
                    viewHolder.progressBar.setProgress((int) (jsonObject.getDouble("pv") / maxValue * 100));
                    break;
                case "COST":
                    viewHolder.tvNum.setText(FormatUtil.formatNumber(jsonObject.getDouble("cost")));
                    viewHolder.tvNum.setTextColor(context.getResources().getColor(R.color.report_from_ctr_color));
                    viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_ctr));
                    viewHolder.progressBar.setProgress((int) (jsonObject.getDouble("cost") / maxValue * 100));
                    break;
                case "CLICK":
                    viewHolder.tvNum.setText(FormatUtil.formatNumber(jsonObject.getDouble("click")));
                    viewHolder.tvNum.setTextColor(context.getResources().getColor(R.color.report_from_click_color));
                    viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_cost));
                    viewHolder.progressBar.setProgress((int) (jsonObject.getDouble("click") / maxValue * 100));
                    break;
                case "CTR":
                    // Two decimals with grouping; ctr is shown per mille, so 0.01234 becomes
                    // "12.34‰".
                    DecimalFormat df = new DecimalFormat("#,##0.00");
                    // -1 shows "-" in place of a value, but the bar below still gets -1 over the
                    // max, a negative progress that the bar clamps to 0.
                    if (jsonObject.getDouble("ctr") == -1) {
                        viewHolder.tvNum.setText("-");
                    } else {
                        viewHolder.tvNum.setText(df.format(jsonObject.getDouble("ctr") * 1000) + "‰");
                    }

                    viewHolder.tvNum.setTextColor(context.getResources().getColor(R.color.report_from_ctr_color));
                    viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progressbar_ctr));
                    viewHolder.progressBar.setProgress((int) (jsonObject.getDouble("ctr") / maxValue * 100));
                    break;
            }
            // Applied on every bind, since the same view can be reused for any row.
            viewHolder.tvNum.setTypeface(FontCache.getDefaultTypeface(context));
            // Read after the value, so a missing "name" throws only once the number and bar are
            // set, and the name text keeps its old content.
            viewHolder.tvName.setText(jsonObject.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Fields are package-private and not final because the ButterKnife binder writes them
     * directly.
     */
    class ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvNum)
        TextView tvNum;
        @Bind(R.id.progressBar)
        ProgressBar progressBar;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
