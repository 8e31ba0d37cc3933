/*
 * Adapter that takes its count and items from BaseListFragment.items and hands every row to the
 * fragment's createItemView, passing the recycled view along. Each list screen therefore only has
 * to build its rows.
 */
package com.syritec.lorvibex.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class DelegateAdapter extends BaseAdapter {

    final BaseListFragment fragment;

    public DelegateAdapter(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.items.size();
    }

    @Override
    public Object getItem(int i) {
        return fragment.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are positions, so an id changes whenever items are inserted or removed before
        // that row.
        return i;
    }

    @Override
    public View getView(int position, View savedView, ViewGroup parent) {
        return fragment.createItemView(position, savedView, parent);
    }
}
