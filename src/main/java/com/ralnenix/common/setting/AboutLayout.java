/*
 * Builds the scrollable content of the about screen and copies contact details on a long press.
 * The constructor fills one vertical RowLayout: first a white header with an accent strip, app
 * icon, app name and version, then one row per entry of serviceContacts, read from the
 * about_service_tel, _QQ, _sinaWeiBo, _tencentWeiBo and _weiXin strings in that order. Each row is
 * tagged with its array index and uses this object as its long-click listener. onLongClick maps
 * the tag back to the entry and writes it into the parent fragment's clipboard.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class AboutLayout extends ScrollContainer implements View.OnLongClickListener {
    final AboutFragment parentFragment;
    private RowLayout rootLayout = new RowLayout(getContext());
    private String[] serviceContacts;

    public AboutLayout(AboutFragment aboutFragment, Context context) {
        super(context);
        this.parentFragment = aboutFragment;
        this.rootLayout.setVertical(true);
        this.rootLayout.setBackgroundColor2(getResources2().getColor(R.color.content_bg));
        this.rootLayout.setMarginsDp(0, 0, -1, -2);
        addChildWidget(rootLayout);
        ContainerView headerLayout = new ContainerView(getContext());
        headerLayout.setBackgroundColor2(getResources2().getColor(R.color.white));
        headerLayout.setMarginsDp(0, 50, -1, 250);
        rootLayout.addChildWidget(headerLayout);
        headerLayout.addChildWidget(createLinkText());
        ArrowIcon imageView = new ArrowIcon(aboutFragment.getActivity());
        imageView.setBackgroundResource2(R.drawable.k30_kg_fx_tlkg);
        imageView.setMarginsDp(229, 0, 162, 162);
        headerLayout.addChildWithRule(imageView, 15);
        LabelView2 appNameTextView = new LabelView2(getContext());
        appNameTextView.setSingleLine4();
        appNameTextView.setEllipsize2(TextUtils.TruncateAt.END);
        appNameTextView.setMarginsDp(430, 65, -2, -2);
        appNameTextView.setTextSize2(57);
        appNameTextView.setTextColor4(getResources2().getColor(R.color.font_color_4b4b4b));
        appNameTextView.setText4(getResources2().getString(R.string.app_name));
        headerLayout.addChildWidget(appNameTextView);
        LabelView2 appVersionText = new LabelView2(getContext());
        appVersionText.setMarginsDp(430, 150, -2, -2);
        appVersionText.setTextSize2(47);
        appVersionText.setTextColor4(getResources2().getColor(R.color.font_color_4b4b4b));
        appVersionText.setText4(getResources2().getString(R.string.versionName));
        headerLayout.addChildWidget(appVersionText);
        // The array order fixes the tag each row gets, and onLongClick's switch depends on the
        // same order: index 0 is the about_service_tel entry and 1 to 4 are the other resources as
        // listed.
        serviceContacts = new String[]{AppUtils.getString2(aboutFragment.getActivity(), R.string.about_service_tel), AppUtils.getString2(aboutFragment.getActivity(), R.string.about_service_QQ),
                AppUtils.getString2(aboutFragment.getActivity(), R.string.about_service_sinaWeiBo), AppUtils.getString2(aboutFragment.getActivity(), R.string.about_service_tencentWeiBo), AppUtils.getString2(aboutFragment.getActivity(), R.string.about_service_weiXin)};
        for (int i = 0; i < serviceContacts.length; i++) {
            ContainerView relativeLayout = new ContainerView(getContext());
            relativeLayout.setBackgroundResource2(R.drawable.myfragment_item_click);
            // The tag is the row's index; onLongClick reads it back with an Integer cast, so it
            // must stay a boxed int.
            relativeLayout.setTag2(i);
            relativeLayout.addChildWidget(createLinkText());
            LabelView2 labelViewContact = new LabelView2(getContext());
            labelViewContact.setMarginsDp(30, 0, -2, -2);
            labelViewContact.setSingleLine4();
            labelViewContact.setEllipsize2(TextUtils.TruncateAt.END);
            labelViewContact.setTextSize2(55);
            labelViewContact.setTextColor4(getResources2().getColor(R.color.listViewItem_FontColor_878787));
            relativeLayout.addChildWithRule(labelViewContact, 15);
            ArrowIcon imageView1 = new ArrowIcon(getContext());
            imageView1.setMarginsDp(0, 0, -2, -2);
            imageView1.setBackgroundResource2(R.drawable.k30_jt);
            imageView1.marginRight = AppUtils.scaleWidth(getContext(), 16);
            // The arrow is held 16 scaled units in from the right by marginRight; 11 and 15 have
            // the values of RelativeLayout's ALIGN_PARENT_RIGHT and CENTER_VERTICAL.
            relativeLayout.addChildWithRules(imageView1, 11, 15);
            // Only the first row gets the larger 118 top gap that separates the contacts from the
            // header, and only its text is auto-linked. Mask 4 is Linkify.PHONE_NUMBERS, so a
            // phone number in it becomes tappable.
            if (i == 0) {
                relativeLayout.setMarginsDp(0, 118, -1, 130);
                ((TextView) labelViewContact.getView()).setAutoLinkMask(4);
            } else {
                relativeLayout.setMarginsDp(0, 15, -1, 130);
            }
            relativeLayout.setOnLongClickListener(this);
            labelViewContact.setText4(serviceContacts[i]);
            rootLayout.addChildWidget(relativeLayout);
        }
    }

    /**
     * Makes the narrow general_blue bar that is added first to the header and to each contact row.
     */
    private LabelView2 createLinkText() {
        LabelView2 textView = new LabelView2(getContext());
        textView.setBackgroundColor2(getResources2().getColor(R.color.general_blue));
        textView.setMarginsDp(0, 0, 14, -1);
        return textView;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The tag cast and the clipboard write share one try block. Any exception, such as a view
        // without an Integer tag or a clipboard field still null, is only printed, and the method
        // still returns true so the long press counts as handled.
        try {
            switch ((Integer) view.getTag()) {
                case 0:
                    // Tag 0 copies this fixed literal. Tags 1 to 4 re-read the same resource id
                    // that filled their row.
                    parentFragment.clipboard.setText("4000000000");
                    break;
                case 1:
                    parentFragment.clipboard.setText(getResources2().getString(R.string.about_service_QQ));
                    break;
                case 2:
                    parentFragment.clipboard.setText(getResources2().getString(R.string.about_service_sinaWeiBo));
                    break;
                case 3:
                    parentFragment.clipboard.setText(getResources2().getString(R.string.about_service_tencentWeiBo));
                    break;
                case 4:
                    parentFragment.clipboard.setText(getResources2().getString(R.string.about_service_weiXin));
                    break;
            }
            // The confirmation toast is shown after any tag, including one outside 0 to 4 for
            // which nothing was copied.
            AppUtils.showToast(parentFragment.getActivity(), AppUtils.getString2(parentFragment.getActivity(), R.string.more_yfzdztb));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return true;
    }
}
