/*
 * Turns a message list response into rows. A null response, or one with neither messages nor
 * posts, only shows the empty view and leaves items as it was. Otherwise the messages and then the
 * posts replace items, the empty view hides, and the adapter redraws. A failed request also just
 * shows the empty view.
 */
package com.syritec.lorvibex.list;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.MessageResponse;

/**
 * Fills the message list from a MessageResponse: Message results come first, then posts.
 */
class MessageLoadCallback implements CompletionCallback
{
    final MessageListFragment fragment;

    MessageLoadCallback(MessageListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public <T> void onFailure()
    {
        fragment.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public <T> void onSuccess(T t)
    {
        MessageResponse response = (MessageResponse) t;
        // 先判断是否为空，之后才能通过判断size来决断
        if (response == null 
                || ((response.result == null || response.result.size() <= 0)
                        && (response.post_list == null || response.post_list.size() <= 0)))
        {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            // items is cleared only on this path, so an empty or failed response keeps the
            // previous rows in items.
            fragment.items.clear();
            // Either list may be null here as long as the other has entries.
            if (response.result != null)
                fragment.items.addAll(response.result);
            if (response.post_list != null)
                fragment.items.addAll(response.post_list);
            fragment.emptyView.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
