/*
 * Row showing one ranking member: setData fills the title, a count line, the avatar and the
 * avatar's tag from a JsonWrapper, and a tap on the avatar dispatches the tagged user id through
 * EventDispatcher.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.work.WorkItemView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class MemberItemView extends WorkItemView implements View.OnClickListener {
    int type;

    /**
     * i chooses the count wording: 0 uses live_bd_mlz, any other value uses live_bd_xh.
     */
    public MemberItemView(Context context, int i) {
        super(context);
        this.type = 0;
        this.type = i;
        this.coverImage.setOnClickListener(this);
    }

    @Override
    public final void setData(Object jsonItem) {
        this.titleView.setTextColor(AppUtils.getColor(getContext(), R.color.font_color_2d5bb5));
        JsonWrapper member = (JsonWrapper) jsonItem;
        // Each field is set only when its key exists, so a missing key leaves whatever the view
        // showed before.
        if (member.hasKey("nickName")) {
            this.titleView.setText(member.getString("nickName"));
        }
        if (member.hasKey("num")) {
            if (this.type == 0) {
                this.dateView.setText(AppUtils.formatString(getContext(), R.string.live_bd_mlz, Integer.valueOf(member.getInt("num"))));
            } else {
                this.dateView.setText(AppUtils.formatString(getContext(), R.string.live_bd_xh, Integer.valueOf(member.getInt("num"))));
            }
        }
        if (member.hasKey("headimg")) {
            this.coverImage.setImageUrl(member.getString("headimg"), AppUtils.getImageLoader(getContext()), R.drawable.k30_ugc_qc_bj2);
        }
        if (member.hasKey("userid")) {
            this.coverImage.setTag(Integer.valueOf(member.getInt("userid")));
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == this.coverImage) {
            // The tag is set only when "userid" is present, so this click relies on setData having
            // seen that key.
            EventDispatcher.getInstance().dispatchEvent(((Integer) v.getTag()).intValue());
        }
    }
}
