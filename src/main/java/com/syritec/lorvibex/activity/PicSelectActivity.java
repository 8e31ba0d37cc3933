/*
 * Lets the user pick images from albums up to a limit, or return one freshly taken photo. Albums
 * load on a background thread, and the handler builds the folder popup when message 1 arrives and
 * the static isLoaded flag is set. Selection lives in each ImageItem's isChecked flag inside
 * folders, which countChecked and getCheckedPaths walk in album order. The grid adapter reads the
 * count through countProvider and reports changes to checkListener. The limit comes from the
 * "nums" extra and is stored in PickConfig before the grid is built.
 */
package com.syritec.lorvibex.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.syritec.lorvibex.R;

import org.fireking.app.imagelib.model.ImageAlbum;
import org.fireking.app.imagelib.model.ImageItem;
import org.fireking.app.imagelib.util.DensityUtils;
import org.fireking.app.imagelib.util.PickConfig;

public class PicSelectActivity extends FragmentActivity implements AdapterView.OnItemClickListener{
    GridView gridView;
    ImageGridAdapter gridAdapter;
    TextView previewButton, doneButton, cancelButton;
    int checkedCount = 0;
    int windowHeight = 0;
    ImageView backArrow;
    PopupWindow folderPopup;
    CheckedCountProvider countProvider = new SelectedCountProvider(this);
    SelectionListener checkListener = new SelectionChangedListener(this);
    
    List<ImageAlbum> folders;
    
    /**
     * Acts only on message 1, and only once isLoaded is true.
     */
    Handler handler = new ImageLoadHandler(this){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			System.out.println(msg.what);
			switch (msg.what) {
			case 1:
				if (isLoaded){
					createFolderPopup();
				}
				break;
			}
		}
    };
    
    /**
     * Counts every checked image across all albums, with no cap. folders must already be loaded,
     * because it is iterated directly.
     */
    final int countChecked(){
    	int count = 0;
		for(ImageAlbum item: folders){
			for(ImageItem p: item.sets){
				if(p.isChecked){
					count ++;
				}
			}
		}
		return count;
    }
    
    
    /**
     * Collects checked paths in album order and stops once count reaches PickConfig.limit.
     * Example: with a limit of 2 and three checked images, it returns the first two it meets. The
     * limit test runs after every image, so a limit of 0 returns an empty list.
     */
    final ArrayList<String> getCheckedPaths(){
    	ArrayList<String> items = new ArrayList<String>();
    	int count = 0;
		folderLoop:
		for(ImageAlbum item: folders){
			for(ImageItem p: item.sets){
				if(p.isChecked){
					items.add(p.path);
					count ++;
				}
				// stop once the selection limit is reached
				if(count == PickConfig.limit)
					break folderLoop;
			}
		}
		return items;
    }
    
    private void loadImages(){
    	new Thread(new FolderLoadRunnable(this)).start();
    	
    }
    
    
    /**
     * Each call inflates a new view and a new window: full width, 400 dp high and focusable. The
     * folder click listener is handed this window.
     */
    final PopupWindow createFolderPopup(){
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.widget_list_folder, null);

		PopupWindow mListFolderWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 400), true);
		mListFolderWindow.setOutsideTouchable(true);
		// A PopupWindow is dismissed by outside touches only when it has a background, hence the
		// empty BitmapDrawable.
		mListFolderWindow.setBackgroundDrawable(new BitmapDrawable());
		ListView folderList = (ListView) contentView
				.findViewById(R.id.id_list_dir);
		FolderAdapter folderAdapter = new FolderAdapter(this, this, folderList);
		folderList.setAdapter(folderAdapter);
		folderAdapter.setFolders(folders);
		mListFolderWindow.setOnDismissListener(new PopupDismissListener(this));
		folderList.setOnItemClickListener(new FolderItemClickListener(this, mListFolderWindow));
		return mListFolderWindow;
    }
    
    String photoName,photoDirectory;
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        System.out.println("..."+requestCode+".."+resultCode+"..."+data);
    	// Request code 1 returning OK ends the picker at once with a one-item list. The path is
    	// photoDirectory plus "/" plus photoName plus ".jpg"; for example, dir /sdcard/DCIM and
    	// name a1 give /sdcard/DCIM/a1.jpg.
    	if(requestCode == 1){
    	    if(resultCode == RESULT_OK){
    	    	// return the photo just taken as the only selected image
    	    	List<ImageItem> list = new ArrayList<ImageItem>();
    	    	list.add(new ImageItem(null,0,null,photoDirectory+"/"+photoName+".jpg",false));
    	    	Intent intent = new Intent();
        	    intent.putExtra("images", (Serializable)list);
    			setResult(RESULT_OK, intent); 
    			finish();  	 
    	    }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_select);
        
		
        // Defaults to 8 when the caller gives no "nums". The done label then starts as 0 of that
        // limit.
        int limit = getIntent().getIntExtra("nums", 8);
        PickConfig.setLimit(limit);

        backArrow = (ImageView) findViewById(R.id.back_arrow);
        cancelButton = (TextView)findViewById(R.id.cancel_button);
        doneButton = (TextView)findViewById(R.id.done_button);
        doneButton.setText("完成(0/"+limit+")");
        previewButton = (TextView)findViewById(R.id.preview_button);
        
        backArrow.setOnClickListener(new CloseClickListener(this));
    	previewButton.setOnClickListener(new NoopClickListener(this));
    	doneButton.setOnClickListener(new ConfirmClickListener(this));     
    	cancelButton.setOnClickListener(new PreviewToggleListener(this));
        
        
        gridView = (GridView) findViewById(R.id.grid_view);
        gridAdapter = new ImageGridAdapter(this, gridView, countProvider);
        
        
        gridView.setAdapter(gridAdapter);
        gridAdapter.setSelectionListener(checkListener);
        
        
        loadImages();
        gridView.setOnItemClickListener(this);
        
    }
    
	
	/**
	 * Static, so one value is shared by all instances and outlives this activity.
	 */
	static boolean isLoaded = false;
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		((android.widget.CheckBox)view.findViewById(R.id.cb_check)).performClick();
	}   
    
    
    
}
