/*
 * Handles the confirm step of deleting one message. On confirm it sends the prepared delete
 * request with a DeleteResultCallback, which reaches the fragment and the message row back through
 * this object's fields.
 */
package com.syritec.lorvibex.list;

import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.bean.Message;
import com.syritec.lorvibex.share.MessageDialogListener;

class DeleteConfirmListener implements MessageDialogListener
{
    final MessageListFragment owner;
    final String url;
    final Message messageItem;

    DeleteConfirmListener(MessageListFragment owner, String url, Message item)
    {
        super();
        this.owner = owner;
        this.url = url;
        this.messageItem = item;
    }

    @Override
    public void onConfirm()
    {
        // Base.class is the type the response is parsed into for the callback. The last argument
        // sits where loadData passes its showProgress flag.
        owner.sendRequest(url, Base.class, new DeleteResultCallback(this), true);
    }
}
