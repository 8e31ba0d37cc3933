/*
 * A chat bubble for an audio message whose entity string is resolved to a local file. bindView
 * caches child views in a holder on the first call, shows the left or right bubble according to
 * isMine, and loads text into the time view through the resolver. A click plays the file through
 * the singleton AudioManager and marks the entity opened; for someone else's unselected message it
 * also marks the entity read and notifies the read listener. The playback listener and
 * lastPlayedEntity are static, so all instances share them.
 */
package com.lorvibex.study.consult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvibex.study.R;
import com.lorvibex.study.util.AudioFileResolver;

public class AudioChatView extends BaseChatView<String> implements View.OnClickListener {
    private AudioViewHolder viewHolder = null;
    private AudioManager audioManager = null;
    private AudioFileResolver fileResolver = null;
    /**
     * Static, so all instances share the listener made by the most recently built view, which
     * initHelpers also registers with the singleton manager.
     */
    private static PlaybackListener playbackListener;
    private static String lastPlayedEntity = "";
    private ReadListener readListener;
    private OpenableEntity openableEntity;

    public AudioChatView(Context context) {
        super(context);
        initHelpers();
    }

    public AudioChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelpers();
    }

    public AudioChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelpers();
    }

    private void initHelpers() {
        audioManager = AudioManager.getInstance(context);
        fileResolver = new AudioFileResolver(context);
        playbackListener = new PlaybackListener(this);
        audioManager.setAudioListener(playbackListener);
    }

    @Override
    public View getView() {
        return inflater.inflate(R.layout.chatview_audio, null);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens if the resolved file does not exist, or if this entity equals
        // lastPlayedEntity.
        if (fileResolver.resolve(getEntity()).exists()) {
            if (!lastPlayedEntity.equals(getEntity())) {
                String url = fileResolver.resolve(getEntity()).getAbsolutePath();
                // Stopping first keeps only one clip playing; the listener is pointed at this
                // bubble's progress view and entity before playback starts.
                audioManager.stop();
                VoiceProgressView vpv = isMine ? viewHolder.rightProgress : viewHolder.leftProgress;
                vpv.showProgress();
                playbackListener.updatePlayState(vpv, openableEntity);
                audioManager.play(url);
                openableEntity.setOpened(true);
                // Only someone else's message that is not yet selected is marked read;
                // readListener and openableEntity must be set before any click.
                if (!isMine && !openableEntity.isSelected()) {
                    openableEntity.getStatus().markRead();
                    readListener.onRead();
                }
            }
        }
    }

    @Override
    public void bindView(View view) {
        // Children are looked up once; later binds reuse the holder.
        if (viewHolder == null) {
            viewHolder = new AudioViewHolder(this);
            bindViews(viewHolder, view);
        }
        updateBubbleVisibility();
        bindContent();
    }

    private void bindViews(AudioViewHolder viewHolder, View view) {
        viewHolder.leftInfo = (LinearLayout) view.findViewById(R.id.audio_info_l);
        viewHolder.leftProgress = (VoiceProgressView) view.findViewById(R.id.audio_time_l_viocepv);
        viewHolder.leftTime = (TextView) view.findViewById(R.id.audio_time_l);
        viewHolder.rightInfo = (LinearLayout) view.findViewById(R.id.audio_info_r);
        viewHolder.rightProgress = (VoiceProgressView) view.findViewById(R.id.audio_time_r_viocepv);
        viewHolder.rightTime = (TextView) view.findViewById(R.id.audio_time_r);
    }

    private void updateBubbleVisibility() {
        int right = isMine ? VISIBLE : GONE;
        int left = !isMine ? VISIBLE : GONE;
        viewHolder.rightInfo.setVisibility(right);
        viewHolder.leftInfo.setVisibility(left);
        // bindContent runs next, and its setOnClickListener makes the view clickable again.
        setClickable(false);
    }

    private void bindContent() {
        TextView textView = isMine ? viewHolder.rightTime : viewHolder.leftTime;
        VoiceProgressView vpv = isMine ? viewHolder.rightProgress : viewHolder.leftProgress;
        VoiceProgressView.VoiceType type = isMine ? VoiceProgressView.VoiceType.my : VoiceProgressView.VoiceType.other;
        vpv.applyType(type);
        fileResolver.loadInto(textView, getEntity(), new ContentLoadCallback(this));
        setTag(getEntity());
        setOnClickListener(this);
    }

    /**
     * Restores the progress display and the listener binding without starting playback.
     */
    public void playVoice() {
        VoiceProgressView vpv = isMine ? viewHolder.rightProgress : viewHolder.leftProgress;
        vpv.showProgress();
        playbackListener.updatePlayState(vpv, openableEntity);
    }

    public void setOpenableEntity(OpenableEntity openableEntity) {
        this.openableEntity = openableEntity;
    }

    public void setReadListener(ReadListener readListener) {
        this.readListener = readListener;
    }
}
