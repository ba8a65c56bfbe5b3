/*
 * Editable photo grid for one user. Position 0 is an add tile that opens a source picker. A picked
 * image comes back through MyPhotoActivity and loadAlbumInfo, passes through AlbumLoadTask and
 * UploadPhotoCallback, and is inserted at position 1. The title-bar button toggles select mode, in
 * which taps collect picIds and a bottom button deletes them through DeleteConfirmListener and
 * DeletePhotoCallback.
 */
package com.ralnenix.common.me.photo;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * 修改相册界面。
 */
public class AlbumPhotoFragment extends UserAlbumFragment implements
        ListSelectionListener {

    NetworkListLoader uploadTask;
    ImageButton deleteButton;
    /**
     * Controls the title text, the delete button's visibility and the check icons drawn by
     * AlbumPhotoItemView.
     */
    protected boolean selectMode;
    /**
     * Integer picIds of the checked photos; cleared on each select-mode toggle.
     */
    ArrayList selectedPicIds = new ArrayList();
    TitleButton rightButton;

    /**
     * This field and the two URL fields are filled by AlbumLoadTask and sent by
     * UploadPhotoCallback.createParams.
     */
    int albumSize;

    String albumImageUrl;

    String albumSmallUrl;

    public AlbumPhotoFragment() {
        showMore = true;
    }

    @Override
    public final ArrayList getSongs(boolean sorted, JsonWrapper[] list) {
        ArrayList items = new ArrayList();

        // AlbumPhotoItemView draws this placeholder as the add tile. When sorted is false, no
        // placeholder is added.
        if (sorted) {
            JsonWrapper placeHolder = new JsonWrapper((byte) 0);
            placeHolder.putObject("local_add_item_0", true);
            items.add(placeHolder);
        }

        for (int index = 0; index < list.length; index++) {
            JsonWrapper photoJson = list[index];
            items.add(photoJson);
        }

        return items;
    }

    /**
     * 列表项单击事件，index = 0表示是“添加”项。
     */
    @Override
    public void onItemClick2(PullListContainer itemView, ArrayList items, int index,
                            ItemAdapter adapter) {
        // In select mode the add tile only shows a notice; otherwise it offers two picture
        // sources, which PhotoSourceListener handles.
        if (index == 0) {
            if (!selectMode) {
                AppUtils.showListDialog(getActivity(), new String[]{
                        AppUtils
                                .getString2(getActivity(), R.string.wo_sjxc),
                        AppUtils.getString2(getActivity(),
                                R.string.wo_paizhao)},
                        new PhotoSourceListener(this));
            } else {
                AppUtils.showOkDialog(
                        getActivity(),
                        AppUtils.getString2(getActivity(),
                                R.string.wo_bjztbntjxc));
            }
            return;
        }
        if (selectMode) {
            JsonWrapper photoJson = (JsonWrapper) items.get(index);
            // Kept as an Integer so that remove uses the remove(Object) overload and drops the id
            // by value; an int would be taken as a list position.
            Integer photoId = photoJson.getInt("picId");
            if (selectedPicIds.contains(photoId)) {
                selectedPicIds.remove(photoId);
            } else {
                selectedPicIds.add(photoId);
            }
            // Rebinds only the tapped item, so its check icon follows the new state.
            adapter.setData(photoJson);
            updateTitle();
        } else {
            // Minus one skips the add tile: tapping grid index 3 opens the pager at photo 2.
            PhotoDetailsActivity.start(getActivity(), userId, index - 1);
        }
    }

    /**
     * 标题栏“编辑”按钮和底部删除按钮的单击事件。
     */
    @Override
    public void onClick(View v) {
        if (v == rightButton.getView()) {
            selectMode = !selectMode;
            if (selectMode) {
                rightButton.setText(AppUtils.getString2(
                        getActivity(), R.string.quxiao));
            } else {
                rightButton.setText(AppUtils.getString2(
                        getActivity(), R.string.wo_bianji));
            }
            // Each toggle starts with an empty selection, and notifyDataChanged redraws every item
            // with or without its icon.
            selectedPicIds.clear();
            deleteButton.setVisible(selectMode);
            updateTitle();
            photoGrid.notifyDataChanged();
        } else if (deleteButton != null && v == deleteButton.getView()) {
            if (selectedPicIds.size() == 0) {
                AppUtils.showOkDialog(
                        getActivity(),
                        AppUtils
                                .getString2(
                                        getActivity(),
                                        R.string.wo_nhmyxzyscdzp));
                return;
            } else {
                // The message puts the selection count between two strings; the request starts
                // only after the user confirms.
                AppUtils
                        .showMessageDialog(
                                getActivity(),
                                AppUtils
                                        .getString2(
                                                getActivity(),
                                                R.string.wo_qdyscxzd)
                                        + selectedPicIds
                                        .size()
                                        + AppUtils
                                        .getString2(
                                                getActivity(),
                                                R.string.wo_zzpm),
                                new DeleteConfirmListener(this));
            }
        }
        // Runs for every click, including the two cases handled above.
        super.onClick(v);
    }

    /**
     * 创建请求参数
     */
    @Override
    public JsonWrapper getCurrentItem() {
        JsonWrapper params = new JsonWrapper();
        params.putInt("userid", userId);
        params.putInt("start", 0);
        params.putInt("length", 29);
        return params;
    }

    /**
     * 创建列表项
     */
    @Override
    public ItemAdapter createViewHolder() {
        return new AlbumPhotoItemView(this, getActivity());
    }

    /**
     * 标题栏编辑按钮
     */
    @Override
    protected void initMoreButton() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth * 200 / 1080, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lp.rightMargin = AppUtils.scaleWidth(getActivity(), 20);
        rightButton = new TitleButton(getActivity());
        // Clicks come back to onClick, which compares the clicked view with rightButton.getView().
        rightButton.setClickListener(this);
        rightButton.setText(getResources().getString(R.string.wo_bianji));
        listView.addChild(rightButton, 11);
    }

    /**
     * 底部删除按钮和照片列表
     */
    @Override
    protected void initList() {
        deleteButton = new ImageButton(getActivity());
        deleteButton.setBackgroundRes(R.drawable.myfragment_item_click);
        deleteButton.setTextStyle(Gravity.CENTER, 37, getActivity().getResources().getColor(R.color.general_blue));
        deleteButton.setText(AppUtils.getString2(getActivity(), R.string.wo_scyxzp));
        // Stays hidden until onClick turns select mode on.
        deleteButton.setVisible(false);
        deleteButton.setClickListener(this);
        deleteButton.setLayout(0, 0, RelativeLayout.LayoutParams.MATCH_PARENT, 130);
        // The fixed id lets photoGrid be placed against this button through getViewId below.
        deleteButton.setViewId(32423);
        contentView
                .addChild(deleteButton,
                        12);

        photoGrid = new PullRefreshList(getActivity(), 1, this, 5);
        photoGrid.setRawLayout(0, titleBarHeight, -1, -1);
        photoGrid.applyGridStyle();
        photoGrid.setSelectionListener(this);
        photoGrid.setItemClickListener(this);
        photoGrid.setAdapterDataListener(this);

        contentView.addChild(photoGrid, RelativeLayout.LayoutParams.MATCH_PARENT, 2, deleteButton.getViewId());
    }

    AlbumLoadTask loadTask;

    public final void loadAlbumInfo(String path) {
        // Kept so onDestroy can cancel it; the path is the image name that CropUtils returned to
        // MyPhotoActivity.
        loadTask = new AlbumLoadTask(this);
        loadTask.execute(new String[]{path});
    }

    protected void insertPhotoItem(JsonWrapper photoJson) {
        // Maps the upload reply to the grid's keys: smallimage becomes smallimageUrl, id becomes
        // picId, albumimage becomes imageUrl and albumsize becomes picSize.
        JsonWrapper list = new JsonWrapper((byte) 0);
        list.putObject("smallimageUrl", photoJson.getString("smallimage"));
        list.putInt("picId", photoJson.getInt("id"));
        list.putObject("imageUrl", photoJson.getString("albumimage"));
        list.putObject("time", photoJson.getString("time"));
        list.putInt("picSize", photoJson.getInt("albumsize"));
        // Index 1 puts the new photo first, right after the add tile.
        photoGrid.getItems().add(1, list);
        photoGrid.notifyDataChanged();


    }

    /**
     * Return the result to the parent page and finish.
     */
    @Override
    public final void goBack() {
        // Result code 1004 goes to the activity that started this one for a result.
        getActivity().setResult(1004);
        super.goBack();
    }

    /**
     * 上传相册图片
     */
    public final void uploadAlbumImage() {
        // Second upload stage, reached from AlbumLoadTask once both URLs are set;
        // UploadPhotoCallback supplies the parameters and handles the reply.
        uploadTask = new NetworkListLoader(getActivity(),
                "/tlcysns/user2/upalbumimage.action");
        uploadTask
                .setListener(new UploadPhotoCallback(this));
        if (uploadTask != null) {
            uploadTask.start();
        }
    }

    /**
     * 取消异步任务
     */
    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // Only sets the task's flag, so a late onPostExecute leaves this fragment alone.
            loadTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected final void updateTitle() {
        if (selectMode) {
            mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_yxzl) + selectedPicIds.size() + AppUtils.getString2(getActivity(), R.string.wo_zzp));
        } else {
            super.updateTitle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on create, so a flag left over from earlier does not trigger a reload.
        PhotoPagerActivity.photoDeleted = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the flag was set while this screen was away, the grid reloads once and the flag is
        // cleared.
        if (PhotoPagerActivity.photoDeleted) {
            photoGrid.startLoad();
            PhotoPagerActivity.photoDeleted = false;
        }
    }
}
