/*
 * Builds one row of the activity list: a cropped logo on the left, an optional tag over it, and
 * title, nickname, countdown and count texts to its right, with a divider line. The constructor
 * lays out every child view once from the screen width. setData then fills the views from a JSON
 * item, and makeTime builds the countdown from mCurrentTime, which setCurrentTime has to supply
 * before setData for the countdown to be measured from it. The person suffix string is cached in a
 * static field that every row shares.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public class ActivityItemView extends ItemAdapter
{
	protected ImageBox mLogoImage;
	protected LabelView mTitlelTextView;
	protected LabelView mNicktelTextView;
	protected LabelView mTimeTextView;
	protected LabelView mMVcountTextView;
	protected String mCurrentTime;
	protected LabelView mTagText;
	/**
	 * Loaded from the first row's resources, then reused by all later rows as the suffix after the
	 * count text.
	 */
	static String mPerson=null;
	
	public ActivityItemView( Context context,int viewwidth, int viewHeight)
	{
		super(context, viewwidth, viewHeight);
		if (mPerson == null)
			mPerson = getResources().getString(R.string.person);
		setBackgroundRes(R.drawable.myfragment_item_click);
		int scWidth  = AppUtils.getScreenWidth(context);
		// The logo size scales from a 1080-wide design. On a 1080 px screen w is 271 and h is 202.
		// With the list's row height of 253, t becomes (253 - 202) / 2 = 25, so the logo is
		// centred vertically.
		int w = (scWidth*271)/1080;
		int h = (scWidth*202)/1080;
		int t = (viewHeight - h)/2;
		int l = AppUtils.scaleWidth(context,19);
		// The text column starts at w + l2, which is right of the logo plus a scaled gap.
		int l2 = AppUtils.scaleWidth(context,51);
		mLogoImage = new ImageBox(context);
		mLogoImage.setMargins(l,t, w,h);
		mLogoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mLogoImage);
		
		mTagText=new LabelView(getContext());
		mTagText.setScaledBounds(0,25,130,60);
		mTagText.setText(AppUtils.getString2(getContext(), R.string.officialTag));
		mTagText.setPadding(AppUtils.scaleWidth(getContext(), 20),0,0,0);
		mTagText.setTextStyle(17,40,-1);
		mTagText.setBackgroundRes(R.drawable.k30_hd_lb_bj);
		// Hidden by default; setData shows it only for items whose type is 1.
		mTagText.setVisible(false);
		addView(mTagText, 11);
		
		mTitlelTextView = new LabelView(context);
		mTitlelTextView.setMargins(w+l2, AppUtils.scaleWidth(context,20), AppUtils.scaleWidth(getContext(),600), LayoutParams.WRAP_CONTENT);
		mTitlelTextView.setTextSize(50);
		mTitlelTextView.setTextColor(0xff010101);
		mTitlelTextView.setSingleLine();
		mTitlelTextView.setEllipsize(TextUtils.TruncateAt.END);
		addView(mTitlelTextView);
		
		mNicktelTextView = new LabelView(context);
		mNicktelTextView.setMargins(w+l2, AppUtils.scaleWidth(context,100), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mNicktelTextView.setTextColor(0xff878787);
		mNicktelTextView.setTextSize(45);
		mNicktelTextView.setSingleLine();
		mNicktelTextView.setEllipsize(TextUtils.TruncateAt.END);
		addView(mNicktelTextView);
		
		mTimeTextView = new LabelView(context);
		mTimeTextView.setMargins(w+l2, AppUtils.scaleWidth(context,162), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTimeTextView.setTextColor(0xff878787);
		mTimeTextView.setTextSize(45);
		mTimeTextView.setSingleLine();
		mTimeTextView.setEllipsize(TextUtils.TruncateAt.END);
		addView(mTimeTextView);
		
		mMVcountTextView = new LabelView(context);
		mMVcountTextView.setPadding(0,0, 20, 0);//设置内间距，不能用padding
		// The label is full-width, so the count text ends at the row's right edge, offset by the
		// right padding.
		mMVcountTextView.setMargins(0, AppUtils.scaleWidth(context,162), LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		mMVcountTextView.setTextColor(0xff878787);
		mMVcountTextView.setTextSize(47);
		mMVcountTextView.setGravity(5);
		mMVcountTextView.setEllipsize(TextUtils.TruncateAt.END);
		mMVcountTextView.setSingleLine();
		addView(mMVcountTextView);
		
		LabelView iHorizontalLine = new LabelView(context);
		iHorizontalLine.setScaledBounds(0, 0, LayoutParams.FILL_PARENT, 3);//通过设置间距来画横线
		iHorizontalLine.setBackgroundColor(AppUtils.getColor2(context,R.color.title_line_color));
		addView(iHorizontalLine,12);
	}
	
	/**
	 * Builds the text as more + amount + unit + label. The code reads timeCount[0] as the amount
	 * and timeCount[1] as the choice of unit resource (0 day, 1 hour, 2 minute, 3 second).
	 * Example: parts {3, 1} with the end label give more, "3", the hour string, then the end
	 * label. If the unit is 3 and the amount is 0 or less, or the unit is any other value, the
	 * whole text is replaced by the hdjy string, the label and the hd_la string.
	 */
	private String makeTime(String currentTime, String targetTime, String label)
	{
		long timeCount[] = AppUtils.getTimeDiffParts(currentTime, targetTime);
		String timeStr = getResources().getString(R.string.more)+timeCount[0];
		if(timeCount[1] == 0)
		{
			timeStr += getResources().getString(R.string.day)+ label;
		}
		else if(timeCount[1] == 1)
		{
			timeStr += getResources().getString(R.string.hour)+label;
		}
		else if(timeCount[1] == 2)
		{
			timeStr += getResources().getString(R.string.minute)+label;
		}
		else if(timeCount[1] == 3 && timeCount[0] > 0)
		{
			timeStr += getResources().getString(R.string.second)+label;
		}
		else
		{
			timeStr = AppUtils.getString2(getContext(),R.string.hdjy)+label+AppUtils.getString2(getContext(),R.string.hd_la);
		}
		
		return timeStr;
	}
	
	@Override
	public void setData(Object obj)
	{
		super.setData(obj);
		// The item must be a JsonWrapper, or the cast throws.
		JsonWrapper itemObj = (JsonWrapper) obj;
		if(itemObj.getInt("type")==1){
			mTagText.setVisible(true);
		}else{
			mTagText.setVisible(false);
		}
		mLogoImage.loadImage(itemObj.getString("logo_url"), R.drawable.k30_yhjztx);
		mTitlelTextView.setText(itemObj.getString("activity_name"));
		mNicktelTextView.setText(itemObj.getString("nick_name"));
		mMVcountTextView.setText(itemObj.getString("mv_count")+mPerson);
		// Status picks the countdown target. Status 0 counts to activity_start_time with the start
		// label, 1 counts to activity_end_time with the end label, and 2 shows a fixed string. Any
		// other status leaves the time text from the item previously bound to this row.
		int status = itemObj.getInt("status");
		if(status == 0)
		{
			mTimeTextView.setText(makeTime(mCurrentTime, itemObj.getString("activity_start_time"), getResources().getString(R.string.start)));
		}
		else if(status == 1)
		{
			mTimeTextView.setText(makeTime(mCurrentTime, itemObj.getString("activity_end_time"), getResources().getString(R.string.end)));
		}
		else if(status == 2)
		{
			mTimeTextView.setText(AppUtils.getString2(getContext(),R.string.hdjyjsl));
		}
		
	}
	
	/**
	 * Only stored; it takes effect at the next setData call.
	 */
	public final void setCurrentTime(String time)
	{
		mCurrentTime = time;
	}
	
}
