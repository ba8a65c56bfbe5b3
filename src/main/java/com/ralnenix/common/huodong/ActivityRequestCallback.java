/*
 * Handles the create-activity request for CreateActivityPage. createParams turns the page's
 * selected indexes and inputs into request fields. On success, onResponse toasts the server text,
 * notifies ActivityManager, opens the new activity's main page and finishes the creating screen.
 * Errors are only shown as a toast.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.karaoke.listener.ActivityManager;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 
 * @desc :请求联网的最终处理部分，返回结果，再创建一个活动详情界面 这里的设置成那种状态，和最后发送给服务端的参数都是对应的
 */
final class ActivityRequestCallback implements ActionListener
{
	final CreateActivityPage page;

	ActivityRequestCallback(CreateActivityPage createPage)
	{
		page = createPage;
	}

	// 这部分是成功之后，返回的结果
	@Override
	public final void onResponse(Object responseBean, String prompt)
	{
		JsonWrapper result = (JsonWrapper) responseBean;
		String text = result.getString("text");
		AppUtils.showToast(page.getActivity(), text);

		int activity_id = result.getInt("activity_id");
		String activity_name = result.getString("activity_name");
		// The new main page is started before the creating screen is finished, and both go through
		// the page's activity.
		ActivityManager.defaultManager().activityCreate();
		ActivityMainPageActivity.start(page.getActivity(), activity_id,
				activity_name);
		ActivityTransition.finishWithAnimation(page.getActivity());
	}
	//错误会提示
	@Override
	public final void onError2(String prompt)
	{
		AppUtils.showToast(page.getActivity(), prompt);
	}

	@Override
	public final void onFinish()
	{
	}
	
	// 这部分参数和创建活动页面的设置参数相对应
	@Override
	public final JsonWrapper createParams()
	{
		// Builds limit_id text. For limitIndex 1 it holds the single singer id, e.g. singerId 42
		// gives [42]. For 2 it holds the selected program ids joined by commas, e.g. ids 7 and 9
		// give [7,9]. For any other index it stays empty and is not sent.
		StringBuffer sb = new StringBuffer();
		if (page.limitIndex == 1)
		{
			sb.append("[");
			sb.append(page.singerId);
			sb.append("]");
		}
		else if (page.limitIndex == 2)
		{
			sb.append("[");
			for (int i = 0; i < page.selectedPrograms.size(); i++)
			{
				sb.append(((ProgramModel) page.selectedPrograms.get(i)).id);
				if (page.selectedPrograms.size() - 1 != i)
				{
					sb.append(",");
				}
			}
			sb.append("]");
		}
		// continued_time is timeIndex plus one for indexes 0 to 3, e.g. index 2 gives 3; any other
		// index keeps 1.
		int continued_time = 1;
		if (page.timeIndex == 0)
		{
			continued_time = 1;
		}
		else if (page.timeIndex == 1)
		{
			continued_time = 2;
		}
		else if (page.timeIndex == 2)
		{
			continued_time = 3;
		}
		else if (page.timeIndex == 3)
		{
			continued_time = 4;
		}

		// Password state 1 sends is_pass 2 and state 2 sends is_pass 1, both with page.password;
		// state 0 or any other value sends 0 with an empty password.
		int is_pass = 0;
		String pass_word = "";
		if (page.passwordState == 0)
		{
			is_pass = 0;
			pass_word = "";
		}
		else if (page.passwordState == 1)
		{
			is_pass = 2;
			pass_word = page.password;
		}
		else if (page.passwordState == 2)
		{
			is_pass = 1;
			pass_word = page.password;
		}

		// Exactly one score flag is set for activityTypeIndex 0 to 2: 0 selects vote_scores, 1
		// flower_scores and 2 play_scores; other values leave all three at 0.
		int play_scores = 0;
		int flower_scores = 0;
		int vote_scores = 0;
		if (page.activityTypeIndex == 2)
		{
			play_scores = 1;
			flower_scores = 0;
			vote_scores = 0;
		}
		else if (page.activityTypeIndex == 1)
		{
			play_scores = 0;
			flower_scores = 1;
			vote_scores = 0;
		}
		else if (page.activityTypeIndex == 0)
		{
			play_scores = 0;
			flower_scores = 0;
			vote_scores = 1;
		}

		JsonWrapper params = new JsonWrapper();
		params.putObject("activity_name", page.detailPage.firstRow.summary.getText().toString());
		params.putObject("start_time", page.startTime);
		params.putInt("continued_time", continued_time);
		// introduction comes from the notice text, read through getActivityName.
		params.putObject("introduction", page.detailPage.getActivityName());
		params.putObject("logo_url", page.logoUrl);
		params.putInt("limit_type", page.limitIndex);
		params.putInt("limit_uptype", page.limit3Index);
		if(page.limitIndex==1||page.limitIndex==2){
			params.putObject("limit_id", (Object) sb);	
		}
		params.putInt("type",0);
		params.putInt("is_pass", is_pass);
		params.putObject("pass_word", pass_word);
		params.putInt("play_scores", play_scores);
		params.putInt("flower_scores", flower_scores);
		params.putInt("vote_scores", vote_scores);
		params.putInt("limit_count", 0);

		return params;
	}

	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
}
