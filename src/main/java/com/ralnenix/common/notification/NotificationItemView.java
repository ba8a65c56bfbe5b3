package com.ralnenix.common.notification;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.views.EmojiTextView;

/**
 * One conversation row: avatar, name, last message, relative time, unread badge and a bottom
 * divider.
 */
public final class NotificationItemView extends ItemAdapter
{
    ImageBox avatarView;
    LabelView nicknameView;
    LabelView timeView;
    LabelView messageView;
    LabelView unreadBadge;
    MaskView dividerView;
    Activity activity;

    public NotificationItemView(Context context, int width)
    {
        // Row height is 200 scaled by screen width. The context must be an Activity because of the
        // cast below.
        super(context, width, AppUtils.scaleWidth(context, 200));
        activity = (Activity) context;

        // 背景
        this.setBackgroundResource2(R.drawable.myfragment_item_click);

        // 头像
        avatarView = new ImageBox(context);
        avatarView.setMarginsDp(16, 16, 203, 154);
        this.addChildWidget(avatarView);

        // 用户名
        nicknameView = new LabelView(context);
        nicknameView.setMarginsDp(242, 23, 640, 70);
        nicknameView.setGravity2(Gravity.CENTER_VERTICAL);
        nicknameView.setTextColor2(AppUtils.getColor2(context, R.color.listViewItem_FontColor_010101));
        nicknameView.setSingleLine2();
        nicknameView.setTextSizeDp(45);
        this.addChildWidget(nicknameView);

        // 消息数量
        unreadBadge = new LabelView(context);
        unreadBadge.setMarginsDp(180, 0, 60, 60);
        unreadBadge.setGravity2(Gravity.CENTER);
        unreadBadge.setTextColor2(0xFFFFFFFF);
        // Placeholder only; setData replaces the text and hides the badge when nothing is unread.
        unreadBadge.setText2("0");
        unreadBadge.setSingleLine2();
        unreadBadge.setBackgroundResource2(R.drawable.k30_sx2);
        unreadBadge.setTextSizeDp(45);
        this.addChildWidget(unreadBadge);

        // 消息内容
        messageView = new LabelView(context);
        messageView.setMarginsDp(242, 93, 700, 70);
        messageView.setSingleLine2();
        ((EmojiTextView) messageView.getView()).setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTextSizeDp(40);
        messageView.setTextColor2(AppUtils.getColor2(context, R.color.listViewItem_FontColor_878787));
        messageView.setGravity2(Gravity.CENTER_VERTICAL);
        this.addChildWidget(messageView);

        // 时间
        timeView = new LabelView(context);
        timeView.setMarginsDp(855, 16, 200, 77);
        timeView.setTextSizeDp(40);
        timeView.setGravity2(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        this.addChildWidget(timeView);

        // 分割线
        int dividerHeight = AppUtils.scaleWidth(context, 2);
        dividerView = new MaskView(context);
        // The divider sits at the bottom edge: its top is the row height minus its own scaled
        // thickness.
        dividerView.setMargins(0, this.getHeightWithMargins() - dividerHeight, width, dividerHeight);
        this.addChildWidget(dividerView);

        int colorDivider = getResources2().getColor(R.color.listViewItem_FontColor_878787);
        dividerView.setBackgroundColor2(colorDivider);
    }

    @Override
    public final void setData(Object dataObject)
    {
        super.setData(dataObject);

        JsonWrapper data = (JsonWrapper) dataObject;
        avatarView.setImageUrlWithDefault(data.getString("headimage"), R.drawable.k30_yhjztx);

        String nickname = data.getString("nickname");
        // Both values read "userid". A group row keeps its group id there, so one value serves as
        // both group id and user id in the click listener.
        int groupId2 = data.getInt("userid");
        String name = data.getString("name");
        int iGroup = data.getInt("isGroup");
        int uid = data.getInt("userid");
        avatarView.setOnClickListener2(new ItemClickListener(this, iGroup, uid, name, groupId2, nickname));
        nicknameView.setText2(nickname);

        // lastmsg may be a nested object or a JSON string. The object is tried first and parsing
        // the string is the fallback.
        JsonWrapper msg = null;
        if (data.hasKey("lastmsg"))
        {
            try
            {
                msg = data.getObject("lastmsg");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                msg = null;
            }
        }
        if (msg == null)
        {
            String lastMsg = data.getString("lastmsg");
            msg = new JsonWrapper(lastMsg);
        }
        String time = AppUtils.formatRelativeTime(getContext(), msg.getString("time"), AppUtils.getNowDateTime());
        // A null or empty relative time shows the time_gg text; otherwise the time_qian suffix is
        // appended.
        if (time != null && !time.equals(""))
        {
            this.timeView.setText2(time + AppUtils.getString2(getContext(), R.string.time_qian));
        }
        else
        {
            this.timeView.setText2(AppUtils.getString2(getContext(), R.string.time_gg));
        }

        // A missing contenttype counts as 0. Types 2, 3 and 5 show a fixed label, and every other
        // type shows the raw content.
        int msgType = 0;
        if (msg.hasKey("contenttype"))
        {
            msgType = msg.getInt("contenttype");
        }
        if (msgType == 0)
        {
            messageView.setText2(msg.getString("content"));
        }
        else if (msgType == 2)
        {
            messageView.setText2(AppUtils.getString2(getContext(), R.string.mv_tupian));
        }
        else if (msgType == 3)
        {
            messageView.setText2(AppUtils.getString2(getContext(), R.string.mv_yuyan));
        }
        else if (msgType == 5)
        {
            messageView.setText2(AppUtils.getString2(getContext(), R.string.mv_biaoqing));
        }
        else
        {
            messageView.setText2(msg.getString("content"));
        }

        int unread = data.getInt("unread");
        // Counts above 99 use size 35 instead of 45, so 120 shows smaller than 99. Both branches
        // set the size, so a row never keeps the size from earlier data.
        if (unread > 0)
        {
            if (unread > 99)
            {
                unreadBadge.setTextSizeDp(35);
            }
            else
            {
                unreadBadge.setTextSizeDp(45);
            }
            unreadBadge.setVisible(true);
            unreadBadge.setText2(unread + "");
        }
        else
        {
            unreadBadge.setVisible(false);
        }
    }

}
