/*
 * Adapter for CityListActivity that shows each City in the activity's items as a single text row
 * holding its title. Each item id is simply the item's position.
 */
package com.syritec.lorvibex.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.bean.City;

public final class CityListAdapter extends BaseAdapter {

    final CityListActivity activity;

    public CityListAdapter(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View savedView, ViewGroup parent) {

        View localView = savedView;

        // A row view is inflated only when the list has no recycled view to pass in; otherwise the
        // recycled view is reused.
        if (localView == null) {
            localView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.listitem_menu, null);
        }

        // The cast relies on listitem_menu having a TextView as its root view.
        TextView menuTextView = (TextView) localView;
        City city = activity.items.get(position);
        menuTextView.setText(city.title);
        return localView;
    }



}
