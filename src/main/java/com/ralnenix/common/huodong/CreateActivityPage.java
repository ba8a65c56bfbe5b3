/*
 * Hosts the create-activity form by placing an ActivityDetailView in a scroll container. Clicks on
 * the form's rows open the matching choice dialog, picker or sub-screen, and the chosen values are
 * kept in package fields. Dialog listeners in this package and onActivityResult write those fields
 * and the row labels. On submit it checks name, notice and poster, then hands the fields to
 * ActivityRequestCallback, which builds the request. The poster is either a preset URL returned
 * from another screen or a cropped image uploaded through LoadTask, whose result arrives in
 * onResult.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.common.widget.date.DateTimePickerDialog;
import com.ralnenix.common.widget.date.OnDateTimeSetListener;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.LoadTask;
import com.ralnenix.karaoke.utils.ResultCallback;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

//创建活动主界面
public final class CreateActivityPage extends BaseListFragment implements
		OnDateTimeSetListener, ItemClickListener, ResultCallback
{
	ActivityDetailView detailPage;
	TitleButton submitButton;					// 完成按钮
	public boolean hasCoverChanged = false;
	int timeIndex = 0;							// 持续时间的索引
	int limitIndex = 0;							// 参赛限制的索引
	/**
	 * Limit type recorded while choosing; onActivityResult copies it into limitIndex when a
	 * nonzero singer or a non-empty program list comes back.
	 */
	int limitBase = 0;							// 参赛限制类型的记录
	int singerId;								// 指定歌手的ID
	int limit3Index = 0;						// 上传类型限制的索引
	int activityTypeIndex;						// 得分规则的索引
	String startTime;							// 开始时间
	int passwordState = 0;						// 密码状态
	/**
	 * The last tapped password option; it becomes savedPickerIndex only once that option is
	 * confirmed, so the option list reopens at the last confirmed choice.
	 */
	int pickerIndex;							// 密码选项当前选择的索引
	int savedPickerIndex;						// 密码选项已确认的索引
	LoadTask uploadTask;
	/**
	 * Raw list of ProgramModel; replaced whole by the result of request 33333 and cleared when a
	 * singer is chosen.
	 */
	ArrayList selectedPrograms = new ArrayList();// 选择的音乐
	
	String password;							// 活动密码
	String coverPath;
	String logoUrl;
	/**
	 * Set to -1 for preset covers and 0 for CropHelper picking; only 0 lets onActivityResult pass
	 * unmatched results to CropHelper.
	 */
	int coverSource = -1;						// 跳转选择照片的界面状态
	LabelView2 backButton;						// 返回按钮

	public CreateActivityPage()
	{
		showBack = true;
		showMore = true;
	}
	
	@Override
	protected final void initMainView()
	{
		super.initMainView();
		mainView.setTitle(getResources().getString(R.string.createBut));
	}
	//密码选项的选择事件
	@Override
	public final void onItemClick(int index)
	{
		// Stored before any dialog opens so the password confirm listeners can copy it into
		// savedPickerIndex.
		pickerIndex = index;
		// 不设密码
		if (index == 0)
		{
			// No password applies at once; the other options change state only when their dialog
			// is confirmed.
			passwordState = 0;
			savedPickerIndex = pickerIndex;
			detailPage.smsRow.value.setText(AppUtils.getString2(getActivity(),
					R.string.hd_gkhd));
		}
		else if (index == 1)
		{
			PasswordSetDialog dialog = new PasswordSetDialog(getActivity());
			dialog.initViews();
			dialog.setListeners(new PasswordConfirmListener(this, dialog),
					new PasswordCancelListener(this, dialog));
			dialog.show();
		}
		// 设置密码
		else
		{
			PasswordSetDialog dialog = new PasswordSetDialog(getActivity());
			dialog.initViews();
			// PasswordConfirmListener3 sets passwordState 2 when the two entries match, and
			// DismissListener closes the dialog without changing state.
			dialog.setListeners(new PasswordConfirmListener3(this, dialog),
					new DismissListener(this, dialog));
			dialog.show();
		}
	}
	//选择活动时间开始时间
	@Override
	public final void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour)
	{
		String yearStr = String.valueOf(year);
		String monthStr = String.valueOf(monthOfYear);
		String dayOfMonthStr = String.valueOf(dayOfMonth);
		String nowTime;
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the plus one; minutes are dropped, so both times
		// compare at hour precision.
		nowTime = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1)
				+ "-" + c.get(Calendar.DATE) + " " + c.get(Calendar.HOUR_OF_DAY);
		String inputTime = yearStr + "-" + monthStr + "-" + dayOfMonthStr + " "
				+ hour;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
		Date inputDate;
		try
		{
			inputDate = sdf.parse((AppUtils.formatDate("yyyy-MM-dd HH",
					inputTime)));

			Date nowDate = sdf.parse(AppUtils.formatDate("yyyy-MM-dd HH",
					nowTime));
			 // The difference is in seconds and is accepted only from 7200 (2 hours) to 2592000
			 // (30 days) inclusive, e.g. a start 1 hour ahead gives 3600 and is rejected.
			 long s=(inputDate.getTime()-nowDate.getTime())/1000;
			 if (s>60*60*24*30)
			 {
				AppUtils.showOkDialog(getActivity(), getResources().getString(R.string.event_yizhou));
				 
				 return;
			 }
			 if (s<60*60*2)
			 {
				 AppUtils.showOkDialog(getActivity(), getResources().getString(R.string.event_dayudangqian));
				 return;
			 }
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		
		// Stored without zero padding, in the same form that is sent as start_time.
		startTime = yearStr + "-" + monthStr + "-" + dayOfMonthStr + " " + hour;
		detailPage.startRow.value.setText(startTime + AppUtils.getString2(getActivity(), R.string.hd_sj_shi));
	}
	//海报上传结果处理
	@Override
	public final void onResult(JsonWrapper jsonResult)
	{
		// Upload result: text becomes logoUrl, which submit requires, and smallimage is shown as
		// the preview.
		logoUrl = jsonResult.getString("text");
		detailPage.haibaoRow.icon.loadImage(jsonResult.getString("smallimage"),
				R.drawable.k30_yhjztx);
	}
	
	@Override
	protected final void initBackButton()
	{
		backButton = new LabelView2(getActivity());
		// Uses 145 as the scaled height, the same base value as the title offset computed in
		// setupViews.
		backButton.setRawLayout(0, 0, AppUtils.scaleWidth(getActivity(), 200),AppUtils.scaleWidth(getActivity(), 145));
		backButton.setBackgroundResource(R.drawable.k30_tetle_fh);
		listView.addView(backButton, RelativeLayout.CENTER_VERTICAL,
				RelativeLayout.ALIGN_PARENT_LEFT);
	}
	//右上角完成按钮
	@Override
	protected final void initMoreButton()
	{
		submitButton = new TitleButton(getActivity());
		submitButton.setText(getResources().getString(R.string.wancheng));
		submitButton.setOnClickListener(this);
		listView.addView(submitButton, RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{		
		super.onActivityResult(requestCode, resultCode, data);
		// 预设封面选择返回
		if (requestCode == 10000 && resultCode == 20000 && data != null)
		{
			logoUrl = data.getStringExtra("back_cover_url");

			detailPage.haibaoRow.icon.loadImage(logoUrl, R.drawable.k30_yhjztx);
		}
		// 通过输入界面输入的活动公告
		else if (requestCode == 11111 && resultCode == 30000 && data != null)
		{
			detailPage.setActivityName(data.getStringExtra("report"));

		}
		else if (requestCode == 22222 && resultCode == 55555)
		{
			// A singer id of 0 counts as no choice: limitIndex and the program list stay
			// unchanged, though the row label is still updated.
			if (data != null)
			{
				singerId = data.getIntExtra("singer_id", 0);
				if (singerId != 0)
				{
					limitIndex = limitBase;
					selectedPrograms.clear();
				}

				detailPage.pickRow.value.setText(AppUtils.getString2(getActivity(), R.string.hdzp_zdgs));
			}
		}
		else if (requestCode == 33333 && resultCode == 44444)
		{
			// An empty list resets limitIndex to 0; the row text is read from activity_limit2 at
			// limitIndex, so limitIndex must stay within that array.
			selectedPrograms = data.getParcelableArrayListExtra("data");
			if (selectedPrograms.size() != 0)
			{
				limitIndex = limitBase;
			}
			else
			{
				limitIndex = 0;
			}
			detailPage.pickRow.value.setText(getResources().getStringArray(R.array.activity_limit2)[limitIndex]);

		}
		else if (coverSource == 0)
		{
			String path = CropHelper.handleResult(this,
					requestCode, resultCode, data);
			if (path != null)
			{
				coverPath = path;
				uploadTask = new LoadTask(getActivity());
				uploadTask.setCallback(this);
				uploadTask.setMode(3);
				uploadTask.execute(coverPath);
			}
		}
	}

	@Override
	public final void onClick(View v)
	{
		// 1、选择活动海报
		if (v == detailPage.haibaoRow.getView())
		{
			String[] items = getResources().getStringArray(
					R.array.create_Logo);

			AppUtils.showListDialog(getActivity(), items, new CoverSelectListener(this));
		}
		// 2、通过输入界面输入的活动公告
		else if (v == detailPage.noticeContainer.getView())
		{
			Intent intent = new Intent(getActivity(), ActivityReportActivity.class);
			intent.putExtra("content", detailPage.getActivityName());
			ActivityTransition.startForResultWithAnimation(getActivity(), intent, 11111);
		}
		// 3、密码选项
		else if (v == detailPage.smsRow.getView())
		{
			AppUtils.showListDialogAt(getActivity(),
					getResources().getStringArray(R.array.activity_set),
					savedPickerIndex, this);
		}
		// 4、参赛限制
		else if (v == detailPage.pickRow.getView())
		{
			AppUtils.showListDialogAt(getActivity(), getResources().getStringArray(R.array.activity_limit2),
							limitIndex, new LimitTypeListener(this));
		}
		// 5、上传类型限制
		else if (v == detailPage.limitRow.getView())
		{
			AppUtils.showListDialogAt(getActivity(), getResources().getStringArray(R.array.activity_limit3), limit3Index, new LimitOptionListener(this));
		}
		// 6、积分排名
		else if (v == detailPage.scoreRow.getView())
		{
			AppUtils.showListDialogAt(getActivity(), getResources().getStringArray(R.array.create_activity), activityTypeIndex, new ShowModeListener(this));
		}
		// 7、开始时间
		else if (v == detailPage.startRow.getView())
		{
			new DateTimePickerDialog(getActivity()).setListener(this).show();
		}
		// 8、持续时间
		else if (v == detailPage.timeRow.getView())
		{
			AppUtils.showListDialogAt(getActivity(), getResources().getStringArray(R.array.activity_timeset), timeIndex,
							new TimeRangeListener(this));
		}
		// 9、完成
		else if (v == submitButton.getView())
		{
			String activityName = detailPage.firstRow.summary.getText().toString();
			String introduceStr = detailPage.getActivityName();

			// Checks run in the order name, notice, poster, and only the first failure is toasted.
			if (TextUtils.isEmpty(activityName))
				AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.hd_mcbnwk));
			else if (TextUtils.isEmpty(introduceStr))
				AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.hd_qtxhdgg));
			else if (TextUtils.isEmpty(logoUrl))
				AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.hd_qxzhdlg));
			else
			{
				// The request body comes from ActivityRequestCallback.createParams, which reads
				// this page's fields.
				NetworkListLoader loader = new NetworkListLoader(getActivity(), "/tlcysns/activity/addActivity.action", "");
				loader.setListener(new ActivityRequestCallback(this));
				loader.start();
			}
		}
		// 10、返回
		else if (v == backButton.getView())
		{
			// Back asks for confirmation; FinishListener and DialogDismissListener handle the two
			// answers.
			ConfirmDialog2 dialog = new ConfirmDialog2(getActivity()).setMessage(AppUtils.getString2(getActivity(), R.string.hdcj_back));
			dialog.showConfirm(new FinishListener(this), new DialogDismissListener(this, dialog));
			dialog.show();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 软键盘消失
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected final void setupViews()
	{
		super.setupViews();
		
		int width = AppUtils.getScreenWidth(getActivity());
		// Title bar height scaled to screen width, e.g. 1080 gives 145 and 720 gives 96; the
		// scroll container starts below it.
		int height = width * 145 / 1080;
		ScrollContainer sc = new ScrollContainer(getActivity());
		sc.setRawLayout(0, height, width, -1);
		contentView.addView((ListBindable) sc);

		ContainerView container = new ContainerView(getActivity());
		container.setRawLayout(0, 0, width, -2);
		sc.setContentView(container.getView());

		detailPage = new ActivityDetailView(getActivity());
		detailPage.setRawLayout(0, 0, width, -2);
		container.addView((ListBindable) detailPage);

		// 默认开始时间为两小时后
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		cal.add(Calendar.HOUR_OF_DAY, 2);

		startTime = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE) + " "
				+ cal.get(Calendar.HOUR_OF_DAY);
		detailPage.startRow.value.setText(startTime
				+ AppUtils.getString2(getActivity(), R.string.hd_sj_shi));
		detailPage.haibaoRow.setOnClickListener(this);
		detailPage.noticeContainer.setOnClickListener(this);
		detailPage.smsRow.setOnClickListener(this);
		detailPage.pickRow.setOnClickListener(this);
		detailPage.limitRow.setOnClickListener(this);
		detailPage.scoreRow.setOnClickListener(this);
		detailPage.startRow.setOnClickListener(this);
		detailPage.timeRow.setOnClickListener(this);
		// submitButton and backButton are created in initMoreButton and initBackButton, so those
		// must have run before setupViews.
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
}
