/*
 * Lists downloaded programs under a fixed first entry and fetches missing singer and MV images.
 * reloadPrograms rebuilds programs from DownloadController's download list and hands a copy to the
 * PullListPanel. It then has requestSingerImages and requestMvImages gather ids for entries
 * without singerImage, starting one NetworkListLoader for each kind that found any. Both replies
 * go to DownloadController.refreshSingerImages, with this fragment as the singer request's
 * listener and ImageUrlCallback as the MV one's. A reload runs when the view is created and after
 * a download pause or cancel.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.live.AuctionProgramItemView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class MvFragment extends RefreshableFragment implements BaseDownloadListener, MvLibraryListener, ViewHolderFactory, ActionListener {
    /**
     * Index 0 holds the fixed entry and the rest are download entries. Both id builders read this
     * list.
     */
    ArrayList programs = new ArrayList();
    PullListPanel adapter;
    NetworkListLoader singerImageRequest;
    /**
     * Rebuilt on every reload and read by ImageUrlCallback.createParams.
     */
    String mvIds;
    String singerIds;
    NetworkListLoader mvImageRequest;

    private void reloadPrograms() {
        programs.clear();
        // Fixed first entry; the id loops below start at index 1 to skip it.
        ProgramModel m = new ProgramModel();
        m.id = "1";
        m.mode = 1;
        m.playState = -1;
        m.name = AppUtils.getString2(getActivity(), R.string.mv_qingchang);
        programs.add(m);
        ArrayList items = DownloadController.getInstance(getActivity()).getDownloadList();
        programs.addAll(items);
        ArrayList arrayList = new ArrayList();
        // The adapter receives a separate list, so programs.clear() on the next reload cannot
        // empty it.
        arrayList.addAll(programs);
        adapter.setItems(arrayList);

        requestSingerImages();
    }

    private void requestSingerImages() {
        boolean request = false;
        singerIds = "[";
        for (int i = 1; i < programs.size(); i++) {
            ProgramModel m = (ProgramModel)programs.get(i);
            // Entries with upType 0 are asked for by singer id here. The rest are asked for by
            // program id in requestMvImages, so no entry lands in both lists.
            if (TextUtils.isEmpty(m.singerImage) && m.upType == 0) {
                singerIds += String.valueOf(m.singerId) + ",";
                request = true;
            }
        }
        // Drops the trailing comma: ids 12 and 34 build "[12,34," and end as "[12,34]". With no
        // ids, "[" becomes "" and then "]", but no request is started.
        singerIds = singerIds.substring(0, singerIds.length() - 1);
        singerIds += "]";

        if (request) {
            // The loader is created once and reused by later reloads.
            if (singerImageRequest == null) {
                singerImageRequest = new NetworkListLoader(getActivity());
                singerImageRequest.setUrlAndKey("/tlcysns/content/getSingerImage.action", "list");
                singerImageRequest.setListener(this);
            }

            singerImageRequest.start();
        }

        // MV images are requested whether or not a singer request started.
        requestMvImages();
    }

    /**
     * Parameters for the singer image loader: the latest singerIds string under "songid".
     */
    @Override public final JsonWrapper createParams() {
        JsonWrapper json = new JsonWrapper();
        json.putObject("songid", singerIds);
        return json;
    }

    private void requestMvImages() {
        boolean request = false;
        mvIds = "[";
        for (int i = 1; i < programs.size(); i++) {
            ProgramModel m = (ProgramModel)programs.get(i);
            if (TextUtils.isEmpty(m.singerImage) && m.upType != 0) {
                mvIds += String.valueOf(m.id) + ",";
                request = true;
            }
        }
        mvIds = mvIds.substring(0, mvIds.length() - 1);
        mvIds += "]";

        if (request) {
            if (mvImageRequest == null) {
                mvImageRequest = new NetworkListLoader(getActivity());
                mvImageRequest.setUrlAndKey("/tlcysns/ugc/getImageUrl.action", "list");
                mvImageRequest.setListener(new ImageUrlCallback(this));
            }

            mvImageRequest.start();
        }
    }

    @Override public final void onDownloadCancel() {
        // Pause and cancel rebuild the whole list and request images again, while a start only
        // redraws the rows.
        reloadPrograms();
    }
    
    @Override public final void onDownloadStart() {
        adapter.notifyDataChanged();
    }
    
    @Override public final void onDownloadPause() {
        reloadPrograms();
    }
    
    @Override public final void onDownloadStop(ProgramModel program) {
        DownloadController.getInstance(getActivity()).stopDownload(program);
    }
    
    /**
     * The row height is 196/1920 of the screen height, for example 130 on a 1280-pixel-high
     * screen. popBackStackOnBack selects the auction row view.
     */
    @Override public final ItemAdapter createViewHolder() {
        int screenHeight = AppUtils.getScreenHeight(getActivity());
        int screenWidth = AppUtils.getScreenWidth(getActivity());

        if (popBackStackOnBack) {
            return new AuctionProgramItemView(getActivity(), screenWidth, screenHeight * 196 / 1920, this);
        }

        return new DownloadedMvItemView(getActivity(), screenWidth, screenHeight * 196 / 1920, this);
    }

    @Override public final void onResponse(Object t, String tag) {
        ArrayList responses = (ArrayList)t;
        DownloadController.getInstance(getActivity()).refreshSingerImages(responses);
    }

    @Override public final void onError2(String errorCode) {
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadController.getInstance(getActivity()).addObserver(this);
    }

    @Override public final void onDestroy() {
        DownloadController.getInstance(getActivity()).removeObserver(this);
        super.onDestroy();
    }

    @Override public final void onFinish() {

    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adapter is created in setupViews and must exist before reloadPrograms calls setItems.
        reloadPrograms();
    }

    @Override protected final void setupViews() {
        super.setupViews();
        adapter = new PullListPanel(getActivity(), this);
        adapter.setMargins(0, 0, -1, -1);
        contentView.addChildWidget(adapter);
    }

    @Override public final JsonWrapper createEmptyParams() {
        return null;
    }
}
