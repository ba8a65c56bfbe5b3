/*
 * Shows one MV's program as a header above a paged list of other users' entries for mvId.
 * onSongSelected fills the header from currentProgram and picks the download button's look from
 * playState. onClick reads the program back from the panel and acts on that same playState. The
 * first page asks for 19 entries from id 0, and later pages ask for 18 after the last loaded id.
 * getHeaderView builds the header on first use.
 */
package com.ralnenix.common.mvlib;

import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.ProgramActionHandler;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class ProgramListFragment extends SameMvFragment implements BaseDownloadListener, ItemClickListener, AdapterDataListener, CountCallback, ListDataSource, HeaderViewProvider, ItemClickListener2 {

    @Override
    public JsonWrapper findItem(ArrayList currentResult) {
        // With a null or empty result, paging starts from id "0". Otherwise it uses the string id
        // of the last loaded entry.
        String strId = "0";
        if (currentResult != null && currentResult.size() > 0) {
            strId = ((JsonWrapper) currentResult.get(currentResult.size() - 1)).getString("id");
        }
        JsonWrapper loadMoreParams = new JsonWrapper();
        loadMoreParams.putObject("up_resources", mvId);
        loadMoreParams.putObject("id", strId);
        loadMoreParams.putInt("length", 18);
        loadMoreParams.putInt("type", 0);
        return loadMoreParams;
    }

    @Override
    public void onItemClick(View v, int position) {
        // Position 0 starts playback over every loaded item at the clicked tag's index. Any other
        // position opens the home page of the entry's user.
        if (position == 0) {
            ArrayList list = listView.getItems();
            JsonWrapper tag = (JsonWrapper) v.getTag();
            UgcPlayActivity.start(getActivity(), list, list.indexOf(tag));
        } else {
            JsonWrapper tag = (JsonWrapper) v.getTag();
            ChatOpener.openHomePage(getActivity(), tag.getInt("userid"), tag.getString("nickname"));
        }
    }

    @Override
    public void onItemClick2(PullListContainer loader, ArrayList result, int status,
                               ItemAdapter adapter) {
    }

    /**
     * Ignores json and isRefresh and always renders currentProgram.
     */
    @Override
    public void onSongSelected(JsonWrapper json, boolean isRefresh) {
        // Refreshes the state before reading info.playState below. The second call at the same spot
        // works on the same object.
        DownloadController.getInstance(getActivity()).retryDownload(currentProgram);
        rootLayout.setVisibility(View.VISIBLE);
        thumbnailImage.setImageUrl(currentProgram.imageUrl);
        avatarImage.setImageUrl(currentProgram.imageUrl);
        titleText.setText(currentProgram.name);
        subtitleText.setText(currentProgram.singer);
        // Keeps the program on the panel. onClick later casts the panel view's tag to
        // ProgramModel.
        contentPanel.setTag2(currentProgram);
        ProgramModel info = currentProgram;
        DownloadController.getInstance(getActivity()).retryDownload(info);

        // When any of these five views is missing, the header text and images are still set, but
        // the download controls are left untouched.
        if (downloadButton != null && downloadText != null && progressLayout != null && sizeView != null && progressBar != null) {
            // download state of the program
            switch (info.playState) {
                // -1 offers singing, -2, 0 and 4 offer download, and the progress row is hidden in
                // these cases.
                case -1:
                    downloadButton.setImageResource(R.drawable.k30_fcpm_kg);
                    downloadText.setText(getActivity().getString(R.string.mvpro_sing));
                    progressLayout.setVisibility(View.GONE);
                    break;
                case -2:
                case 0:
                case 4:
                    downloadButton.setImageResource(R.drawable.k30_fcpm_xz);
                    downloadText.setText(getActivity().getString(R.string.recordacc_down));
                    progressLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    // rank is read as bytes downloaded: it is shown in megabytes and divided by
                    // 1024 against a total given in kilobytes. With rank 5242880 and a total of
                    // 10240, the bar shows 5120 of 10240. A rank of 0 shows "0Mb".
                    String downloadSizeString = "0Mb";
                    if (info.rank != 0) {
                        downloadSizeString = AppUtils.formatMegabytesOneDecimal(info.rank);
                    }
                    sizeView.setText(downloadSizeString + "/" + AppUtils.formatKilobytes(info.getTotalSize()));
                    downloadButton.setImageResource(R.drawable.k30_fcpm_xz);
                    downloadText.setText(getActivity().getString(R.string.friendRecords_downloading));
                    progressLayout.setVisibility(View.VISIBLE);
                    progressBar.setMax(info.getTotalSize());
                    progressBar.setProgress(info.rank / 1024);
                    progressBar.setClickable(false);
                    break;
                // State 2 shows the queued text with no progress row.
                case 2:
                    downloadButton.setImageResource(R.drawable.k30_fcpm_xz);
                    downloadText.setText(getActivity().getString(R.string.friendRecords_in_list));
                    progressLayout.setVisibility(View.GONE);
                    break;
                // State 3 resets progress to 0 but keeps the bar's previous maximum.
                case 3:
                    sizeView.setText(getActivity().getString(R.string.friendRecords_connecting));
                    downloadButton.setImageResource(R.drawable.k30_fcpm_xz);
                    downloadText.setText(getActivity().getString(R.string.friendRecords_connected));
                    progressBar.setProgress(0);
                    progressLayout.setVisibility(View.VISIBLE);
                    break;
                // An unknown state leaves the controls as they were last drawn.
                default:
                    break;
            }
        }
    }

    @Override
    public JsonWrapper getCurrentItem() {
        // Gives the first page: id 0, and one more entry than findItem's later pages.
        JsonWrapper topParams = new JsonWrapper();
        topParams.putObject("up_resources", mvId);
        topParams.putInt("id", 0);
        topParams.putInt("length", 19);
        topParams.putInt("type", 0);
        return topParams;
    }

    @Override
    public String getSearchKeyword() {
        return "/tlcysns/interactive/fllowechours.action";
    }

    @Override
    public String getListType() {
        return "program";
    }

    /**
     * Replaces the superclass refresh with a toast only, so nothing is reloaded here.
     */
    @Override
    public void refresh() {
        AppUtils.showToast(
                getActivity(),
                AppUtils.getString2(getActivity(), R.string.mv_jrhmyrfcgzsg_gjscyszpcwdyrb));
    }

    @Override
    public void onClick(View v) {
        // A panel tap with no tag does nothing. Otherwise -2 opens the download dialog, -1 the
        // play dialog, 0 and 4 start a download, and 1, 2 and 3 resume one. Other states are
        // ignored.
        if (v == contentPanel.getView()) {
            if (v.getTag() != null) {
                ProgramModel m = (ProgramModel) v.getTag();
                switch (m.playState) {
                    case -2:
                        ProgramActionHandler.showDownloadDialog(getActivity(), m, null);
                        break;
                    case -1:
                        ProgramActionHandler.showPlayMvDialog(getActivity(), m, null);
                        break;
                    case 0:
                    case 4:
                        DownloadController.getInstance(getActivity()).download(m);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        DownloadController.getInstance(getActivity()).resumeDownload(m);
                        break;
                }
            }
        } else if (v == avatarContainer.getView()) {
            // A tap on the cover opens the singer's home page.
            ChatOpener.openHomePage(getActivity(), Integer.valueOf(currentProgram.singerId), currentProgram.singer);
        } else {
            // Clicks on any other view go to the superclass.
            super.onClick(v);
        }
    }

    @Override
    public void initHeaderViews() {
        // The superclass builds the header views first, and the lines below only resize and move
        // them.
        super.initHeaderViews();
        ((AbsListView.LayoutParams) rootLayout.getView().getLayoutParams()).height = dp(444);

        int coverWidth = dp(280), coverHeight = dp(210), buttonMargin = dp(30), leftMargin = dp(370);
        // rightMargin reserves a right strip for the button column. Taking each dp value as
        // pixels, with screenWidth 1080, buttonWidth 200 and itemMargin 20, textWidth = 1080 - 230
        // - 370 - 20 = 460.
        int rightMargin = buttonWidth + buttonMargin;
        // Unlike the dp values around it, this frame uses fixed numbers.
        actionPanel.setFrame(0, 0, 1080, 340);
        ((RelativeLayout.LayoutParams) avatarContainer.getView().getLayoutParams()).height = coverHeight; ((RelativeLayout.LayoutParams) avatarContainer.getView().getLayoutParams()).width = coverWidth;
        ((RelativeLayout.LayoutParams) avatarImage.getView().getLayoutParams()).height = dp(204);
        ((RelativeLayout.LayoutParams) avatarImage.getView().getLayoutParams()).width = dp(274);

        int textWidth = screenWidth - rightMargin - leftMargin - itemMargin;
        ((RelativeLayout.LayoutParams) titleText.getView().getLayoutParams()).leftMargin = leftMargin;
        ((RelativeLayout.LayoutParams) titleText.getView().getLayoutParams()).width = textWidth;
        ((RelativeLayout.LayoutParams) subtitleText.getView().getLayoutParams()).leftMargin = leftMargin;
        ((RelativeLayout.LayoutParams) subtitleText.getView().getLayoutParams()).width = textWidth;
        ((RelativeLayout.LayoutParams) progressLayout.getView().getLayoutParams()).leftMargin = coverWidth + dp(50) + dp(20);
        ((RelativeLayout.LayoutParams) progressLayout.getView().getLayoutParams()).topMargin = infoTop + titleTop + dp(47) + dp(50) - itemMargin;
        ((LinearLayout.LayoutParams) progressBar.getLayoutParams()).width = dp(400);
        ((RelativeLayout.LayoutParams) contentPanel.getView().getLayoutParams()).leftMargin = screenWidth - rightMargin;


        ((RelativeLayout.LayoutParams) rankView.getView().getLayoutParams()).leftMargin = 0;

        ((RelativeLayout.LayoutParams) dividerView.getView().getLayoutParams()).width = -1;
        ((RelativeLayout.LayoutParams) dividerView.getView().getLayoutParams()).leftMargin = 0;
        ((RelativeLayout.LayoutParams) dividerView.getView().getLayoutParams()).rightMargin = 0;

    }

    /**
     * Builds the header on first request, so callers never get the view before initHeaderViews has
     * run.
     */
    @Override
    public View getHeaderView() {
        if (rootLayout == null) {
            initHeaderViews();
        }
        return rootLayout.getView();
    }
}
