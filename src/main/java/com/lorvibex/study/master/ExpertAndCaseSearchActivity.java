/*
 * Filter screen for searching counsellors or cases, returning its choices to the caller. A radio
 * group selects one of three pages, and the checked page decides which option lists are offered
 * and how the form looks. The country, city and apply rows each open MasterCommonListActivity for
 * a list type, and the same number is used as the request code. onActivityResult stores the picked
 * item's value and shows its label. The search button sends the page and the picked values back
 * with RESULT_OK.
 */
package com.lorvibex.study.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.expert_and_case_activity)
public class ExpertAndCaseSearchActivity extends BaseActivity2 implements RadioGroup.OnCheckedChangeListener {

    @InjectView(R.id.tabContainer)
    private RadioGroup tabGroup;
    
    @InjectView(R.id.cancle)
    private View cancelButton;
    
    @InjectView(R.id.search_btn)
    private View searchButton;
    
    @InjectView(R.id.country_text)
    private TextView countryText;
    
    @InjectView(R.id.city_text)
    private TextView cityText;
    
    @InjectView(R.id.apply_text)
    private TextView applyText;
    
    @InjectView(R.id.editSearch)
    private View searchEdit;
    
    /**
     * Page index 0 to 2, taken from the launching intent. It is also used as the radio group child
     * index to check first, and it is updated whenever a tab changes.
     */
    @InjectExtra("defaultPage")
    public int defaultPage;
    
    @InjectView(R.id.city_layout)
    private View cityLayout;
    
    @InjectView(R.id.apply_name)
    private TextView applyLabel;
    
    /**
     * Values (getText) of the items picked for country, city and apply type. Each stays null until
     * its picker returns an item, and a null is sent as is by submitResult.
     */
    private String country;
    private String city;
    private String applyType;
    
    
    /**
     * Callers must pass a page index that is a valid child position in the tab group, because
     * onCreate casts and checks that child directly.
     */
    public static Intent createIntent(Context context, int defaultPage) {
        Intent i = new Intent(context, ExpertAndCaseSearchActivity.class);
        i.putExtra("defaultPage", defaultPage);
        return i;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindListeners();
        
        // bindListeners runs first so that checking the default tab goes through onCheckedChanged,
        // which runs updateViews for the starting page.
        RadioButton button = (RadioButton)tabGroup.getChildAt(defaultPage);
        button.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {       
        case R.id.country_text: {
            // Request codes 0 to 4 (the list type) also serve as the extra keys onActivityResult
            // reads the picked item from.
            startActivityForResult(MasterCommonListActivity.createIntent(this, 0), 0); 
            break;
        }    
                
        case R.id.city_text: {
            startActivityForResult(MasterCommonListActivity.createIntent(this, 1), 1);
            break;
        }    
                
        case R.id.search_btn : submitResult(); break;
        
        case R.id.cancle: this.finish(); break;
        
        case R.id.editSearch: 
            startActivity(ExpertSearchActivity.createIntent(this)); 
            break;
            
        // The list type for the apply picker depends on the page: page 0 asks for list 3, page 1
        // for list 2 and page 2 for list 4. Any other page keeps the starting value of 2.
        case R.id.apply_text: {
            // This local variable shadows the applyType field, which is set only later in
            // onActivityResult.
            int applyType = 2;
            
            switch(defaultPage) {
            case 0: applyType = 3; break;
            case 1: applyType = 2; break;
            case 2: applyType = 4; break;
            }
            
            startActivityForResult(MasterCommonListActivity.createIntent(this, applyType), applyType);
            break;
        }
        
        }
    }
    
    /**
     * Only picked values are sent. Labels shown on screen are not returned, so the caller receives
     * the values and must map them itself.
     */
    private void submitResult() {
        Intent data = new Intent();
        data.putExtra("searchResultPage", defaultPage);
        data.putExtra("searchResultCountry", country);
        data.putExtra("searchResultCity", city);
        data.putExtra("searchResultApply", applyType);
        setResult(RESULT_OK, data);
        finish();
    }

    private void bindListeners() {
        searchEdit.setOnClickListener(this);
        countryText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        applyText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Maps the checked view id back to a page index. An id not listed leaves defaultPage
     * unchanged, but the views are refreshed in every case.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.editSearch: defaultPage = 0; break;
            case R.id.tabRequest: defaultPage = 1; break;
            case R.id.tabApply: defaultPage = 2; break;
        }
        
        updateViews();
    }
    
    /**
     * resultCode is not checked, so any result that carries data is applied. The picked item is
     * read from the extra whose key is the request code as a string, for example "0" for the
     * country list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch(requestCode) {
                case 0: {
                    MasterCommonListEntity result = (MasterCommonListEntity) data.getSerializableExtra("0");
                    if (result != null) {
                        countryText.setText(result.getLabel());
                        country = result.getText();
                    }
                    break;
                }
                
                case 1: {
                    MasterCommonListEntity result = (MasterCommonListEntity) data.getSerializableExtra("1");
                    if (result != null) {
                        cityText.setText(result.getLabel());
                        city = result.getText();
                    }
                    break;
                }
                
                // Codes 2, 3 and 4 are the three list types the apply picker can open, depending
                // on the page. They all fill the same apply row and field.
                case 2: case 3: case 4: {
                    MasterCommonListEntity result = (MasterCommonListEntity) data.getSerializableExtra(""+requestCode);
                    if (result != null) {
                        applyText.setText(result.getLabel());
                        applyType = result.getText();
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * The city row is shown only on page 0. Page 2 relabels the apply row, and all other pages use
     * the default label.
     */
    private void updateViews() {
        if (defaultPage == 0) {
            cityLayout.setVisibility(View.VISIBLE);
        } else {
            cityLayout.setVisibility(View.GONE);
        }
        
        if (defaultPage == 2) {
            applyLabel.setText("升学学历");
        } else {
            applyLabel.setText("申请类型");
        }
    }
}
