/*
 * Takes a CityResponse and puts its city list into CityListActivity.items, then notifies the
 * adapter. When refresh is true the new cities replace the old ones; otherwise they are appended.
 * A null response or a null result leaves the list unchanged, and a failure does nothing.
 */
package com.syritec.lorvibex.activity;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.CityResponse;

class CityCallback implements CompletionCallback {
    final CityListActivity activity;

    final boolean refresh;

    CityCallback(CityListActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public <T> void onSuccess(T value) {
        // The value must be a CityResponse; any other type makes this cast throw
        // ClassCastException.
        CityResponse taskResponse = (CityResponse) value;
        if (taskResponse != null) {
            if (taskResponse.result != null) {
                if (refresh) {
                    activity.items.clear();
                }
                activity.items.addAll(taskResponse.result.city);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public <T> void onFailure() {

    }
}
