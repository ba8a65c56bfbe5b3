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

/**
 * Shows one user's score, charm and wealth summary and opens the overall and friend rankings for
 * that same user id.
 */
public final class UserRankFragment extends BaseListFragment implements RankView {
    UserScoreRankView rankPresenter;
    protected int userId;

    @Override
    protected final void initContent() {
        super.initContent();
        // The title depends on whether the shown user is the current user.
        if (this.userId == AppSettings.settingsModel.getUserId()) {
            titleBar.setTitle(AppUtils.getString2(getActivity(), R.string.wo_wdjfpm));
        } else {
            titleBar.setTitle(AppUtils.getString2(getActivity(), R.string.wo_tdjfpm));
        }
        // The summary view is only added once the request succeeds (see loadRank). Until then only
        // the loading indicator shows.
        NetworkListLoader networkListLoader = new NetworkListLoader(getActivity(), "/tlcysns/home/grow.action");
        networkListLoader.setCallback(new UserScoreRankCallback(this));
        networkListLoader.execute();
        showLoading();
    }

    @Override
    public final void onRankLoaded(UserScoreRankModel model) {
        TodayScoreActivity.start(getActivity(), model, this.userId);
    }

    @Override
    public final void openScoreFriends() {
        ScoreRankInFriendActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void openCharmFriends() {
        CharmRankInFriendActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void openWealthFriends() {
        WealthRankInFriendActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void openScoreRank() {
        ScoreRankActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void openCharmRank() {
        CharmRankActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void openWealthRank() {
        WealthRankActivity.start(getActivity(), this.userId);
    }

    @Override
    public final void onBack() {
        // Result 1004 reaches the caller that started UserRankActivity with request 1003. It is
        // set before the screen is closed.
        getActivity().setResult(1004);
        super.onBack();
    }

    /**
     * This creates rankPresenter. It must run before anything binds data to the presenter, and
     * each call adds another view.
     */
    public final void loadRank() {
        this.rankPresenter = new UserScoreRankView(getActivity(), this.userId);
        this.rankPresenter.setListener(this);
        this.rankPresenter.setMargins(0, contentTop, -1, -1);
        rootLayout.addChild((ListBindable) this.rankPresenter);
    }
}
