/*
 * Puts a title bar at the top of the content. setupViews creates the bar, adds the title view and
 * calls initTitle, then adds a back button and a "more" button when showBack and showMore are set.
 * onClick routes the back button to goBack and the more button to onMoreClick. The bar height is
 * computed in onAttach.
 */
package com.ralnenix.common.activity.base;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.titlebar.BackButtonView;
import com.ralnenix.common.titlebar.EmojiTitleView;
import com.ralnenix.common.titlebar.SubtitleView;
import com.ralnenix.common.titlebar.TitleBarView;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public class BaseListFragment extends BaseFragment implements
        View.OnClickListener {

    protected boolean showBack = true;
    protected int barHeight;
    protected int titleBarHeight;
    /** The title bar's height under the names subclasses read it by. */
    protected int titleHeight, contentTop, listTop, topOffset;
    protected BackButtonView backButton;
    public EmojiTitleView mainView;
    /** Subclasses name the title view titleView or titleText. */
    public EmojiTitleView titleView, titleText;
    protected boolean showMore = false;
    protected ContainerView listView;
    public LabelView moreButton;
    /** Subclasses name the "more" button rightButton. */
    public LabelView rightButton;

    protected void onMoreClick() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        barHeight = 145;
        // Scales 145 to the screen width after super.onAttach has set screenWidth: 1080 gives 145,
        // and 720 gives 96 by integer division.
        titleBarHeight = barHeight * screenWidth / 1080;
        titleHeight = contentTop = listTop = topOffset = titleBarHeight;
    }

    @Override
    public void onClick(View v) {
        // The null checks matter because each button exists only when its flag was set.
        if (backButton != null && v == backButton.getView()) {
            goBack();
        } else if (moreButton != null && v == moreButton.getView()) {
            onMoreClick();
        }
    }

    protected void initMainView() {
        mainView = new EmojiTitleView(getActivity());
        // listView must already exist; setupViews creates it before calling this.
        listView.addChildWidget(mainView);
    }

    protected void initBackButton() {
        backButton = new BackButtonView(getActivity());
        backButton.setOnClickListener2(this);
        listView.addChildWidget(backButton);
    }

    protected void initMoreButton() {
        moreButton = new SubtitleView(getActivity());
        moreButton.setOnClickListener2(this);
        moreButton.setText2(AppUtils.getString2(getActivity(), R.string.title_gengduo));
        listView.addChildWithRules(moreButton,
                RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        this.listView = new TitleBarView(getActivity());
        contentView.addChildWidget((ListBindable) this.listView);
        initMainView();
        // The aliases are set after initMainView, since mainView is null before it.
        titleView = titleText = mainView;
        initTitle();
        if (showBack) {
            initBackButton();
        }
        // showBack and showMore are read here, so subclasses must set them before onCreate runs.
        if (showMore) {
            initMoreButton();
            // rightButton stays null when showMore is false.
            rightButton = moreButton;
        }
    }

    /** Title hook that subclasses override to fill the title view. */
    protected void initTitle() {
    }

}
