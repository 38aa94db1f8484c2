package com.sina.fuyi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sina.fuyi.R;
import com.sina.fuyi.bean.SearchClientBean;

import java.util.ArrayList;

/**
 * One row per client, showing its name. The list is the caller's own reference, so changes to it
 * show after notifyDataSetChanged.
 */
public class SearchClientListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<SearchClientBean> clients;

    public SearchClientListAdapter(Context context, ArrayList<SearchClientBean> clients) {
        super();
        this.mContext = context;
        this.clients = clients;
    }

    public SearchClientBean getClient(int position) {
        return clients.get(position);
    }

    @Override
    public int getCount() {
        return clients.size();
    }

    @Override
    public Object getItem(int position) {
        return getClient(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameText;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item, parent, false);
            nameText = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(nameText);
        } else {
            nameText = (TextView) convertView.getTag();
        }
        nameText.setText(getClient(position).name);
        return convertView;
    }
}
