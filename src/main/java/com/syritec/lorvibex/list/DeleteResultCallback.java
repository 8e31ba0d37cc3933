/*
 * Applies a finished delete to the message list. On success it shows the response's errorMsg text,
 * removes the deleted Message from the shared items list, shows the empty view once no rows
 * remain, and redraws the adapter. A failure changes nothing.
 */
package com.syritec.lorvibex.list;

import android.view.View;

import com.syritec.lorvibex.CompletionCallback;
import com.syritec.lorvibex.bean.Base;

class DeleteResultCallback implements CompletionCallback
{
    final DeleteConfirmListener parent;

    DeleteResultCallback(DeleteConfirmListener parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public <T> void onFailure()
    {
    }

    @Override
    public <T> void onSuccess(T t)
    {
        Base json = (Base) t;
        parent.owner.showToast(json.errorMsg);
        parent.owner.items.remove(parent.messageItem);
        if (parent.owner.items.size() <= 0)
        {
            parent.owner.emptyView.setVisibility(View.VISIBLE);
        }
        parent.owner.adapter.notifyDataSetChanged();
    }
}
