/*
 * Handles the grow request for UserRankFragment. createParams sends the fragment's userId. A reply
 * with result 1 makes the fragment build its rank view, then copies the user block and the
 * todayexp, exp, meili and caifu blocks into a UserScoreRankModel for that view. Errors dismiss
 * loading and show the message as a toast.
 */
package com.ralnenix.common.me.rank;

import com.ralnenix.common.profile.UserScoreRankModel;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class UserScoreRankCallback implements ActionListener {
    final UserRankFragment owner;

    UserScoreRankCallback(UserRankFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Object obj, String message) {
        this.owner.dismissLoading();
        JsonWrapper jsonWrapper = (JsonWrapper) obj;
        // Any other result only removes the loading indicator, and no rank view is added.
        if (jsonWrapper.getInt("result") == 1) {
            // This call must come first, because loadRank assigns the rankPresenter used below.
            this.owner.loadRank();
            UserScoreRankModel userScoreRankModel = new UserScoreRankModel();
            JsonWrapper jsonWrapper2 = jsonWrapper.getObject("user");
            JsonWrapper jsonWrapper3 = jsonWrapper.getObject("todayexp");
            JsonWrapper jsonWrapper4 = jsonWrapper.getObject("exp");
            JsonWrapper jsonWrapper5 = jsonWrapper.getObject("meili");
            JsonWrapper jsonWrapper6 = jsonWrapper.getObject("caifu");
            this.owner.rankPresenter.bindUserInfo(jsonWrapper2);
            userScoreRankModel.setAddExp(jsonWrapper3.getInt("addexp"));
            userScoreRankModel.setTotalExp(jsonWrapper3.getInt("totalexp"));
            // This is the sum of the two todayexp values: addexp 20 and totalexp 300 give 320.
            userScoreRankModel.setSumExp(jsonWrapper3.getInt("addexp") + jsonWrapper3.getInt("totalexp"));
            // The "exp" block supplies value, next and rank for the score fields, and the "meili"
            // and "caifu" blocks below supply value and rank for charm and wealth.
            userScoreRankModel.setExpValue(jsonWrapper4.getInt("value"));
            userScoreRankModel.setNextExp(jsonWrapper4.getInt("next"));
            // self_exp is read from the top level of the reply, not from one of the blocks.
            userScoreRankModel.setSelfExp(jsonWrapper.getInt("self_exp"));
            userScoreRankModel.setExpRank(jsonWrapper4.getString("rank"));
            userScoreRankModel.setCharmValue(jsonWrapper5.getInt("value"));
            userScoreRankModel.setCharmRank(jsonWrapper5.getString("rank"));
            userScoreRankModel.setWealthValue(jsonWrapper6.getInt("value"));
            userScoreRankModel.setWealthRank(jsonWrapper6.getString("rank"));
            // The model is handed to the presenter only after every field is set.
            this.owner.rankPresenter.setRankData(userScoreRankModel);
        }
    }

    @Override
    public final void onError2(String str) {
        this.owner.dismissLoading();
        AppUtils.showToast(this.owner.getActivity(), str);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("userid", this.owner.userId);
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        // This request has no empty-parameter variant.
        return null;
    }
}
