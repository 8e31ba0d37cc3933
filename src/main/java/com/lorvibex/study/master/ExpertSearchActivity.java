/*
 * Live search over counsellors. Typing in the search box is handled by a SearchTextWatcher built
 * with this activity. Results are held in a list that is given to the list view's adapter. Tapping
 * a result opens its detail screen through BaseDetailActivity with the result's id. The cancel
 * button closes the screen.
 */
package com.lorvibex.study.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.inject.Inject;
import com.lorvibex.study.BaseActivity2;
import com.lorvibex.study.R;
import com.lorvibex.study.server.module.ServerModule;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.expert_search_activity)
public class ExpertSearchActivity extends BaseActivity2 implements AdapterView.OnItemClickListener{

    @InjectView(R.id.editSearch)
    private EditText searchInput;
    
    @InjectView(R.id.list)
    ListView resultList;
    
    @InjectView(R.id.cancle)
    private View cancelButton;
    
    ExpertSearchAdapter resultAdapter;
    
    /**
     * Server access object, injected for use by the search code that receives this activity.
     */
    @Inject
    ServerModule mStub;
    
    /**
     * The same list instance is handed to the adapter in onCreate, so code that updates results
     * should change this list rather than replace it.
     */
    List<ExpertSearchResult> results = new ArrayList<ExpertSearchResult>();
    
    /**
     * Created during field initialisation, before onCreate, but attached to the input only in
     * onCreate. Text typed before that is therefore not seen.
     */
    TextWatcher textWatcher = new SearchTextWatcher(this);
    
    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, ExpertSearchActivity.class);
        return i;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultAdapter = new ExpertSearchAdapter(this, results);
        resultList.setAdapter(resultAdapter);
        
        resultList.setOnItemClickListener(this);
        cancelButton.setOnClickListener(this);
        searchInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle: this.finish(); break;
        }
    }

    /**
     * The item is taken from the adapter of the view that was clicked and cast to the search
     * adapter and result types. Only this activity's result list can trigger the click.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ExpertSearchAdapter adapter = (ExpertSearchAdapter) adapterView.getAdapter();
        ExpertSearchResult result = (ExpertSearchResult) adapter.getItem(position);
        Intent i = BaseDetailActivity.createIntent(this, result.getId());
        startActivity(i);
    }
}
