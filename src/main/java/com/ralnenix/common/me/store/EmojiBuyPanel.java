/*
 * Builds the top panel of the emoji detail screen: a white ArrowIcon backdrop framed by four tiled
 * edge images, a web view preview, the title, the price, an icon and one action button. The panel
 * keeps no emoji state of its own and reads fragment.emojiModel each time. updateButton must
 * therefore be called again after the model changes, as refreshViews and PurchaseCallback do. The
 * button label and the click handling follow the same three cases: count 0 means not owned, a
 * nonzero count with no local copy means downloadable, and otherwise the pack is already on the
 * device.
 */
package com.ralnenix.common.me.store;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.WebViewWidget;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.net.EmojiManager;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

public final class EmojiBuyPanel extends ContainerView implements View.OnClickListener {
    LabelView2 priceView;
    LabelView2 titleView;
    MaskView iconView;
    ImageButton actionButton;
    WebViewWidget emojiImage;
    /**
     * Owning screen; the panel reads its emojiModel and calls back into it to buy and to download.
     */
    final StoreEmojiDetailFragment fragment;

    public EmojiBuyPanel(StoreEmojiDetailFragment fragment, Context context) {
        super(context);

        this.fragment = fragment;
        ArrowIcon ArrowIcon = new ArrowIcon(context);
        ArrowIcon.setMarginsDp(30, 30, 1000, 480);
        ArrowIcon.setBackgroundColor2(AppUtils.getColor2(context, R.color.white));
        addChildWidget(ArrowIcon);

        // rdp insets the ends of each edge tile and bdp is its thickness. In setMargins the third
        // and fourth values are width and height, with -1 and -2 matching the LayoutParams
        // MATCH_PARENT and WRAP_CONTENT constants, so the top and bottom tiles run the full width
        // less rdp at each end.
        int rdp = 6;
        int bdp = 21;

        MaskView v = new MaskView(context);
        v.setMargins(rdp, 0, -1, bdp);
        v.marginRight = rdp;
        v.setBackgroundResource2(R.drawable.tile_top);
        addChildWidget(v);

        v = new MaskView(context);
        v.setMargins(rdp, 0, -1, bdp);
        // RelativeLayout rules refer to siblings by id, so the bottom tile needs one before the
        // preview can be anchored to it.
        v.setId(23424);
        v.marginRight = rdp;
        v.setBackgroundResource2(R.drawable.tile_bottom);
        addChildWithRule(v, RelativeLayout.ALIGN_PARENT_BOTTOM);
        MaskView bottomTile = v;

        v = new MaskView(context);
        v.setMargins(0, rdp, bdp, -1);
        v.marginBottom = rdp;
        v.setBackgroundResource2(R.drawable.tile_left);
        addChildWidget(v);

        v = new MaskView(context);
        v.setMargins(0, rdp, bdp, -1);
        v.marginBottom = rdp;
        v.setBackgroundResource2(R.drawable.tile_right);
        addChildWithRule(v, RelativeLayout.ALIGN_PARENT_RIGHT);

        // The preview is a web view because the fragment loads a GIF into it; its width is scaled
        // from 467, the same size refreshViews passes to loadGif.
        emojiImage = new WebViewWidget(context);
        emojiImage.setMargins(21, 21, AppUtils.scaleWidth(context, 467), -1);
        // placed above the bottom tile
        addChildWithRuleAndAnchor(emojiImage, -1, RelativeLayout.ABOVE, bottomTile.getId());

        priceView = new LabelView2(context);
        priceView.setMarginsDp(0, 139, -2, -2);
        priceView.setTextStyle(17, 57, AppUtils.getColor2(context, R.color.black));
        priceView.marginRight = AppUtils.scaleWidth(context, 280);
        addChildWithRule(priceView, RelativeLayout.ALIGN_PARENT_RIGHT);

        titleView = new LabelView2(context);
        titleView.setMarginsDp(0, 0, -2, -2);
        titleView.marginRight = AppUtils.scaleWidth(context, 203);
        titleView.marginBottom = AppUtils.scaleWidth(context, 187);
        titleView.setTextStyle(17, 57, AppUtils.getColor2(context, R.color.black));
        addChildWithRules(titleView, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);

        iconView = new MaskView(context);
        iconView.setBackgroundResource2(R.drawable.k30_w_kb);
        iconView.setMarginsDp(0, 120, 70 + 19 + 5, 100);
        iconView.marginRight = AppUtils.scaleWidth(context, 150);
        addChildWithRule(iconView, RelativeLayout.ALIGN_PARENT_RIGHT);

        actionButton = new ImageButton(context);
        actionButton.setMarginsDp(0, 0, 440 + 50, 100);
        actionButton.marginBottom = AppUtils.scaleWidth(context, 45);
        actionButton.marginRight = AppUtils.scaleWidth(context, 45);
        actionButton.setBackgroundResource2(R.drawable.my_frament_exitlogin);
        actionButton.setOnClickListener2(this);
        actionButton.setTextStyle(17, 57, AppUtils.getColor2(context, R.color.white));
        addChildWithRules(actionButton, RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * Picks the label from ownership and local availability. Count 0 gives wo_goumai. A nonzero
     * count whose pack EmojiManager does not report as available gives recordacc_down, and
     * otherwise the label is wo_yixiazai; for example, count 1 with no local copy gives
     * recordacc_down.
     */
    public void updateButton() {
        if (fragment.emojiModel.getCount() == 0) {
            actionButton.setText(AppUtils.getString2(fragment.getActivity(),
                    R.string.wo_goumai));
        } else if (fragment.emojiModel.getCount() != 0 &&
                !EmojiManager.isEmojiAvailable(fragment.getActivity(),
                        fragment.emojiModel.getId())) {
            actionButton.setText(AppUtils.getString2(fragment.getActivity(),
                    R.string.recordacc_down));
        } else {
            actionButton.setText(AppUtils.getString2(fragment.getActivity(),
                    R.string.wo_yixiazai));
        }
    }

    /**
     * Network is checked first and gets only a toast. Login comes next and opens the login screen.
     * After that the same three cases as updateButton decide: purchase confirmation, an OK dialog
     * for a pack already on the device, or a download through the fragment.
     */
    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            AppUtils.showToast(fragment.getActivity(), AppUtils.getString2(fragment.getActivity(),
                    R.string.network_eror));
        } else if (!AppSettings.login) {//用户未登录，跳转到登陆界面
            LoginActivity.startIfLoggedOut(fragment.getActivity());
        } else {
            if (fragment.emojiModel.getCount() == 0) {
                // The question is assembled from string resources with the price and name spliced
                // in, ending with a full-width question mark; with price 30, "30" sits between the
                // wo_nqdyh and live_k_bi texts.
                String message = AppUtils.getString2(fragment.getActivity(),
                        R.string.wo_nqdyh) +
                        fragment.emojiModel.getPrice() + AppUtils.getString2(fragment.getActivity(),
                        R.string.live_k_bi) + AppUtils.getString2(fragment.getActivity(),
                        R.string.wo_goumai) +
                        fragment.emojiModel.getName() + AppUtils.getString2(fragment.getActivity(),
                        R.string.wo_biaoqingbao) + "？";

                // Nothing is bought until the user confirms; BuyConfirmListener then calls
                // fragment.buyEmoji with the current id.
                AppUtils.showMessageDialog(fragment.getActivity(), message, new
                        BuyConfirmListener(this));
            } else if (fragment.emojiModel.getCount() != 0) {
                if (EmojiManager.isEmojiAvailable(fragment.getActivity(),
                        fragment.emojiModel.getId())) {
                    AppUtils.showOkDialog(fragment.getActivity(),
                            AppUtils.getString2(fragment.getActivity(),
                                    R.string.wo_nyxzgcbq_bycfxz));
                } else {
                    // The fragment is the download listener, and its onComplete refreshes this
                    // panel when the pack arrives.
                    fragment.downloadEmoji();
                }
            }
        }
    }
}
