/*
 * Lists the logged-in user's posts on top of BaseListFragment. loadData requests one page by user
 * id and PostListCallback fills items, while createItemView binds each Post into a reused
 * PostViewHolder. Tapping a row opens the post detail, the avatar or name opens the author's
 * profile, and the corner icon starts a confirmed delete through deletePost. The format strings
 * and unitNames are read in createContentView, which must run before any row is bound.
 */
package com.syritec.lorvibex.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseListFragment;
import com.syritec.lorvibex.bean.Base;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.bean.PostResponse;
import com.syritec.lorvibex.circle.PostDetailActivity;
import com.syritec.lorvibex.utils.SessionManager;

public class PostListFragment extends BaseListFragment implements AdapterView.OnItemClickListener{

    /**
     * Category names indexed by the adjusted type minus one.
     */
    public String[] unitNames;
    private String picCountFormat;
    private String readCountFormat;
    private String commentCountFormat;
    private String goodCountFormat;

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        PostViewHolder holder = null;
        // Inflates a row and its holder only when no recycled view is given; otherwise it reads
        // back the holder that PostViewHolder stored as the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_post, null);
            holder = new PostViewHolder(this, convertView);
        } else {
            holder = (PostViewHolder) convertView.getTag();
        }
        Post post = (Post) items.get(position);
        bitmapUtils.display(holder.avatar, post.avatarurl);

        // Falls back to username when nick_name is empty or null; the same name is used as the
        // profile page title.
        String name = TextUtils.isEmpty(post.nick_name) ? post.username : post.nick_name;
        holder.nickName.setText(name);

        PostItemClickListener postItemClickListener = new PostItemClickListener(this, name, post);
        holder.nickName.setOnClickListener(postItemClickListener);
        holder.avatar.setOnClickListener(postItemClickListener);

        holder.timeText.setText(post.create_time);
        holder.typeText.setVisibility("1".equals(post.type) ? View.VISIBLE : View.GONE);

        // type_id is shifted down by one above 1, so ids 1 and 2 both become 1, and id 4 becomes
        // 3, which shows the hot badge. Example: type_id "5" gives 4, so the label shows
        // unitNames[3].
        int type = 0;
        if (post.type_id != null) {
            type = Integer.valueOf(post.type_id);
            if (type > 1) {
                type--;
            }
            if (type == 3) {
                holder.hotBadge.setVisibility(View.VISIBLE);
            } else {
                holder.hotBadge.setVisibility(View.GONE);
            }
        }
        // Type 1 hides the category label and higher types show their name; with a null type_id,
        // type stays 0 and neither branch runs.
        if (type == 1) {
            holder.categoryText.setVisibility(View.GONE);
        } else if (type > 0) {
            holder.categoryText.setVisibility(View.VISIBLE);
            holder.categoryText.setText(unitNames[type - 1]);
        }

        holder.titleText.setText(post.title);
        // 需要处理content
        String content = post.content.replaceAll("\\{n\\}", "\n");
        holder.contentText.setText(content);

        holder.readCountText.setText(String.format(readCountFormat, post.read_count));
        holder.commentCountText.setText(String.format(commentCountFormat, post.commnet_count));
        holder.goodCountText.setText(String.format(goodCountFormat, post.good_count));

        // A new delete listener is set on every bind, so a recycled row deletes the post it
        // currently shows.
        holder.badgeIcon.setOnClickListener(new PostDeleteClickListener(this, post));

        // 处理图片
        int picnum = 0;
        if (post.picnum != null) {
            picnum = Integer.valueOf(post.picnum);
        }
        if (picnum == 0) {
            holder.imageGrid.setVisibility(View.GONE);
        } else {
            holder.imageGrid.setVisibility(View.VISIBLE);
            if (picnum > 3) {
                holder.picCountText.setVisibility(View.VISIBLE);
                holder.picCountText.setText(String.format(picCountFormat, post.picnum));
            } else {
                holder.picCountText.setVisibility(View.GONE);
            }

            if (picnum >= 1) {
                bitmapUtils.display(holder.picOne, post.picary.get(0));
            }
            if (picnum >= 2) {
                holder.picTwo.setVisibility(View.VISIBLE);
                bitmapUtils.display(holder.picTwo, post.picary.get(1));
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                holder.picTwo.setVisibility(View.INVISIBLE);
            }
            if (picnum >= 3) {
                holder.picThree.setVisibility(View.VISIBLE);
                bitmapUtils.display(holder.picThree, post.picary.get(2));
            } else {
                holder.picThree.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.createContentView(inflater, container, savedInstanceState);
        listView.setOnItemClickListener(this);
        listView.setBackgroundResource(R.color.material_gray_50);
        listView.setDividerHeight((int)getResources().getDimension(R.dimen.divider));
        unitNames = getResources().getStringArray(R.array.organization_unit_array);

        picCountFormat = getResources().getString(R.string.photo_count);
        readCountFormat = getResources().getString(R.string.read_count);
        commentCountFormat = getResources().getString(R.string.comment_count);
        goodCountFormat = getResources().getString(R.string.like_count);

        // Starts visible; PostListCallback hides it once posts arrive.
        emptyView.setVisibility(View.VISIBLE);
        return contentView;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData(boolean showProgress, boolean isPullRefresh) {
        // page, advanced by PostListCallback, selects the page to fetch; isPullRefresh tells the
        // callback to clear old items first.
        String url = "module=user&action=userPosts&user_id=" + SessionManager.getInstance().getLogin().user_id +
                "&page=" + page;
        sendRequest(url, PostResponse.class,
                new PostListCallback(this, isPullRefresh), showProgress);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // The list position is one ahead of the items index, so position 1 maps to items[0].
        Post post = (Post) items.get(position - 1);
        Intent intent = new Intent(getActivity(), PostDetailActivity.class);
        intent.putExtra("title", "");
        intent.putExtra("url", "http://www.app-server.example/api_3_2.php?module=circle&action=postsDetail&id=" + post.id);
        intent.putExtra("share", true);
        intent.putExtra("post_id", post.id);
        startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads with progress when the page becomes visible while the list is still empty, so
        // visits after posts have loaded don't refetch.
        if (isVisibleToUser && items.size() == 0) {
            loadData(true, false);
        }
    }

    /**
     * The post is removed locally only once PostDeleteCallback reports success.
     */
    public void deletePost(Post post) {
        sendRequest("module=user&action=user_post_del&user_id=" + SessionManager.getInstance().getLogin().user_id +
                "&id=" + post.id, Base.class, new PostDeleteCallback(this, post), true);
    }
}
