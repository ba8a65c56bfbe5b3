package com.ralnenix.common.profile;

/**
 * Receives the taps on UserScoreRankView: the today-score row, and for score, charm and wealth the
 * card (the overall ranking) and the arrow row (the ranking among friends).
 */
public interface RankView {
	void onTodayScoreClick(UserScoreRankModel model);

	void onScoreCardClick();

	void onScoreMoreClick();

	void onCharmCardClick();

	void onCharmMoreClick();

	void onWealthCardClick();

	void onWealthMoreClick();
}
