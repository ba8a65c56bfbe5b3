/*
 * List row for one pending group applicant inside GroupApplyPassFragment. setData copies the
 * avatar, nick name, invite id and user id out of the row's JSON so later clicks can use them. The
 * row listens to both a right-side container and the avatar. Tapping the container opens a
 * two-choice dialog whose answer ItemMenuCallback passes to the owner's respondToInvite, and
 * tapping the avatar opens the user's home page.
 */
package com.ralnenix.common.group;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.profile.UserInfoItemView;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class InviteUserItem extends UserInfoItemView implements View.OnClickListener {
    /**
     * Receives the chosen answer through ItemMenuCallback and supplies the activity for dialogs
     * and strings.
     */
    final GroupApplyPassFragment owner;
    public ContainerView container;
    public int groupInviteId;
    public JsonWrapper userInfo;
    public String nickName;
    public int userId;

    public InviteUserItem(final GroupApplyPassFragment owner, final Context context, final int n) {
        super(context, n);
        this.owner = owner;
        this.nicknameView.setHeight(150);
        (this.container = new ContainerView(this.getViewContext())).setLayout(0, 0, 162, -1);
        this.container.setOnClickListener(this);
        this.addView(this.container, 11);
        final ArrowIcon view = new ArrowIcon(this.getViewContext());
        view.setLayout(0, 40, 72, 72);
        view.setImageResource(R.drawable.k30_add);
        this.container.addView(view, 14);
        final LabelView2 view2 = new LabelView2(this.getViewContext());
        view2.setLayout(0, 132, -2, -2);
        view2.init();
        view2.setTextSize(37);
        view2.setTextColor(this.getResources().getColor(R.color.general_blue));
        view2.setText(AppUtils.getString2((Context) owner.getActivity(), R.string.wo_caozuo));
        this.container.addView(view2, 14);
    }

    @Override
    public final void setData(final Object o) {
        super.setData(o);
        this.userInfo = (JsonWrapper) o;
        this.avatar.setImage(this.userInfo.getString("headimg_url"), R.drawable.k30_yhjztx);
        this.avatar.setOnClickListener(this);
        this.nickName = this.userInfo.getString("nick_name");
        this.nicknameView.setText(this.nickName);
        // Kept so ItemMenuCallback can read them when a dialog choice arrives; they hold whatever
        // setData last bound.
        this.groupInviteId = this.userInfo.getInt("groupInviteId");
        this.userId = this.userInfo.getInt("userid");
    }

    @Override
    public final void onClick(final View view) {
        // Listeners were set on the wrappers, so the clicked view is matched against each
        // wrapper's getView(); any other view does nothing.
        if (view == this.container.getView()) {
            final ChoiceDialog choiceDialog = new ChoiceDialog(this.owner.getActivity());
            // Order matters: ItemMenuCallback maps position 0 to the first string and position 1
            // to the second.
            choiceDialog.setItems(new String[]{AppUtils.getString2((Context) this.owner.getActivity(), R.string.wo_tgsh), AppUtils.getString2((Context) this.owner.getActivity(), R.string.wo_jjjr)});
            choiceDialog.setItemClickListener(new ItemMenuCallback(this));
            choiceDialog.show();
        } else if (view == this.avatar.getView()) {
            ChatOpener.openHomePage(this.owner.getActivity(), this.userId, this.nickName);
        }
    }
}
