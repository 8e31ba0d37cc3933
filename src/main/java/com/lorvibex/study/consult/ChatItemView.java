/*
 * A chat row that inflates one item layout on its first bind and reuses it for every later bind.
 * Each bind places the layout on the right for own messages or the left for others, and shows the
 * text, image and audio sections by which ones are present. It also sets the audio read mark from
 * the message, and the spinners and failure icons from the message's display type. bind must call
 * getView before applyLayout, because applyLayout styles the inflated children. The failure icons
 * get resend listeners bound to the current message and action listener.
 */
package com.lorvibex.study.consult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lorvibex.study.R;

import java.util.ArrayList;

public class ChatItemView extends RelativeLayout {
    private LayoutInflater inflater = null;
    private LinearLayout root;
    private LinearLayout imgTextLayout;
    private TextChatView textView;
    private ImageChatView imageView;
    private LinearLayout audioLayout;
    private AudioChatView audioView;
    ImageView audioReadMark;
    private ProgressBar loading;
    private ProgressBar audioLoading;
    private ImageView sendFail;
    private ImageView sendFailAudio;

    public ChatItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
    }

    public ChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    public ChatItemView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates and looks up the children only on the first call; the fields stay null until then.
     */
    private void getView() {
        if (root == null) {
            root = (LinearLayout) inflater.inflate(R.layout.item_chat_view, null);
            imgTextLayout = (LinearLayout) root.findViewById(R.id.item_chat_img_text_layout);
            textView = (TextChatView) root.findViewById(R.id.item_chat_text_view);
            imageView = (ImageChatView) root.findViewById(R.id.item_chat_image_view);
            audioLayout = (LinearLayout) root.findViewById(R.id.item_chat_audio_layout);
            audioView = (AudioChatView) root.findViewById(R.id.item_chat_audio_view);
            audioReadMark = (ImageView) root.findViewById(R.id.audio_read_mark_iv);
            loading = (ProgressBar) root.findViewById(R.id.wait_loading);
            audioLoading = (ProgressBar) root.findViewById(R.id.wait_loading_audio);
            sendFail = (ImageView) root.findViewById(R.id.send_fail);
            sendFailAudio = (ImageView) root.findViewById(R.id.send_fail_audio);
        }
    }

    /**
     * Null or empty text, image list or audio counts as absent. msg must not be null, because its
     * selected flag is read on every bind.
     */
    public void bind(String text, ArrayList<String> images, String audio, final boolean isMine, final ConsultHistoryMessage msg, final ConsultActionListener listener) {
        getView();
        // applyLayout uses root and the children, so getView must run first.
        applyLayout(isMine);
        boolean hasText = (text != null && !text.equals(""));
        boolean hasImages = (images != null && images.size() > 0);
        boolean hasAudio = (audio != null && !audio.equals(""));

        if (hasText) {
            textView.setVisibility(View.VISIBLE);
            textView.bind(text, isMine);
        } else {
            textView.setVisibility(View.GONE);
        }
        if (hasImages) {
            imageView.setVisibility(View.VISIBLE);
            imageView.bind(images, isMine);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The shared wrapper is hidden only when neither text nor images are shown.
        if (hasText || hasImages) {
            imgTextLayout.setVisibility(View.VISIBLE);
        } else {
            imgTextLayout.setVisibility(View.GONE);
        }

        if (hasAudio) {
            audioLayout.setVisibility(View.VISIBLE);
            // The entity is handed to the audio view before bind, so later clicks update this
            // message.
            audioView.setOpenableEntity(msg);
            audioView.bind(audio, isMine);
            audioView.setReadListener(new ReadCompleteListener(this));
            // An already opened message gets its progress display back on rebind, without
            // replaying.
            if (msg.isOpened()) {
                audioView.playVoice();
            }
        } else {
            audioLayout.setVisibility(View.GONE);
        }
        // When both sections show, 40 pixels of top padding separate the audio bubble; otherwise
        // the padding is reset, since rows are reused.
        if ((hasText || hasImages) && hasAudio) {
            audioLayout.setPadding(0, 40, 0, 0);
        } else {
            audioLayout.setPadding(0, 0, 0, 0);
        }

        // The read mark shows only for other people's messages that are not yet selected.
        if (isMine || msg.isSelected()) {
            audioReadMark.setVisibility(View.GONE);
        } else {
            audioReadMark.setVisibility(View.VISIBLE);
        }

        // Resend listeners are replaced on each bind, so they refer to the current message.
        sendFail.setOnClickListener(new ResendTextClickListener(this, listener, msg));
        sendFailAudio.setOnClickListener(new ResendClickListener(this, listener, msg));
        updateStatusIcons(isMine, msg, hasAudio, hasText, hasImages);
    }

    private void updateStatusIcons(boolean isMine, ConsultHistoryMessage msg, boolean hasAudio, boolean hasText, boolean hasImages) {
        if (isMine) {
            // Display type 3 shows spinners for the parts present. For example, an audio-only
            // message hides the audio failure icon, shows its spinner and hides the text spinner.
            if (msg.getDisplayType().intValue() == 3) {
                if (hasAudio) {
                    sendFailAudio.setVisibility(GONE);
                    audioLoading.setVisibility(VISIBLE);
                } else {
                    audioLoading.setVisibility(GONE);
                }
                if (hasText || hasImages) {
                    sendFail.setVisibility(GONE);
                    loading.setVisibility(VISIBLE);
                } else {
                    loading.setVisibility(GONE);
                }
            } else if (msg.getDisplayType().intValue() == 4) {
                if (hasAudio) {
                    audioLoading.setVisibility(GONE);
                    sendFailAudio.setVisibility(VISIBLE);
                } else {
                    audioLoading.setVisibility(GONE);
                    sendFailAudio.setVisibility(GONE);
                }
                if (hasText || hasImages) {
                    loading.setVisibility(GONE);
                    sendFail.setVisibility(VISIBLE);
                } else {
                    loading.setVisibility(GONE);
                    sendFail.setVisibility(GONE);
                }
            } else {
                // Any other type on own messages, like every message from others, hides all four
                // indicators.
                audioLoading.setVisibility(GONE);
                loading.setVisibility(GONE);
                sendFail.setVisibility(GONE);
                sendFailAudio.setVisibility(GONE);
            }
        } else {
            audioLoading.setVisibility(GONE);
            loading.setVisibility(GONE);
            sendFail.setVisibility(GONE);
            sendFailAudio.setVisibility(GONE);
        }
    }

    private void applyLayout(boolean isMine) {
        // The root is reused across binds, so it is removed before being added again with the new
        // alignment rule; a view can have only one parent.
        removeAllViews();
        LayoutParams viewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (isMine) {
            viewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            imgTextLayout.setBackgroundResource(R.drawable.balloon_r_selector);
            audioView.setBackgroundResource(R.drawable.balloon_r_audio_selector);
            root.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            imgTextLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            viewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            imgTextLayout.setBackgroundResource(R.drawable.balloon_l_selector);
            audioView.setBackgroundResource(R.drawable.balloon_l_audio_selector);
            root.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            imgTextLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
        addView(root, viewLp);
    }
}
