/*
 * Shows one list of Message rows followed by Post rows, and routes taps, swipes and deletes for
 * them. createContentView reads the type names and count formats before any row is bound, then
 * installs the swipe menu. loadData sends a request whose MessageLoadCallback refills the shared
 * items list. A swipe on a Message row goes through deleteMessage to a confirmation dialog, and
 * then to a DeleteResultCallback that removes the row from that same list. setUserVisibleHint
 * compares loggedIn with the session to decide when to reload.
 */
package com.syritec.lorvibex.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseListFragment;
import com.syritec.lorvibex.activity.SysMsgActivity;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.Message;
import com.syritec.lorvibex.bean.MessageResponse;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.circle.PostDetailActivity;
import com.syritec.lorvibex.share.MessageDialog;
import com.syritec.lorvibex.easemob.ChatActivity;
import com.syritec.lorvibex.utils.SessionManager;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

/**
 * One list mixes Message rows and Post rows; only Message rows can be deleted by swiping.
 */
public class MessageListFragment extends BaseListFragment implements AdapterView.OnItemClickListener
{
    /**
     * Post type labels, indexed by the adjusted post type minus one. Filled in createContentView.
     */
    public String[] typeNames;
    /**
     * This and the three formats below are read in createContentView. Binding a Post row needs
     * them set.
     */
    private String picCountFormat;
    private String readCountFormat;
    private String commentCountFormat;
    private String goodCountFormat;

    /**
     * Whether a user was signed in at the last visible moment. setUserVisibleHint uses it to
     * detect sign-in and sign-out.
     */
    private boolean loggedIn = false;

    /**
     * Prepares the delete request for one message and asks the user first. Without a signed-in
     * user it returns at once. The request itself is only sent from
     * DeleteConfirmListener.onConfirm.
     */
    void deleteMessage(Message message)
    {
        LoginUser user = SessionManager.getInstance().getLogin();
        if (user == null)
        {
            return;
        }

        // The query carries the message type, the user's id and the message id. Like loadData's
        // request, it has no base address.
        String url = "module=circle&action=circleMessageDel&type=" + message.type + "&user_id=" + user.user_id + "&id="
                + message.id;
        DeleteConfirmListener listener = new DeleteConfirmListener(this, url, message);

        new MessageDialog(getActivity(), listener, true, this.getResources().getString(R.string.delete_post_message)).show();
    }

    /**
     * Converts density-independent pixels to pixels for this screen and truncates the result. For
     * example, 76 dp at density 2.0 gives 152.
     */
    final int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Called from createContentView after the base view, and with it listView, exists. Installs
     * the delete menu, its click handler, the swipe listener and the long-click listener.
     */
    private void initSwipeMenu()
    {
        SwipeMenuCreator creator = new SwipeMenuCreator(this);

        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
            
        // set SwipeListener
        listView.setOnSwipeListener(new SwipeStateListener(this));

        listView.setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    /**
     * Binds items[position] into a list_item_message row. It inflates the layout and creates a
     * holder only when there is no recycled view. Both kinds of row share one layout, so each
     * branch sets which divider shows, and a recycled row never keeps the wrong one.
     */
    @Override
    public View createItemView(int position, View convertView, ViewGroup parent)
    {
        MessageViewHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_message, null);
            holder = new MessageViewHolder(this, convertView);
        }
        else
        {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // Rows are either Message or Post. Anything that is not a Message is cast to Post.
        Object o = items.get(position);
        if (o instanceof Message)
        {
            holder.footerDivider.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);

            Message item = (Message) o;
            holder.titleView.setText(item.title);
            holder.contentView.setText(item.content);
            holder.timeView.setText(item.msgtime);
            // The unread badge hides for an empty or "0" count. For example, read_sum "3" shows
            // the badge with 3.
            if (TextUtils.isEmpty(item.read_sum) || "0".equals(item.read_sum))
            {
                holder.readBadge.setVisibility(View.GONE);
            }
            else
            {
                holder.readBadge.setVisibility(View.VISIBLE);
                holder.readBadge.setText(item.read_sum);
            }

            // A type that is empty or "0" gets an empty image address. Other types show pic, or
            // user_img when pic is null.
            if (TextUtils.isEmpty(item.type) || "0".equals(item.type))
            {
                bitmapUtils.display(holder.avatarView, "");
            }
            else
            {
                bitmapUtils.display(holder.avatarView, item.pic == null ? item.user_img : item.pic);
            }
        }
        else
        {
            holder.divider.setVisibility(View.GONE);
            holder.footerDivider.setVisibility(View.VISIBLE);
            
            Post item = (Post) o;
            bitmapUtils.display(holder.userAvatarView, item.avatarurl);

            // The nick name is used unless it is empty, in which case the username is used.
            String name = (TextUtils.isEmpty(item.nick_name)) ? (item.username) : (item.nick_name);
            holder.nameView.setText(name);
            // One listener on both the name and the avatar opens the author's profile.
            PostAuthorClickListener listener = new PostAuthorClickListener(this, name, item);
            holder.nameView.setOnClickListener(listener);
            holder.userAvatarView.setOnClickListener(listener);
            holder.createTimeView.setText(item.create_time);

            // type_id must be numeric. Values above 1 are shifted down by one, so type_id 1 and 2
            // both give 1, 3 gives 2, and 4 gives 3. A null type_id leaves 0.
            int type = 0;
            if (item.type_id != null)
            {
                type = Integer.valueOf(item.type_id);
                if (type > 1)
                {
                    type -= 1;
                }
                // Only adjusted type 3, that is type_id 4, shows typeLayout.
                if (type != 3)
                {
                    holder.typeLayout.setVisibility(View.GONE);
                }
                else
                {
                    holder.typeLayout.setVisibility(View.VISIBLE);
                }
            }
            // Type 1 hides the label. Higher types show typeNames[type - 1], so type_id 3 becomes
            // type 2 and shows typeNames[1].
            if (type == 1)
            {
                holder.typeView.setVisibility(View.GONE);
            }
            else if (type > 0)
            {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(typeNames[type - 1]);
            }

            holder.postTitleView.setText(item.title);
            String content = item.content;
            // Each {n} marker becomes a newline. The braces are escaped because replaceAll takes a
            // regular expression. content must not be null.
            if (content.contains("{n}"))
            {
                content = content.replaceAll("\\{n\\}", "\n");
            }
            holder.postContentView.setText(content);
            holder.readCountView.setText(String.format(readCountFormat, item.read_count));
            holder.commentCountView.setText(String.format(commentCountFormat, item.commnet_count));
            holder.goodCountView.setText(String.format(goodCountFormat, item.good_count));

            // A null picnum counts as zero pictures. Up to three thumbnails come from picary,
            // which must hold at least min(picCount, 3) entries. For example, picnum "5" shows
            // three images, and morePicsView shows 5 through picCountFormat.
            int picCount = (item.picnum == null) ? (0) : (Integer.valueOf(item.picnum));
            if (picCount == 0)
            {
                holder.picLayout.setVisibility(View.GONE);
            }
            else
            {
                holder.picLayout.setVisibility(View.VISIBLE);
                if (picCount > 3)
                {
                    holder.morePicsView.setVisibility(View.VISIBLE);
                    holder.morePicsView.setText(String.format(picCountFormat, item.picnum));
                }
                else
                {
                    holder.morePicsView.setVisibility(View.GONE);
                }

                if (picCount >= 1)
                {
                    bitmapUtils.display(holder.pic1View, item.picary.get(0));
                }
                if (picCount >= 2)
                {
                    holder.pic2View.setVisibility(View.VISIBLE);
                    bitmapUtils.display(holder.pic2View, item.picary.get(1));
                }
                else
                {
                    // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                    holder.pic2View.setVisibility(View.INVISIBLE);
                }
                if (picCount >= 3)
                {
                    holder.pic3View.setVisibility(View.VISIBLE);
                    bitmapUtils.display(holder.pic3View, item.picary.get(2));
                }
                else
                {
                    holder.pic3View.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Builds on the base content view, makes this fragment the row click handler, turns off
     * load-more, reads the resource strings and installs the swipe menu. The empty view starts
     * visible until a load fills the list.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.createContentView(inflater, container, savedInstanceState);

        listView.setOnItemClickListener(this);
        listView.setBackgroundResource(R.color.background_dye);
        listView.setPullLoadEnable(false);
        typeNames = getResources().getStringArray(R.array.item_type_array);
        picCountFormat = getResources().getString(R.string.item_pic_count_format);
        readCountFormat = getResources().getString(R.string.read_count_format);
        commentCountFormat = getResources().getString(R.string.comment_count_format);
        goodCountFormat = getResources().getString(R.string.good_count_format);
        initSwipeMenu();

        emptyView.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * Requests the message list and adds user_id when someone is signed in. MessageLoadCallback
     * handles the response.
     */
    @Override
    public void loadData(boolean showProgress, final boolean clearData)
    {
        String url;
        LoginUser user = SessionManager.getInstance().getLogin();
        if(null != user)
        {
            url = "module=circle&action=Message&user_id=" + user.user_id;
        }
        else
        {
            url = "module=circle&action=Message";
        }
        sendRequest(url, MessageResponse.class, new MessageLoadCallback(this), showProgress);
    }

    @Override
    public void initViews()
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 999 returning RESULT_OK reloads the list without a progress display.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK)
        {
            loadData(false, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Click positions are offset by one from items. Position 0 is ignored, and position p
        // opens items[p - 1].
        if (position > 0)
        {
            Object item = items.get(position - 1);
            if (item instanceof Message)
            {
                Message message = (Message) item;
                // is_read holds a request path. It gets the service base prefixed when it lacks
                // one, and is then sent as a GET with no callback.
                String url = message.is_read;
                if (!url.startsWith("http://www.service.example/api_3_2.php?"))
                {
                    StringBuilder buffer = new StringBuilder("http://www.service.example/api_3_2.php?");
                    buffer.append(url);
                    url = buffer.toString();
                }
                http.send(HttpMethod.GET, url, null);
                // Type "0" opens the system message screen. Any other type opens a chat with the
                // message's target, username, title and picture.
                if ("0".equals(message.type))
                {
                    startActivity(new Intent(getActivity(), SysMsgActivity.class));
                }
                else
                {
                    Intent chat = new Intent(getActivity(), ChatActivity.class);
                    chat.putExtra("target_id", message.target_id);
                    chat.putExtra("userId", message.username);
                    chat.putExtra("nick_name", message.title);
                    chat.putExtra("use_img", message.pic);
                    startActivity(chat);
                    // A nonzero unread count is set to "0" locally and the list redrawn, so the
                    // badge hides at once.
                    if (!TextUtils.isEmpty(message.read_sum) && !"0".equals(message.read_sum))
                    {
                        message.read_sum = "0";
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            else
            {
                // A Post opens its detail page, addressed by post id, with sharing enabled.
                Post post = (Post) items.get(position - 1);
                Intent intent = new Intent(getActivity(), PostDetailActivity.class);
                intent.putExtra("title", post.circle_name);
                intent.putExtra("url", "http://www.service.example/api_3_2.php?module=circle&action=postsDetail&id=" + post.id);
                intent.putExtra("share", true);
                intent.putExtra("post_id", post.id);
                startActivity(intent);
            }
        }
    }

    /**
     * Acts only when the fragment becomes visible. It reloads with progress after a sign-in,
     * without progress after a sign-out, and with progress when the list is empty. Otherwise it
     * keeps the current rows.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser)
        {
            return;
        }

        LoginUser user = SessionManager.getInstance().getLogin();
        if (!loggedIn && user != null)
        {
            loggedIn = true;
            loadData(true, false);
        }
        else if (loggedIn && user == null)
        {
            loggedIn = false;
            loadData(false, false);
        }
        else if (items.size() <= 0)
        {
            loadData(true, false);
        }
    }
}
