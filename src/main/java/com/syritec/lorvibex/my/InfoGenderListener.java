/*
 * Keeps the info activity's sex field in step with the gender radio group; InfoSaveListener later
 * sends it as the sex parameter.
 */
package com.syritec.lorvibex.my;

import android.widget.RadioGroup;

import com.syritec.lorvibex.R;

// 性别选择事件
class InfoGenderListener implements RadioGroup.OnCheckedChangeListener{

    final InfoActivity activity;

    InfoGenderListener(InfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Male stores "1" and female "2"; any other id leaves the previous value.
        if (checkedId == R.id.rb_male) {
            activity.sex = "1";
        } else if (checkedId == R.id.rb_female) {
            activity.sex = "2";
        }
    }
}
