/*
 * Wraps a List<Object> as a BaseAdapter whose count and items come from that list, with positions
 * serving as ids. setItems swaps in a new list and notifies observers so an attached view re-reads
 * the count and items.
 */
package com.sina.fuyi.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.List;

public class ObjectListAdapter extends BaseAdapter implements Filterable {
    private List<Object> items;

    public ObjectListAdapter(List<Object> items) {
        this.items = items;
    }

    /**
     * Replaces the reference without copying, then notifyDataSetChanged makes attached views call
     * getCount and getView again.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow items across reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            return convertView;

    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
