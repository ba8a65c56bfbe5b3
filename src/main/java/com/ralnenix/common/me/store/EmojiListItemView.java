/*
 * Row view for the emoji store list. Each row has a pack image, a single-line name cut off with an
 * ellipsis, a right-aligned status button and a bottom divider. setData fills the row from a
 * JsonWrapper with keys name, id, img, num and price, and asks EmojiManager whether the pack is
 * stored locally. Tapping the row opens the detail screen for that id.
 */
package com.ralnenix.common.me.store;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.MaskView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.net.EmojiManager;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class EmojiListItemView extends ItemAdapter implements View.OnClickListener {
    ImageBox imageView;
    LabelView2 nameView;
    ImageButton actionButton;
    final StoreEmojiFragment fragment;

    public EmojiListItemView(StoreEmojiFragment fragment, Context context) {
        super(context, -1);

        this.fragment = fragment;

        setBackgroundColor2(Color.WHITE);

        ContainerView container = new ContainerView(context);
        // A fixed 230dp-tall container holds every child, so the row height is set here and not by
        // the content.
        container.setMarginsDp(0, 0, -1, 230);
        addChildWidget(container);

        imageView = new ImageBox(context);
        imageView.setMarginsDp(16, 0, 198, 198);
        container.addChildWithRule(imageView, RelativeLayout.CENTER_VERTICAL);

        nameView = new LabelView2(context);
        nameView.setMarginsDp(230, 0, -2, -1);
        nameView.setSingleLine4();
        nameView.setEllipsizeEnd();
        nameView.setTextStyle(16, 57, Color.BLACK);
        container.addChildWidget(nameView);

        actionButton = new ImageButton(context);
        actionButton.setMarginsDp(0, 0, 214, -1);
        actionButton.setTextStyle(17, 57, 0xFFFB7373);
        container.addChildWithRule(actionButton, RelativeLayout.ALIGN_PARENT_RIGHT);

        MaskView v = new MaskView(context);
        v.setMarginsDp(0, 0, -1, 3);
        v.setBackgroundColor2(AppUtils.getColor2(fragment.getActivity(), R.color.listViewItem_line_color));
        container.addChildWithRule(v, RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Only the row itself is registered as a listener; onClick tells it apart by comparing the
        // sender with getView().
        setOnClickListener2(this);
    }


    @Override
    public void setData(Object data) {

        super.setData(data);
        JsonWrapper json = (JsonWrapper) data;
        nameView.setText4(json.getString("name"));

        int id = json.getInt("id");
        // Local availability is checked on every bind, so a row rebound after a download shows the
        // new state.
        boolean exists = EmojiManager.isEmojiAvailable(fragment.getActivity(), id);


        imageView.setImageUrlWithDefault(json.getString("img"), R.drawable.k30_load2);

        // num is the owned count. 0 shows the price followed by the live_k_bi text, so price 30
        // gives "30" plus that text. A nonzero count without a local copy shows recordacc_down,
        // and otherwise wo_yixiazai.
        int count = json.getInt("num");
        if (count == 0) {
            actionButton.setText(json.getInt("price") + AppUtils.getString2(fragment.getActivity(),
                    R.string.live_k_bi));
        }else if (count != 0 && !exists) {
            actionButton.setText(AppUtils.getString2(fragment.getActivity(), R.string.recordacc_down));
        } else {
            actionButton.setText(AppUtils.getString2(fragment.getActivity(), R.string.wo_yixiazai));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getView()) {
            JsonWrapper json = (JsonWrapper) data;

            // The detail screen is started for result with code 1000; this list reloads later
            // through StoreEmojiFragment.needRefresh rather than through that result.
            StoreEmojiDetailActivity.start(fragment.getActivity(), json.getInt("id"));
        } else  {
            actionButton.performClick();
        }
    }
}
