/*
 * Search screen fragment. On its first onCreateView it adds a title bar holding a search box, a
 * back button, a clear button and a search label, then creates the result list under the bar.
 * Pressing Enter in the box and clicking the search label both go through listeners that trim the
 * input into keyword and call the subclass's search only when the result is non-empty. Subclasses
 * supply the hint and the search, and may replace the result list by overriding initResultList.
 */
package com.ralnenix.common.activity.base;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.titlebar.TitleBarView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.RoundedDrawables;
import com.ralnenix.views.EmojiEditText;
import com.ralnenix.views.EmojiTextView;

public abstract class BaseSearchActivity extends BaseFragment implements
        View.OnClickListener, ViewHolderFactory {

    /**
     * Written by SearchClickListener and SearchKeyListener just before search runs, so it holds
     * the trimmed, non-empty input whenever search is called.
     */
    public String keyword;
    /**
     * Filled in onCreateView before initResultList runs, which uses it as the list's top offset.
     */
    protected int titleHeight;
    protected PullListPanel resultList;
    protected EmojiEditText searchInput;
    protected TitleBarView titleBar;
    protected EmojiTextView backButton;

    protected void initResultList() {
        resultList = new PullListPanel(getActivity(), this);
        resultList.setMargins(0, titleHeight, -1, -1);
        contentView.addChildWidget((ListBindable) resultList);
    }

    /**
     * Only reached with a non-empty keyword.
     */
    protected abstract void search();

    protected abstract String getHint();

    /**
     * 返回事件
     */
    @Override
    public void onClick(View v) {
        // backButton is a plain view, so it is compared directly rather than through getView.
        if (v == backButton) {
            goBack();
        }
    }

    /**
     * 创建布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container,
                savedInstanceState);
        // The widgets below are already in the shared container when the view is recreated.
        if (titleBar != null) {
            return v;
        }

        // Same scale as the title bar height: 1080 gives 145, and 720 gives 96.
        titleHeight = AppUtils.getScreenWidth(getActivity()) * 145 / 1080;
        titleBar = new TitleBarView(getActivity());
        contentView.addChildWidget((ListBindable) titleBar);

        // At 1080 wide, the box is 98 pixels tall and the back button is 200 by 145.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 98 / 1080);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.leftMargin = AppUtils.scaleWidth(getActivity(), 120);
        lp.rightMargin = AppUtils.scaleWidth(getActivity(), 177);
        searchInput = new EmojiEditText(getActivity());
        searchInput.setEmojiHint(getHint());
        searchInput.setGravity(Gravity.CENTER_VERTICAL);
        searchInput.setPadding(screenWidth * 15 / 1080, 0,
                screenWidth * 80 / 1080, 0);
        // Searches start from the key listener set below, which reacts to Enter key-down.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setSingleLine(true);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(getActivity(), 45));
        searchInput.setTextColor(getActivity().getResources().getColor(R.drawable.tv_gray));
        searchInput.setHintTextColor(getActivity().getResources().getColor(R.drawable.tv_gray));
        searchInput.setBackgroundDrawable(RoundedDrawables
                .createSolidRoundRect(0xffeeeeee, AppUtils.scaleWidth(getActivity(), 20)));
        titleBar.addChildView(searchInput, lp);
        // Pressing Enter in the box checks the input and searches the same way as the search label
        // below.
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        int imgWidth = screenWidth * 88 / 1080;
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                screenWidth * 200 / 1080, screenWidth * 145 / 1080);
        // -1 is the value RelativeLayout treats as true for these rules.
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        backButton = new EmojiTextView(getActivity());
        backButton.setOnClickListener(this);
        backButton.setId(-1);
        backButton.setBackgroundResource(R.drawable.k30_tetle_fh);
        backButton.setLayoutParams(lp2);

        titleBar.addChildView(backButton, lp2);

        RelativeLayout.LayoutParams lpClearBtn = new RelativeLayout.LayoutParams(
                AppUtils.scaleWidth(getActivity(), 58),
                AppUtils.scaleWidth(getActivity(), 58));
        lpClearBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpClearBtn.addRule(RelativeLayout.CENTER_IN_PARENT);
        lpClearBtn.rightMargin = AppUtils.scaleWidth(getActivity(), 190);
        TextView clearBtn = new TextView(getActivity());
        clearBtn.setBackgroundResource(R.drawable.k30_sq_ss_gb);
        // Clearing the text neither starts a search nor changes keyword.
        clearBtn.setOnClickListener(new ClearTextListener(this));
        titleBar.addChildView(clearBtn, lpClearBtn);

            /* 搜索按钮 */

        RelativeLayout.LayoutParams lpResultBtn = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, imgWidth);
        lpResultBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpResultBtn.addRule(RelativeLayout.CENTER_VERTICAL);
        lpResultBtn.rightMargin = AppUtils.scaleWidth(getActivity(), 25);
        LabelView resultBtn = new LabelView(getActivity());
        resultBtn.setText2(AppUtils.getString2(getActivity(), R.string.action_settings));
        resultBtn.setTextSizeDp(55);
        resultBtn.setGravity2(Gravity.CENTER);
        resultBtn.setTextColor2(getResources().getColor(R.color.title_text_new));


        resultBtn.setOnClickListener2(new SearchClickListener(this));

        titleBar.addChildView(resultBtn.getView(), lpResultBtn);

        // Runs last because it reads titleHeight, set above.
        initResultList();

        return v;

    }

}
