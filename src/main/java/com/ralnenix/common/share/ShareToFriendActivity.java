/*
 * Screen where the user writes a message and sends it either as a recommendation request for a
 * video (share id 0) or as a post to one of two weibo platforms (share ids 5 and 6). The static
 * shareToPlatform dispatches for other screens: it sends SMS and email through system intents,
 * passes the QQ and Wechat family straight to ShareHelper.share, and opens this screen for any
 * other platform. onCreate builds the layout in code from views chained by ids. Platform callbacks
 * are relayed as messages to handleMessage, which shows toasts, hides the progress dialog and
 * closes the screen on success.
 */
package com.ralnenix.common.share;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralnenix.common.titlebar.ActionCallback;
import com.ralnenix.common.titlebar.TitleBarDialog;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiEditText;
import com.ralnenix.views.EmojiTextView;

import java.util.HashMap;

public class ShareToFriendActivity extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener, ActionCallback
{
    /**
     * Ids let RelativeLayout rules stack the views: the title bar is 5, the editor 4, the preview
     * 4 × 25 = 100 and the target row 3.
     */
    private final int CONTENT_EDITTEXT_ID = 4;
    private final int ONLINE_FRIEND_LAYOUT_ID = 3;
    private TitleBarDialog titleBar;
    private EmojiEditText contentEditText;
    private RelativeLayout shareTargetLayout;
    private TextView friendNameView;
    private ImageView arrowView;
    private LoadingDialog progressDialog;
    private RelativeLayout rootLayout;
    private RelativeLayout.LayoutParams layoutParams;

    public String shareUrl = "";
    /**
     * 0 sends a recommendation request, while 5 and 6 post to SinaWeibo and TencentWeibo;
     * onConfirm does nothing for any other value.
     */
    private int shareId;
    private String contentText;
    private int mvId;
    /**
     * Prefilled text that, when non-empty, replaces any content set from the room extra.
     */
    private String noWorks;

    ShareToFriendReceiver receiver;
    /**
     * All launch extras; shareViaPlatform reads shareUrl and imageUrl from here.
     */
    private Bundle extras;
    /**
     * When true, the editor starts with the content extra.
     */
    private boolean isRoom;
    
    EmojiTextView previewView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(this);
        rootLayout.setLayoutParams(layoutParams);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.content_bg));
        setContentView(rootLayout);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(this, 145));
        // -1 is the value RelativeLayout treats as true for verb rules such as ALIGN_PARENT_TOP.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        titleBar = new TitleBarDialog(this, this);
        titleBar.setViewId(5);
        titleBar.addConfirmButton(AppUtils.getString2(this, R.string.send_fs));
        rootLayout.addView(titleBar.getView(), layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(this, 540));
        // The editor sits under the title bar through its view id 5.
        layoutParams.addRule(RelativeLayout.BELOW, 5);
        layoutParams.topMargin = AppUtils.scaleWidth(this, 16);

        contentEditText = new EmojiEditText(this);
        contentEditText.setPadding(AppUtils.scaleWidth(this, 30), AppUtils.scaleWidth(this, 30), 0, 0);
        contentEditText.setGravity(Gravity.LEFT | Gravity.TOP);
        contentEditText.setEmojiHint(AppUtils.getString2(this, R.string.sdsmb));
        contentEditText.setId(CONTENT_EDITTEXT_ID);
        contentEditText.setTextColor(getResources().getColor(R.drawable.tv_black_low));
        contentEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(this, 50));
        contentEditText.setBackgroundColor(getResources().getColor(R.color.white));
        
        setTextSizeDp(contentEditText,50);
        contentEditText.setTextColor(Color.BLACK);
        

        rootLayout.addView(contentEditText, layoutParams);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(this, 100));
		layoutParams.addRule(RelativeLayout.BELOW, CONTENT_EDITTEXT_ID);
		previewView = new EmojiTextView(this);
		previewView.setBackgroundColor(Color.WHITE);
		previewView.setTextColor(Color.BLACK);
		previewView.setId(CONTENT_EDITTEXT_ID*25);
		previewView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		rootLayout.addView(previewView, layoutParams);
        // Typing is capped at 120 by the editor's own length measure, with a callback when the cap
        // is reached; a second callback receives length changes.
        contentEditText.setLimit(120, new ShareToFriendTipCallback(this));
        contentEditText.setLengthListener(new ShareCountCallback(this));
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(this, 130));
        // Places the target row under the preview, whose id is 100.
        layoutParams.addRule(RelativeLayout.BELOW, CONTENT_EDITTEXT_ID*25);
        layoutParams.topMargin = AppUtils.scaleWidth(this, 16);

        shareTargetLayout = new RelativeLayout(this);
        shareTargetLayout.setBackgroundResource(R.drawable.myfragment_item_click);
        shareTargetLayout.setOnClickListener(this);
        shareTargetLayout.setId(ONLINE_FRIEND_LAYOUT_ID);
        rootLayout.addView(shareTargetLayout, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = AppUtils.scaleWidth(this, 35);
        friendNameView = new TextView(this);
        friendNameView.setTextColor(getResources().getColor(R.color.general_blue));
        friendNameView.setText("@" + AppUtils.getString2(this, R.string.ugc_haoyou));
        setTextSizeDp(friendNameView, 47);
        friendNameView.setGravity(Gravity.CENTER);
        shareTargetLayout.addView(friendNameView, layoutParams);

        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        arrowParams.setMargins(0, 0, AppUtils.scaleWidth(this, 16), 0);
        arrowView = new ImageView(this);
        arrowView.setBackgroundResource(R.drawable.k30_jt);
        shareTargetLayout.addView(arrowView, arrowParams);

        // The target row is built but never made visible in this class.
        shareTargetLayout.setVisibility(View.GONE);
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(AppUtils.getString2(this, R.string.wo_fengxiangzhong));

        // Listens for share-request broadcasts for the activity's lifetime; onDestroy unregisters
        // it.
        receiver = new ShareToFriendReceiver(this);
        registerReceiver(receiver, new IntentFilter("com.ralnenix.karaoke.share.req"));

        Intent intent = getIntent();
        if (intent != null)
        {
            shareId = intent.getIntExtra("share_id", 0);
            // shareId 0, which is also the default when the extra is missing, retitles the screen
            // and the progress text for the recommendation flow.
            if (shareId == 0)
            {
                titleBar.setTitle(AppUtils.getString2(this, R.string.ugc_zfdwdzy));
                progressDialog.setMessage(AppUtils.getString2(this, R.string.ugc_zfz));
                shareTargetLayout.setVisibility(View.GONE);
            }
            else
            {
                titleBar.setTitle(AppUtils.getString2(this, R.string.ugc_fxghy));
            }
            shareUrl = intent.getStringExtra("share_url");
            noWorks = intent.getStringExtra("no_works");
            mvId = intent.getIntExtra("mvid", 0);
            extras = intent.getExtras();
            // isRoom defaults to false when the flag is absent.
            isRoom = extras.getBoolean("isRoom", false);
        }
        if (contentEditText != null && isRoom)
        {
            contentEditText.setText(getIntent().getStringExtra("content"));
        }

        // Runs after the room prefill, so no_works text wins when both are present.
        if (!TextUtils.isEmpty(noWorks))
        {
            contentEditText.setText(noWorks);
        }
    }

    /**
     * The size is set in pixels scaled by AppUtils.scaleWidth, the same scaling used for the
     * layout dimensions.
     */
    private void setTextSizeDp(TextView textView, int size)
    {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(this, size));
    }

    /**
     * Opens this screen in recommendation mode (share_id 0); a zero mvid is left out, and onCreate
     * reads it back as 0 anyway.
     */
    public static void startShare(Activity parent, int mvid)
    {
        Intent intent = new Intent(parent, ShareToFriendActivity.class);
        intent.putExtra("share_url", (String)null);
        if (mvid != 0)
        {
            intent.putExtra("mvid", mvid);
        }
        intent.putExtra("share_id", 0);
        intent.putExtra("no_works", (String)null);
        ActivityTransition.startWithAnimation(parent, intent);
    }

    /**
     * Works on a copy of the extras, so keys written here do not change the caller's Bundle.
     * Platforms outside the QQ, QZone, Wechat and WechatMoments set go to the system or to this
     * screen; those four are built into ShareParams and passed to ShareHelper.share.
     */
    public static void shareToPlatform(Activity parent, String platform, Bundle extras)
    {
		Bundle bundle = new Bundle(extras);
		if (AppUtils.isWorkAvailable() && !AppUtils.isBbkDevice())
		{
			String content = bundle.getString("content");
			String where = bundle.getString("from");
			// A missing or unknown from value leaves an empty template, so String.format adds
			// nothing to the content.
			String str = "";
			if ("vivoshare".equals(where))
			{
				str = "来自#%s#分享";
			}
			else if ("vivorecord".equals(where))
			{
				str = "通过#%s#录制";
			}
			
			// Each branch fills the template with its own fixed tag.
			if (AppUtils.isOtherModel())
			{
				content = bundle.getString("content") + String.format(str, "纤薄王者X5Max") ;
			}
			else
			{
				content = bundle.getString("content") + String.format(str, "K歌之王X5") ;
			}
			
			bundle.putString("content", content);
		}
		if (!platform.equals(QQ.NAME) && !platform.equals(QZone.NAME) && !platform.equals(Wechat.NAME) && !platform.equals(WechatMoments.NAME))
		{
			if (platform.equals("SMS"))
			{
				// SMS opens the messaging app with no recipient and a body of title, content and
				// URL joined by CRLF.
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent.putExtra("sms_body", bundle.getString("title") + "\r\n" + bundle.getString("content") + "\r\n"
						+ bundle.getString("shareUrl"));
				ActivityTransition.startWithAnimation(parent, intent);
			}
			else if (platform.equals("Email"))
			{
				try
				{
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
					intent.putExtra(Intent.EXTRA_TEXT, bundle.getString("title") + "\r\n" + bundle.getString("content")
							+ "\r\n" + bundle.getString("shareUrl"));
					intent.putExtra(Intent.EXTRA_SUBJECT, AppUtils.getString2(parent, R.string.wo_tlcy));
					intent.setType("message/rfc882");
					intent.setType("plain/text");
					// Email goes through a chooser with the same three-line text and an empty
					// recipient entry; a failure to start it is printed and ignored.
					ActivityTransition.startWithAnimation(parent,
							Intent.createChooser(intent, AppUtils.getString2(parent, R.string.ugc_qxzyjfsrj)));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				// Any other platform reopens this screen with the copied extras; SinaWeibo gets
				// share_id 5 and TencentWeibo 6, while the rest carry no share_id and so fall into
				// recommendation mode.
				Intent intent = new Intent(parent, ShareToFriendActivity.class);
				intent.putExtras(bundle);
				if (platform.equals(SinaWeibo.NAME))
				{
					intent.putExtra("share_id", 5);
				}
				else if (platform.equals(TencentWeibo.NAME))
				{
					intent.putExtra("share_id", 6);
				}
				ActivityTransition.startWithAnimation(parent, intent);
			}
		}
		else
		{
			ShareParams sp = new ShareParams();
			sp.setTitle(bundle.getString("title"));
			sp.setText(bundle.getString("content"));
			sp.setImageUrl(bundle.getString("imageUrl"));

			// Wechat uses share type 7 with extinfo when that extra is present, otherwise 6; every
			// other platform here uses 6, and WechatMoments shows the content as its title.
			if (platform.equals(Wechat.NAME))
			{
				if (bundle.containsKey("extinfo"))
				{
					sp.setExtInfo(bundle.getString("extinfo"));
                    sp.setShareType(7);
				}
				else
				{
                    sp.setShareType(6);
				}
			}
			else
            {
                if (platform.equals(WechatMoments.NAME))
                {
                    sp.setTitle(bundle.getString("content"));
                }
                sp.setShareType(6);
            }

			sp.setUrl(bundle.getString("shareUrl"));
            // The URL is also set as the music URL for all but QQ, and as the title URL for all.
            if (!platform.equals(QQ.NAME))
            {
                sp.setMusicUrl(bundle.getString("shareUrl"));
            }
			sp.setTitleUrl(bundle.getString("shareUrl"));
			// ShareHelper.share makes its own device check again, so on the service route these
			// params are repacked into a Bundle; results reach a ShareActionListener built on the
			// calling activity.
			ShareHelper.share(platform, sp, new ShareActionListener(parent));
		}
	}

    private void shareViaPlatform(String name)
    {
        showProgress();
        ShareParams params = new ShareParams();
        // The posted text is the typed text, a space, then the shareUrl extra; this activity
        // receives the result callbacks.
        params.setText(contentText + " " + extras.getString("shareUrl"));
        params.setImageUrl(extras.getString("imageUrl"));
        ShareHelper.share(name, params, this);
    }

    /**
     * Both progress helpers check the dialog's state first, so they can be called repeatedly.
     */
    private void showProgress()
    {
        if (progressDialog != null && !progressDialog.isShowing())
        {
            progressDialog.show();
        }
    }

    public final void dismissProgress()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onConfirm()
    {
        // Empty text stops here with a toast; nothing is sent.
        contentText = contentEditText.getText().toString();
        if (TextUtils.isEmpty(contentText))
        {
            AppUtils.showToast(this, AppUtils.getString2(this, R.string.more_qsrfxnr));
        }
        else
        {
            // On the service route the original content extra is appended after the typed text,
            // e.g. typed "hi" plus content "X" sends "hiX".
            if (AppUtils.isWorkAvailable() && !AppUtils.isBbkDevice() && getIntent().hasExtra("content"))
            {
                contentText += getIntent().getStringExtra("content");
            }
            switch (shareId)
            {
                case 0:
                {
                    // The recommendation request carries the video id and text through
                    // ShareCommentCallback; the progress dialog covers the request.
                    NetworkListLoader loader = new NetworkListLoader(this, "/tlcysns/interactive/recommendMv.action");
                    loader.setListener(new ShareCommentCallback(this, mvId, contentText));
                    showProgress();
                    loader.load();
                    break;
                }
                case 5:
                    shareViaPlatform(SinaWeibo.NAME);
                    break;
                case 6:
                    shareViaPlatform(TencentWeibo.NAME);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Reads the current text, then closes the screen only for a view whose id is 1.
        contentText = contentEditText.getText().toString();
        switch (v.getId())
        {
            case 1:
            	ActivityTransition.finishWithAnimation(this);
            	break;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering throws if registration never happened; the exception is swallowed so
        // destruction continues.
        try
        {
            unregisterReceiver(receiver);
        }
        catch (Exception e)
        {

        }
        super.onDestroy();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Clears a progress dialog still showing when the user returns, for example from an
        // external share app.
        dismissProgress();
    }

    @Override
    public void onCancel(Platform platform, int action)
    {
        // Each platform callback becomes a UIHandler message for handleMessage: -1 for cancel, 1
        // for success with the platform name, 2 for error with the Throwable.
        UIHandler.sendEmptyMessage(-1, this);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap res)
    {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = platform.getName();
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t)
    {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (KeyEvent.KEYCODE_BACK == keyCode)
        {
        	// Back closes with the exit animation and consumes the key.
        	ActivityTransition.finishWithAnimation(this);
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
			// Success shows a platform-specific toast for the two weibos, then closes the screen.
			case 1:
	            String platform = (String)msg.obj;
	            if (platform.equals(SinaWeibo.NAME))
                {
                    AppUtils.showToast(this, AppUtils.getString2(this, R.string.more_ycgfxdxlwb));
	            }
	            else if(platform.equals(TencentWeibo.NAME))
                {
                    AppUtils.showToast(this, AppUtils.getString2(this, R.string.more_ycgfxdtxwb));
	            }
	            dismissProgress();
	            ActivityTransition.finishWithAnimation(this);
			    break;
            case 2:
                // Errors are matched by the exception's simple class name; both Wechat client
                // errors show the same message, and the screen stays open for another try.
                if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName()))
                {
                    AppUtils.showToast(this, AppUtils.getString2(this, R.string.wechat_client_inavailable));
                }
                else if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName()))
                {
                    AppUtils.showToast(this, AppUtils.getString2(this, R.string.wechat_client_inavailable));
                }
                else
                {
                    AppUtils.showToast(this, AppUtils.getString2(this, R.string.share_failed));
                }
                dismissProgress();
                break;
            case -1:
                dismissProgress();
                break;
            default:
                break;
        }
        return false;
    }

	@Override
	public final void onCancel2()
	{
		// Title bar cancel closes the screen the same way as the back key.
		ActivityTransition.finishWithAnimation(this);
	}
}
