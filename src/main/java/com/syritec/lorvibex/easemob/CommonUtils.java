/*
 * Builds short text summaries of chat messages from string resources, and reports whether external
 * storage is mounted and whether a network is available. All members are static helpers with no
 * shared state; getMessageDigest picks a label or body text per message type and falls back to an
 * empty string for unknown types.
 */
package com.syritec.lorvibex.easemob;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.syritec.lorvibex.R;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class CommonUtils {

	/**
	 * Resolves a string resource through the given context; getMessageDigest uses it for every
	 * type label.
	 */
	static String getStringRes(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 获取消息摘要
	 * 
	 * @param message
	 * @return
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			// A received location message formats the sender id into the location_recv resource
			// and returns at once. A sent one falls through to the break with the plain
			// location_prefix text.
			if (message.direct == EMMessage.Direct.RECEIVE) {
				digest = getStringRes(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getStringRes(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			digest = getStringRes(context, R.string.picture);
			break;
		case VOICE:// 语音消息
			digest = getStringRes(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStringRes(context, R.string.video);
			break;
		case TXT: // 文本消息
			// The "is_voice_call" attribute defaults to false when absent. When it is set, the
			// voice_call label is prepended to the body text, e.g. label "[Call]" and body "3:02"
			// give "[Call]3:02"; otherwise the body text alone is the digest.
			if (!message.getBooleanAttribute("is_voice_call", false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStringRes(context, R.string.voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = getStringRes(context, R.string.file);
			break;
		// Any type not listed above is logged and yields "", so callers never get null from this
		// method.
		default:
			com.easemob.util.EMLog.e("CommonUtils", "error, unknow type");
			return "";
		}

		return digest;
	}

	/**
	 * 判断SD卡是否ready
	 *
	 * @return
	 */
	public static boolean isSdCardMounted() {
		// Only the MEDIA_MOUNTED state counts; any other state, including a read-only mount,
		// returns false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 判断网络是否连接
	 *
	 * @param context applicationContext
	 * @return network is availabel
     */
	public static boolean isNetworkAvailable(Context context) {
		// A null context gives false, as does the case where no network is active; otherwise the
		// active network's availability flag decides.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

}
