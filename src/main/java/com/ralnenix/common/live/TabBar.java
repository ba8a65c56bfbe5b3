/*
 * Horizontal bar of three text tabs with a blue underline, sized from the width passed in on a
 * 1080-wide scale. Each tab is a RelativeLayout whose id is its index and which holds a TextView
 * and, for every tab except the last, a thin divider. selectTab restyles all tabs from those
 * children, and onClick turns a tap into selectTab plus a call to the listener. An optional badge
 * created by initBadge sits in the second tab and shows a count.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiTextView;

public final class TabBar extends RelativeLayout implements View.OnClickListener
{
    private TabSelectListener listener;

    private int width;
    private int tabCount;
    /**
     * Index of the styled tab, which onClick compares taps against so that reselecting the same
     * tab does nothing.
     */
    private int selectedIndex;

    LinearLayout tabContainer;
    private EmojiTextView badgeView;

    /**
     * Selected tabs get white text on blue with a transparent divider, and the others get a
     * transparent background, dark text and a grey divider. The divider is null for the last tab.
     */
    private void styleTab(TextView paramTextView, View paramView, boolean paramBoolean)
    {
        if (paramBoolean)
        {
            paramTextView.setTextColor(Color.WHITE);
            paramTextView.setBackgroundColor(getResources().getColor(R.color.general_blue));
            if (paramView != null)
                paramView.setBackgroundColor(Color.TRANSPARENT);

        }
        else
        {
            paramTextView.setBackgroundColor(Color.TRANSPARENT);
            paramTextView.setTextColor(-14803426);
            if (paramView != null)
                paramView.setBackgroundColor(-5066062);

        }
    }

    private void buildTabs(String[] paramArrayOfString)
    {
        for (int i = 0; ; i++)
        {
            if (i >= this.tabCount)
            {
                return;
            }
            RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
            // The id is the tab index, which onClick passes to selectTab and to the listener.
            localRelativeLayout.setId(i);
            localRelativeLayout.setOnClickListener(this);
            // every tab but the last leaves one pixel for its divider
            int cellCount = i != 2 ? 1 : 0;

            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(width / 3 - cellCount, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView localTextView = new TextView(getContext());
            // Text size and divider height scale with width, so width 720 gives 47*720/1080 = 31
            // px text and a 56 px divider after integer division.
            localTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 47 * width / 1080);
            localTextView.setGravity(Gravity.CENTER);
            // The labels array needs at least tabCount entries.
            localTextView.setText(paramArrayOfString[i]);
            localRelativeLayout.addView(localTextView, localLayoutParams);
            if (i != 2)
            {
                RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(1, 84 * width / 1080);
                dividerLayoutParams.addRule(CENTER_VERTICAL);
                dividerLayoutParams.addRule(ALIGN_PARENT_RIGHT);
                TextView localTextView2 = new TextView(getContext());
                localTextView2.setGravity(Gravity.CENTER_VERTICAL);
                // Only tabs with a divider are styled here; selectTab(0) at the end of the
                // constructor styles all of them.
                styleTab(localTextView, localTextView2, false);
                localRelativeLayout.addView(localTextView2, dividerLayoutParams);
            }
            LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            localLayoutParams2.weight = 1.0F;
            this.tabContainer.addView(localRelativeLayout, localLayoutParams2);
        }
    }

    public final void initBadge()
    {
        RelativeLayout.LayoutParams badgeViewLayoutParams = new RelativeLayout.LayoutParams(78 * width / 1080, 68 * width / 1080);
        badgeViewLayoutParams.addRule(CENTER_VERTICAL, -1);
        badgeViewLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        badgeViewLayoutParams.rightMargin = 2;

        badgeView = new EmojiTextView(getContext());
        badgeView.setTextColor(Color.WHITE);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setBackgroundResource(R.drawable.k30_sx);
        badgeView.setVisibility(View.GONE);

        // The badge joins the second tab after its text and divider, so selectTab still finds the
        // divider at child index 1.
        if ((tabContainer != null) && ( tabContainer.getChildCount() > 1))
            ((ViewGroup)tabContainer.getChildAt(1)).addView(badgeView, badgeViewLayoutParams);
    }

    public final void setBadgeCount(int paramInt)
    {
        // badgeView is used directly, so initBadge must have run first, and counts of 0 or below
        // hide the badge.
        if (paramInt > 0)
        {
            badgeView.setText(""+paramInt);
            badgeView.setVisibility(View.VISIBLE);
        }
        else
        {
            badgeView.setVisibility(View.GONE);
        }
    }

    public final void setListener(TabSelectListener paramTabSelectListener)
    {
        this.listener = paramTabSelectListener;
    }

    public final void selectTab(int paramInt)
    {
        selectedIndex = paramInt;
        for (int i = 0; ; i++)
        {
            if (i >= tabCount)
            {
                return;
            }
            // Child 0 of each tab is its text, and child 1 is its divider when there is one.
            ViewGroup localViewGroup = (ViewGroup)tabContainer.getChildAt(i);
            TextView localTextView1 = (TextView)localViewGroup.getChildAt(0);
            View localView = null;
            if (localViewGroup.getChildCount() > 1)
                localView = localViewGroup.getChildAt(1);

            if (i == paramInt)
            {
                styleTab(localTextView1, localView, true);
            }
            else
            {
                styleTab(localTextView1, localView, false);
            }
        }
    }

    @Override
    public final void onClick(View v)
    {
        // Tapping the tab that is already selected neither restyles nor notifies.
        if (selectedIndex != v.getId())
        {
            selectTab(v.getId());
            if (listener != null){
                listener.onTabSelected(v.getId());
            }
        }
    }

    public TabBar(Context paramContext, int paramInt, String[] paramArrayOfString)
    {
        super(paramContext);
        this.width = paramInt;
        // tabCount must be set before buildTabs, which loops up to it.
        this.tabCount = 3;

        // Bar height is width*115/1080, which gives 76 px for a width of 720.
        RelativeLayout.LayoutParams mTabBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.width * 115 / 1080);
        tabContainer = new LinearLayout(getContext());
        tabContainer.setBackgroundColor(Color.WHITE);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Id 1 lets the underline below be placed with a BELOW rule on the container.
        tabContainer.setId(1);
        addView(tabContainer, mTabBarLayoutParams);

        buildTabs(paramArrayOfString);

        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3);
        localLayoutParams2.addRule(BELOW, 1);
        TextView localTextView = new TextView(getContext());
        localTextView.setBackgroundColor(getResources().getColor(R.color.general_blue));
        localTextView.setLayoutParams(localLayoutParams2);
        addView(localTextView);
        selectTab(0);
    }
}
