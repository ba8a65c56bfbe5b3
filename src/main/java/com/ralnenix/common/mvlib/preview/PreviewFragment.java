/*
 * Plays a preview of one program at the top of the screen and lists other recordings of the same
 * MV below it. The header is built once in getHeaderView: a video host with a PreviewControls
 * overlay, a seek bar, a label and a divider. getCurrentItem and findItem build the request
 * parameters for the PagedListView made in setupViews; the first has no cursor, and the second
 * continues after the last loaded row. Playback uses the PreviewPlayer from initViews and the
 * sources from createSource, and setState keeps the play/pause icon in step. The fragment observes
 * DownloadController from onCreate until onDestroy.
 */
package com.ralnenix.common.mvlib.preview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.mvlib.ItemClickListener;
import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.common.mvlib.SameMvItemHolder;
import com.ralnenix.common.play.BasePlayFragment;
import com.ralnenix.common.play.MediaSource;
import com.ralnenix.common.play.PlayState;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.SeekBarItem;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActionCallback;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class PreviewFragment extends BasePlayFragment implements ItemClickListener, BaseDownloadListener, AdapterDataListener, CountCallback, HeaderViewProvider,
        ListDataSource, ActionCallback,ItemClickListener2 {
    public ProgramModel program;
    protected PagedListView list;
    ContainerView root;
	private LabelView2 headerButton;
	private LabelView2 divider;
    /**
     * Sent as "sort" by both request builders; 2 is the starting value.
     */
    public int sortOrder = 2;
    /**
     * Requests ask for pageSize+2 rows (18) from findItem and pageSize+3 rows (19) from
     * getCurrentItem.
     */
    final int pageSize = 16;
    private PreviewControls controls;
    @Override
    protected final MediaSource createSource(final Object data) {
        // setPrimeId stores a missing primeId as "0".
        final PreviewSong song = new PreviewSong();
        final JsonWrapper w = (JsonWrapper) data;
        song.setSongId(w.getString("id"));
        song.setPrimeId(w.getString("primeId"));
        song.setData(w);
        return song;
    }
	

    @Override
    public final JsonWrapper findItem(final ArrayList datas) {
        String songId = "0";
        int maxNum = 0;
        // The cursor comes from the last loaded row: its id becomes samemvid and its flower_num
        // becomes maxNum. With no rows they stay "0" and 0.
        if (datas != null && datas.size() > 0) {
            final JsonWrapper at = (JsonWrapper) datas.get(datas.size() - 1);
            songId = at.getString("id");
            maxNum = ((JsonWrapper) datas.get(datas.size() - 1)).getInt("flower_num");
        }
        final JsonWrapper param3 = new JsonWrapper();
        param3.putObject("mvid", program.id);
        param3.putInt("isTop", 0);
        param3.putObject("samemvid", songId);
        param3.putInt("maxNum", maxNum);
        param3.putInt("length", pageSize+2);
        param3.putInt("sort", sortOrder);
        param3.putInt("ismv", 2);
        return param3;
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
        if (program != null) {
            mainView.setTitle(program.name);
        }
    }

    @Override
    public final void addCenteredView(final View view) {
        super.addCenteredView(view);
        // The controls are raised after each centered view is added, so the player's image
        // switcher or video surface does not cover the toolbar.
        controls.bringToFront();
    }

    @Override
    public final void onItemClick(final View itemView, final int action) {
        // Action 0 opens the tapped recording in the UGC player, passing the whole loaded list and
        // the row's index; any other action opens the user's home page from userid and nickname.
        if (action == 0) {
            JsonWrapper data = (JsonWrapper) itemView.getTag();

            final ArrayList<JsonWrapper> playlist0 = list.getItems();

            // indexOf compares with equals and gives -1 if the tagged item is not in the list.
            int index = playlist0.indexOf(data);

            UgcPlayActivity.start(getActivity(), playlist0, index);
        } else {
            JsonWrapper data = (JsonWrapper) itemView.getTag();
            ChatOpener.openHomePage(getActivity(), data.getInt("userid"), data.getString("nickname"));
        }
    }

    @Override
    protected final void setState(final PlayState state) {
        super.setState(state);
        final PreviewControls controls = this.controls;
        // The play/pause button shows the pause icon only while playing; every other state shows
        // the play icon.
        if (state == PlayState.Playing) {
            controls.buttons[1].setBackgroundResource2(R.drawable.k30_kg_ugc_bf_zt_wdj);
        } else {
            controls.buttons[1].setBackgroundResource2(R.drawable.k30_kg_ugc_bf_bf_wdj);
        }
    }

    @Override
    public final void onItemClick2(final PullListContainer listView, final ArrayList items, final int count, final ItemAdapter adapter) {
    }

    @Override
    public final void onSongSelected(final JsonWrapper model, final boolean fast) {
        // Builds a new program from the row's "songmv" object, asks DownloadController to retry
        // it, and makes it the current program, so the title and later download actions use it.
        final ProgramModel p = new ProgramModel();
        p.applyRecordInfo(model.getObject("songmv"));
        DownloadController.getInstance(getActivity()).retryDownload(p);
        this.program = p;
        mainView.setTitle(program.name);
    }

    @Override
    public final JsonWrapper getCurrentItem() {
        final JsonWrapper param4 = new JsonWrapper();
        param4.putObject("mvid", program.id);
        param4.putInt("isTop", 1);
        // With isTop 1 and no cursor (samemvid 0, maxNum -1), this request has no starting row,
        // unlike findItem.
        param4.putInt("samemvid", 0);
        param4.putInt("maxNum", -1);
        param4.putInt("length", pageSize+3);
        param4.putInt("sort", sortOrder);
        param4.putInt("ismv", 2);
        return param4;
    }

    @Override
    public final void onDownloadCancel() {
    }

    @Override
    public final void refresh() {
    	// This does not reload the list; it only shows a toast.
    	AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.mv_jrhmyrfcgzsg_gjscyszpcwdyrb));
    }

    @Override
    public final String getListType() {
        return "usermv";
    }

    @Override
    public final String getSearchKeyword() {
        return "/tlcysns/maiba/getSameMv.action";
    }

    @Override
    public final void onDownloadPause() {
        // Reached from PreviewControls after a download is queued; the toast names the current
        // program.
        AppUtils.showToast(getActivity(), AppUtils.formatString(getActivity(), R.string.preview_add_download, new Object[] { this.program.name }));
    }

    @Override
    public final void onDownloadStart() {
    }

    @Override
    protected final void initViews() {
        this.playController = new PreviewPlayer(getActivity());
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new SameMvItemHolder(getActivity(), screenWidth, this);
    }

    @Override
    public final View getHeaderView() {
        // Built once and cached, so later calls return the same view tree.
        if (this.root == null) {
            this.root = new ContainerView(getActivity());
            
            // viewHost must exist before PreviewControls is created, because that constructor sets
            // viewHost's background.
            this.viewHost = new ContainerView(getActivity());
            this.viewHost.setMarginsDp(0, 0, 1080, 810);
            this.viewHost.setBackgroundResource2(R.drawable.k30_ugc_qc_bj2);

            // This fixed id lets the seek bar be placed BELOW the video host.
            this.viewHost.setId(234234);
            this.root.addChildWidget(this.viewHost);

            this.controls = new PreviewControls(this, getActivity());
            this.controls.setMargins(0, 0, AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            this.viewHost.addChildWidget(this.controls);
            
            this.controlBar = new SeekBarItem(getActivity());
            this.controlBar.setMarginsDp(0, -20, AbsListView.LayoutParams.MATCH_PARENT, 60);
            this.controlBar.setId(943);
            this.controlBar.setProgress(0);
            // Seek events from the bar come back to this fragment.
            this.controlBar.setSeekListener(this);
            this.root.addChildWithRuleAndAnchor(this.controlBar, -1, RelativeLayout.BELOW, this.viewHost.getId());

            this.headerButton = new LabelView2(getActivity());
            this.headerButton.setMarginsDp(16, 880, 287, 88);
            this.headerButton.setBackgroundResource2(R.drawable.k30_sq_bt);
            this.headerButton.setText4(AppUtils.getString2(getActivity(), R.string.mv_fcpm));
            this.headerButton.setTextSize2(57);
            this.headerButton.setTextColor4(AppUtils.getColor2(getActivity(), R.drawable.white));
            this.headerButton.setGravity3(16);
            this.headerButton.setPadding(AppUtils.scaleWidth((Context) getActivity(), 20), 0, 0, 0);
            this.root.addChildWidget(this.headerButton);
            
            this.divider = new LabelView2(getActivity());
            this.divider.setMarginsDp(16, 968, 1048, 4);
            this.divider.setBackgroundColor2(getResources().getColor(R.color.title_bg_color));
            this.root.addChildWidget(this.divider);
            
            // AbsListView layout params are needed because this root is placed in a list as a
            // header view.
            AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            root.getView().setLayoutParams(p);
        }
        return this.root.getView();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and removing the observer in onDestroy keeps the pair balanced.
        // playCurrent runs after PreviewActivity has given the fragment its one-entry playlist.
        DownloadController.getInstance(getActivity()).addObserver(this);
        playCurrent();
    }

    @Override
    public final void onDestroy() {
        DownloadController.getInstance(getActivity()).removeObserver(this);
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must already have created the list, because loading starts here.
        this.list.startLoad();
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        this.list = new PagedListView(getActivity(), 1, this, this);
        this.list.setMargins(0, this.titleBarHeight, -1, -1);
        this.list.setItemClickListener(this);
        this.list.setItemLoadListener(this);
        this.list.setEmptyListener(this);
        this.contentView.addChildWidget(this.list);
    }
}
