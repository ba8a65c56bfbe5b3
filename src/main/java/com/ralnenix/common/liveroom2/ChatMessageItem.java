/*
 * Renders one row of the chat list, which holds either a chat message or a gift record. The
 * constructor builds all child views once. setData then switches which group is visible and fills
 * it, so the same row can be rebound to either kind of model. Chat rows show an optional nickname
 * line and the message content. Gift rows show a count, a gift image loaded from a URL and a rank.
 * A divider sits below the whole row.
 */
package com.ralnenix.common.liveroom2;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYGiftRecordModel;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * YY聊天item
 */
public final class ChatMessageItem extends ItemAdapter {
    final YYChatFragment owner;
    /**
     * Passed to buildText on every chat bind; it starts empty and the same array reference is
     * reused across binds.
     */
    int[] emoticonRanges;
    Activity activity;
    private LabelView nameText;
    private LabelView contentText;
    private LabelView giftCountText;
    private ImageBox flowerIcon;
    private LabelView2 rankText;

    public ChatMessageItem(YYChatFragment owner, Context context) {
        super(context, -1, -2);
        this.owner = owner;
        emoticonRanges = new int[]{};
        // A context that is not an Activity throws ClassCastException here.
        activity = (Activity) context;
        setBackgroundResource(R.drawable.myfragment_item_click);
        ContainerView item = new ContainerView(getContext());
        item.setLayout(0, 0, -1, -2);
        // The id lets the divider at the end of the constructor be positioned relative to this
        // container.
        item.setId(100);
        item.getView().setMinimumHeight(AppUtils.scaleWidth(item.getContext(), 160));
        addChild((ListBindable) item);

        nameText = new LabelView(context);
        nameText.setSingleLine();
        nameText.setTextStyle(3, 46, -16777216);
        nameText.setId(2);
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setLayout(30, 16, 1000, 70);
        item.addChild(nameText);

        contentText = new LabelView(context);
        contentText.setId(3);
        contentText.setTextStyle(3, 38, -6710887);
        contentText.setLayout(30, 3, 1000, -2);
        item.addChild(contentText, -1, 3, 2);

        giftCountText = new LabelView(context);
        giftCountText.setSingleLine();
        giftCountText.setTextStyle(16, 42, -5079846);
        giftCountText.setId(4);
        giftCountText.setSingleLine();
        giftCountText.setEllipsize(TextUtils.TruncateAt.END);
        giftCountText.setLayout(30, 0, -2, 160);
        item.addChild(giftCountText);

        flowerIcon = new ImageBox(context);
        flowerIcon.setLayout(32, 0, -2, 100);
        flowerIcon.setId(5);
        // The icon is placed relative to giftCountText's id and rankText relative to the icon's
        // id, chaining the three gift views.
        item.addChild(flowerIcon, 15, 1, giftCountText.getId());

        rankText = new LabelView2(context);
        rankText.setSingleLine();
        rankText.setTextStyle(16, 42, -5079846);
        rankText.setSingleLine();
        rankText.setEllipsize(TextUtils.TruncateAt.END);
        rankText.setLayout(30, 0, -2, 160);
        item.addChild(rankText, -1, 1, flowerIcon.getId());
        // Rows start in chat layout; gift views stay hidden until a gift record is bound.
        setGiftVisible(false);

        LabelView2 divider = new LabelView2(context);
        divider.setLayout(0, 10, -1, 3);
        int separatorColor = context.getResources().getColor(R.color.separate_line_b2b2b2);
        divider.setBackgroundColor(separatorColor);
        addChild(divider, -1, 3, item.getId());
    }

    private void setGiftVisible(boolean z) {
        this.giftCountText.setVisible(z);
        this.rankText.setVisible(z);
        this.flowerIcon.setVisible(z);
    }

    private void setChatVisible(boolean z) {
        this.nameText.setVisible(z);
        this.contentText.setVisible(z);
    }

    @Override
    public final void setData(Object obj) {
        super.setData(obj);
        if (obj instanceof IYYChatModel) {
            setGiftVisible(false);
            setChatVisible(true);
            IYYChatModel message = (IYYChatModel) obj;
            String name = message.getNickname();
            // An empty or null nickname hides the name line instead of showing a lone colon; the
            // nickname Tom is shown as Tom:.
            if (!TextUtils.isEmpty(name)) {
                nameText.setVisible(true);
                nameText.setText(name + ":");
            } else {
                nameText.setVisible(false);
            }
            SpannableString content = message.buildText(getContext(), emoticonRanges, AppUtils.scaleWidth(getContext(), 60));
            // Because isEmpty(null) is true, this reduces to content being non-null; only a null
            // result falls back to the raw message text.
            if (content != null || !TextUtils.isEmpty(content)) {
                contentText.setText(content);
            } else {
                contentText.setText(message.getText());
            }
        } else if (obj instanceof IYYGiftRecordModel) {
            setGiftVisible(true);
            setChatVisible(false);
            IYYGiftRecordModel gift = (IYYGiftRecordModel) obj;
            // Numbers become text by string concatenation, so 12 becomes "12".
            giftCountText.setText(gift.getGiftCount() + "");
            flowerIcon.setImageUrl(gift.getGiftImage(), 0);
            rankText.setText(gift.getRank() + "");
        }
    }
}
