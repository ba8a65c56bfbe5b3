/*
 * Renders one row of the online follow list from a JsonWrapper. setData fills in the nickname and
 * reads the nested roominfo JSON string for the room name and count. It also loads the avatar and
 * attaches a UserClickListener that reports the row's user to the UserActionCallback given at
 * construction. The constructor builds the view tree once, so setData only swaps content and can
 * run again each time the row is rebound.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.text.TextUtils.TruncateAt;
import android.view.ViewGroup.LayoutParams;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 关注列表项视图
 */
public final class AttentionItemView extends ItemAdapter {

    /**
     * Avatar taps reach this field through UserClickListener, which reads it directly.
     */
    UserActionCallback callback;
    ImageBox avatar;
    LabelView2 nicknameText;
    LabelView2 roomNameText;
    LabelView2 roomCountText;

    public AttentionItemView(Context context, int height, UserActionCallback callback) {
        super(context, -1, height);
        this.callback = callback;

        avatar = new ImageBox(context);
        avatar.setId(1);
        avatar.setFrame(20,
                20,
                240,
                180);
        addView(avatar);

        nicknameText = new LabelView2(context);
        nicknameText.setSingleLine();
        nicknameText.setEllipsize(TruncateAt.END);
        // roomNameText is placed against id 13 below, so this id and that addViewRelativeTo
        // argument must change together.
        nicknameText.setId(13);
        nicknameText.setTextStyle(16,
                52,
                -16777216);

        nicknameText.setFrame(280,
                0, LayoutParams.MATCH_PARENT, 80);
        addView(nicknameText);

        roomNameText = new LabelView2(context);
        roomNameText.setEllipsize(TruncateAt.END);
        roomNameText.setSingleLine();
        // roomCountText is placed against id 4, chaining it to this label the same way this label
        // is chained to the nickname.
        roomNameText.setId(4);
        roomNameText.setTextStyle(16,
                40,
                -6710887);

        roomNameText.setFrame(280,
                0, LayoutParams.MATCH_PARENT, 60);
        addViewRelativeTo(roomNameText, -1, 3, 13);

        roomCountText = new LabelView2(context);
        roomCountText.setSingleLine();
        roomCountText.setTextStyle(16,
                40,
                -6710887);
        roomCountText.setFrame(280,
                0, LayoutParams.MATCH_PARENT, 60);
        addViewRelativeTo(roomCountText, -1, 3, 4);
        
        LabelView2 line = new LabelView2(context);
		line.setSize(LayoutParams.MATCH_PARENT, 3);
		line.setBackgroundColor(context.getResources().getColor(R.color.separate_line_b2b2b2));
		addViewWithRule(line, 12);
    }

    @Override
    public void setData(Object object) {
        super.setData(object);

        JsonWrapper userJson = (JsonWrapper) object;

        String nickname = userJson.getString("nickname");
        int userId = userJson.getInt("userid");
        nicknameText.setText(nickname);

        // roominfo holds a JSON string, not an object, so it is parsed into a second wrapper;
        // RoomItemClickListener reads the same fields the same way.
        JsonWrapper roomJson = new JsonWrapper(userJson.getString("roominfo"));
        roomNameText.setText(AppUtils.getString2(getContext(), R.string.live_zhengzai)
                + roomJson.getString("roomName"));
        avatar.loadImage(userJson.getString("image"), R.drawable.k30_yhjztx);
        // A new listener is built on every bind, so the captured id and nickname always match the
        // data now shown rather than an earlier row's.
        avatar.setOnClickListener(new UserClickListener(this, userId, nickname));
        roomCountText.setText(roomJson.getString("roomNumber")
                + AppUtils.getString2(getContext(), R.string.live_ren));

    }
}
