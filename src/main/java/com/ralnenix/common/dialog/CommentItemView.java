/*
 * A list row that shows one comment bound from a JsonWrapper: an avatar, a nickname, a body, and a
 * row with the reply count and the time. The body is either text or, for contentType 5, a WebView
 * that shows the "pngfile" still. A transparent image placed over the WebView toggles it to the
 * animated "file" and back. Static fields remember the one row animating across all instances, so
 * starting another row first returns the previous one to its still. Tapping the avatar opens the
 * author's home page.
 */
package com.ralnenix.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public class CommentItemView extends ItemAdapter implements View.OnClickListener {

	protected LabelView nickNameText;
	protected LabelView replyText;
	protected LabelView timeText;
	protected LabelView contentText;
	protected ImageBox avatarView;
	public ContainerView container;
	protected JsonWrapper comment;
	protected RowLayout contentLayout;
	protected RowLayout replyLayout;

	protected ImageBox webImage;
	protected WebView webView;
	/**
	 * This is the webImage of the row now showing its animated file. It is shared by all rows
	 * together with playingComment and playingWebView.
	 */
	protected static ImageBox selectedImageView;

	/**
	 * Holds the "content" object of the animating row, so its "pngfile" can be reloaded when
	 * another row takes over.
	 */
	protected static JsonWrapper playingComment = null;
	protected static WebView playingWebView;

	protected ContainerView webContainer;
	protected ImageBox imageView;
	/**
	 * Both sizes are scaled from 350, so the WebView stays square.
	 */
	public int webWidth;
	public int webHeight;

	public CommentItemView(Context paramContext, int paramInt) {
		super(paramContext, paramInt);

		container = new ContainerView(paramContext, -1, -2);
		container.setBackgroundResource(R.drawable.white);
		addChildWidget((ListBindable) this.container);

		this.avatarView = new ImageBox(paramContext);
		this.avatarView.setBounds(10, 10, 203, 152);
		this.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
		this.avatarView.setOnClickListener(this);
		this.container.addChildWidget(avatarView);
		// Vertical order of children: nickname, web body, text body, image, any views from
		// initExtraViews, then the reply row.
		contentLayout = new RowLayout(paramContext, -1, -2);
		contentLayout.setVertical(true);
		contentLayout.setBounds(234, 22, -1, -2);
		container.addChildWidget((ListBindable) contentLayout);

		this.nickNameText = new LabelView(paramContext);
		nickNameText.setEllipsize(TextUtils.TruncateAt.END);
		this.nickNameText.setFrame(0, 0, -1, -2);
		nickNameText.setSingleLine();
		this.nickNameText.setTextColor(AppUtils.getColor2(getContext(), R.color.main_btn_sel));
		this.nickNameText.setTextSize(57);
		contentLayout.addChildWidget(this.nickNameText);


		// Holds the WebView and, added after it, webImage. webImage is the click target for the
		// animation toggle.
		webContainer = new ContainerView(paramContext);
		webContainer.setBounds(0, 31, -2, -2);
		contentLayout.addChildWidget((ListBindable) webContainer);

		webView = new WebView(paramContext);
		webView.setBackgroundDrawable(null);
		webView.setBackgroundColor(getResources().getColor(
				android.R.color.transparent));
		webWidth = AppUtils.scaleWidth(paramContext, 350);
		webHeight = AppUtils.scaleWidth(paramContext, 350);
		RelativeLayout.LayoutParams webLp = new RelativeLayout.LayoutParams(
				webWidth, webHeight);
		webLp.leftMargin = AppUtils.scaleWidth(getContext(), 31);
		webContainer.addChildView(webView, webLp);
		// Hidden until setData finds a contentType 5 comment.
		webView.setVisibility(View.GONE);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());

		webImage = new ImageBox(paramContext);
		webImage.setBounds(0, 31, 350, 350);
		webImage.setOnClickListener(this);
		webContainer.addChildWidget(webImage);

		contentText = new LabelView(paramContext);
		contentText.setTextColor(0xff4b4b4b);
		contentText.setTextSize(47);
		contentText.setBounds(0, 31, -1, -2);
		contentLayout.addChildWidget(contentText);

		imageView = new ImageBox(paramContext);
		imageView.setBounds(0, 31, 350, 350);
		// setData hides this view again on every bind and never shows it.
		imageView.setVisible(false);
		imageView.setOnClickListener(this);
		contentLayout.addChildWidget(imageView);

		// Subclass views land between the body and the reply row.
		initExtraViews(contentLayout, paramContext);

		replyLayout = new RowLayout(paramContext);
		replyLayout.setVertical(false);
		replyLayout.setBounds(0, 15, -1, -2);
		replyLayout.marginBottom = AppUtils.scaleWidth(getContext(), 15);
		replyLayout.marginRight = AppUtils.scaleWidth(getContext(), 15);
		contentLayout.addChildWidget((ListBindable) replyLayout);

		replyText = new LabelView(paramContext);
		replyText.setTextColor(0xff4b4b4b);
		replyText.setTextSize(37);
		replyText.setBounds(272, 0, 121, -2);
		replyLayout.addChildWidget(replyText);

		this.timeText = new LabelView(paramContext);
		timeText.setTextColor(0xff4b4b4b);
		timeText.setTextSize(37);
		timeText.setBounds(44, 0, -1, -2);
		replyLayout.addChildWidget(timeText);

		// A separator 3 units high, pinned to the bottom of the row.
		LabelView textView = new LabelView(getContext());
		textView.setBounds(0, 0, -1, 3);
		textView.setBackgroundColor(getContext().getResources().getColor(R.color.separate_line_b2b2b2));
		container.addChildWithRule(textView, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	/**
	 * A null listener is ignored, so this method cannot clear an existing listener.
	 */
	public final void setItemClickListener(View.OnClickListener listener) {
		if (null != container && null != listener)
			container.setOnClickListener(listener);
	}

	public final void setItemLongClickListener(View.OnLongClickListener listener) {
		if (null != container && null != listener)
			container.setOnLongClickListener(listener);
	}

	/**
	 * Empty by default. Subclasses add rows here.
	 */
	public void initExtraViews(RowLayout paramRowLayout, Context paramContext) {
	}

	@Override
	public void setData(Object paramObject) {
		this.comment = ((JsonWrapper) paramObject);
		this.container.setTag2(this.comment);
		int contentType = comment.getInt("contentType");
		webContainer.setVisible(false);
		contentText.setVisible(false);
		webImage.setVisible(false);
		imageView.setVisible(false);
		webView.setVisibility(View.GONE);
		if (contentType == 5) {
			webContainer.setVisible(true);
			webImage.setVisible(true);
			webView.setVisibility(View.VISIBLE);
			JsonWrapper logo = comment.getObject("content");
			AppUtils.loadGif(webView, logo.getString("pngfile"), webWidth,
					webHeight);
			// Tag 0 marks the still image. onClick casts this tag to Integer, and it is only set
			// for type 5 rows, the only ones where webImage is visible.
			webImage.getView().setTag(0);
		} else {
			contentText.setText2(comment.getString("content"));
			contentText.setVisible(true);
		}
		this.avatarView.setImageUrlWithDefault(
				comment.getString("headimg"), R.drawable.k30_yhjztx);
		this.nickNameText.setText2(comment.getString("nickName"));
		this.replyText.setText2(comment.getString("replyNum") + AppUtils.getString2(getContext(), R.string.hf));
		this.timeText.setText2(comment.getString("time"));
	}

	@Override
	public void onClick(View paramView) {
		if (paramView == avatarView.getView()) {
			int userId = comment.getInt("userid");
			// Falls back to "nick_name" when "nickName" is absent or null.
			String nickName = comment.getString("nickName") == null ? comment
					.getString("nick_name") : comment.getString("nickName");
			ChatOpener.openHomePage((Activity) getContext(), userId, nickName);
		} else if (paramView == webImage.getView()) {
			JsonWrapper contentContainer = comment.getObject("content");
			// When another row is animating, its tag goes back to 0 and its WebView reloads its
			// "pngfile".
			if (selectedImageView != null && selectedImageView != webImage) {
				if ((Integer) selectedImageView.getView().getTag() == 1) {
					selectedImageView.getView().setTag(0);
					if (playingWebView != null && playingComment != null)
						AppUtils.loadGif(playingWebView,
								playingComment.getString("pngfile"), webWidth,
								webHeight);
				}
			}
			// Toggle example: the first tap turns tag 0 into 1, loads "file" and records this row
			// as playing. A second tap turns 1 back into 0, reloads "pngfile" and clears the three
			// static fields.
			if ((Integer) webImage.getView().getTag() == 0) {
				webImage.getView().setTag(1);
				AppUtils.loadGif(webView, contentContainer.getString("file"),
						webWidth, webHeight);
				playingComment = contentContainer;
				playingWebView = webView;
				selectedImageView = webImage;
			} else {
				webImage.getView().setTag(0);
				AppUtils.loadGif(webView, contentContainer.getString("pngfile"),
						webWidth, webHeight);
				playingWebView = null;
				playingComment = null;
				selectedImageView = null;
			}
		} else {
			avatarView.getView();
		}
	}
}
