/*
 * Shows one circle as a paged list: a header with the circle's logo, title, description, post
 * count and follow button, then one row per post. When the fragment becomes visible with an empty
 * list it calls loadCircleDetail and loadData. Replies arrive in CircleDetailCallback,
 * PostsListCallback, PraiseCallback and AttentionCallback, which write back into this fragment's
 * items, offset, noMoreData and attentioned fields. initListView creates headerHolder and
 * postCountFormat, so it must run before bindHeader. Tapping a post opens its detail page, and an
 * OK result for request code 3 clears the list and reloads it from offset 0.
 */
package com.syritec.lorvibex.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseListFragment;
import com.syritec.lorvibex.bean.Circle;
import com.syritec.lorvibex.bean.CircleDetailResponse;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.bean.PostResponse;
import com.syritec.lorvibex.bean.SimpleResponse;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.utils.SessionManager;

public class CircleFragment extends BaseListFragment implements
		AdapterView.OnItemClickListener {
	private String headerLabel;

	/**
	 * Views of the header row; created in initListView and reused by bindHeader.
	 */
	private CircleViewHolder headerHolder;
	private String postCountFormat;
	private String picCountFormat;
	public String[] typeNames;
	/**
	 * Whether the current user follows this circle; AttentionCallback flips it, and it is read
	 * whenever the follow button is drawn or tapped.
	 */
	boolean attentioned = false;
	/**
	 * The header's title view, which is reused as the follow button.
	 */
	TextView attentionButton;

	/*
	 * 点赞或取消赞
	 */
	void togglePraise(Post post) {
		// status is "1" to add a like when post.good is not 1, and "0" to remove it. allStr joins
		// user id, post id and praise with underscores, and the user id part is "1" when no one is
		// logged in; because praise is 0, user 42 liking post 7 gives "42_7_0".
		LoginUser login = SessionManager.getInstance().getLogin();
		int praise = 0;
		String status = post.good != 1 ? "1" : "0";

		String allStr = (login == null ? "1" : login.user_id) + "_" + post.id
				+ "_" + praise;
		String params = "module=circle&action=changePraise&allstr=" + allStr
				+ "&status=" + status;
		// Once the server replies, PraiseCallback updates the post's like flag and like count.
		sendRequest(params, SimpleResponse.class, new PraiseCallback(this,
				post), true);

	}

	/*
	 * 关注或取消
	 */
	void toggleAttention(String status) {
		LoginUser user = SessionManager.getInstance().getLogin();
		// Without a login the user is sent to the login screen and no request is made.
		if (user == null) {
			this.startActivity(new Intent(this.getActivity(),
					LoginActivity.class));
		} else {
			// allStr is the circle id followed by the user id, so circle 5 and user 42 give
			// "5_42".
			String allStr = getCircle().id + "_" + user.user_id;
			String params = "module=circle&action=circleAttention&allstr="
					+ allStr + "&status=" + status;
			sendRequest(params, SimpleResponse.class,
					new AttentionCallback(this), true);

		}

	}

	/**
	 * Refreshes the header from the detail reply and needs headerHolder and postCountFormat from
	 * initListView. {n} markers in the description become line breaks, and a missing post_count is
	 * shown as "0".
	 */
	void bindHeader(Circle circle) {
		 bitmapUtils.display(headerHolder.avatarView,
		 circle.logo);
		headerHolder.authorText.setText(circle.title);
		headerHolder.contentText.setText(circle.description.replaceAll("\\{n\\}", "\n"));

		headerHolder.typeTag.setText(String.format(postCountFormat,
				circle.post_count == null ? "0" : circle.post_count));
	}

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent) {
		CircleViewHolder holder;
		View view = convertView;
		// A recycled row gets its holder back from its tag, which the CircleViewHolder constructor
		// sets; a new row is inflated and gets a fresh holder.
		if (convertView == null) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.circle_list_item, null);
			holder = new CircleViewHolder(this, view);
		} else {
			holder = (CircleViewHolder) convertView.getTag();
		}

		Post post = (Post) items.get(position);

		 bitmapUtils.display(holder.avatarView, post.avatarurl);

		// nick_name is shown, and username is used only when nick_name is empty.
		String author = TextUtils.isEmpty(post.nick_name) ? post.username
				: post.nick_name;

		holder.authorText.setText(author);
		View.OnClickListener authorListener = new UserInfoClickListener(this,
				author, post);
		holder.authorText.setOnClickListener(authorListener);
		holder.avatarView.setOnClickListener(authorListener);

		holder.timeText.setText(post.create_time);
		// The type tag is visible only for posts whose type is "1".
		holder.typeTag.setVisibility("1".equals(post.type) ? View.VISIBLE
				: View.GONE);

		// A type_id above 1 is shifted down by one, so 2 becomes 1, 3 becomes 2 and 4 becomes 3.
		// The type container is shown only when the shifted value is 3, which means type_id 4. A
		// missing type_id leaves typeId at 0 and hides the container.
		int typeId = 0;
		if (post.type_id != null) {
			typeId = Integer.valueOf(post.type_id);
			if (typeId > 1) {
				typeId--;
			}
			if (typeId != 3) {
				holder.container.setVisibility(View.GONE);
			} else {
				holder.container.setVisibility(View.VISIBLE);
			}

		} else {
			holder.container.setVisibility(View.GONE);
		}

		// levelText is shown only for shifted ids of 2 or more and is labelled typeNames[typeId -
		// 1]; for example, type_id 3 shifts to 2 and shows typeNames[1].
		if (typeId <= 1) {
			holder.levelText.setVisibility(View.GONE);
		} else if (typeId > 0) {
			holder.levelText.setVisibility(View.VISIBLE);
			holder.levelText.setText(typeNames[typeId - 1]);
		}

		holder.titleText.setText(post.title);
		// {n} markers in the content become line breaks.
		holder.contentText.setText(post.content.replaceAll("\\{n\\}", "\n"));

		holder.readCountText.setText(post.read_count);
		holder.commentCountText.setText(post.commnet_count);
		holder.praiseCountText.setText(post.good_count);
		// The like count is drawn as selected when the current user has liked the post (good ==
		// 1).
		holder.praiseCountText.setSelected(post.good == 1);
		holder.praiseCountText.setOnClickListener(new PraiseClickListener(this,
				post));

		// 无图时隐藏图片区，最多显示3张，多于3张时显示图片总数
		int picCount = 0;

		// A missing picnum counts as zero pictures and hides the picture area.
		if (post.picnum != null) {
			picCount = Integer.valueOf(post.picnum);
		}

		if (picCount == 0) {
			holder.picLayout.setVisibility(View.GONE);
		} else {
			holder.picLayout.setVisibility(View.VISIBLE);

			// With more than three pictures the count label shows picnum, so five pictures give
			// three thumbnails plus the formatted count 5.
			if (picCount > 3) {

				holder.picCountText.setVisibility(View.VISIBLE);
				holder.picCountText.setText(String
						.format(picCountFormat, post.picnum));

			} else {
				holder.picCountText.setVisibility(View.GONE);
			}

			if (picCount >= 1) {
				 bitmapUtils.display(holder.pic1View,
				 post.picary.get(0));
			}

			// Unused thumbnail slots are set INVISIBLE rather than GONE, so they keep taking up
			// their space in the row.
			if (picCount >= 2) {
				holder.pic2View.setVisibility(View.VISIBLE);

				 bitmapUtils.display(holder.pic2View,
				 post.picary.get(1));
			} else {
				holder.pic2View.setVisibility(View.INVISIBLE);
			}

			if (picCount >= 3) {
				holder.pic3View.setVisibility(View.VISIBLE);
				 bitmapUtils.display(holder.pic3View,
				 post.picary.get(2));
			} else {
				holder.pic3View.setVisibility(View.INVISIBLE);
			}
		}

		return view;
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = super.createContentView(inflater, container,
				savedInstanceState);

		// typeNames and picCountFormat are loaded here, and createItemView reads both.
		listView.setOnItemClickListener(this);
		listView.setBackgroundResource(R.color.lorvibex_grey);

		float padding = this.getResources().getDimension(
				R.dimen.padding_little_level);
		// The divider height is the padding dimension truncated to whole pixels.
		listView.setDividerHeight((int) padding);

		typeNames = this.getResources().getStringArray(
				R.array.circle_post_types);
		picCountFormat = this.getResources().getString(
				R.string.circle_pic_count);
		return view;
	}

	@Override
	public void initViews() {
	}

	/**
	 * initListView reads this flag once to style the follow button, so it must be set before then
	 * to change the button's first look.
	 */
	public void setAttentioned(boolean attentioned) {
		this.attentioned = attentioned;
	}

	@Override
	public void loadData(boolean forceRefresh, boolean init) {
		// Requests pageSize posts starting at offset; for example, offset 20 and pageSize 10 give
		// start=20&nums=10. PostsListCallback appends the page and advances offset, and init tells
		// it whether to clear the existing items first.
		String params = "module=circle&action=postsList&id=" + getCircle().id
				+ "&type=0&start=" + offset + "&nums=" + pageSize;
		sendRequest(params, PostResponse.class, new PostsListCallback(this,
				init), forceRefresh);
	}

	@Override
	public void initListView() {
		// Inflates the header, adds it to the list and fills it from the circle already at hand,
		// before any detail reply arrives. The time view is hidden, typeTag shows the post count,
		// and titleText becomes the follow button.
		Circle circle = getCircle();

		headerLabel = this.getResources()
				.getString(R.string.circle_topic_label);
		postCountFormat = this.getResources().getString(
				R.string.circle_posts_count);

		View circleHeader = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.circle_header, null);
		listView.addHeaderView(circleHeader);

		headerHolder = new CircleViewHolder(this, circleHeader);

		bitmapUtils.display(headerHolder.avatarView, circle.logo);
		headerHolder.authorText.setText(circle.title);
		headerHolder.contentText.setText(circle.description.replaceAll(
				"\\{n\\}", "\n"));

		headerHolder.timeText.setVisibility(View.GONE);

		headerHolder.typeTag.setText(String.format(postCountFormat,
				circle.post_count == null ? "0" : circle.post_count));

		headerHolder.titleText.setOnClickListener(new AttentionClickListener(
				this));
		attentionButton = headerHolder.titleText;

		attentionButton
				.setBackgroundResource(attentioned ? R.drawable.bg_send_message
						: R.drawable.bg_theme_button);
		attentionButton.setText(attentioned ? R.string.circle_attentioned
				: R.string.circle_attention);

	}

	public void loadCircleDetail() {
		// user_id is added only when someone is logged in; CircleDetailCallback redraws the header
		// from the reply.
		String params = "module=circle&action=circleDetailIOS&id=" + getCircle().id;
		LoginUser user = SessionManager.getInstance().getLogin();

		if (user != null) {
			params += "&user_id=" + user.user_id;
		}

		sendRequest(params, CircleDetailResponse.class,
				new CircleDetailCallback(this), false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 3 is the one CirclePostClickListener uses to open SendPostActivity. On OK
		// the list is emptied and the no-more-data flag is reset before a forced initial load.
		if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			items.clear();
			adapter.notifyDataSetChanged();
			this.noMoreData = false;
			listView.setNoMoreText(noMoreData);
			// offset must return to 0 so the reload starts at the first post.
			offset = 0;
			this.loadData(true, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 are not posts, and position p maps to items[p - 2], so position 2
		// opens the first post.
		if (position > 1) {
			Circle circle = getCircle();

			Post post = (Post) items.get(position - 2);
			Intent intent = new Intent(getActivity(), PostDetailActivity.class);

			// The detail page receives the circle title, a postsDetail URL for this post id, a
			// share flag set to true and the post id.
			intent.putExtra("title", circle.title);
			String url = "http://www.postboard.example/api_3_2.php?module=circle&action=postsDetail" + "&id="
					+ post.id;

			intent.putExtra("url", url);
			intent.putExtra("share", true);
			intent.putExtra("post_id", post.id);
			this.startActivity(intent);
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			// Data loads only when the list is empty, so returning to a filled tab does not fetch
			// again; loadData is called here with init false.
			if (this.items.size() == 0) {
				this.loadCircleDetail();
				this.loadData(true, false);
			}
		}
	}
}
