/*
 * Switches the picture grid to the album tapped in the folder popup: the grid adapter gets the
 * album, cancelButton shows the album's name, and the popup closes.
 */
package com.syritec.lorvibex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import org.fireking.app.imagelib.model.ImageAlbum;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
	final PopupWindow popup;
	final PicSelectActivity activity;
	
	FolderItemClickListener(PicSelectActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ImageAlbum folder = (ImageAlbum) parent.getItemAtPosition(position);
		activity.gridAdapter.setFolder(folder);
		activity.cancelButton.setText(folder.folderName);
		popup.dismiss();
	}
}
