/*
 * Fragment for one MV: a header with its cover, name, singer and a download-or-sing button, above
 * a paged list of other users' recordings of it. The list pages through getCurrentItem (first
 * request) and findItem (each later request, keyed on the last loaded row); rows are drawn by
 * SameMvItemHolder. onSongSelected stores the chosen program in currentProgram, fills the header
 * and redraws the button. Between onCreate and onDestroy the fragment is registered with
 * DownloadController, and each download callback redraws the button from currentProgram.playState
 * through updateDownloadState. The header must exist before onSongSelected runs, because that
 * method uses the header views directly.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.ProgramActionHandler;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public class SameMvFragment extends BaseListFragment implements BaseDownloadListener, ItemClickListener, AdapterDataListener, CountCallback, ListDataSource, HeaderViewProvider, ItemClickListener2 {
    /**
     * Set only by onSongSelected; updateDownloadState returns without drawing while it is null,
     * and initMainView uses it for the title.
     */
    public ProgramModel currentProgram;

    protected ContainerView rootLayout;
    protected ContainerView actionPanel;
    protected ImageBox thumbnailImage;
    protected ContainerView avatarContainer;
    protected ImageBox avatarImage;
    protected LabelView subtitleText;
    protected ContainerView contentPanel;
    protected LabelView2 playBackground;
    protected ImageButton downloadButton;
    protected LabelView downloadText;
    protected RowLayout progressLayout;
    protected LabelView2 sizeView;
    protected ProgressBar progressBar;
    protected LabelView titleText;
    protected LabelView2 rankView;
    protected LabelView2 dividerView;
    protected PagedListView listView;

    protected int buttonWidth;
    protected int buttonHeight;
    protected int titleTop;
    protected int infoTop;

    /**
     * mvId, mvType and sortType go into every list request built below; isTopRank is read once, in
     * initHeaderViews, to pick the rank label.
     */
    public String mvId;
    public boolean isTopRank;
    public int mvType;
    public int sortType = 2;

    final int padding_ = 16;

    /**
     * First-page request: isTop 1, samemvid 0, maxNum -1 and length 19. findItem sends isTop 0 and
     * length 18 for the pages after it.
     */
    @Override
    public JsonWrapper getCurrentItem() {
        JsonWrapper param = new JsonWrapper();
        param.putObject("mvid", mvId);
        param.putInt("isTop", 1);
        param.putInt("samemvid", 0);
        param.putInt("maxNum", -1);
        param.putInt("length", 19);
        param.putInt("sort", sortType);
        param.putInt("ismv", mvType);
        return param;
    }

    /**
     * Next-page request built from the last row loaded so far; the other fields match
     * getCurrentItem except isTop and length.
     */
    @Override
    public JsonWrapper findItem(ArrayList list) {

        // paging continues after the last loaded item
        String samemvid = "0";
        // A null or empty list leaves the defaults, so the request then carries samemvid "0" and
        // maxNum 0.
        int maxNum = 0;

        if (list != null) {
            if (list.size() > 0) {
                // Example: if the last row has id "123" and flower_num 45, the request carries
                // samemvid "123" and maxNum 45. Here samemvid is a string, while getCurrentItem
                // puts it as the int 0.
                samemvid = ((JsonWrapper) list.get(list.size() - 1))
                        .getString("id");
                maxNum = ((JsonWrapper) list.get(list.size() - 1))
                        .getInt("flower_num");
            }
        }

        JsonWrapper param = new JsonWrapper();
        param.putObject("mvid", mvId);
        param.putInt("isTop", 0);
        param.putObject("samemvid", samemvid);
        param.putInt("maxNum", maxNum);
        param.putInt("length", 18);
        param.putInt("sort", sortType);
        param.putInt("ismv", mvType);
        return param;
    }

    @Override
    public String getListType() {
        return "usermv";
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new SameMvItemHolder(getActivity(), screenWidth, this);
    }

    /**
     * Returns a request path, not search text.
     */
    @Override
    public String getSearchKeyword() {
        return "/tlcysns/maiba/getSameMv.action";
    }

    @Override
    public void onItemClick2(PullListContainer adapterView, ArrayList data, int total, ItemAdapter adapter) {

    }

    /**
     * Shows a toast and does not reload the list.
     */
    @Override
    public void refresh() {
        AppUtils.showToast(
                this.getActivity(),
                AppUtils.getString2(this.getActivity(),
                        R.string.mv_jrhmyrfcgzsg_gjscyszpcwdyrb));
    }

    /**
     * Takes the recording from the "songmv" object of the selected entry and makes it the header's
     * program. rootLayout and the other header views are used without null checks, so the header
     * must already be built through getHeaderView.
     */
    @Override
    public void onSongSelected(JsonWrapper program, boolean useCache) {
        ProgramModel p = new ProgramModel();
        p.applyRecordInfo(program.getObject("songmv"));

        DownloadController.getInstance(getActivity()).retryDownload(p);

        currentProgram = p;

        rootLayout.setVisibility(View.VISIBLE);

        thumbnailImage.setImageUrl(currentProgram.imageUrl);
        avatarImage.setImageUrl(currentProgram.imageUrl);
        subtitleText.setText(currentProgram.name);
        titleText.setText(currentProgram.singer);

        // onClick reads this tag back to find which program the button acts on.
        contentPanel.setTag(currentProgram);
        mainView.setTitle(currentProgram.name);

        // Draws the button for the new program at once, without waiting for a download callback.
        updateDownloadState();
    }

    /**
     * Routes header clicks. The button click acts on the program tagged on contentPanel, the
     * avatar click opens the singer's category, and every other view goes to the base class.
     */
    @Override
    public void onClick(View view) {
        if (view == contentPanel.getView()) {
            if (view.getTag() != null) {
                ProgramModel p = (ProgramModel) view.getTag();

                // The playState codes here are the same ones updateDownloadState draws from, so a
                // new code needs a case in both. Codes with no case do nothing on click.
                switch (p.playState) {
                    case -2:
                        ProgramActionHandler.showDownloadDialog(getActivity(), p, null);
                        break;
                    case -1:
                        ProgramActionHandler.showPlayMvDialog(getActivity(), p, null);
                        break;
                    case 0:
                    case 4:
                        DownloadController.getInstance(getActivity()).download(p);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        DownloadController.getInstance(getActivity()).resumeDownload(p);
                        break;
                    default:
                        break;
                }
            }
        } else if (view == avatarContainer.getView()) {
            if (!TextUtils.isEmpty(currentProgram.singerId)) {
                // Integer.valueOf throws NumberFormatException if singerId is not all digits; the
                // check above only skips null or empty ids.
                CategoryActivity.launch(getActivity(), Integer.valueOf(currentProgram.singerId), currentProgram.singer, 0, 0, false);
            }
        } else {
            super.onClick(view);
        }
    }

    /**
     * Redraws the download button, its label and the progress row from currentProgram.playState.
     * It runs after onSongSelected and on each download start, pause or cancel callback.
     */
    private void updateDownloadState() {
        DownloadController mgr = DownloadController.getInstance(getActivity());

        ProgramModel program = currentProgram;
        if (program == null) {
            return;
        }

        mgr.retryDownload(program);

        // Download events can arrive before initHeaderViews has built the header, so the method returns
        // early while any of these views is still null.
        if (downloadButton == null || downloadText == null || progressLayout == null
                || sizeView == null || progressBar == null) {
            return;
        }

        // A download callback before onSongSelected returns early because currentProgram is null.
        switch (program.playState) {
            case -2:
            case 0:
            case 4:
                downloadButton.setBackgroundResource(R.drawable.k30_fcpm_xz);
                downloadText.setText(getActivity().getString(R.string.recordacc_down));
                progressLayout.setVisibility(View.GONE);
                break;
            case -1:
                downloadButton.setBackgroundResource(R.drawable.k30_fcpm_kg);
                downloadText.setText(getActivity().getString(R.string.mvpro_sing));
                progressLayout.setVisibility(View.GONE);
                break;
            case 1:
                // Here rank is read as a byte count. For example, rank 3,145,728 shows about "3.0"
                // MB next to the formatted total size.
                String _size = "0Mb";
                if (program.rank != 0) {
                    _size = AppUtils.formatMegabytesOneDecimal(program.rank);
                }
                sizeView.setText(_size + "/" + AppUtils.formatKilobytes(program.getTotalSize()));
                downloadButton.setBackgroundResource(R.drawable.k30_fcpm_xz);
                downloadText.setText(getActivity().getString(R.string.friendRecords_downloading));

                progressLayout.setVisibility(View.VISIBLE);
                // The bar maximum is getTotalSize(), and rank / 1024 puts the progress in the same
                // unit. For example, rank 2,097,152 gives progress 2048, which is half of a total
                // of 4096.
                progressBar.setMax(program.getTotalSize());
                progressBar.setProgress(program.rank / 1024);
                progressBar.setClickable(false);
                break;
            case 2:
                downloadButton.setBackgroundResource(R.drawable.k30_fcpm_xz);
                downloadText.setText(getActivity().getString(R.string.friendRecords_in_list));
                progressLayout.setVisibility(View.GONE);
                break;
            case 3:
                // This case shows the progress row with the bar at 0 and sizeView holding a status
                // string in place of sizes.
                sizeView.setText(getActivity().getString(R.string.friendRecords_connecting));
                downloadButton.setBackgroundResource(R.drawable.k30_fcpm_xz);
                downloadText.setText(getActivity().getString(R.string.friendRecords_connected));
                progressBar.setProgress(0);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected final void setupViews() {
        super.setupViews();

        // The list is created here, so onViewCreated's loadData depends on setupViews having run
        // first.
        listView = new PagedListView(getActivity(), 1, this, this);
        // Top margin titleBarHeight places the list below the title bar.
        listView.setMargins(0, titleBarHeight, ViewGroup.LayoutParams.MATCH_PARENT, -1);
        // The fragment itself supplies the requests, the counts and the adapter data events for
        // the list.
        listView.setDataSource(this);

        listView.setCountCallback(this);
        listView.setAdapterDataListener(this);

        contentView.addChildWidget((ListBindable) listView);
    }

    /**
     * Converts a design value to pixels through AppUtils.scaleDp for the current activity.
     */
    public final int dp(int dip) {
        return AppUtils.scaleDp(getActivity(), dip);
    }

    /**
     * Horizontal inset of the header, set in initHeaderViews and used for the divider width.
     */
    protected int itemMargin;

    /**
     * Builds the whole header tree once. rootLayout holds actionPanel, with its cover, avatar,
     * texts, progress row and button, plus the rank label and the divider at the bottom. Widths
     * use screenWidth * n / 1080 or dp so the layout scales with the screen.
     */
    public void initHeaderViews() {
        rootLayout = new ContainerView(getActivity());
        AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(460));

        rootLayout.getView().setLayoutParams(layoutParam);

        // horizontal margin of the header content
        itemMargin = dp(16);

        actionPanel = new ContainerView(getActivity());
        // 16 + 1048 + 16 = 1080, the same base as the screenWidth * n / 1080 sizes used below.
        actionPanel.setScaledLayout(16, 16, 1048, 340);
        rootLayout.addView((ListBindable) actionPanel);

        thumbnailImage = new ImageBox(getActivity());
        thumbnailImage.setScaledLayout(0, 0, -1, -1);
        thumbnailImage.setScaleType(ScaleType.CENTER_CROP);
        actionPanel.addView(thumbnailImage);

        // Full-size layer with a translucent grey background, drawn over the cover image.
        ArrowIcon _icon = new ArrowIcon(getActivity());
        _icon.setScaledLayout(0, 0, -1, -1);
        _icon.setScaleType(ScaleType.FIT_XY);
        _icon.setBackgroundColor(0x55878787);
        actionPanel.addView(_icon);

        avatarContainer = new ContainerView(getActivity());
        avatarContainer.setBackgroundColor(AppUtils.getColor2(getActivity(),
                R.color.white));
        // The white box is 210 (0xD2) units and the centred image is 204 (0xCC), so 3 units of
        // white border show on each side.
        avatarContainer.setScaledLayout(50, 0, 0xD2, 0xD2);
        actionPanel.addViewWithRule(avatarContainer, RelativeLayout.CENTER_VERTICAL);
        avatarContainer.setOnClickListener(this);

        avatarImage = new ImageBox(getActivity());
        avatarImage.setScaleType(ScaleType.FIT_XY);
        avatarImage.setScaledLayout(0, 0, 0xCC, 0xCC);
        avatarContainer.addViewWithRule(avatarImage, RelativeLayout.CENTER_IN_PARENT);

        titleTop = dp(120);
        infoTop = dp(57);

        buttonHeight = dp(100);
        buttonWidth = dp(254);

        subtitleText = new LabelView(getActivity());
        int avatarWidth = screenWidth * 210 / 1080;
        int avaterLeftMargin = screenWidth * 50 / 1080;
        int subtitleRightMargin = screenWidth * 40 / 1080;
        // Text column width: the screen less both margins, a dp(33) gap and the button width.
        // contentPanel starts at this x, so text and button do not overlap.
        int maxWidth = screenWidth - 2 * itemMargin - dp(33)
                - buttonWidth;
        // Example at screenWidth 1080: 210 + 50 + 40 = 300 px, so both texts start 300 px from the
        // panel's left.
        int subtitleLeftMargin = avatarWidth + avaterLeftMargin
                + subtitleRightMargin;
        subtitleText.setMargins(subtitleLeftMargin, titleTop,
                maxWidth - subtitleLeftMargin, -2);
        subtitleText.setSingleLine();
        subtitleText.setEllipsize(TruncateAt.END);
        subtitleText.setTextColor(AppUtils.getColor2(getActivity(),
                R.color.white));
        // infoTop is both the subtitle's text size and part of the title's offset below, so the
        // title starts just under the subtitle's line.
        subtitleText.setTextSize(infoTop);
        actionPanel.addView(subtitleText);

        titleText = new LabelView(getActivity());
        int titleTopMargin = screenWidth * 20 / 1080;
        // At screenWidth 1080 the title sits at titleTop + infoTop + 20 px.
        titleText.setMargins(subtitleLeftMargin, infoTop + titleTop + titleTopMargin, -2, -2);
        titleText.setSingleLine();
        titleText.setEllipsize(TruncateAt.END);

        titleText.setTextColor(AppUtils.getColor2(getActivity(),
                R.color.white));
        titleText.setScaledTextSize(47);
        actionPanel.addView(titleText);

        progressLayout = new RowLayout(getActivity());

        // The progress row starts right of the avatar and below both text lines; it stays hidden
        // until updateDownloadState shows it.
        progressLayout.setMargins(avatarWidth + dp(50) + dp(20), infoTop + titleTop + dp(47) + dp(50), -1, -2);
        progressLayout.setVertical(false);
        progressLayout.setVisibility(View.GONE);
        actionPanel.addView((ListBindable) progressLayout);

        // At screenWidth 1080 the bar is 424 x 3 px, with a 20 px gap before sizeView.
        int progressWidth = screenWidth * 424 / 1080;
        int progressHeight = screenWidth * 3 / 1080;
        LinearLayout.LayoutParams progressBarParam = new LinearLayout.LayoutParams(progressWidth, progressHeight);
        int progressBarRightMagin = screenWidth * 20 / 1080;
        progressBarParam.rightMargin = progressBarRightMagin;
        progressBarParam.gravity = Gravity.CENTER_VERTICAL;

        progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.down_bar_style));
        progressLayout.addChildView(progressBar, progressBarParam);

        sizeView = new LabelView2(getActivity());
        sizeView.setMargins(0, 0, screenWidth, -2);
        sizeView.setTextSize(40);
        sizeView.setTextColor(AppUtils.getColor2(getActivity(), R.color.white));
        sizeView.setSingleLine();
        progressLayout.addView(sizeView);

        contentPanel = new ContainerView(getActivity());
        contentPanel.setPadding(0, 0, 0, 0);
        contentPanel.setOnClickListener(this);
        // Left margin maxWidth puts the button to the right of the text column, with size
        // buttonWidth x buttonHeight.
        contentPanel.setMargins(maxWidth, 0, buttonWidth, buttonHeight);
        actionPanel.addViewWithRule(contentPanel, RelativeLayout.CENTER_VERTICAL);

        playBackground = new LabelView2(getActivity());
        playBackground.setLayout(0, 0, -1, -1);
        playBackground.setPadding(0, 0, 0, 0);
        playBackground.setBackgroundDrawable(DrawableUtils
                .createResourceStateDrawable(getActivity(),
                        R.drawable.k30_an_sk3_wdj,
                        R.drawable.k30_an_sk3_dj));
        contentPanel.addView(playBackground);

        downloadButton = new ImageButton(getActivity());
        downloadButton.setScaledLayout(20, 0, 69, 69);
        downloadButton.setGravity(Gravity.CENTER);
        // Starting look; updateDownloadState replaces it once a program is set.
        downloadButton.setBackgroundResource(R.drawable.k30_fcpm_xz);
        contentPanel.addViewWithRule(downloadButton, RelativeLayout.CENTER_VERTICAL);

        downloadText = new LabelView(getActivity());
        downloadText.setScaledLayout(104, 0, -2, -2);
        downloadText.setSingleLine();
        downloadText.setEllipsize(TruncateAt.END);
        downloadText.setTextColor(AppUtils.getColor2(getActivity(),
                R.color.white));
        downloadText.setGravity(Gravity.CENTER);
        downloadText.setText(
                AppUtils.getString2(getActivity(),
                        R.string.recordacc_down));
        // At screenWidth 1080 this gives a text size of 47.
        int downloadTextSize = screenWidth * 47 / 1080;
        downloadText.setTextSize(downloadTextSize);
        contentPanel
                .addViewWithRule(downloadText,
                        RelativeLayout.CENTER_VERTICAL);

        rankView = new LabelView2(getActivity());
        // Width dp(287) and height dp(88) are the 267 and 68 sizes plus 20 each.
        rankView.setMargins(dp(16), 0, dp(267 + 20), dp(68 + 20));

        rankView.setBackgroundResource(R.drawable.k30_sq_bt);

        // isTopRank must be set before initHeaderViews runs, because the label is chosen only once.
        if (isTopRank) {
            rankView.setText(AppUtils.getString2(getActivity(),
                    R.string.mv_hcpm));
        } else {
            rankView.setText(AppUtils.getString2(getActivity(),
                    R.string.mv_fcpm));
        }
        rankView.setTextSize(57);
        rankView.setTextColor(AppUtils.getColor2(getActivity(),
                R.drawable.white));

        rankView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        rankView.setPadding(dp(20), 0, 0, 0);
        rootLayout.addViewWithRule(rankView, RelativeLayout.ALIGN_PARENT_BOTTOM);

        dividerView = new LabelView2(getActivity());
        int dividerWidth = dp(4);
        // Width is the screen less both header margins, and the line is dp(4) high at the bottom
        // of the header.
        dividerView.setMargins(dp(16), 0, screenWidth - itemMargin * 2, dividerWidth);
        dividerView.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        rootLayout.addViewWithRule(dividerView, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    @Override
    public View getHeaderView() {
        // initHeaderViews runs only once; later calls reuse the same header.
        if (rootLayout == null) {
            initHeaderViews();
        }

        return rootLayout.getView();
    }

    /**
     * Registers for download callbacks; onDestroy removes the same observer.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadController.getInstance(getActivity()).addObserver(this);
    }

    /**
     * Puts the program name in the title if onSongSelected already ran before the main view was
     * built.
     */
    @Override
    protected final void initMainView() {
        super.initMainView();

        if (currentProgram != null) {
            mainView.setTitle(currentProgram.name);
        }
    }

    @Override
    public void onDestroy() {
        DownloadController.getInstance(getActivity()).removeObserver(this);
        super.onDestroy();
    }

    /**
     * onDownloadStart, onDownloadPause and onDownloadCancel all only redraw the button.
     */
    @Override
    public final void onDownloadStart() {
        updateDownloadState();
    }

    @Override
    public final void onDownloadPause() {
        updateDownloadState();
    }

    @Override
    public final void onDownloadCancel() {
        updateDownloadState();
    }

    /**
     * Starts loading the first page once the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.loadData();
    }

    /**
     * The int is the click code from SameMvItemHolder, not a list position: 0 for the cover, and
     * any other value for the avatar, which sends 1.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            ArrayList list = listView.getData();
            // The clicked row's JsonWrapper is its tag, so indexOf finds where it sits in the
            // loaded data. If no match is found the index is -1.
            int index = list.indexOf((JsonWrapper) view.getTag());

            UgcPlayActivity.start(getActivity(), list, index);
        } else {
            JsonWrapper json = (JsonWrapper) view.getTag();
            // An avatar click opens that user's home page from the row's userid and nickname.
            ChatOpener.openHomePage(getActivity(), json.getInt("userid"), json.getString("nickname"));
        }
    }
}
