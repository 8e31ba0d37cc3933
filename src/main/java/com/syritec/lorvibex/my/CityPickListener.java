/*
 * Starts the city list activity for a result with request code 1, the code under which the chosen
 * city comes back to the info activity.
 */
package com.syritec.lorvibex.my;

import android.content.Intent;
import android.view.View;

import com.syritec.lorvibex.activity.CityListActivity;

// 城市选择
class CityPickListener implements View.OnClickListener{

    final InfoActivity activity;

    CityPickListener(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CityListActivity.class), 1);
    }
}
