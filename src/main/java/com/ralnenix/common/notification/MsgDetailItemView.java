/*
 * Renders one message row of a conversation list. The constructor builds a time label, a left
 * bubble for the other party, a right bubble for the current user and a notification row; each
 * bubble holds text, image, video and voice children, all hidden until setData picks one from the
 * message's type and contenttype. setData also stores values in view tags: the jump URI, the audio
 * URL, the whole payload and the video mode. onClick reads those tags back to route, toggle video,
 * play voice or open an image. Voice state is shared with the host activity: currentAudioView and
 * activity.playingAnimation are written here and read by the AudioPlaybackListener registered in
 * the constructor.
 */
package com.ralnenix.common.notification;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnenix.common.dialog.AudioPlayerManager;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.CustomNetworkImageWidget;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.widget.LoadingDialog3;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.DeepLinkRouter;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.Md5Utils;

import java.io.File;

/**
 * 消息详情列表项视图——单条消息气泡的容器
 * 根据消息 JSON 中的 {@code contenttype} 字段，动态切换显示不同的消息子视图：
 * <ul>
 *   <li>contenttype=0: 文字消息 —— textView / groupTextView</li>
 *   <li>contenttype=2: 图片消息 —— imageRow / groupImageRow</li>
 *   <li>contenttype=3: 语音消息 —— audioRow / groupAudioRow</li>
 *   <li>contenttype=5: 视频消息 —— videoRow / groupVideoRow</li>
 * </ul>
 * 消息类型（type）决定显示方式：
 * <ul>
 *   <li>type 6 / 19 —— 聊天消息：自己发的显示在右侧 groupBubble，对方发的显示在左侧 bubbleBody</li>
 *   <li>其他 type —— 通知行（replyRow）</li>
 * </ul>
 * 顶部为时间标签（相对时间如"3 分钟前"）。
 */
public final class MsgDetailItemView extends ItemAdapter implements View.OnClickListener {

    // ---- 播放状态 ----
    ArrowIcon currentAudioView;      // 当前正在播放的语音图标（点击时更新）
    /**
     * Written by setData only for voice messages: true when the last voice message bound to this
     * row was the other party's, false when it was the current user's. The playback listener reads
     * it to choose which static icon to restore.
     */
    boolean flipAudioIcon;           // 当前语音是否为对方发的（决定停止时恢复哪个静态图标）

    // ---- 宿主 Activity ----
    final MsgDetailActivity activity;

    // ---- 视频 WebView 尺寸（在构造函数中计算）----
    private int bubbleWidth = 0;      // WebView 宽度
    /**
     * Both dimensions come from the same scaleWidth(context, 350) call, so the video area is
     * square and the same size on both sides. They are passed to every loadGif and loadGifWithUrl
     * call.
     */
    private int bubbleHeight = 0;     // WebView 高度

    // ---- 时间标签 ----
    LabelView timeView;               // 相对时间（如"3 分钟前"）

    // ---- 对方发送的消息（靠左对齐）----
    ContainerView bubbleBody;          // 气泡容器（根据内容类型显示不同子视图）
    ImageBox avatarImage;             // 发送者头像
    LabelView textView;              // 文字消息气泡
    ContainerView imageRow;           // 图片消息气泡容器
    ImageBox thumbnailImage;           // 图片缩略图
    ContainerView videoRow;           // 视频消息气泡容器
    /**
     * Added through addChildView with explicit RelativeLayout params instead of as a widget. It
     * stays GONE until setData shows a video message.
     */
    private WebView videoWebView;            // 视频预览 WebView
    /**
     * Its view tag holds an Integer video mode (0 preview, 1 playing), which setData resets and
     * onClick toggles.
     */
    ImageBox videoThumbnail;           // 视频点击遮罩（点击播放/停止）
    ContainerView audioRow;           // 语音消息气泡容器
    private LabelView audioDurationText;     // 语音时长文本
    private ArrowIcon audioIcon; // 语音播放图标

    // ---- 自己发送的消息（靠右对齐）----
    ContainerView groupBubble;         // 自己消息气泡容器
    ImageBox groupAvatar;             // 自己头像
    LabelView groupTextView;              // 自己发的文字消息气泡
    ContainerView groupImageRow;           // 自己发的图片行
    ImageBox groupThumbnail;           // 自己发的图片缩略图
    ContainerView groupVideoRow;           // 自己发的视频行
    /**
     * Configured the same way as videoWebView, but with its background drawable cleared first.
     */
    private WebView groupVideoWebView;            // 自己发的视频预览 WebView
    MaskView groupVideoMask;           // 视频点击遮罩
    ContainerView groupAudioRow;           // 自己发的语音行
    private ArrowIcon groupAudioIcon;     // 语音播放图标
    private LabelView groupAudioDuration;    // 语音时长

    // ---- 通知行（系统/通知消息，点击可跳转详情）----
    ContainerView replyRow;           // 通知行（点击跳转到 toview 对应的详情页）
    LabelView replyText;             // 通知文字
    LabelView replyArrow;          // 跳转箭头

    /**
     * 构造消息详情列表项
     * 构建时间标签 + 消息行：左右两侧各 4 种消息子视图（文字/图片/视频/语音）+ 通知行
     * @param activity  宿主 Activity
     * @param context   上下文
     * @param width     期望宽度
     */
    public MsgDetailItemView(MsgDetailActivity activity, Context context, int width) {
        // The -2 height lets the row size itself to whichever children setData makes visible.
        super(context, width, -2);
        this.activity = activity;

        // ==================== 时间标签（居中显示相对时间）====================
        timeView = new LabelView(context);
        // This id is the anchor that root refers to with rule 3 below, so changing it means
        // changing that anchor too.
        timeView.setId(58403);
        timeView.setTextSizeDp(40);
        timeView.setGravity2(17); // CENTER
        timeView.setBackgroundResource2(R.drawable.k30_w_sx_sjbj); // 圆角背景
        timeView.setTextColor2(getColor3(R.color.white));
        timeView.setVisible(true);
        // 水平居中，与顶部间距 20
        timeView.setMarginsDp(0, 20, -2, -2);
        addChildWithRule(timeView, 14); // CENTER_HORIZONTAL

        // ==================== 消息行（包含左右气泡和通知行的容器）====================
        ContainerView root = new ContainerView(context);
        root.setMarginsDp(0, 10, -1, -1);
        // Id 2 is the anchor for the spacer's rule 3 below, which puts the spacer under the whole
        // message block.
        root.setId(2);
        // 位于时间标签下方
        addChildWithRuleAndAnchor(root, -1, 3, 58403); // BELOW 58403

        // ---- 底部留白（高度 20 的占位）----
        MaskView spacer = new MaskView(context);
        spacer.setBackgroundColor2(16777215); // 透明白色填充
        spacer.setSizeDp(-1, 20);
        addChildWithRuleAndAnchor(spacer, -1, 3, 2); // BELOW root

        // ============================================================
        // 对方发送的消息（靠左对齐）
        // ============================================================

        // 气泡容器
        bubbleBody = new ContainerView(context);
        // Every bubble and child starts hidden; only setData decides what is shown for a given
        // message.
        bubbleBody.setVisible(false);
        bubbleBody.setMarginsDp(0, 10, -1, -2);
        root.addChildWidget((ListBindable) bubbleBody);

        // 发送者头像（左侧）
        avatarImage = new ImageBox(context);
        avatarImage.setMarginsDp(16, 16, 203, 154);
        bubbleBody.addChildWidget(avatarImage);

        // 文字消息气泡
        textView = new LabelView(context);
        textView.setMarginsDp(242, 0, -2, -2);
        textView.marginRight = AppUtils.scaleWidth(context, 16);
        textView.setPadding(10, 10, 30, 10);
        textView.setBackgroundResource2(R.drawable.k30_w_sx_qp2); // 左气泡背景
        textView.setTextSizeDp(45);
        textView.setTextColor2(getColor3(R.color.white));
        textView.setGravity2(16); // CENTER_VERTICAL
        bubbleBody.addChildWidget(textView);

        // 图片消息容器
        imageRow = new ContainerView(context);
        imageRow.setMarginsDp(242, 16, -2, -2);
        imageRow.setOnClickListener2(this);
        imageRow.setBackgroundResource2(R.drawable.k30_w_sx_qp2);
        // Padding is 40 on the left and 10 elsewhere; groupImageRow mirrors this with 40 on the
        // right, matching the sides of the two bubble backgrounds.
        imageRow.setPadding(AppUtils.scaleWidth(context, 40), AppUtils.scaleWidth(context, 10),
                AppUtils.scaleWidth(context, 10), AppUtils.scaleWidth(context, 10));
        bubbleBody.addChildWidget((ListBindable) imageRow);

        // 缩略图
        thumbnailImage = new CustomNetworkImageWidget(context);
        thumbnailImage.setSizeDp(320, 240);
        thumbnailImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        imageRow.addChildWidget(thumbnailImage);

        // 视频消息容器（居中显示 WebView + 点击遮罩）
        videoRow = new ContainerView(context);
        videoRow.setVisible(false);
        videoRow.setMarginsDp(142, 16, 640, -2);
        bubbleBody.addChildWidget((ListBindable) videoRow);

        // The size is computed before either WebView is created because both layout params use it.
        bubbleWidth = AppUtils.scaleWidth(context, 350);
        bubbleHeight = AppUtils.scaleWidth(context, 350);
        videoWebView = new WebView(context);
        videoWebView.setBackgroundColor(getResources2().getColor(android.R.color.transparent));
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(bubbleWidth, bubbleHeight);
        videoParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 居中
        videoRow.addChildView(videoWebView, videoParams);
        videoWebView.setVisibility(View.GONE);
        // These settings are applied once per row; setData and onClick only reload content into
        // the WebView.
        videoWebView.getSettings().setJavaScriptEnabled(true); // 启用 JS
        videoWebView.getSettings().setLoadWithOverviewMode(true);
        videoWebView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        videoWebView.setVerticalScrollBarEnabled(false);
        videoWebView.setHorizontalScrollBarEnabled(false);
        // With a WebViewClient set, page loads stay inside this WebView instead of being handed to
        // an external browser.
        videoWebView.setWebChromeClient(new WebChromeClient());
        videoWebView.setWebViewClient(new WebViewClient());

        // 视频点击遮罩（点击播放/停止）
        videoThumbnail = new ImageBox(context);
        videoThumbnail.setMarginsDp(100, 0, 350, 350);
        // onClick identifies this mask by comparing the clicked view with
        // videoThumbnail.getView().
        videoThumbnail.setOnClickListener2(this);
        videoRow.addChildWidget(videoThumbnail);

        // 语音消息容器
        audioRow = new ContainerView(context);
        audioRow.setOnClickListener2(this);
        audioRow.setVisible(false);
        audioRow.setMarginsDp(242, 16, 240, -2);
        audioRow.setBackgroundResource2(R.drawable.k30_w_sx_qp2);
        bubbleBody.addChildWidget((ListBindable) audioRow);

        // 语音时长文本（垂直居中）
        audioDurationText = new LabelView(context);
        audioDurationText.setSingleLine2();
        audioDurationText.setTextSizeDp(45);
        audioDurationText.setTextColor2(getColor3(R.color.white));
        audioDurationText.setGravity2(17); // CENTER
        // Id 5 anchors the icon below with rule 1 (right of), so on the left side the text comes
        // first and the icon follows. The right side is mirrored: the icon has id 3 and the text
        // sits right of it.
        audioDurationText.setId(5);
        audioDurationText.setMarginsDp(30, 0, -2, -2);
        audioDurationText.marginRight = AppUtils.scaleWidth(context, 10);
        audioRow.addChildWithRule(audioDurationText, 15); // CENTER_VERTICAL

        // 语音播放图标（在时长文本右侧）
        audioIcon = new ArrowIcon(context);
        audioIcon.setId(4);
        audioIcon.setBackgroundResource2(R.drawable.k30_w_sx_ylbw1_3);
        audioIcon.setMarginsDp(10, 0, 30, 45);
        audioRow.addChildWithRuleAndAnchor(audioIcon, 15, 1, 5); // CENTER_VERTICAL + RIGHT_OF 5

        // ============================================================
        // 自己发送的消息（靠右对齐，groupBubble）
        // ============================================================

        // 右侧气泡容器
        groupBubble = new ContainerView(context);
        groupBubble.setVisible(false);
        groupBubble.setMarginsDp(0, 10, -1, -2);
        // Only the right bubble gets this extra bottom margin, set directly in scaled width units.
        groupBubble.marginBottom = AppUtils.scaleWidth(context, 50);
        root.addChildWidget((ListBindable) groupBubble);

        // 自己头像（靠右）
        groupAvatar = new ImageBox(context);
        // Id 1 is the anchor for every right-side content view; each uses rule 0 (left of) with
        // anchor 1, so text, image, video and voice all sit just left of the avatar.
        groupAvatar.setId(1);
        groupAvatar.setMarginsDp(0, 16, 203, 154);
        groupAvatar.marginRight = AppUtils.scaleWidth(context, 16);
        groupBubble.addChildWithRule(groupAvatar, 11); // ALIGN_PARENT_RIGHT

        // 自己文字消息气泡（在头像左侧）
        groupTextView = new LabelView(context);
        groupTextView.setMarginsDp(242, 16, -2, -2);
        groupTextView.marginRight = AppUtils.scaleWidth(context, 16);
        groupTextView.setBackgroundResource2(R.drawable.k30_w_sx_qp1); // 右气泡背景
        groupTextView.setTextSizeDp(45);
        groupTextView.setTextColor2(-6710887);
        groupTextView.setGravity2(16); // CENTER_VERTICAL
        groupBubble.addChildWithRuleAndAnchor(groupTextView, -1, 0, 1); // LEFT_OF 1

        // 自己图片消息行
        groupImageRow = new ContainerView(context);
        groupImageRow.marginRight = AppUtils.scaleWidth(context, 16);
        groupImageRow.setMarginsDp(242, 16, -2, -2);
        groupImageRow.setOnClickListener2(this);
        groupImageRow.setBackgroundResource2(R.drawable.k30_w_sx_qp1);
        groupImageRow.setPadding(AppUtils.scaleWidth(context, 10), AppUtils.scaleWidth(context, 10),
                AppUtils.scaleWidth(context, 40), AppUtils.scaleWidth(context, 10));
        groupBubble.addChildWithRuleAndAnchor(groupImageRow, -1, 0, 1);

        // 自己缩略图
        groupThumbnail = new CustomNetworkImageWidget(context);
        groupThumbnail.setSizeDp(320, 240);
        groupThumbnail.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        groupImageRow.addChildWidget(groupThumbnail);

        // 自己视频消息行
        groupVideoRow = new ContainerView(context);
        groupVideoRow.setVisible(false);
        groupVideoRow.setMarginsDp(0, 16, 640, -2);
        groupVideoRow.marginRight = AppUtils.scaleWidth(context, 16);
        groupBubble.addChildWithRuleAndAnchor(groupVideoRow, -1, 0, 1);

        // 自己视频 WebView
        groupVideoWebView = new WebView(context);
        groupVideoWebView.setBackgroundDrawable(null);
        groupVideoWebView.setBackgroundColor(getResources2().getColor(android.R.color.transparent));
        RelativeLayout.LayoutParams groupVideoParams = new RelativeLayout.LayoutParams(bubbleWidth, bubbleHeight);
        groupVideoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        groupVideoRow.addChildView(groupVideoWebView, groupVideoParams);
        groupVideoWebView.setVisibility(View.GONE);
        groupVideoWebView.getSettings().setJavaScriptEnabled(true);
        groupVideoWebView.getSettings().setLoadWithOverviewMode(true);
        groupVideoWebView.getSettings().setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        groupVideoWebView.setVerticalScrollBarEnabled(false);
        groupVideoWebView.setHorizontalScrollBarEnabled(false);
        groupVideoWebView.setWebChromeClient(new WebChromeClient());
        groupVideoWebView.setWebViewClient(new WebViewClient());

        // 自己视频点击遮罩
        groupVideoMask = new MaskView(context);
        groupVideoMask.setMarginsDp(100, 0, 350, 350);
        groupVideoMask.setOnClickListener2(this);
        groupVideoRow.addChildWidget(groupVideoMask);

        // 自己语音消息行
        groupAudioRow = new ContainerView(context);
        groupAudioRow.setOnClickListener2(this);
        groupAudioRow.setVisible(false);
        groupAudioRow.setMarginsDp(0, 16, 240, -2);
        groupAudioRow.marginRight = AppUtils.scaleWidth(context, 16);
        groupAudioRow.setBackgroundResource2(R.drawable.k30_w_sx_qp1);
        groupBubble.addChildWithRuleAndAnchor(groupAudioRow, -1, 0, 1);

        // 自己语音播放图标
        groupAudioIcon = new ArrowIcon(context);
        // Id 3 is the anchor for groupAudioDuration's rule 1 (right of) below.
        groupAudioIcon.setId(3);
        groupAudioIcon.setBackgroundResource2(R.drawable.k30_w_sx_ylbw2_3);
        groupAudioIcon.setMarginsDp(30, 0, 30, 45);
        groupAudioRow.addChildWithRule(groupAudioIcon, 15); // CENTER_VERTICAL

        // 自己语音时长文本（在图标右侧）
        groupAudioDuration = new LabelView(context);
        groupAudioDuration.setSingleLine2();
        groupAudioDuration.setTextSizeDp(45);
        groupAudioDuration.setTextColor2(-6710887);
        groupAudioDuration.setGravity2(17); // CENTER
        groupAudioDuration.setMarginsDp(10, 0, -2, -2);
        groupAudioRow.addChildWithRuleAndAnchor(groupAudioDuration, 15, 1, 3); // CENTER_VERTICAL + RIGHT_OF 3

        // ============================================================
        // 通知行（系统/通知消息点击可跳转到详情页）
        // ============================================================

        // 通知行（默认隐藏，由 setData 中根据消息类型控制显隐）
        replyRow = new ContainerView(context);
        replyRow.setOnClickListener2(this);
        // Hidden by default; setData shows it for notification types, for the default branch, and
        // for any type other than 6 and 19.
        replyRow.setVisible(false);
        replyRow.setBackgroundResource2(R.drawable.k30_w_sx_tsk); // 通知行背景
        replyRow.setMarginsDp(72, 10, -1, -2);
        replyRow.marginRight = AppUtils.scaleWidth(context, 72);
        root.addChildWidget((ListBindable) replyRow);

        // 通知文字
        replyText = new LabelView(context);
        replyText.setMarginsDp(42, 0, -1, -1);
        replyText.setTextSizeDp(45);
        replyText.setTextColor2(getColor3(R.color.white));
        replyText.setGravity2(16); // CENTER_VERTICAL
        replyRow.addChildWidget(replyText);

        // 箭头
        replyArrow = new ImageButton(context);
        replyArrow.setMarginsDp(0, 0, 29, 44);
        replyArrow.setBackgroundResource2(R.drawable.k30_w_sx_tsk_jt);
        replyArrow.marginRight = AppUtils.scaleWidth(context, 42);
        // Two rules are applied at once: vertical centering and right-of-parent alignment, so the
        // arrow stays on the right edge of the row.
        replyRow.addChildWithRules(replyArrow, 15, 11); // CENTER_VERTICAL + ALIGN_PARENT_RIGHT

        // 注册语音播放状态监听
        activity.audioPlayer.addListener(new AudioPlaybackListener(this, activity));
    }

    /**
     * 绑定一条消息数据，根据消息类型和内容类型动态显示对应的子视图
     * 流程：
     *   ① 解析 contenttype（消息内容类型）和 type（消息事件类型）
     *   ② 根据 type 决定显示方式（通知行 / 自己发的右侧气泡 / 对方发的左侧气泡）
     *   ③ 根据 contenttype 填充对应的内容（文字/图片/视频/语音）
     *   ④ 设置时间文本（相对时间+"前"，空则隐藏）
     *
     * 消息内容类型（contenttype）：
     * TEXT = 0    文字消息 —— 显示 textView / groupTextView
     * IMAGE = 2   图片消息 —— 显示 imageRow / groupImageRow
     * AUDIO = 3   语音消息 —— 显示 audioRow / groupAudioRow
     * VIDEO = 5   视频消息 —— 显示 videoRow / groupVideoRow
     *
     * @param data 包含消息详情的 JsonWrapper 对象
     */
    @Override
    public final void setData(Object data) {
        // onClick later casts the inherited data field back to this JsonWrapper, so every tag it
        // reads must come from the same payload.
        super.setData(data);
        JsonWrapper payload = (JsonWrapper) data;
        int contentType = payload.getInt("contenttype"); // 内容类型：文字/图片/语音/视频
        // The switch below dispatches on this value. Types 0–5 and 7–18 become notification rows,
        // 6 and 19 become chat bubbles, and any other value, negatives included, goes to default.
        int msgEventType = payload.getInt("type");             // 消息事件类型

        // ========== 根据 type 决定显示方式 ==========

        switch (msgEventType) {
            // 通知类消息：显示为通知行
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
                bubbleBody.setVisible(false);   // 左侧气泡（不显示）
                groupBubble.setVisible(false);  // 右侧气泡（不显示）
                replyRow.setVisible(true);      // 通知行（显示）

                // type 4 不显示跳转箭头，文字占满整行；其他类型显示箭头
                if (msgEventType == 4) {
                    replyArrow.setVisible(false);
                    replyText.setMarginsDp(42, 0, -1, -1);
                } else {
                    replyArrow.setVisible(true);
                    replyText.setMarginsDp(42, 0, 750, -1);
                }
                replyText.setText2(payload.getString("content")); // 通知正文
                // onClick reads this tag back, parses it as JSON, adds senderId and hands it to
                // DeepLinkRouter.
                replyRow.setTag2(payload.getString("toview"));    // 跳转详情页的 URI（点击时跳转）
                break;

            // 聊天消息：自己发的在右侧，对方发的在左侧
            // 群消息按 senderId、其他按 creatorid 判断是否为自己发的
            case 6:
            case 19:
                // The OR means either check alone is enough. Example with current user 42: groupId
                // present and senderId 42 gives true. No groupId and creatorid 42 gives true.
                // groupId present with senderId 7 but creatorid 42 still gives true. Neither key
                // matching 42 gives false, and the message goes to the left.
                boolean isMyMessage = (payload.hasKey("groupId")
                        && payload.getInt("senderId") == AppSettings.settingsModel.getUserId())
                        || (payload.hasKey("creatorid")
                        && payload.getInt("creatorid") == AppSettings.settingsModel.getUserId());

                if (isMyMessage) {
                    // ---------- 自己发送的消息 → 右侧显示 ----------
                    bubbleBody.setVisible(false);   // 隐藏左侧气泡
                    groupBubble.setVisible(true);  // 显示右侧自己气泡
                    replyRow.setVisible(false);     // 隐藏通知行
                    // A new listener is created on every bind. It always opens the logged-in
                    // user's home page, whatever the payload holds.
                    groupAvatar.setOnClickListener2(new UserProfileClickListener(this)); // 点击头像打开个人主页
                    groupAvatar.setImageUrlWithDefault(AppSettings.settingsModel.getAvatarUrl(), R.drawable.k30_yhjztx);

                    // Each content branch sets all four right-side children explicitly, so a row
                    // rebound from a different message type doesn't leave its previous child
                    // visible.
                    if (contentType == 5) {
                        // ---- 视频消息 ----
                        groupAudioRow.setVisible(false);
                        groupTextView.setVisible(false);
                        groupImageRow.setVisible(false);
                        groupVideoRow.setVisible(true);
                        JsonWrapper videoContent = payload.getObject("content");
                        groupVideoWebView.setVisibility(View.VISIBLE);
                        // Only the pngfile preview is loaded here. The playable file is loaded by
                        // onClick, after the mask's tag flips from 0 to 1.
                        AppUtils.loadGif(groupVideoWebView, videoContent.getString("pngfile"), bubbleWidth, bubbleHeight);
                        // Resetting the tag to 0 on every bind puts the row back in preview mode,
                        // and onClick relies on the tag being an Integer.
                        groupVideoMask.getView().setTag(0);
                        groupVideoMask.setVisible(true); // 显示视频遮罩
                        break;

                    } else if (contentType == 0) {
                        // ---- 文字消息 ----
                        groupAudioRow.setVisible(false);
                        groupImageRow.setVisible(false);
                        groupTextView.setVisible(true);
                        groupVideoRow.setVisible(false);
                        groupTextView.setText2(payload.getString("content")); // 文字内容
                        break;

                    } else if (contentType == 3) {
                        // ---- 语音消息 ----
                        groupTextView.setVisible(false);
                        groupVideoRow.setVisible(false);
                        groupImageRow.setVisible(false);
                        groupAudioRow.setVisible(true);
                        JsonWrapper audioContent = payload.getObject("content");
                        // time is parsed as a double and truncated, so "15.8" shows as "15'". A
                        // non-numeric value makes parseDouble throw NumberFormatException, and a
                        // missing one makes it throw NullPointerException.
                        int duration = (int) Double.parseDouble(audioContent.getString("time")); // 时长秒
                        groupAudioDuration.setText2(duration + "'"); // 显示时长，如 "15'"
                        // onClick reads this URL back as the playback key and compares it with
                        // MsgDetailActivity.currentPlayingPath.
                        groupAudioRow.setTag2(audioContent.getString("file")); // 音频文件 URL（用于播放）
                        flipAudioIcon = false; // 自己发的语音
                        break;

                    } else if (contentType == 2) {
                        // ---- 图片消息 ----
                        groupTextView.setVisible(false);
                        groupVideoRow.setVisible(false);
                        groupAudioRow.setVisible(false);
                        groupImageRow.setVisible(true);
                        JsonWrapper imgContent = payload.getObject("content");
                        groupThumbnail.setSizeDp(320, 240);
                        groupThumbnail.setImageUrlWithDefault(imgContent.getString("smallimage"), R.drawable.k30_yhjztx);
                    }
                    // This break leaves the switch, so own messages never fall into the left-side
                    // code below.
                    break;
                }

                // ---------- 别人发送的消息 → 左侧显示 ----------
                bubbleBody.setVisible(true);      // 显示左侧气泡
                groupBubble.setVisible(false);    // 隐藏右侧自己气泡
                replyRow.setVisible(false);       // 隐藏通知行
                avatarImage.setImageUrlWithDefault(payload.getString("senderImg"), R.drawable.k30_yhjztx); // 发送者头像
                // The whole payload is the tag because SenderProfileClickListener reads both
                // sender and senderId from it.
                avatarImage.setTag2(payload);                                     // 存储完整消息用于点击头像时获取用户信息
                avatarImage.setOnClickListener2(new SenderProfileClickListener(this));

                if (contentType == 5) {
                    // ---- 视频消息 ----
                    textView.setVisible(false);
                    videoRow.setVisible(true);
                    audioRow.setVisible(false);
                    imageRow.setVisible(false);
                    JsonWrapper videoContent = payload.getObject("content");
                    videoWebView.setVisibility(View.VISIBLE);
                    AppUtils.loadGif(videoWebView, videoContent.getString("pngfile"), bubbleWidth, bubbleHeight);
                    // As on the right side, tag 0 means preview, so the first click on
                    // videoThumbnail loads the real video.
                    videoThumbnail.getView().setTag(0); // tag=0 表示当前为预览模式
                    break;

                } else if (contentType == 0) {
                    // ---- 文字消息 ----
                    textView.setVisible(true);
                    videoRow.setVisible(false);
                    audioRow.setVisible(false);
                    imageRow.setVisible(false);
                    textView.setText2(payload.getString("content"));
                    break;

                } else if (contentType == 2) {
                    // ---- 图片消息 ----
                    textView.setVisible(false);
                    videoRow.setVisible(false);
                    audioRow.setVisible(false);
                    imageRow.setVisible(true);
                    JsonWrapper imgContent = payload.getObject("content");
                    thumbnailImage.setSizeDp(320, 240);
                    thumbnailImage.setImageUrlWithDefault(imgContent.getString("smallimage"), R.drawable.k30_yhjztx);
                    break;

                } else if (contentType == 3) {
                    // ---- 语音消息 ----
                    textView.setVisible(false);
                    videoRow.setVisible(false);
                    audioRow.setVisible(true);
                    imageRow.setVisible(false);
                    JsonWrapper audioContent = payload.getObject("content");
                    int duration = (int) Double.parseDouble(audioContent.getString("time")); // 时长秒
                    audioDurationText.setText2(duration + "'"); // 显示时长
                    audioRow.setTag2(audioContent.getString("file")); // 音频文件 URL
                    // This overwrites the row-wide flag, so the value always reflects the most
                    // recent voice message bound to this row.
                    flipAudioIcon = true; // 对方发的语音
                }
                break;

            default:
                // 其他 type → 显示为通知行
                bubbleBody.setVisible(false);
                groupBubble.setVisible(false);
                replyRow.setVisible(true);         // 显示通知行

                // Only contenttype 0 fills the text. For other content types replyText keeps
                // whatever it already held, but the jump tag is still set.
                if (contentType == 0) {
                    replyText.setText2(payload.getString("content")); // 通知正文
                }
                replyRow.setTag2(payload.getString("toview"));      // 跳转 URI
                break;
        }

        // ========== 时间文本（相对时间+"前"）==========
        String relativeTime = AppUtils.formatRelativeTime(getContext(), payload.getString("time"), AppUtils.getNowDateTime());
        // An empty or null relative time hides the label. Otherwise the time_qian string is
        // appended; for example, a result of "3 minutes" becomes "3 minutes" followed by that
        // suffix.
        if (relativeTime == null || relativeTime.equals("")) {
            timeView.setVisible(false); // 无时间文本则隐藏
        } else {
            timeView.setVisible(true);
            timeView.setText2(relativeTime + AppUtils.getString2(activity, R.string.time_qian)); // "XX 前"
        }
    }

    /**
     * 点击事件处理
     * 根据点击视图类型执行不同操作：
     *   ① replyRow —— 跳转到通知目标详情页（解析 toview URI，附带 senderId）
     *   ② groupVideoMask —— 切换自己发送视频的播放/预览（tag 0=预览，1=播放）
     *   ③ videoThumbnail —— 切换对方发送视频的播放/预览（tag 0=预览，1=播放）
     *   ④ groupAudioRow / audioRow —— 播放/停止自己或对方的语音消息
     *   ⑤ imageRow / groupImageRow —— 点击图片消息，打开大图预览
     *
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        String audioUrl = null;
        // 当前绑定的消息数据
        JsonWrapper messageData = (JsonWrapper) data;

        // ---- ① replyRow（通知行）点击 → 跳转到目标详情页 ----
        if (v == replyRow.getView()) {
            String toview = (String) v.getTag();
            JsonWrapper ans = new JsonWrapper(toview);
            // 附带通知发送者的 ID
            ans.putObject("senderId", messageData.getString("senderId"));
            DeepLinkRouter.route(activity, ans);

            // ---- ② groupVideoMask 播放遮罩点击 → 切换预览/播放 ----
        } else if (v == groupVideoMask.getView()) {
            JsonWrapper msgContent = messageData.getObject("content");

            // Casting the tag to Integer relies on setData having set it. At 0 the tag becomes 1
            // and loadGifWithUrl loads both pngfile and file. At 1 the tag becomes 0 and only the
            // pngfile preview is reloaded.
            if ((Integer) groupVideoMask.getView().getTag() == 0) { // tag=0：当前为预览，点击后切换为播放模式
                groupVideoMask.getView().setTag(1);
                // 加载实际视频 URL
                if (msgContent != null) {
                    AppUtils.loadGifWithUrl(groupVideoWebView, msgContent.getString("pngfile"), msgContent.getString("file"), bubbleWidth, bubbleHeight);
                }
            } else { // tag=1：当前正在播放，点击后切换回预览模式
                groupVideoMask.getView().setTag(0);
                AppUtils.loadGif(groupVideoWebView, msgContent.getString("pngfile"), bubbleWidth, bubbleHeight); // 回到预览
            }

            // ---- ③ videoThumbnail 视频遮罩点击 → 同上 ----
        } else if (v == videoThumbnail.getView()) {
            JsonWrapper msgContent = messageData.getObject("content");

            // Same two-state toggle as the right-side mask, applied to the left side's WebView.
            if ((Integer) videoThumbnail.getView().getTag() == 0) {
                videoThumbnail.getView().setTag(1);
                if (msgContent != null) {
                    AppUtils.loadGifWithUrl(videoWebView, msgContent.getString("pngfile"), msgContent.getString("file"), bubbleWidth, bubbleHeight);
                }
            } else {
                videoThumbnail.getView().setTag(0);
                AppUtils.loadGif(videoWebView, msgContent.getString("pngfile"), bubbleWidth, bubbleHeight);
            }

            // ---- ④ groupAudioRow（自己发的语音）点击 → 播放/停止 ----
        } else if (v == groupAudioRow.getView()) {
            // 从 groupAudioRow 的 tag 读取音频文件 URL
            try {
                // A non-String tag throws ClassCastException, which is caught here. audioUrl then
                // stays null, and after release the empty-URL toast is shown.
                audioUrl = (String) groupAudioRow.getView().getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 如果点击的是当前正在播放的语音 → 停止播放
            boolean isSamePlaying = (audioUrl != null && audioUrl.equals(MsgDetailActivity.currentPlayingPath));

            if (isSamePlaying && AudioPlayerManager.playing) {
                // 当前正在播放该音频 → 停止播放
                activity.audioPlayer.release();
                return;
            }

            // Whatever was playing is released before the new URL is validated, so even an empty
            // URL stops current playback.
            activity.audioPlayer.release(); // 先停止任何正在播放的音频
            if (TextUtils.isEmpty(audioUrl)) {
                AppUtils.showToast(activity, getString3(R.string.micleavelword_file_unexist)); // "音频文件不存在"
                return;
            }

            // The icon and URL are recorded before download or play, so the listener's start and
            // stop callbacks act on this row's icon.
            currentAudioView = groupAudioIcon; // 记录当前播放的图标视图
            MsgDetailActivity.currentPlayingPath = audioUrl; // 记录当前音频 URL

            // 本地缓存文件路径：缓存目录 + md5(url) + 扩展名
            String cachePath = AppSettings.audioCacheDir + Md5Utils.md5Upper(audioUrl) + AppUtils.getFileExtension(audioUrl);
            File cacheFile = new File(cachePath);

            // 播放动画：播放时显示动画背景，停止时恢复静态图标
            if (currentAudioView != null) {
                // The background is swapped to the animated drawable before getBackground is read,
                // and the cast assumes play_audio_bg yields an AnimationDrawable. The listener's
                // onStart starts it, and onStop and onComplete stop it.
                currentAudioView.getView().setBackgroundResource(R.drawable.play_audio_bg);
            }
            activity.playingAnimation = (AnimationDrawable) currentAudioView.getView().getBackground();

            // Without a cached file only the download is started and play is not called here, but
            // the icon already holds the animated background.
            if (!cacheFile.exists()) {
                // 本地无缓存 → 先下载
                activity.audioPlayer.download(audioUrl);
                return;
            }
            activity.audioPlayer.play(cachePath);
            return;

            // ---- ⑤ audioRow（对方发的语音）点击 → 播放/停止 ----
        } else if (audioRow.getView() == v) {
            // 从 audioRow 的 tag 读取音频文件 URL
            String tag = null;
            try {
                tag = (String) audioRow.getView().getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same toggle rule as the right side: same URL while playing means stop.
            if (tag != null && tag.equals(MsgDetailActivity.currentPlayingPath) && AudioPlayerManager.playing) {
                // 当前正在播放该音频 → 停止
                activity.audioPlayer.release();
                return;
            }

            activity.audioPlayer.release();
            if (TextUtils.isEmpty(tag)) {
                AppUtils.showToast(activity, getString3(R.string.micleavelword_file_unexist));
                return;
            }

            MsgDetailActivity.currentPlayingPath = tag;
            currentAudioView = audioIcon; // 记录当前播放图标（对方的左侧图标）

            // 本地缓存路径
            String cachePath = AppSettings.audioCacheDir + Md5Utils.md5Upper(tag) + AppUtils.getFileExtension(tag);
            File cacheFile = new File(cachePath);
            // Unlike the right-side branch, the icon background and activity.playingAnimation are
            // only changed once the file is already cached. A download-only tap leaves the static
            // left icon in place.
            if (!cacheFile.exists()) {
                activity.audioPlayer.download(tag);
                return;
            }

            // 播放动画：对方发的语音使用 u_play_audio_bg（注意是 u_ 前缀版本）
            if (currentAudioView != null) {
                // The left side uses the u_play_audio_bg animation, while the right side uses
                // play_audio_bg.
                currentAudioView.getView().setBackgroundResource(R.drawable.u_play_audio_bg);
            }
            activity.playingAnimation = (AnimationDrawable) currentAudioView.getView().getBackground();
            activity.audioPlayer.play(cachePath);
            return;

            // ---- ⑥ imageRow（对方发的图片）点击 → 打开大图预览 ----
        } else if (imageRow.getView() == v) {
            JsonWrapper msgContent = messageData.getObject("content");
            // The preview dialog gets the full-size file URL, while the bubble shows smallimage.
            new LoadingDialog3(getContext(), msgContent.getString("file")).show(); // 打开大图预览弹窗

            // ---- ⑦ groupImageRow（自己发的图片）点击 → 同上 ----
        } else if (groupImageRow.getView() == v) {
            JsonWrapper msgContent = messageData.getObject("content");
            // This has the same behaviour as the left image row, reading file from the same
            // payload.
            new LoadingDialog3(getContext(), msgContent.getString("file")).show();
        }
    }
}
