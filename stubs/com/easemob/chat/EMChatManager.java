// Stand-in for the EaseMob chat SDK (an outside service, not served): keeps the session and sent messages in memory.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    /** Every message handed to sendMessage, in order; nothing is delivered. */
    public final List<EMMessage> sent = new ArrayList<EMMessage>();
    private String currentUser;
    private String currentUserNick;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Records the user and reports success from a background thread, as the SDK calls back. */
    public void login(final String user, String password, final EMCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                currentUser = user;
                callback.onSuccess();
            }
        }.start();
    }

    public void logout() {
        currentUser = null;
        currentUserNick = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public String getCurrentUserNick() {
        return currentUserNick;
    }

    public void loadAllConversations() {
    }

    public boolean updateCurrentUserNick(String nick) {
        currentUserNick = nick;
        return true;
    }

    public void sendMessage(EMMessage message) {
        sent.add(message);
    }
}
