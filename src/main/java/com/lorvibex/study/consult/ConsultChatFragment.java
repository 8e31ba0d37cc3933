/*
 * Shows one consult conversation and sends new messages into it. onViewCreated reads the arguments
 * (an expert id, or a consult message that gives the question id), picks the reply bar's mode by
 * user group and loads the history. Sending adds the message to the shared list at once with a
 * pending display type; a background request then marks it sent or failed and refreshes the list.
 * askId is shared state: it starts empty and is replaced by the id the server returns for each
 * send, so later messages join the same question.
 */
package com.lorvibex.study.consult;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment;
import com.google.inject.Inject;
import com.lorvibex.study.R;
import com.lorvibex.study.application.StudyApplication;
import com.lorvibex.study.login.AppUserInfo;
import com.lorvibex.study.server.module.ServerModule;
import com.lorvibex.study.util.DateUtil;
import com.lorvibex.study.util.ImageCallback;
import com.lorvibex.study.util.ImageUploader;
import com.lorvibex.study.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import roboguice.util.RoboAsyncTask;

/**
 * A consult conversation: a question (from a consult row), the user's question to an expert, or
 * the public questions; below it the reply bar. A message shows at once while it goes out (a
 * spinner), and gets a failure icon that sends it again if it could not; the first message of a
 * new conversation makes the question. Experts (group 3) can send their card.
 */
public class ConsultChatFragment extends RoboSherlockFragment implements ChatReplyListener, ConsultActionListener {

	@Inject
	protected ServerModule mStub;
	@Inject
	protected StudyApplication application;

	/**
	 * Stays empty until the history answer or a send's answer supplies an id; both getAskDetail
	 * and sendAsk pass it.
	 */
	protected String askId = "";
	protected String expertId = "";
	protected int page;
	protected AppUserInfo user;
	/**
	 * The adapter reads this list directly, so every change must be followed by
	 * notifyDataSetChanged.
	 */
	protected final List<ConsultHistoryMessage> messages = new ArrayList<ConsultHistoryMessage>();
	protected ListView listView;
	protected ChatReplyLayout replyLayout;
	private ChatAdapter adapter;

	/**
	 * Opens a conversation with an expert. No question id is set, so it comes from the history
	 * answer or from the first send.
	 */
	public static ConsultChatFragment newInstance(String expertId, String expertPhoto, int page) {
		ConsultChatFragment fragment = new ConsultChatFragment();
		Bundle args = new Bundle();
		args.putString("expertId", expertId);
		args.putString("expertPhoto", expertPhoto);
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Opens an existing question; onViewCreated takes the message's id as askId.
	 */
	public static ConsultChatFragment newInstance(ConsultMessage message, int page) {
		ConsultChatFragment fragment = new ConsultChatFragment();
		Bundle args = new Bundle();
		args.putSerializable("consultMessage", message);
		args.putInt("page", page);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.consult_chat_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		page = args.getInt("page");
		// When the argument is missing, the empty default is kept, so requests get "" rather than
		// null.
		if (args.getString("expertId") != null) {
			expertId = args.getString("expertId");
		}
		ConsultMessage message = (ConsultMessage) args.getSerializable("consultMessage");
		if (message != null && message.getId() != null) {
			askId = message.getId();
		}
		user = application.getUserInfo(getActivity());
		listView = (ListView) view.findViewById(R.id.chat_list);
		replyLayout = (ChatReplyLayout) view.findViewById(R.id.chat_reply);
		adapter = new ChatAdapter(getActivity());
		listView.setAdapter(adapter);
		replyLayout.setChatReply(this);
		// Users in group 3 get the reply bar's user mode; all other groups get the default mode.
		if (user.getGroupId() == 3) {
			replyLayout.showUserMode();
		} else {
			replyLayout.showDefaultMode();
		}
		// This runs after the adapter and reply bar are set up, because its answer notifies the
		// adapter.
		loadHistory();
	}

	/** Loads the conversation's messages; received ones not yet read keep an unread mark. */
	protected void loadHistory() {
		new RoboAsyncTask<JSONObject>(getActivity()) {
			@Override
			public JSONObject call() throws Exception {
				return mStub.getAskDetail(user.getUserId(), askId, expertId);
			}

			@Override
			protected void onSuccess(JSONObject detail) {
				// Takes the server's question id when the answer has one; otherwise the current id
				// is kept.
				askId = detail.optString("ask_id", askId);
				messages.clear();
				JSONArray list = detail.optJSONArray("list");
				// A missing list leaves the conversation empty.
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject json = list.optJSONObject(i);
					ConsultHistoryMessage msg = new ConsultHistoryMessage().fromJson(json);
					// An is_read value of 1 marks the message selected; any other value, or a
					// missing field, leaves it unselected.
					msg.setSelected(json.optInt("is_read", 0) == 1);
					// Each row gets its own status, so a later markRead can tell the server which
					// message id was read.
					msg.setStatus(new ConsultStatus(mStub, user.getUserId(), json.optString("id", ""), msg));
					messages.add(msg);
				}
				showMessages();
			}

			@Override
			protected void onException(Exception e) {
				ToastUtil.show(context, e.getMessage());
			}
		}.execute();
	}

	private void showMessages() {
		adapter.notifyDataSetChanged();
		// Scrolls so that the newest message, at the end of the list, is visible.
		listView.setSelection(adapter.getCount() - 1);
	}

	/** Sends content as a message of the type: 1 text, 2 picture address, 3 voice address, 4 card. */
	public void sendMessage(String content, int type) {
		ConsultHistoryMessage msg = new ConsultHistoryMessage();
		msg.setUserId(user.getUserId());
		msg.setContentType(type);
		// Text (1), card (4) and any other type go into the text content; only types 2 and 3 have
		// their own fields.
		switch (type) {
		case 2:
			msg.setMediaUrl(content);
			break;
		case 3:
			msg.setVoiceUrl(content);
			break;
		default:
			msg.setTextContent(content);
			break;
		}
		msg.setFormattedTime(DateUtil.formatTime(System.currentTimeMillis()));
		// The message is added before sending so it shows at once; if the send fails it stays in
		// the list and can be sent again.
		messages.add(msg);
		send(msg, content, type);
	}

	private void send(final ConsultHistoryMessage msg, final String content, final int type) {
		// Display type 3 is the pending state. Success sets 2 and failure sets 4, and onFinally
		// refreshes the rows in either case.
		msg.setDisplayType(3);
		showMessages();
		new RoboAsyncTask<String>(getActivity()) {
			@Override
			public String call() throws Exception {
				return mStub.sendAsk(user.getUserId(), askId, expertId, type, content);
			}

			@Override
			protected void onSuccess(String id) {
				// Each answer's id becomes the question id. So the first message of a new
				// conversation creates the question, and the following messages join it.
				askId = id;
				msg.setDisplayType(2);
			}

			@Override
			protected void onException(Exception e) {
				msg.setDisplayType(4);
				ToastUtil.show(context, e.getMessage());
			}

			@Override
			protected void onFinally() {
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}

	@Override
	public void onResend(ConsultHistoryMessage msg) {
		// Sends the same object again rather than adding a new one, taking the content from the
		// field that sendMessage filled for its type.
		switch (msg.getContentType()) {
		case 2:
			send(msg, msg.getMediaUrl(), 2);
			break;
		case 3:
			send(msg, msg.getVoiceUrl(), 3);
			break;
		default:
			send(msg, msg.getTextContent(), msg.getContentType());
			break;
		}
	}

	@Override
	public void onSendText(String text) {
		sendMessage(text, 1);
		// The input is cleared once the message is queued; if the send fails, the text stays in
		// the list, not in the input.
		replyLayout.clearInput();
	}

	@Override
	public void onSendAudio(String path) {
		// The recording is uploaded first; only the address returned by the upload goes out as a
		// voice message.
		new ImageUploader(new ImageCallback() {
			@Override
			public void onUploaded(String url) {
				// The upload can finish after the fragment has left its activity, when getActivity
				// would no longer give a usable activity.
				if (isAdded()) {
					sendMessage(url, 3);
				}
			}

			@Override
			public void onFailed(String message) {
				if (isAdded()) {
					ToastUtil.show(getActivity(), message);
				}
			}
		}).upload(getActivity(), path, false);
	}

	@Override
	public void onSendCard() {
		// Falls back to the user name when the real name is null or empty.
		String name = user.getRealName() == null || user.getRealName().equals("") ? user.getUsername() : user.getRealName();
		// The card goes out as a plain text message of type 1, not type 4.
		sendMessage("名片：" + name + " " + user.getMobile() + " " + user.getEmail(), 1);
	}

	@Override
	public void onSendService() {
	}

	@Override
	public void onFavoriteUser() {
	}

	/** The rows: sender and time, then the message bubble (own ones on the right). */
	private class ChatAdapter extends BaseAdapter {

		private final Context context;

		ChatAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public ConsultHistoryMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView != null ? convertView
					: LayoutInflater.from(context).inflate(R.layout.consult_chat_item, parent, false);
			ConsultHistoryMessage msg = getItem(position);
			// A message is the user's own when its user id matches the logged-in user's;
			// sendMessage sets that id on every new message.
			boolean isMine = user.getUserId().equals(msg.getUserId());
			TextView title = (TextView) view.findViewById(R.id.chat_title);
			// Other people's rows show their user name; the user's own rows show 我.
			title.setText((isMine ? "我" : msg.getUsername()) + "  " + msg.getFormattedTime());
			title.setGravity(isMine ? Gravity.RIGHT : Gravity.LEFT);
			ArrayList<String> images = new ArrayList<String>();
			// Only picture messages with a non-empty address pass an image; all other rows get an
			// empty list.
			if (msg.getContentType() == 2 && msg.getMediaUrl() != null && !msg.getMediaUrl().equals("")) {
				images.add(msg.getMediaUrl());
			}
			((ChatItemView) view.findViewById(R.id.chat_item)).bind(msg.getTextContent(), images, msg.getVoiceUrl(),
					isMine, msg, ConsultChatFragment.this);
			return view;
		}
	}
}
