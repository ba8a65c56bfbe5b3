package com.ralnenix.common.profile;

import android.app.Activity;
import android.content.Intent;

import com.ralnenix.common.activity.base.BaseActivity;
import com.ralnenix.common.titlebar.TitleBarView;
import com.ralnenix.common.titlebar.EmojiTitleView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Today's score of a user: the total added today against the daily limit, then one row for each
 * way the score was earned today.
 */
public class TodayScoreActivity extends BaseActivity {

	public static void start(Activity activity, UserScoreRankModel model, int userId) {
		Intent intent = new Intent(activity, TodayScoreActivity.class);
		intent.putExtra("model", model);
		intent.putExtra("userid", userId);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	int userId;
	UserScoreRankModel model;
	JsonWrapper[] scoreList;
	RowLayout listLayout;

	@Override
	protected void initContent() {
		userId = getIntent().getIntExtra("userid", 0);
		model = (UserScoreRankModel) getIntent().getParcelableExtra("model");

		TitleBarView titleBar = new TitleBarView(this);
		EmojiTitleView titleView = new EmojiTitleView(this);
		titleView.setTitle(AppUtils.getString2(this, R.string.wo_jfpm));
		titleBar.addChildWidget(titleView);
		contentView.addChildWidget(titleBar);

		ScrollContainer scroll = new ScrollContainer(this);
		scroll.setMargins(0, screenWidth * 145 / 1080, -1, -1);
		contentView.addChildWidget(scroll);
		listLayout = new RowLayout(this);
		listLayout.setVertical(true);
		listLayout.setMargins(0, 0, -1, -2);
		scroll.addChildWidget(listLayout);

		if (model != null) {
			listLayout.addChildWidget(createRow(model.getTodayScore() + "/" + model.getTodayScoreLimit()));
		}

		NetworkListLoader loader = new NetworkListLoader(this, "/tlcysns/home/todayExp.action");
		loader.setListener(new TodayScoreCallback(this));
		loader.onOpen();
	}

	private LabelView2 createRow(String text) {
		LabelView2 row = new LabelView2(this);
		row.setMarginsDp(30, 0, -1, 120);
		row.setTextSize2(47);
		row.setText4(text);
		return row;
	}

	/** Adds one row for each entry of scoreList: its name and the score it added. */
	final void refreshScoreList() {
		for (int i = 0; i < scoreList.length; i++) {
			listLayout.addChildWidget(createRow(scoreList[i].getString("name") + "  +" + scoreList[i].getInt("exp")));
		}
	}
}
