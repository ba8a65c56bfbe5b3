/*
 * List row that shows one user from a JsonWrapper: avatar, nickname, level, age text and an icon
 * chosen by sex and constellation, above a bottom divider. The constructor calls initViews, which
 * creates and positions the child views. setData casts each bound item to JsonWrapper and fills
 * the views from the keys image, nickname, level, birthday, sex and constellations.
 */
package com.ralnenix.common.profile;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public class UserInfoItemView extends ItemAdapter {

	public UserInfoItemView(Context context, int viewType) {
		super(context, -1, viewType);

		setBackgroundResource(R.drawable.myfragment_item_click);
		initViews();

	}

	public ImageBox avatar;
	public LabelView nicknameView;
	
	
	public LabelView2 levelView;
	public LabelView2 birthdayView;
	public ArrowIcon constellationView;

	public void initViews() {
		
		avatar = new ImageBox(getContext());
		avatar.setPosition(16,0,204,153);

		// FIT_XY stretches the loaded image to fill the view and ignores its aspect ratio.
		avatar.setScaleType(ImageView.ScaleType.FIT_XY);
		addChild(avatar, RelativeLayout.CENTER_VERTICAL);

		nicknameView = new LabelView(getContext());
        nicknameView.setPosition(240, 36, -1, -2);
        nicknameView.setSingleLine();
        nicknameView.setEllipsize(TextUtils.TruncateAt.END);
        nicknameView.setTextSize(55);
        nicknameView.setTextColor(getResources()
                .getColor(R.color.listViewItem_FontColor_010101));
        addChild(nicknameView);
		
		levelView = new LabelView2(getContext());
        levelView.setPosition(240, 108, -2, -2);
        levelView.setTextSize(47);
        levelView.setTextColor(getResources()
				.getColor(
						R.color.listViewItem_FontColor_878787));
        addChild(levelView);
        
        birthdayView = new LabelView2(getContext());
        birthdayView.setPosition(430, 108, -2, -2);
        birthdayView.setTextSize(47);
        birthdayView.setTextColor(getResources()
				.getColor(
						R.color.listViewItem_FontColor_878787));
        addChild(birthdayView);

        constellationView = new ArrowIcon(getContext());
        constellationView.setPosition(660, 124, -2, -2);
        addChild(constellationView);

		LabelView2 divider = new LabelView2(getContext());
		divider.setPosition(0, 0, -1, 2);
		divider
				.setBackgroundColor(getResources().getColor(
						R.color.listViewItem_line_color));

		// Pinned to the bottom edge, so each row ends with its own line.
		addChild(divider, RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	@Override
	public void setData(Object item) {
		super.setData(item);

		// Every bound item must be a JsonWrapper, otherwise this cast throws ClassCastException.
		JsonWrapper data = (JsonWrapper) item;
		avatar.loadImage(data.getString("image"),
				R.drawable.k30_yhjztx);
		nicknameView.setText(data.getString("nickname"));
		// The level gets an "Lv" prefix, so a level of 12 reads "Lv12".
		levelView.setText("Lv" + data.getInt("level"));
		// The birthday string goes through AppUtils.formatAge, so the row shows the text that call
		// returns instead of the raw date.
		birthdayView.setText(AppUtils.formatAge(getContext(), data
				.getString("birthday")));

		int sex = data.getInt("sex");
		int constellation = data.getInt("constellations");

		// Sex and constellation together pick the image drawn into constellationView's ImageView.
		AppUtils.setAvatarBackground(constellation, sex,
				(ImageView) constellationView.getView());
	}
}
