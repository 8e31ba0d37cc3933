/*
 * Contract for recording events: image ready, volume changes and recording start.
 */
package com.syritec.lorvibex.easemob;

import android.graphics.Bitmap;

public interface VoiceRecordCallback {
    public void onImageReady(Bitmap bitmap);

    public void onVolumeChanged(int voiceSize);

    public void onRecordStart();
}
