/*
 * Lists the posts of one circle in a paged list and opens a post's detail page on tap. The list,
 * items, offset, pageSize and sendRequest come from BaseListFragment. loadData asks for the page
 * starting at offset, and PostListCallback adds the posts to items or replaces them.
 * createItemView fills a PostViewHolder for each row with the author, type, text, counters and up
 * to three pictures. The first page loads when the fragment becomes visible with an empty list.
 */
package com.syritec.lorvibex.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseListFragment;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.bean.PostResponse;

public class PostListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {

	/**
	 * Type labels, looked up by the adjusted type id minus one.
	 */
	public String[] typeNames;
	
	private String picCountFormat;
	
	private String readCountFormat;
	
	private String commentCountFormat;
	
	private String goodCountFormat;
	
	@Override
	public View createItemView(int position, View convertView, ViewGroup group) {
		PostViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(R.layout.post_list_item, null);
			holder = new PostViewHolder(this, convertView);
		} else {
			holder = (PostViewHolder) convertView.getTag();
		}
		Post post = (Post) items.get(position);
		bitmapUtils.display(holder.avatarView, post.avatarurl);
		String nickName = null;
		// Shows the username when the nickname is null or empty.
		if (TextUtils.isEmpty(post.nick_name)) {
			nickName = post.username;
		} else {
			nickName = post.nick_name;
		}
		holder.nickNameView.setText(nickName);
		// One listener per row, bound to that row's post, handles clicks on both the name and the
		// avatar.
		View.OnClickListener userInfoClickListener = new PostListUserInfoClickListener(this, nickName, post);
		holder.nickNameView.setOnClickListener(userInfoClickListener);
		holder.avatarView.setOnClickListener(userInfoClickListener);
		holder.createTimeView.setText(post.create_time);
		
		// type_id is parsed as an integer, and values above 1 are shifted down by one. The header
		// panel shows only when the adjusted id is 3 (raw 4). The type label is hidden for
		// adjusted ids of 1 or less; raw 3 becomes 2 and shows typeNames[1]. A non-numeric type_id
		// makes Integer.valueOf throw.
		int typeId = 0;
		if (post.type_id != null) {
			typeId = Integer.valueOf(post.type_id);
			if (typeId > 1) {
				typeId--;
			}
			if (typeId != 3) {
				holder.headerView.setVisibility(View.GONE);
			} else {
				holder.headerView.setVisibility(View.VISIBLE);
			}
		} else {
			holder.headerView.setVisibility(View.GONE);
		}
		if (typeId <= 1) {
			holder.typeView.setVisibility(View.GONE);
		} else if (typeId > 0) {
			holder.typeView.setVisibility(View.VISIBLE);
			holder.typeView.setText(typeNames[typeId - 1]);
		}
		
		holder.titleView.setText(post.title);
		// The server marks line breaks in content as {n}; they are turned into real newlines here.
		holder.contentView.setText(post.content.replaceAll("\\{n\\}", "\n"));
		
		holder.readCountView.setText(String.format(readCountFormat, post.read_count));
		holder.commentCountView.setText(String.format(commentCountFormat, post.commnet_count));
		holder.goodCountView.setText(String.format(goodCountFormat, post.good_count));
		
		// picnum is a string. With picnum 5, the "total pictures" label shows and the first three
		// pictures fill the three cells; picary needs at least min(picNum, 3) entries.
		int picNum = post.picnum != null ? Integer.valueOf(post.picnum) : 0;
		if (picNum == 0) {
			holder.picContainer.setVisibility(View.GONE);
		} else {
			holder.picContainer.setVisibility(View.VISIBLE);
			
			if (picNum > 3) {
				holder.picCountView.setVisibility(View.VISIBLE);
				holder.picCountView.setText(String.format(picCountFormat, post.picnum));
			} else {
				holder.picCountView.setVisibility(View.GONE);
			}
			
			if (picNum >= 1) {
				bitmapUtils.display(holder.picView1, post.picary.get(0));
			}
			
			if (picNum >= 2) {
				holder.picView2.setVisibility(View.VISIBLE);
				bitmapUtils.display(holder.picView2, post.picary.get(1));
			} else {
				// Unused cells become INVISIBLE rather than GONE, so they keep their space.
				// Recycled rows are reset in both branches.
				holder.picView2.setVisibility(View.INVISIBLE);
			}
			
			if (picNum >= 3) {
				holder.picView3.setVisibility(View.VISIBLE);
				bitmapUtils.display(holder.picView3, post.picary.get(2));
			} else {
				holder.picView3.setVisibility(View.INVISIBLE);
			}
		}
		
		return convertView;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.createContentView(inflater, container, savedInstanceState);
		listView.setOnItemClickListener(this);
		listView.setBackgroundResource(R.color.list_background);
		listView.setDividerHeight((int) getResources().getDimension(R.dimen.post_list_divider_height));
		
		// The format strings are read once here and reused for every row.
		typeNames = this.getResources().getStringArray(R.array.post_type_sel);
		picCountFormat = this.getResources().getString(R.string.total_picture);
		readCountFormat = this.getResources().getString(R.string.read_count);
		commentCountFormat = this.getResources().getString(R.string.comment_count);
		goodCountFormat = this.getResources().getString(R.string.good_count);
		// The empty view shows until the first page arrives; PostListCallback hides it.
		emptyView.setVisibility(View.VISIBLE);
		return view;
	}
	
	@Override
	public void initViews() {

	}

	@Override
	public void loadData(boolean showDialog, boolean pulldown) {
		Circle circle = getCircle();
		// start is the current offset and nums is the page size, so each request continues where
		// the last one ended.
		String url = "module=circle&action=postsList&id=" + circle.id + "&type=1&start="
				+ offset + "&nums=" + pageSize;
		sendRequest(url, PostResponse.class, new PostListCallback(this, pulldown), showDialog);
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		Circle circle = getCircle();
		// The list reports positions one higher than the index in items, so the first post arrives
		// as position 1.
		Post post = (Post) items.get(position - 1);
		
		Intent intent = new Intent(getActivity(), PostDetailActivity.class);
		intent.putExtra("title", circle.title);
		intent.putExtra("url", "http://www.api-server.example/api_3_2.php?module=circle&action=postsDetail&id=" + post.id);
		intent.putExtra("share", true);
		intent.putExtra("post_id", post.id);
		startActivity(intent);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The first load shows the dialog and is not a pull-down, so nothing is cleared; it runs
		// only while items is still empty.
		if (isVisibleToUser && items.size() == 0) {
			loadData(true, false);
		}
	}
}
