/*
 * Holds one reusable row for song lists, showing title, artist, a download button, an action
 * button, a state label and three progress bars. The constructor inflates the row and tags its
 * root with this holder. updateView tags both buttons with the ProgramModel, so the shared click
 * listener can tell which song was hit, and it maps the model's download state onto the label,
 * button text and bars. setSkinid restyles the row and chooses which of the three bars, one per
 * skin, updateView may reveal.
 */
package com.ralnenix.dc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.RalnenixMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.model.ProgramModel;

public class BaseListItem {

	public TextView title;
	public TextView artist;
	public Button downBtn;
	public Button favoritBtn;
	public TextView state;
	private Context context;
	public ProgressBar progressBar;
	public ProgressBar s1_progressBar;
	public ProgressBar s2_progressBar;
	/**
	 * Root of the inflated row, tagged with this holder so callers can recover it from the view.
	 */
	RelativeLayout view = null;
	public int type;

	/**
	 * @param context
	 * @param listener
	 * @param itemType
	 *            1:右边显示 “收藏” ，2:右边显示 “删除”, 3:右边显示 "播放"
	 */
	public BaseListItem(Context context, View.OnClickListener listener, int itemType) {
		this.type = itemType;
		this.context = context;
		view = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.category_p_item, null);
		view.setTag(this);

		title = (TextView) view.findViewById(R.id.cg2ItemText);
		artist = (TextView) view.findViewById(R.id.cg2ItemArtist);

		downBtn = (Button) view.findViewById(R.id.cg2ItemDownBtn);
		favoritBtn = (Button) view.findViewById(R.id.favoriteOrdel);
		progressBar = (ProgressBar) view.findViewById(R.id.dwiBar);
		s1_progressBar = (ProgressBar) view.findViewById(R.id.s1_dwiBar);
		s2_progressBar = (ProgressBar) view.findViewById(R.id.s2_dwiBar);
		state = (TextView) view.findViewById(R.id.downstate);

		downBtn.setOnClickListener(listener);
		favoritBtn.setOnClickListener(listener);

		// Any other itemType leaves the button text from the layout.
		if (itemType == 1) {
			favoritBtn.setText("收藏");
		} else if (itemType == 2) {
			favoritBtn.setText("删除");
		} else if (itemType == 3) {
			favoritBtn.setText("播放");
		}

	}

	public View getView() {
		return view;
	}

	public void updateView(ProgramModel p) {

		downBtn.setTag(p);
		favoritBtn.setTag(p);

		this.title.setText(p.name);
		this.artist.setText(p.artist);
		switch (p.state) {
		case 0: // 未下载
			// A not-downloaded song that the accompany manager already has partial data for is
			// labelled paused rather than not downloaded.
			if (RalnenixMainActivity.application.myAccompanyManager
					.hadDownload(p)) {
				state.setText("已暂停");
			} else {
				state.setText("未下载");
			}
			downBtn.setText("下 载");
			progressBar.setVisibility(View.GONE);
			s1_progressBar.setVisibility(View.GONE);
			s2_progressBar.setVisibility(View.GONE);
			break;
		case 1: // 正在下载
			state.setText("正在下载");
			downBtn.setText("暂 停");
			

			progressBar.setVisibility(View.GONE);
			s1_progressBar.setVisibility(View.GONE);
			s2_progressBar.setVisibility(View.GONE);
			// All bars are hidden first, and then only the current skin's bar is shown. For
			// example, skinid 2 with duration 400 and position 100 shows a quarter-full s2 bar.
			switch (skinid) {
			case 0:
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setMax(p.duration);
				progressBar.setProgress(p.position);
				progressBar.setClickable(false);
				break;
			case 1:
				s1_progressBar.setVisibility(View.VISIBLE);
				s1_progressBar.setMax(p.duration);
				s1_progressBar.setProgress(p.position);
				s1_progressBar.setClickable(false);
				s1_progressBar.setBackgroundResource(R.drawable.s1_d_progressbarbg);
				break;
			case 2:
				s2_progressBar.setVisibility(View.VISIBLE);
				s2_progressBar.setMax(p.duration);
				s2_progressBar.setProgress(p.position);
				s2_progressBar.setClickable(false);
				s2_progressBar.setBackgroundResource(R.drawable.s2_d_progressbarbg);
				break;
			default:
				break;
			}
			
			break;
		case 2: // 等待中

			state.setText("等待中");
			downBtn.setText("暂 停");
			progressBar.setVisibility(View.GONE);
			s1_progressBar.setVisibility(View.GONE);
			s2_progressBar.setVisibility(View.GONE);
			break;
		case -1: // 已下载完成

			state.setText("已下载");

			downBtn.setText("播放");
			progressBar.setVisibility(View.GONE);
			s1_progressBar.setVisibility(View.GONE);
			s2_progressBar.setVisibility(View.GONE);
			break;
		case 4:// 下载错误
			state.setText("错误");
			downBtn.setText("下 载");
			progressBar.setVisibility(View.GONE);
			s1_progressBar.setVisibility(View.GONE);
			s2_progressBar.setVisibility(View.GONE);
			break;
		case 3:// 正在连接中
			state.setText("正在连接");
			downBtn.setText("暂 停");
			progressBar.setVisibility(View.GONE);
			s1_progressBar.setVisibility(View.GONE);
			s2_progressBar.setVisibility(View.GONE);
			// While connecting, the skin's bar is shown without setting its max or progress, so it
			// keeps whatever values the view last held.
			switch (skinid) {
			case 0:
				progressBar.setVisibility(View.VISIBLE);
				break;
			case 1:
				s1_progressBar.setVisibility(View.VISIBLE);
				break;
			case 2:
				s2_progressBar.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			
			
			break;
		// An unknown state changes only the tags, title and artist, leaving the label, button and
		// bars as the reused view last had them.
		default:
			break;
		}

	}
	
	/**
	 * Read by updateView; 0, 1 and 2 each select a bar, and any other value shows none. Defaults
	 * to 0 until setSkinid runs.
	 */
	private int skinid;

	/**
	 * Backgrounds come from the skin context, while text colors come from this app's own context.
	 */
	public void setSkinid(int skinid) {
		this.skinid = skinid;
		view.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin
				.getResources().getDrawable(R.drawable.list_item_2_bg));
		downBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin
				.getResources().getDrawable(R.drawable.button_left));
		favoritBtn.setBackgroundDrawable(RalnenixMainActivity.application.contextSkin
				.getResources().getDrawable(R.drawable.button_right));
		switch (skinid) {
		case 0:
			
			updateBtnColor(downBtn, R.color.head_button_text);
			updateBtnColor(favoritBtn, R.color.head_button_text);
			
			break;
		case 1:
			
			updateBtnColor(downBtn, R.color.s1_head_button_text);
			updateBtnColor(favoritBtn, R.color.s1_head_button_text);
			
			break;
		case 2:
			
			updateBtnColor(downBtn, R.color.s2_head_button_text);
			updateBtnColor(favoritBtn, R.color.s2_head_button_text);
			
			break;
		
		default:
			break;
		}
	}
	public void updateBtnColor(Button btn,int colorId){
		// Uses a color state list, so the text color can vary with the button's state.
		btn.setTextColor(context.getResources().getColorStateList(colorId));
	}
}
