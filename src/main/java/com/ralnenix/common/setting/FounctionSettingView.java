/*
 * Builds a list of toggle rows, each with an icon, a label and an on/off switch image.
 * AppUtils.hasExtendedFeatures() decides whether there are five rows or two. Each switch carries
 * its row index as a tag. The constructor picks each switch's first image from the AppSession flag
 * for that index. onClick flips the same flag through its AppSession setter, shows a toast and
 * swaps the image. The index order ties together the icons, the string-array labels and the flag
 * in both methods: 0 zbyq, 1 sjts, 2 fr, 3 jz, 4 wjsb.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.ui.BaseContainer;
import com.ralnenix.common.ui.TextLabel;
import com.ralnenix.common.ui.TickBar;
import com.ralnenix.common.ui.TickMark;
import com.ralnenix.common.ui.UiContainer;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSession;
import com.ralnenix.karaoke.utils.AppUtils;

final class FounctionSettingView extends UiContainer implements View.OnClickListener
{
    final FounctionSettingFragment owner;
    /**
     * Field initializers run after super(context), so getResources() works here; this color is
     * shared by this view, the list and the row bar.
     */
    private final int backgroundColor = getResources()
            .getColor(R.color.content_bg);
    private TickBar listView;
    
    /**
     * Matches labels by index; the loop reads icons[i] for every label, so the chosen string array
     * must not be longer than this array.
     */
    private int[] icons;
    
    private String[] labels;
    
    public FounctionSettingView(FounctionSettingFragment owner, Context context)
    {
        super(context);
        this.owner = owner;
        
        // Both branches keep indexes 0 and 1 the same, so the first two switches control the same
        // flags in either mode.
        if (AppUtils.hasExtendedFeatures())
        {
            icons = new int[] { R.drawable.k30_w_zbyq, R.drawable.k30_w_sjts, R.drawable.k30_w_fr,
                    R.drawable.k30_w_jz, R.drawable.k30_w_wjsb };
            
            labels = getResources().getStringArray(R.array.founction_setting_arr1);
        }
        else
        {
            icons = new int[] { R.drawable.k30_w_zbyq, R.drawable.k30_w_sjts };
            
            labels = getResources().getStringArray(R.array.founction_setting_arr2);
        }
        
        int space = AppUtils.toPixels(getContext(), 15);
        setPadding(space, space, space, space);
        
        setBackgroundColor(backgroundColor);
        listView = new TickBar(getContext());
        listView.setVertical(true);
        listView.setLayout(0, 0, -1, -2);
        listView.setBackgroundColor(backgroundColor);
        addChild(listView);
        
        BaseContainer checkBoxBar = new BaseContainer(getContext());
        // One 130-high slot per label: for example, 5 labels give 650 and 2 give 260.
        int height = labels.length * 130;
        checkBoxBar.setLayout(0, 0, -1, height);
        checkBoxBar.setBackgroundColor(backgroundColor);
        
        TextLabel separator = new TextLabel(getContext());
        separator.setBackgroundColor(getResources().getColor(R.color.general_blue));
        separator.setLayout(0, 0, 14, -1);
        checkBoxBar.addChild(separator);
        
        listView.addChild(checkBoxBar);
        
        for (int i = 0; i < labels.length; i++)
        {
            BaseContainer checkBoxItem = new BaseContainer(getContext());
            checkBoxItem.setLayout(14, 0, -1, 130);
            checkBoxItem.setBackgroundResource(R.drawable.myfragment_item_click);
            
            int icon = icons[i];
            TickMark checkBox = new TickMark(getContext());
            checkBox.setBackgroundResource(icon);
            checkBox.setLayout(34, 0, 97, 84);
            checkBoxItem.addChild(checkBox, 15);
            
            TextLabel label = new TextLabel(getContext());
            label.setLayout(138, 0, -2, -2);
            label.setSingleLine();
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextSize(57);
            label.setTextColor(Color.BLACK);
            label.setText(labels[i]);
            
            checkBoxItem.addChild(label, 15);
            
            TickMark switcher = new TickMark(getContext());
            switcher.setLayout(0, 0, 156, 79);
            switcher.rightMargin = AppUtils.toPixels(getContext(), 30);
            // onClick and the initial-image check below both use this tag to pick the AppSession
            // flag.
            switcher.setTag(Integer.valueOf(i));
            switcher.setOnClickListener(this);
            checkBoxItem.addChild(switcher, 15, 11);
            if (i > 0)
            {
                // Row 0 keeps top 0; later rows start at i * 132, for example 132 for row 1 and
                // 264 for row 2, which leaves a 2-unit gap below each 130-high row.
                checkBoxItem.setLayout(14, i * 132, -1, 130);
            }
            checkBoxBar.addChild(checkBoxItem);
            
            // Reading the tag back gives i; the chain then sets on or off from the flag with the
            // same index order that onClick uses.
            int type = (Integer) switcher.getTag();
            if (type == 0)
            {
                if (AppSession.zbyqEnabled)
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_on);
                }
                else
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_off);
                }
            }
            else if (type == 1)
            {
                if (AppSession.sjtsEnabled)
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_on);
                }
                else
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_off);
                }
            }
            else if (type == 2)
            {
                if (AppSession.frEnabled)
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_on);
                }
                else
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_off);
                }
            }
            else if (type == 3)
            {
                if (AppSession.jzEnabled)
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_on);
                }
                else
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_off);
                }
            }
            else if (type == 4)
            {
                if (AppSession.wjsbEnabled)
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_on);
                }
                else
                {
                    switcher.setBackgroundResource(R.drawable.k30_w_off);
                }
            }
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        // The image used when the tag matches no case, so an unknown index leaves the switch
        // showing off.
        int drawable = R.drawable.k30_w_off;
        // Only switchers are registered as click targets, and each got an Integer tag in the
        // constructor, so the unboxing has a value to read.
        switch ((Integer) view.getTag())
        {
        case 0:
            // The current flag picks the branch, so each tap inverts it. When the flag is on, the
            // tap shows the off toast, calls the setter with false and picks the off image; when
            // it is off, the reverse. Cases 1 to 4 repeat this for their own flags.
            if (AppSession.zbyqEnabled)
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_zdly_g));
                AppSession.setZbyqEnabled(getContext(), false);
                drawable = R.drawable.k30_w_off;
            }
            else
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_zdly_k));
                AppSession.setZbyqEnabled(getContext(), true);
                drawable = R.drawable.k30_w_on;
            }
            break;
        case 1:
            if (AppSession.sjtsEnabled)
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_sjts_g));
                AppSession.setSjtsEnabled(getContext(), false);
                drawable = R.drawable.k30_w_off;
            }
            else
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_sjts_k));
                AppSession.setSjtsEnabled(getContext(), true);
                drawable = R.drawable.k30_w_on;
            }
            break;
        case 2:
            if (AppSession.frEnabled)
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_ef_g));
                AppSession.setFrEnabled(getContext(), false);
                drawable = R.drawable.k30_w_off;
            }
            else
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_ef_k));
                AppSession.setFrEnabled(getContext(), true);
                drawable = R.drawable.k30_w_on;
            }
            break;
        case 3:
            if (AppSession.jzEnabled)
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_jzms_g));
                AppSession.setJzEnabled(getContext(), false);
                drawable = R.drawable.k30_w_off;
            }
            else
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_jzms_k));
                AppSession.setJzEnabled(getContext(), true);
                drawable = R.drawable.k30_w_on;
            }
            break;
        case 4:
            if (AppSession.wjsbEnabled)
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_wjyxsbyjy));
                AppSession.setWjsbEnabled(getContext(), false);
                drawable = R.drawable.k30_w_off;
            }
            else
            {
                AppUtils.showToast(getContext(),
                        AppUtils.getString(owner.getActivity(), R.string.more_wjyxsbyqy));
                AppSession.setWjsbEnabled(getContext(), true);
                drawable = R.drawable.k30_w_on;
            }
            break;
        }
        // The tapped switch gets the image chosen in its branch.
        view.setBackgroundResource(drawable);
        
    }
}
