/*
 * Takes a CountryResponse and puts its country list into CityListActivity.items, then notifies the
 * adapter. When refresh is true the new entries replace the old ones; otherwise they are appended.
 * A null response or a null result leaves the list unchanged, and a failure does nothing.
 */
package com.syritec.lorvibex.activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.CountryResponse;

class CountryCallback implements CompletionCallback {
    final CityListActivity activity;

    final boolean refresh;

    CountryCallback(CityListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public <T> void onSuccess(T value) {
        // The value must be a CountryResponse; any other type makes this cast throw
        // ClassCastException.
        CountryResponse taskResponse = (CountryResponse) value;
        if (taskResponse != null) {
            if (taskResponse.result != null) {
                if (refresh) {
                    activity.items.clear();
                }
                activity.items.addAll(taskResponse.result.country);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public <T> void onFailure() {

    }
}
