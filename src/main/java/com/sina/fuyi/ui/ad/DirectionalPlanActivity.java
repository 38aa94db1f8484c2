/*
 * Shows a single-choice list of targeting options fetched from the server and returns the chosen
 * entry's name and id. loadData posts the incoming deliveryResource and ssoId, rewrites the first
 * returned entry into a select-all option with an empty id, preselects a row and installs
 * DirectionalPlanAdapter. Row clicks move selectedIndex and redraw the list, and the adapter reads
 * that same field to place the check icon. onRightAction reads the chosen row from items and
 * finishes.
 */
package com.sina.fuyi.ui.ad;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.sina.fuyi.R;
import com.sina.fuyi.base.ToolBarActivity;
import com.sina.fuyi.bean.ApiConst;
import com.sina.fuyi.util.HttpUtil;
import com.sina.fuyi.util.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionalPlanActivity extends ToolBarActivity{

    /**
     * These are set only after a successful response; onRightAction treats a null items as nothing
     * loaded yet.
     */
    DirectionalPlanAdapter adapter;
    JSONArray items;

    @Bind(R.id.listview_activity_directional_plan)
    ListView listview_activity_directional;

    /**
     * Index into items of the checked row. The click listener, the adapter and onRightAction all
     * share it.
     */
    private int selectedIndex =0;
    /**
     * Name passed in by the caller. Once data arrives, it is used to preselect the row with
     * exactly this name.
     */
    private String initialText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_directional_plan;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        initialText=getIntent().getStringExtra("text");
    }

    @Override
    public void loadData() {

        // Both callbacks call dismissLoading first, so the indicator closes whether the request
        // succeeds, fails or returns bad JSON.
        showLoading("加载中...");

        HttpUtil.postWithCookie(this).url(ApiConst.API_AD_DELIVERY_RESOURCE)
                .addParams("deliveryResource", getIntent().getStringExtra("deliveryResource"))
                .addParams("ssoId",getIntent().getStringExtra("ssoId"))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {

                dismissLoading();

                Log.e("XXX",response);

                try {

                    JSONObject jsonObject=new JSONObject(response);

                    // Any code other than 200 shows the server's message and leaves the list
                    // unfilled.
                    if(jsonObject.getInt("code")==200){

                        JSONObject newJsonObject=new JSONObject();
                        newJsonObject.put("name","全选通投");
                        newJsonObject.put("id", "");

                        // Example: data [A, B, C] becomes [select-all, B, C]. JSONArray.put at
                        // index 0 overwrites rather than shifts, so A is no longer listed.
                        items=jsonObject.getJSONArray("data");
                        // the first entry is replaced by the "select all" option
                        items.put(0,newJsonObject);


                        // With a name given, the first row whose name matches exactly wins. If
                        // none matches, selectedIndex keeps its current value, which is 0 on first
                        // load, so select-all is checked. Without a name, row 1 is checked, which
                        // is the first server entry still listed.
                        if(!TextUtils.isEmpty(initialText)){

                            for(int i=0;i<items.length();i++){
                                if(items.getJSONObject(i).getString("name").equals(initialText)){
                                    selectedIndex =i;
                                    break;
                                }
                            }

                        }else{
                            selectedIndex =1;
                        }

                        adapter=new DirectionalPlanAdapter(DirectionalPlanActivity.this,items);
                        // The binder's unbind sets this field to null, so a response arriving
                        // after that builds the adapter but does not show it.
                        if(listview_activity_directional!=null){
                            listview_activity_directional.setAdapter(adapter);
                        }
                    }else{
                        ToastUtil.show(DirectionalPlanActivity.this, jsonObject.getString("message"), 1);
                    }
                } catch (Exception e) {

                    ToastUtil.show(DirectionalPlanActivity.this, "获取数据异常", 1);

                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtil.show(DirectionalPlanActivity.this, "获取数据异常", 1);
            }
        });

        // Registered as soon as the request starts. Rows exist only after the adapter is set, so
        // adapter is non-null whenever this runs.
        listview_activity_directional.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex =position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRightAction() {
        if(items==null){
            return;
        }
        try {
            // For the select-all row, the id is the empty string put there in loadData.
            String selectedName=items.getJSONObject(selectedIndex).getString("name");
            String selectedId=items.getJSONObject(selectedIndex).getString("id");

            Intent intent=new Intent();
            intent.putExtra("name",selectedName);
            intent.putExtra("id",selectedId);
            // Returned with RESULT_CANCELED, so callers must read the extras rather than test for
            // RESULT_OK. On a JSONException the screen stays open.
            setResult(RESULT_CANCELED,intent);

            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so getView can read the activity's selectedIndex directly. It
     * holds the same JSONArray the activity keeps in items.
     */
    public class DirectionalPlanAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;
        JSONArray items;

        public DirectionalPlanAdapter(Context context, JSONArray items){
            this.context=context;
            this.items=items;
            inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Returns null instead of throwing when position is outside the array or is not an object.
         */
        public JSONObject getItemAt(int position){
            JSONObject item=null;
            try {
                item=items.getJSONObject(position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; each entry's own id exists only inside the JSON.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.item_directional_plan,parent,false);
                viewHolder=new ViewHolder();
                viewHolder.nameText=(TextView)convertView.findViewById(R.id.iv_activity_directional_plan_name);
                viewHolder.checkIcon=(ImageView)convertView.findViewById(R.id.iv_activity_directional_plan_check);
                convertView.setTag(viewHolder);
            }else{
                viewHolder=(ViewHolder)convertView.getTag();
            }

            try {
                viewHolder.nameText.setText(items.getJSONObject(position).getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Both branches set visibility because a recycled row may still show the icon from
            // another position.
            if(selectedIndex ==position){
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.checkIcon.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Caches one row's name text and check icon so getView can skip repeated lookups.
     */
    public class ViewHolder{
        TextView nameText;
        ImageView checkIcon;
    }
}
