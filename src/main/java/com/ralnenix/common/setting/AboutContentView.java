/*
 * Builds the About screen as a vertical list: a header with the app icon, name and version text,
 * followed by five contact rows whose labels come from string resources. Each row stores its index
 * as a tag, and all rows share this view as their long-click listener. onLongClick reads the tag
 * back to choose the text it writes to the owning fragment's clipboard field, then shows a toast.
 * The fragment's activity is used for strings, toasts and the icon, so the fragment must be
 * attached when this view is built.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.ralnenix.common.ui.BaseContainer;
import com.ralnenix.common.ui.TextLabel;
import com.ralnenix.common.ui.TickBar;
import com.ralnenix.common.ui.TickMark;
import com.ralnenix.common.ui.UiContainer;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class AboutContentView extends UiContainer implements View.OnLongClickListener
{
    /**
     * Fragment that hosts this view; its activity supplies strings and toasts, and onLongClick
     * writes into its clipboard field.
     */
    final AboutFragment owner;
    /**
     * Field initializers run after super(context) returns, so getContext() already gives a valid
     * context here.
     */
    private TickBar listView = new TickBar(getContext());
    
    public AboutContentView(AboutFragment aboutFragment, Context context)
    {
        super(context);
        owner = aboutFragment;
        listView.setVertical(true);
        listView.setBackgroundColor(getResources().getColor(R.color.content_bg));
        listView.setLayout(0, 0, -1, -2);
        addChild(listView);
        
        BaseContainer header = new BaseContainer(getContext());
        header.setBackgroundColor(getResources().getColor(R.color.white));
        header.setLayout(0, 50, -1, 250);
        listView.addChild(header);
        
        TextLabel topSeparator = createSeparator();
        header.addChild(topSeparator);
        
        TickMark icon = new TickMark(owner.getActivity());
        icon.setBackgroundResource(R.drawable.k30_kg_fx_tlkg);
        icon.setLayout(229, 0, 162, 162);
        header.addChild(icon, 15);
        
        TextLabel textName = new TextLabel(getContext());
        textName.setSingleLine();
        textName.setEllipsize(TextUtils.TruncateAt.END);
        textName.setLayout(430, 65, -2, -2);
        textName.setTextSize(57);
        textName.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
        textName.setText(getResources().getString(R.string.app_name));
        header.addChild(textName);
        
        TextLabel textVersion = new TextLabel(getContext());
        textVersion.setLayout(430, 150, -2, -2);
        textVersion.setTextSize(47);
        textVersion.setTextColor(getResources().getColor(R.color.font_color_4b4b4b));
        textVersion.setText(getResources().getString(R.string.versionName));
        header.addChild(textVersion);
        
        // The array order fixes each row's index, and onLongClick's switch maps the same indexes
        // to the copied text, so reordering here means reordering the cases there.
        labels = new String[] { AppUtils.getString(owner.getActivity(), R.string.about_service_tel),
                AppUtils.getString(owner.getActivity(), R.string.about_service_QQ),
                AppUtils.getString(owner.getActivity(), R.string.about_service_sinaWeiBo),
                AppUtils.getString(owner.getActivity(), R.string.about_service_tencentWeiBo),
                AppUtils.getString(owner.getActivity(), R.string.about_service_weiXin) };
        
        for (int i = 0; i < labels.length; i++)
        {
            BaseContainer panel = new BaseContainer(getContext());
            panel.setBackgroundResource(R.drawable.myfragment_item_click);
            // The row index stored as the tag is the only way onLongClick knows which row was
            // pressed.
            panel.setTag(Integer.valueOf(i));
            
            TextLabel t = createSeparator();
            panel.addChild(t);
            
            TextLabel textLabel = new TextLabel(getContext());
            textLabel.setLayout(30, 0, -2, -2);
            textLabel.setSingleLine();
            textLabel.setEllipsize(TextUtils.TruncateAt.END);
            textLabel.setTextSize(55);
            textLabel.setTextColor(getResources().getColor(R.color.listViewItem_FontColor_878787));
            panel.addChild(textLabel, 15);
            
            TickMark arrow = new TickMark(getContext());
            arrow.setLayout(0, 0, -2, -2);
            arrow.setBackgroundResource(R.drawable.k30_jt);
            arrow.rightMargin = AppUtils.toPixels(getContext(), 16);
            panel.addChild(arrow, 11, 15);
            
            // Only the first row gets the larger top offset (118 instead of 15) and phone-number
            // auto-linking, so Linkify can make its text tappable.
            if (i == 0)
            {
                panel.setLayout(0, 118, -1, 130);
                ((TextView) textLabel.getView()).setAutoLinkMask(Linkify.PHONE_NUMBERS);
            }
            else
            {
                panel.setLayout(0, 15, -1, 130);
            }
            
            // Every row shares this one listener; the tag set above tells them apart.
            panel.setOnLongClickListener(this);
            
            textLabel.setText(labels[i]);
            
            listView.addChild(panel);
        }
    }
    
    /**
     * Declared after the constructor but without an initializer, so the value assigned in the
     * constructor is kept.
     */
    private String[] labels;
    
    @Override
    public final boolean onLongClick(View v)
    {
        try
        {
            // Unboxing throws if the tag is missing or is not an Integer; the catch below swallows
            // that, and the method still returns true.
            int type = (Integer) v.getTag();
            switch (type)
            {
            // Row 0 copies a fixed literal, while rows 1 to 4 copy the same resource string that
            // their label shows.
            case 0:
                owner.clipboard.setText("4000123456");
                break;
            case 1:
                owner.clipboard.setText(getResources().getString(R.string.about_service_QQ));
                break;
            case 2:
                owner.clipboard.setText(getResources().getString(R.string.about_service_sinaWeiBo));
                break;
            case 3:
                owner.clipboard.setText(getResources().getString(R.string.about_service_tencentWeiBo));
                break;
            case 4:
                owner.clipboard.setText(getResources().getString(R.string.about_service_weiXin));
                break;
            default:
                break;
            }
            
            // Sits after the switch, so the toast also appears for a tag outside 0 to 4, where
            // nothing was copied.
            AppUtils.showToast(owner.getActivity(),
                    AppUtils.getString(owner.getActivity(), R.string.more_yfzdztb));
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returning true marks the long click as consumed, so Android does not go on to treat it
        // as a click.
        return true;
    }
    
    /**
     * Builds the narrow general_blue strip, 14 wide and placed at 0,0, that is added to the header
     * and to every row.
     */
    private TextLabel createSeparator()
    {
        TextLabel t = new TextLabel(getContext());
        t.setBackgroundColor(getResources().getColor(R.color.general_blue));
        t.setLayout(0, 0, 14, -1);
        return t;
    }
    
}
