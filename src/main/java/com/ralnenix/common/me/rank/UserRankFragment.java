/*
 * Score overview for one user. initMainView titles the screen by whether userId belongs to the
 * signed-in account, then starts the grow request with a UserScoreRankCallback and shows loading.
 * On success the callback calls loadRank and fills the presenter, which reports clicks back
 * through the RankView methods. Every click handler opens a ranking activity with the same userId:
 * "more" clicks open the friends lists, and "card" clicks open the overall lists.
 */
package com.ralnenix.common.me.rank;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.profile.RankView;
import com.ralnenix.common.profile.TodayScoreActivity;
import com.ralnenix.common.profile.UserScoreRankModel;
import com.ralnenix.common.profile.UserScoreRankView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

public final class UserRankFragment extends BaseListFragment implements RankView {
    UserScoreRankView rankPresenter;
    protected int userId;

    @Override
    protected final void initMainView() {
        super.initMainView();
        // This comparison with the stored account id is the only thing that chooses between the
        // two titles.
        if (this.userId == AppSettings.settingsModel.getUserId()) {
            mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_wdjfpm));
        } else {
            mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_tdjfpm));
        }
        // UserScoreRankCallback.createParams reads this fragment's userId for the request body.
        NetworkListLoader networkListLoader = new NetworkListLoader(getActivity(), "/tlcysns/home/grow.action");
        networkListLoader.setCallback(new UserScoreRankCallback(this));
        networkListLoader.execute();
        // The callback dismisses this loading indicator on both success and error.
        showLoading();
    }

    @Override
    public final void onTodayScoreClick(UserScoreRankModel model) {
        TodayScoreActivity.start(getActivity(), model, this.userId);
    }

    @Override
    public final void onScoreMoreClick() {
        ScoreRankInFriendActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void onCharmMoreClick() {
        CharmRankInFriendActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void onWealthMoreClick() {
        WealthRankInFriendActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void onScoreCardClick() {
        ScoreRankActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void onCharmCardClick() {
        CharmRankActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void onWealthCardClick() {
        WealthRankActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void goBack() {
        // Result code 1004 is set before leaving, so the activity that started this screen with
        // request 1003 receives it.
        getActivity().setResult(1004);
        super.goBack();
    }

    public final void loadRank() {
        // The presenter is created only here, so rankPresenter stays null until a successful
        // response triggers this call.
        this.rankPresenter = new UserScoreRankView(getActivity(), this.userId);
        this.rankPresenter.setListener(this);
        this.rankPresenter.setMargins(0, titleBarHeight, -1, -1);
        // The presenter is offset by titleBarHeight so that it sits below the title bar.
        contentView.addChild((ListBindable) this.rankPresenter);
    }
}
