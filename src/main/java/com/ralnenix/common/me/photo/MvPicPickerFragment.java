/*
 * Lets the user pick album photos for the item identified by mvId. Tapping grid items adds them to
 * a horizontal strip of picked tiles above a count label, tapping a tile removes it, and the done
 * button submits once at least 3 are picked. Picked ids live in selectedPicIds; addPickedPic and
 * PickedPicRemoveListener each pair a change to it with a label update. Earlier picks arrive
 * through onSongSelected, and a new photo through insertPhotoItem, which both adds it to the grid
 * and picks it.
 */
package com.ralnenix.common.me.photo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.HorizontalScrollContainer;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class MvPicPickerFragment extends AlbumPhotoFragment implements CountCallback
{
    /**
     * Set in initList to 400 and 300; itemWidth sizes each picked tile and drives the scroll
     * offset in ScrollToEndRunnable, itemHeight sets the strip height.
     */
    int itemWidth;
    int itemHeight;
    public int mvId;
    HorizontalScrollContainer pickedScroll;
    LabelView2 countLabel;
    int pendingCount = 0;

    /**
     * Records the id, then builds a tile (an image filling a container, plus a remove icon) whose
     * view id and tag are both the picture id, so PickedPicRemoveListener can find it. It then
     * rewrites the label, e.g. 3 picks show the prefix text followed by "3/50", and scrolls the
     * strip to the new tile.
     */
    private void addPickedPic(final String imageUrl, final Integer n)
    {
        final Context activity = this.getActivity();
        // Ids are added without a check here; grid taps skip pictures that are already picked.
        this.selectedPicIds.add(n);
        final ContainerView linearLayout = new ContainerView(activity);
        linearLayout.setFrame(16, 16, this.itemWidth, -1);
        linearLayout.marginBottom = AppUtils.toPx(activity, 16);
        linearLayout.setViewId(n);
        this.pickedScroll.addChild((ListBindable) linearLayout);
        final ImageBox imageBox = new ImageBox(activity);
        imageBox.setFrame(0, 0, -1, -1);
        imageBox.setScaleType(ImageView.ScaleType.FIT_XY);
        linearLayout.addChild(imageBox);
        imageBox.setImageUrl(imageUrl, R.drawable.k30_yhjztx);
        final ArrowIcon removeIcon = new ArrowIcon(activity);
        removeIcon.setFrame(0, 10, 55, 55);
        removeIcon.marginRight = AppUtils.toPx(activity, 10);
        removeIcon.setBackgroundResource(R.drawable.k30_w_grxx_cc);
        linearLayout.addChild(removeIcon, 11);
        linearLayout.setTag(n);
        // The listener sits on the whole tile, not only the icon, so any tap on a picked tile
        // removes it.
        linearLayout.setOnClickListener(new PickedPicRemoveListener(this));
        this.countLabel.setText(AppUtils.getString(activity, R.string.wo_yixuan) + this.selectedPicIds.size() + "/50");
        // Posted rather than run at once, so the scroll happens after the new child is in the
        // strip.
        this.pickedScroll.getView().post(new ScrollToEndRunnable(this));
    }

    /**
     * Position 0 goes to the parent class; insertPhotoItem inserts at index 1, leaving index 0
     * ahead of the photos. At 50 picks a toast refuses the tap; otherwise the picture is added
     * unless its id is already picked. Only grid taps check the 50 limit; insertPhotoItem and
     * onSongSelected add without it.
     */
    @Override
    public final void onItemClick2(final PullListContainer listItem, final ArrayList list,
                                  final int n, final ItemAdapter itemAdapter)
    {
        if (n == 0)
        {
            super.onItemClick2(listItem, list, n, itemAdapter);
        }
        else if (this.selectedPicIds.size() >= 50)
        {
            AppUtils.showToast(this.getActivity(), AppUtils.getString(this.getActivity(), R.string.wo_nyddszsx));
        }
        else
        {
            final JsonWrapper jsonWrapper = (JsonWrapper) list.get(n);
            final Integer picId = jsonWrapper.getInt("picId");
            if (!this.selectedPicIds.contains(picId))
            {
                this.addPickedPic(jsonWrapper.getString("imageUrl"), picId);
            }
        }
    }

    /**
     * Converts a photo response with keys "smallimage" and "id" into the grid's item shape with
     * keys "imageUrl" and "picId", inserts it at index 1 and picks it at once.
     */
    @Override
    protected final void insertPhotoItem(final JsonWrapper jsonWrapper)
    {
        final JsonWrapper jsonWrapper2 = new JsonWrapper((byte) 0);
        final String smallImage = jsonWrapper.getString("smallimage");
        final Integer id = jsonWrapper.getInt("id");
        jsonWrapper2.putString("imageUrl", smallImage);
        jsonWrapper2.putInt("picId", id.intValue());
        this.photoGrid.getDataList().add(1, jsonWrapper2);
        this.photoGrid.notifyDataChanged();
        this.addPickedPic(smallImage, id);
    }

    /**
     * Restores picks only when "result" is 1 and "editorPicList" is non-empty, adding the entries
     * whose "type" is 1 in list order; any other reply changes nothing.
     */
    @Override
    public final void onSongSelected(final JsonWrapper jsonWrapper,
                                   final boolean b)
    {
        final int result = jsonWrapper.getInt("result");
        final JsonWrapper[] editorPics = jsonWrapper.getArray("editorPicList");

        if (result == 1 && editorPics != null && editorPics.length != 0)
        {
            for (int i = 0; i < editorPics.length; ++i)
            {
                final JsonWrapper jsonWrapper2 = editorPics[i];

                if (jsonWrapper2.getInt("type") == 1)
                {
                    this.addPickedPic(jsonWrapper2.getString("imageUrl"), jsonWrapper2.getInt("picId"));
                }
            }
        }
    }

    @Override
    public final JsonWrapper getCurrentItem()
    {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("mvid", this.mvId);
        return jsonWrapper;
    }

    @Override
    public final String getSearchKeyword()
    {
        return "/tlcysns/maiba/EditorMvPic.action";
    }

    /**
     * Builds three views chained through view ids: the picked strip is added first, the count
     * label is placed relative to the strip's id and the grid relative to the label's id, so each
     * id must be set before the next addChild.
     */
    @Override
    protected final void initList()
    {
        this.itemWidth = 400;
        this.itemHeight = 300;
        this.pickedScroll = new HorizontalScrollContainer(this.getActivity());
        this.pickedScroll.setFrame(16, 0, -1, this.itemHeight);
        // Copies the left margin into bottom, then bottom into right, so all three end up equal.
        this.pickedScroll.marginBottom = this.pickedScroll.marginLeft;
        this.pickedScroll.marginRight = this.pickedScroll.marginBottom;
        this.pickedScroll.setViewId(23423);
        this.pickedScroll.setBackgroundColor(AppUtils.getColor(this.getActivity(), R.color.content_bg));
        this.contentView.addChild(this.pickedScroll, 12);
        this.countLabel = new LabelView2(this.getActivity());
        this.countLabel.setFrame(16, 0, -1, 100);
        this.countLabel.setViewId(2340923);
        this.countLabel.marginBottom = AppUtils.toPx((Context) this.getActivity(), 16);
        this.countLabel.setTextStyle(16, 57, -16777216);
        this.countLabel.setBackgroundColor(AppUtils.getColor(this.getActivity(), R.color.content_bg));
        this.countLabel.setPadding(AppUtils.toPx((Context) this.getActivity(), 10), 0, 0, 0);
        this.countLabel.setText(AppUtils.getString(this.getActivity(), R.string.wo_yixuan) + this.selectedPicIds.size() + "/50");
        this.contentView.addChild(this.countLabel, -1, 2, this.pickedScroll.getViewId());
        this.photoGrid = new PullRefreshList(this.getActivity(), 0, this, 5);
        this.photoGrid.updateLayout(0, this.titleBarHeight, -1, -1);
        this.photoGrid.prepare();
        this.photoGrid.setSelectionListener(this);
        this.photoGrid.setItemSelectListener(this);
        this.photoGrid.setDataListener(this);
        this.photoGrid.setCountCallback(this);
        this.contentView.addChild(this.photoGrid, -1, 2, this.countLabel.getViewId());
    }

    @Override
    public final ItemAdapter createViewHolder()
    {
        return new PhotoItemView(this, this.getActivity());
    }

    @Override
    protected final void initMoreButton()
    {
        this.rightButton = new TitleButton(this.getActivity());
        this.rightButton.setOnClickListener(this);
        this.rightButton.setText(this.getResources().getString(R.string.wancheng));
        this.listView.addChild(this.rightButton, 11);
    }

    /**
     * The done button needs at least 3 picks: with 2 picks a toast is shown and nothing is sent,
     * while with 3 or more the loading view is shown and the save request goes out, with
     * PhotoUploadCallback handling the reply. Clicks on other views go to the parent's onClick.
     */
    @Override
    public final void onClick(final View view)
    {
        if (view == this.rightButton.getView())
        {
            if (this.selectedPicIds.size() < 3)
            {
                AppUtils.showToast(this.getActivity(), AppUtils.getString(this.getActivity(), R.string.wo_qzsxz_3_zzptj));
            }
            else
            {
                final NetworkListLoader networkListLoader = new NetworkListLoader(this.getActivity(), "/tlcysns/maiba/SaveEditorMvPic.action");
                this.showLoading();
                networkListLoader.setListener(new PhotoUploadCallback(this));
                networkListLoader.load();
            }
        }
        else
        {
            super.onClick(view);
        }
    }
}
