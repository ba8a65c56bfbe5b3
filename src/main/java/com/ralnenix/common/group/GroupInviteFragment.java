/*
 * Friend-picker screen built on the attention list that collects user ids in the static
 * selectedUserIds list, which the search screens also toggle. When the done button is pressed,
 * onMoreClick picks one outcome: hand back the raw id array as a result, warn when nothing is
 * selected, hand back a comma-joined string, set an MV's viewers through SetMvPrivacyCallback, or
 * invite to groupId through InviteCallback. The list is cleared when the main view is built and
 * when the fragment is destroyed, so selections do not outlive one visit.
 */
package com.ralnenix.common.group;

import android.content.Context;
import android.content.Intent;

import com.ralnenix.common.profile.AttentionListActivity;
import com.ralnenix.common.profile.FansSelectItem;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class GroupInviteFragment extends AttentionListActivity {
    protected int groupId;
    public int mvId;
    public boolean singWorksMode;
    /**
     * Shared with SearchFansFragment and SearchUserFragment; holds boxed Integer user ids, each at
     * most once because every click toggles.
     */
    public static ArrayList selectedUserIds;
    public boolean returnUserIds;
    public ArrayList pendingUserIds;
    /**
     * Set to true by SetMvPrivacyCallback after it gets a response; nothing here resets it.
     */
    public static boolean mvSetDone;

    static {
        GroupInviteFragment.selectedUserIds = new ArrayList();
        GroupInviteFragment.mvSetDone = false;
    }

    public GroupInviteFragment() {
        this.pendingUserIds = new ArrayList();
    }

    // Joins the ids into a comma-separated string.
    private static String joinIds(int[] ids) {
        // Example: {3, 7, 12} gives "3,7,12".
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < ids.length; ++i) {
            buf.append(ids[i]);
            // The comma is skipped only after the last id, so there is no trailing separator.
            if (i != ids.length - 1) {
                buf.append(",");
            }
        }
        return buf.toString();
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
        // Clearing here drops ids left by an earlier visit, since the list is static and outlives
        // any one instance.
        GroupInviteFragment.selectedUserIds.clear();
        this.mainView.setTitle(AppUtils.getString2((Context) this.getActivity(), R.string.wo_xzhy));
    }

    @Override
    public final void onItemClick2(final PullListContainer listHost, final ArrayList list, final int n, final ItemAdapter itemAdapter) {
        // Row n reads entry n - 1 of the list, so the first data row is at position 1.
        final int int1 = ((JsonWrapper) list.get(n - 1)).getInt("userid");
        if (!GroupInviteFragment.selectedUserIds.contains(int1)) {
            GroupInviteFragment.selectedUserIds.add(int1);
        } else {
            // Integer.valueOf forces remove(Object); a bare int would call remove(int index) and
            // drop whatever id sits at that position.
            GroupInviteFragment.selectedUserIds.remove(Integer.valueOf(int1));
        }
        final FansSelectItem fansSelectItem = (FansSelectItem) itemAdapter;
        fansSelectItem.refreshCheckIcon();
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new FansSelectItem(this.getActivity(), AppUtils.scaleWidth((Context) this.getActivity(), 202));
    }

    @Override
    protected final void initMoreButton() {
        super.initMoreButton();
        this.moreButton.setText(AppUtils.getString2((Context) this.getActivity(), R.string.wancheng));
    }

    @Override
    protected final void onMoreClick() {
        // Unboxes the shared list into a plain array before the branches, so every outcome uses
        // the same snapshot.
        final int[] array = new int[GroupInviteFragment.selectedUserIds.size()];
        for (int i = 0; i < GroupInviteFragment.selectedUserIds.size(); ++i) {
            array[i] = (int) GroupInviteFragment.selectedUserIds.get(i);
        }
        // Checked before the empty test, so in this mode even an empty array is returned with
        // result code 10000.
        if (this.returnUserIds) {
            final Intent intent = new Intent();
            intent.putExtra("useridarr", array);
            this.getActivity().setResult(10000, intent);
            ActivityTransition.finishWithAnimation(this.getActivity());
        } else if (GroupInviteFragment.selectedUserIds.size() == 0) {
            AppUtils.showToast((Context) this.getActivity(), AppUtils.getString2((Context) this.getActivity(), R.string.wo_nhwxzhy));
        } else if (this.singWorksMode) {
            final String joinIds = joinIds(array);
            final Intent intent2 = new Intent();
            intent2.putExtra("singWorksKey", joinIds);
            this.getActivity().setResult(10000, intent2);
            ActivityTransition.finishWithAnimation(this.getActivity());
        } else if (this.mvId != 0) {
            final int mvId = this.mvId;
            final String joinIds = joinIds(array);
            final NetworkListLoader networkListLoader = new NetworkListLoader(this.getActivity(), "/tlcysns/ugc/setMvprivete.action");
            networkListLoader.setActionListener(new SetMvPrivacyCallback(this, mvId, joinIds));
            this.showLoadingDialog(AppUtils.getString2((Context) this.getActivity(), R.string.wo_tijiaoshezhi));
            networkListLoader.load();
        } else {
            // Default path invites the selection to groupId; InviteCallback dismisses the loading
            // dialog on both response and error.
            final NetworkListLoader networkListLoader = new NetworkListLoader(this.getActivity(), "/tlcysns/group/inviteGroupByLeaveword.action");
            networkListLoader.setActionListener(new InviteCallback(this, array));
            networkListLoader.load();
            this.showLoadingDialog(String.valueOf(AppUtils.getString2((Context) this.getActivity(), R.string.wo_fsyq)) + " ...");
        }
    }

    @Override
    protected final void openSearch() {
        SelectSearchAttFriendsAcitivity.start(this.getActivity());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared again so a later screen does not start with this visit's ids.
        GroupInviteFragment.selectedUserIds.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the rows on return, e.g. from a search screen where the shared selection may
        // have changed.
        listView.refresh4();
    }
}
