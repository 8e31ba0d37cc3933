/*
 * Shows one post with its comments in an XListView: the post fills a header view, and
 * getCommentView renders each comment row for CommentAdapter. onCreate builds the list and calls
 * loadPostDetail, which requests postsDetailAPI with postId, pageIndex and, when someone is logged
 * in, the user id, leaving the reply to PostDetailLoadCallback. Pull to refresh resets pageIndex
 * to 1 and reloads with clearing, and load more requests the current page unless isLoading is set.
 * Praise toggles and comment sends also go through request with SimpleResponse callbacks.
 * replyTargetId, reset to "0" by bindPostHeader, decides whether a send comments on the post or
 * replies to a comment.
 */
package com.syritec.lorvibex.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baoyz.swipemenulistview.XListView;
import com.syritec.lorvibex.R;
import com.syritec.lorvibex.activity.BaseActivity;
import com.syritec.lorvibex.bean.Comment;
import com.syritec.lorvibex.bean.LoginUser;
import com.syritec.lorvibex.bean.PostDetailInfo;
import com.syritec.lorvibex.bean.PostDetailResponse;
import com.syritec.lorvibex.bean.SimpleResponse;
import com.syritec.lorvibex.my.LoginActivity;
import com.syritec.lorvibex.share.SharePopup;
import com.syritec.lorvibex.utils.SessionManager;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.tencent.tauth.Tencent;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PostDetailActivity extends BaseActivity implements
		com.baoyz.swipemenulistview.XListView.IXListViewListener, OnClickListener {
	/**
	 * Builds the row for the comment at position. convertView is reused through its tag unless it
	 * is null or emptyView, and emptyView is never reused: a fresh layout_post_detail row replaces
	 * it. The row reuses the post layout, so praiseCountText shows the comment text, contentText
	 * the reply count and countText the praise count, while the post-only views are hidden.
	 */
	public View getCommentView(int position, View convertView, ViewGroup parent) {
		PostDetailHolder holder;
		if(convertView== null || emptyView == convertView){
			convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_post_detail, null);
			holder = new PostDetailHolder(this, convertView);
			holder.picLayout.setVisibility(View.GONE);
		}
		else{
			holder = (PostDetailHolder) convertView.getTag();
		}
		final Comment comment = this.postComments.get(position);
		bitmapUtils.display(holder.avatarView, comment.avatarurl);
		String authorName = TextUtils.isEmpty(comment.nick_name) ? comment.username : comment.nick_name;
		holder.authorText.setText(authorName);
		OnClickListener onClickListener = new CommentAuthorClickListener(this, authorName, comment);
		holder.authorText.setOnClickListener(onClickListener);
		holder.avatarView.setOnClickListener(onClickListener);
		
		holder.timeText.setText(comment.create_time);
		holder.readCountText.setVisibility(View.GONE);
		holder.container.setVisibility(View.GONE);
		holder.commentCountText.setVisibility(View.GONE);
		// Each literal {n} in the text becomes a line break, so "a{n}b" shows on two lines.
		holder.praiseCountText.setText(comment.content.replaceAll("\\{n\\}", "\n"));
		int leftPadding = (int)getResources().getDimension(R.dimen.base_padding);
		holder.praiseCountText.setPadding(leftPadding, 0, 0, 0);
		holder.typeText.setVisibility(View.GONE);
		holder.titleText.setVisibility(View.GONE);
		
		holder.contentText.setText(comment.comment_count);
		// Tapping the reply count starts a reply to this comment through
		// CommentReplyClickListener.
		holder.contentText.setOnClickListener(new CommentReplyClickListener(this, authorName, comment));
		

		holder.countText.setText(comment.good_count);
		// The praise count is drawn selected only when good is 1.
		holder.countText.setSelected(comment.good == 1);
        holder.countText.setOnClickListener(new CommentPraiseClickListener(this, comment));
		
		return convertView;
	}
	private SharePopup shareHelper;
	PostDetailResponse postDetail;
	private Handler handler;
	public String loadingText;
	public String[] categoryNames;

	private String postId;
	private View headerView;
	public XListView listView;
	public CommentAdapter commentAdapter;
	EditText commentInput;
	
	View emptyView;
	private PostDetailHolder headerHolder;
	public BitmapUtils bitmapUtils;
	String commentHint;
    /**
     * Comments shown by getCommentView, indexed by row position.
     */
    public ArrayList<Comment> postComments = new ArrayList<Comment>();
	/**
	 * pageIndex starts at 1 and goes back to 1 on refresh; pageSize is 10.
	 */
	public int pageIndex = 1;
	public int pageSize = 10;
	public boolean isLoading = false;
	/**
	 * Id of the comment being replied to, or "0" for the post itself; it stays null until
	 * bindPostHeader first runs.
	 */
	String replyTargetId;
	
	/**
	 * Flips a comment's praise: status is "0" when good is 1 and "1" otherwise. allstr joins user
	 * id, post id and comment id with underscores, with "1" as the user id when nobody is logged
	 * in, so user 7 on post 12, comment 30 gives 7_12_30. The post must already be loaded, because
	 * postDetail.msg.schary.id is read.
	 */
	void togglePraiseComment(final Comment it) {
      final LoginUser user = SessionManager.getInstance().getLogin();
        String status = it.good == 1 ? "0" : "1";
        String url ="module=circle&action=changePraise&allstr=" + (user == null ? "1" : user.user_id) + "_" + postDetail.msg.schary.id + "_" + it.id + "&status=" + status;
        request(url, SimpleResponse.class, new CommentPraiseCallback(this, it), true);
    }
	
	/**
	 * Formats the current time as MM-dd HH:mm for the list's refresh label.
	 */
	final String currentTimeText()
    {
        String format = "MM-dd HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date());
    }
	
	/**
	 * Same request as for a comment, but comment id 0 in allstr marks the post itself, so user 7
	 * on post 12 gives 7_12_0.
	 */
	void togglePraisePost( final PostDetailInfo post) {
     final LoginUser user = SessionManager.getInstance().getLogin();
        String status = post.good == 1 ? "0" : "1";
        String url ="module=circle&action=changePraise&allstr=" + (user == null ? "1" : user.user_id) + "_" + post.id + "_" + "0" + "&status=" + status;
        request(url, SimpleResponse.class, new PostPraiseCallback(this, post), true);
    }

	@Override
    public void initLayout()
    {
        setContentView(R.layout.activity_post_detail);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result to the Tencent SDK with the share popup's QQ listener before the
		// default handling; this is skipped while the popup is null.
		if(shareHelper != null)
		Tencent.onActivityResultData(requestCode, resultCode, data, shareHelper.getQqListener());
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sending needs a login; without one, LoginActivity opens and nothing is sent.
		case R.id.btn_comment_send: {
			LoginUser user = SessionManager.getInstance().getLogin();
			if (user == null) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			String content;
			// The text is URL-encoded because it is placed in the request's query string.
			content = URLEncoder.encode(commentInput.getText().toString());
			// replyTargetId "0" means a comment on the post; any other value prefixes the input
			// hint and a colon, URL-encoded like the text.
			if (!"0".equals(replyTargetId)) {
				content = URLEncoder.encode(commentInput.getHint() + ":") + content;
			}
			// The empty check only stops a blank comment on the post: for a reply, the encoded
			// hint and colon keep content non-empty even when the input is blank.
			if (!TextUtils.isEmpty(content)) {
				// parentId carries the post id and commentId the reply target; CommentSendCallback
				// handles the reply.
				request("module=circle&action=postsDetailAPI&inajax=1&type=0&parentId=" + postDetail.msg.schary.id+"&commentId="+replyTargetId+"&user_id=" + user.user_id+"&content="+content, 
						SimpleResponse.class, new CommentSendCallback(this), true);
			}
			break;
		}
		case R.id.ib_title_right:
		{   
			// Opens the share popup for the tapped share icon.
			shareHelper.show(v);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// title and url feed both the title bar and SharePopup, and post_id is used by every
		// loadPostDetail request.
		String title = intent.getStringExtra("title");
		setTitleText(title);
		String url = intent.getStringExtra("url");
		postId = intent.getStringExtra("post_id");
		
		setRightIcon(R.mipmap.share, this);
		shareHelper = new SharePopup(this,title,url);
	    // emptyView is kept so getCommentView can tell it apart and build a real row instead of
	    // reusing it.
	    emptyView = LayoutInflater.from(this).inflate(R.layout.layout_comment_empty, null);
	    
		commentHint = getResources().getString(R.string.hint_comment);
		categoryNames = getResources().getStringArray(R.array.category_names);
		loadingText = getResources().getString(R.string.state_loading);
		bitmapUtils = new BitmapUtils(this);
        bitmapUtils.configMemoryCacheEnabled(true);
        bitmapUtils.configDiskCacheEnabled(true);
        handler = new Handler();
		listView = (XListView) findViewById(R.id.list_comment);
		listView.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, true, true));
        // The post itself is a list header built from the same layout as comment rows, hidden
        // until bindPostHeader fills it.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_post_detail, null);
        listView.addHeaderView(headerView);
        headerHolder = new PostDetailHolder(this, headerView);
        headerView.findViewById(R.id.divider_header).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.divider_middle).setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
        
        findViewById(R.id.btn_comment_send).setOnClickListener(this);
		commentInput = (EditText) findViewById(R.id.et_comment);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        listView.setRefreshTime(currentTimeText());
		commentAdapter = new CommentAdapter(this);
		listView.setAdapter(commentAdapter);
		// The first load passes loading as true and clear as false.
		loadPostDetail(true, false);
	}
	
	/**
	 * Fills the header from the loaded post and resets replyTargetId to "0", so the next send
	 * comments on the post. The read count shows only when type is "1".
	 */
	public void bindPostHeader(final PostDetailInfo item){
		replyTargetId = "0";
		headerView.setVisibility(View.VISIBLE);
		setTitleText(item.circle_name);

		PostDetailHolder holder = headerHolder;

		bitmapUtils.display(holder.avatarView, item.avatarurl);
		OnClickListener onClickListener = new PostAuthorClickListener(this, item);
		
		holder.avatarView.setOnClickListener(onClickListener);
		holder.authorText.setOnClickListener(onClickListener);
		
		String authorName = TextUtils.isEmpty(item.nick_name) ? item.username
				: item.nick_name;
		holder.authorText.setText(authorName);
		holder.timeText.setText(item.create_time);

		holder.readCountText.setVisibility("1".equals(item.type) ? View.VISIBLE
				: View.GONE);

		// Any type_id above 1 is shifted down by one: 1 and 2 both give 1, 4 gives 3 and 5 gives
		// 4. Only a result of 3 shows the container. A result of 1 hides the category label, and
		// higher values show categoryNames[typeId - 1], so type_id 4 reads index 2. A null type_id
		// leaves typeId at 0 and changes neither view, and a non-numeric one throws
		// NumberFormatException.
		String cid = item.type_id;
		int typeId = 0;
		if (cid != null) {
			typeId = Integer.valueOf(cid);
			if (typeId > 1) {
				typeId--;
			}

			if (typeId != 3) {
				holder.container.setVisibility(View.GONE);
			} else {
				holder.container.setVisibility(View.VISIBLE);
			}
		}

		if (typeId == 1) {
			holder.commentCountText.setVisibility(View.GONE);
		} else if (typeId > 0) {
			holder.commentCountText.setVisibility(View.VISIBLE);
			holder.commentCountText.setText(categoryNames[typeId - 1]);
		}

		// Fields and views do not match by name here: praiseCountText shows the title, typeText
		// the body, titleText the read count, contentText the comment count and countText the
		// praise count.
		holder.praiseCountText.setText(item.title);
		shareHelper.setContent(item.title, item.avatarurl);

		holder.typeText.setText(item.content.replaceAll("\\{n\\}", "\n"));

		holder.titleText.setText(item.read_count);

		holder.contentText.setText(item.commnet_count);
		holder.contentText.setOnClickListener(new PostCommentClickListener(this));

		holder.countText.setText(item.good_count);

		holder.countText.setSelected(item.good == 1);
		holder.countText.setOnClickListener(new PostPraiseClickListener(this, item));
		
		// Rebuilds the picture strip on each bind: old images are removed first, then each
		// PostImage gets a full-width FIT_XY ImageView with a 15-pixel bottom margin.
		int picCount = item.picary.size();
		if(picCount == 0){
			holder.picLayout.setVisibility(View.GONE);
		}
		else{
			holder.picLayout.removeAllViews();
			holder.picLayout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.bottomMargin = 15;
			for (int i = 0; i < picCount; i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				bitmapUtils.display(imageView, item.picary.get(i).img);
				holder.picLayout.addView(imageView,layoutParams);
			}
		}
	}
	
	/**
	 * Requests the current pageIndex, adding the user id only when someone is logged in. clear is
	 * passed to PostDetailLoadCallback and loading to request.
	 */
	public void loadPostDetail(boolean loading, boolean clear) {
		LoginUser user = SessionManager.getInstance().getLogin();
		String url = "module=circle&action=postsDetailAPI&id=" + postId + "&page=" + pageIndex + (user == null ? "" : "&user_id=" + user.user_id);
		request(url, PostDetailResponse.class, new PostDetailLoadCallback(this,clear), loading);
	}

	@Override
	public void onRefresh() {
		// Refresh clears isLoading and the no-more text, restarts at page 1 with clear set, and
		// schedules RefreshDoneRunnable 1300 ms later, however long the reply takes.
		isLoading = false;
        listView.setNoMoreText(isLoading);
		pageIndex = 1;
		loadPostDetail(false, true);
		
		handler.postDelayed(new RefreshDoneRunnable(this), 1300L);
	}

	@Override
	public void onLoadMore() {
		// While isLoading is set, the load-more footer is stopped at once and nothing is
		// requested. Otherwise the current pageIndex is loaded without clearing, and
		// LoadMoreDoneRunnable runs 1300 ms later.
		if(!isLoading)
		{
			loadPostDetail(false, false);
			handler.postDelayed(new LoadMoreDoneRunnable(this), 1300L);
		}
		else
		{
			listView.stopLoadMore();
		}
	}
	
	@Override
    protected void onDestroy()
    {
        // Unregisters the share popup before the activity is destroyed; the call is skipped while
        // the popup is null.
        if (shareHelper != null)
            shareHelper.unregister();
        super.onDestroy();
    } 
}
