/*
 * One ranking row. The constructor builds an avatar, a colour mask, nickname, level and age
 * labels, a sex or star-sign icon, a score label with an icon beside it, and a follow button. bind
 * fills these from a JsonWrapper entry and lays them out for horizontal or vertical use, and a tap
 * opens that user's home page. The position field holds the user id passed in by the list fragment
 * and decides which row shows the follow button. Subclasses reuse all of this and only rewrite
 * scoreText after calling bind.
 */
package com.ralnenix.common.me.rank;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.FollowButton;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public class RankItemView extends ItemViewBase implements View.OnClickListener {
    ImageBox avatarImage;
    MaskView maskImage;
    LabelView2 nicknameText;
    LabelView2 levelText;
    LabelView2 birthdayText;
    ImageBox sexImage;
    /**
     * The friend adapters overwrite this label with their own metric once bind has returned.
     */
    LabelView2 scoreText;
    FollowButton followButton;
    /**
     * Set from the constructor argument, which the fragments pass as their userId. It hides the
     * base class field of the same name; bind reads that base field through super.position to get
     * the rank number.
     */
    int position;

    @Override
    public void onClick(View view) {
        JsonWrapper jsonWrapper = (JsonWrapper) this.data;
        int id = jsonWrapper.getInt("userid");
        // Entries without a user id carry it under "id"
        if (id == -1) {
            id = jsonWrapper.getInt("id");
        }
        // getContext is cast to Activity, so the row must live in an Activity context. The
        // nickname is passed along with the resolved id.
        ChatOpener.openHomePage((Activity) this.getContext(), id, jsonWrapper.getString("nickname"));
    }

    @Override
    public void bind(Object obj, boolean horizontal, int height) {
        super.bind(obj, horizontal, height);
        if (obj != null) {
            JsonWrapper jsonWrapper = (JsonWrapper) obj;
            avatarImage.loadImage(jsonWrapper.getString("image"), R.drawable.k30_yhjztx);
            // The mask and follow button below use the same four values; for height 400 the last
            // two are 400 and 300.
            avatarImage.setMargins(0, 0, height, (height * 3) / 4);
            // super.position is the base class row index, so index 0 shows "1." before the
            // nickname.
            nicknameText.setText((super.position + 1) + "." + jsonWrapper.getString("nickname"));
            // Example: level 5 shows "Lv5".
            levelText.setText("Lv" + jsonWrapper.getInt("level"));
            birthdayText.setText(AppUtils.formatAge(this.getContext(), jsonWrapper.getString("birthday")));
            int sex = jsonWrapper.getInt("sex");
            int constellations = 0;
            // The "constellations" value is parsed only when the key is present, and a missing key
            // keeps 0. Integer.parseInt throws NumberFormatException on non-numeric text.
            if (jsonWrapper.hasKey("constellations")) {
                constellations = Integer.parseInt(jsonWrapper.getString("constellations"));
            }
            // A nonzero star sign takes priority over sex. With 0, sex 1 and sex 2 pick their own
            // icons, and any other sex value leaves sexImage as it was.
            if (constellations != 0) {
                int resId = AppUtils.getAvatarResId(constellations, sex);
                sexImage.setImageResource(resId);
            } else if (sex == 1) {
                sexImage.setImageResource(R.drawable.k30_xz_nan);
            } else if (sex == 2) {
                sexImage.setImageResource(R.drawable.k30_xz_nv);
            }
            int score = jsonWrapper.getInt("score");
            // This is the base metric; CharmFriendAdapter, ScoreFriendAdapter and
            // WealthFriendAdapter overwrite it after this call.
            scoreText.setText(formatScore(score));
            // Highlight the entry of the user this ranking was opened for
            followButton.setVisible(jsonWrapper.getInt("userid") == position);
        }
        // This and the steps below run even when obj is null, so an empty row still gets its mask,
        // text positions and button placed.
        this.maskImage.setMargins(0, 0, height, (height * 3) / 4);
        // Horizontal and vertical rows use different offsets, for example 667 against 275 as the
        // nickname's second value. Every number passes through scaleWidth before use.
        if (horizontal) {
            this.nicknameText.setMargins(AppUtils.scaleWidth(this.getContext(), 14), AppUtils.scaleWidth(this.getContext(), 667), AppUtils.scaleWidth(this.getContext(), 1030), -2);
            this.levelText.setMargins(AppUtils.scaleWidth(this.getContext(), 14), AppUtils.scaleWidth(this.getContext(), 733), -2, -2);
            this.birthdayText.setMargins(AppUtils.scaleWidth(this.getContext(), 150), AppUtils.scaleWidth(this.getContext(), 733), -2, -2);
            this.sexImage.setMargins(AppUtils.scaleWidth(this.getContext(), 996), AppUtils.scaleWidth(this.getContext(), 736), -2, -2);
        } else {
            this.nicknameText.setMargins(AppUtils.scaleWidth(this.getContext(), 14), AppUtils.scaleWidth(this.getContext(), 275), AppUtils.scaleWidth(this.getContext(), 500), -2);
            this.levelText.setMargins(AppUtils.scaleWidth(this.getContext(), 14), AppUtils.scaleWidth(this.getContext(), 338), -2, -2);
            this.birthdayText.setMargins(AppUtils.scaleWidth(this.getContext(), 130), AppUtils.scaleWidth(this.getContext(), 338), -2, -2);
            this.sexImage.setMargins(AppUtils.scaleWidth(this.getContext(), 466), AppUtils.scaleWidth(this.getContext(), 340), -2, -2);
        }
        this.followButton.setMargins(0, 0, height, (height * 3) / 4);
    }

    // Values of 10000 and more are shown in units of ten thousand with one rounded decimal
    public final String formatScore(int score) {
        // Anything below 10000 is shown unchanged, including negative values.
        if (score < 10000) {
            return String.valueOf(score);
        }
        int wan = score / 10000;
        // Adding 500 rounds the remainder to the nearest thousand. For 12345 this gives wan 1 and
        // (2345+500)/1000 = 2, so the result is "1.2" followed by the unit text.
        int decimal = ((score % 10000) + 500) / 1000;
        // Rounding can reach 10. For 19999, (9999+500)/1000 = 10, which is carried over to give
        // "2.0".
        if (decimal == 10) {
            wan++;
            decimal = 0;
        }
        return wan + "." + decimal + AppUtils.getString2(this.getContext(), R.string.wo_wan);
    }

    /**
     * i is stored as position and is the user id whose row shows the follow button.
     */
    public RankItemView(Context context, int i) {
        super(context);
        position = i;
        avatarImage = new ImageBox(context);
        avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addChild(avatarImage);
        maskImage = new MaskView(context);
        maskImage.setImageResource(R.drawable.mask_colors);
        addChild(maskImage);
        nicknameText = new LabelView2(context);
        nicknameText.setTextColor(this.getResources().getColor(R.drawable.white));
        nicknameText.setTextSize(50);
        nicknameText.setSingleLine();
        nicknameText.setEllipsize(TextUtils.TruncateAt.END);
        addChild(nicknameText);
        levelText = new LabelView2(context);
        levelText.setTextColor(this.getResources().getColor(R.drawable.white));
        levelText.setTextSize(40);
        levelText.setSingleLine();
        levelText.setEllipsize(TextUtils.TruncateAt.END);
        addChild(levelText);
        birthdayText = new LabelView2(context);
        birthdayText.setTextColor(this.getResources().getColor(R.drawable.white));
        birthdayText.setTextSize(40);
        birthdayText.setSingleLine();
        birthdayText.setEllipsize(TextUtils.TruncateAt.END);
        addChild(birthdayText);
        sexImage = new ImageBox(context);
        sexImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addChild(sexImage);
        scoreText = new LabelView2(context);
        scoreText.setRelativeBounds(0, 13, -2, -2);
        scoreText.marginRight = AppUtils.scaleWidth(context, 20);
        scoreText.setTextStyle(37, AppUtils.getColor2(context, R.color.white));
        scoreText.setBackgroundColor(2308940);
        // scoreText must be added before maskView, because maskView is placed relative to
        // scoreText's view id.
        addChild(scoreText, 11);
        MaskView maskView = new MaskView(context);
        maskView.setRelativeBounds(0, 8, 52, 50);
        maskView.marginRight = AppUtils.scaleWidth(context, 16);
        maskView.setImageResource(R.drawable.k30_w_ckpm);
        // The icon is anchored next to scoreText through that view id.
        addChild(maskView, -1, 0, scoreText.getViewId());
        followButton = new FollowButton(context);
        addChild((ListBindable) followButton);
        // Taps anywhere on the row are routed to onClick.
        setClickListener(this);
    }
}
