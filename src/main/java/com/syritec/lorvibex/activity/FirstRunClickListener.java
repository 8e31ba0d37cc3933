/*
 * Click handler that stores notFirst = true in the given SharedPreferences. It then starts
 * TSMainActivity and finishes MainActivity, so pressing back does not return to MainActivity.
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class FirstRunClickListener implements View.OnClickListener {

    final MainActivity activity;

    final SharedPreferences preferences;

    FirstRunClickListener(MainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("notFirst", true);
        // commit() writes synchronously, so the flag is saved before the activity switch happens.
        editor.commit();

        Intent intent = new Intent(activity, TSMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
