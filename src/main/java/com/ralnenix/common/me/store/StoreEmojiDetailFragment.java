/*
 * Emoji pack detail screen with a buy panel on top and a three-column grid of the pack's images
 * below. emojiModel is the shared state that the panel, PurchaseCallback and the download path all
 * read and update. onSongSelected fills the model from a reply whose result is 1 and refreshes the
 * panel. Buying runs through EmojiBuyPanel, BuyConfirmListener and PurchaseCallback. Downloading
 * runs through a lazily created EmojiManager that reports back to onComplete.
 */
package com.ralnenix.common.me.store;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.WebViewWidget;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.karaoke.model.PropItem;
import com.ralnenix.karaoke.net.DownloadListener;
import com.ralnenix.karaoke.net.EmojiManager;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class StoreEmojiDetailFragment extends BaseListFragment implements CountCallback,
        ListDataSource, DownloadListener {

    EmojiBuyPanel buyPanel;
    PullRefreshList pullRefreshList;

    /**
     * Starts empty; setEmojiId fills the id before the screen is shown and parseProperty fills the
     * rest.
     */
    PropItem emojiModel = new PropItem();

    EmojiManager downloader;


    @Override
    protected void setupViews() {
        super.setupViews();

        buyPanel = new EmojiBuyPanel(this, getActivity());
        // The panel sits under the title bar and is 538dp tall. The grid starts at barHeight + 538
        // + 20, so changing this height means changing that offset too.
        buyPanel.setMarginsDp(0, barHeight, 1080 - 34, 538);
        contentView.addChildWithRule(buyPanel, RelativeLayout.CENTER_HORIZONTAL);

        pullRefreshList = new PullRefreshList(getActivity(), 0, this, 32);
        pullRefreshList.setMarginsDp(0, barHeight + 538 + 20, 1080, -1);
        pullRefreshList.setThreeColumns();
        pullRefreshList.setCountCallback(this);
        pullRefreshList.getListView().setBackgroundColor(AppUtils.getColor2(this.getActivity(), R.color.white));
        contentView.addChildWidget(pullRefreshList);
    }

    /**
     * Copies emojiModel into the title bar and the panel; it runs after parseProperty and after a
     * download completes. The GIF area is 467 by 467 scaled from the screen width, matching the
     * preview's width in EmojiBuyPanel.
     */
    private void refreshViews() {
        String name = emojiModel.getName();
        mainView.setTitle(name);
        WebViewWidget emojiImage = buyPanel.emojiImage;
        String imageUrl = emojiModel.getImageUrl();
        int width = AppUtils.scaleWidth(getActivity(), 467);
        int height = AppUtils.scaleWidth(getActivity(), 467);
        ((WebView) emojiImage.getView()).getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        AppUtils.loadGif((WebView) emojiImage.getView(), imageUrl, width, height);
        buyPanel.updateButton();
        buyPanel.titleView.setText4(name);
        buyPanel.priceView.setText4(String.valueOf(emojiModel.getPrice()));
    }

    /**
     * Shows the loading overlay and posts the purchase; PurchaseCallback dismisses it on both
     * success and error. BuyConfirmListener passes emojiModel's id as the argument.
     */
    public void buyEmoji(int id) {
        showLoading();
        NetworkListLoader task = new NetworkListLoader(getActivity(), "/tlcysns/gift/buyProperties.action");
        task.setCallback(new PurchaseCallback(this, id));
        task.load();
    }

    /**
     * One EmojiManager is created and reused; the listener is set again before each download so
     * completion reaches this fragment.
     */
    public void downloadEmoji() {
        if (downloader == null) {
            downloader = new EmojiManager(getActivity());
        }
        downloader.setListener(this);
        downloader.downloadEmojiPack(emojiModel);
    }

    /**
     * Marks the pack owned, records it among the current user's recent emoji and refreshes the
     * panel. It also sets needRefresh so the store list reloads on its next onResume.
     */
    @Override
    public void onComplete() {
        emojiModel.setCount(1);
        EmojiManager.addRecentEmoji(AppSettings.settingsModel.getUserId(), emojiModel, getActivity());
        refreshViews();

        StoreEmojiFragment.needRefresh = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pullRefreshList is dereferenced here, so setupViews must already have created it.
        pullRefreshList.startLoad();
    }

    @Override
    public void onSongSelected(JsonWrapper itemObject, boolean fromSearch) {
        // Any result other than 1 leaves emojiModel and the panel unchanged.
        if (itemObject.getInt("result") == 1) {
            emojiModel.parseProperty(itemObject);
            refreshViews();
        }
    }

    @Override
    public ItemAdapter createViewHolder() {
        EmojiGridItem v = new EmojiGridItem(this, getActivity());
        return v;
    }

    @Override
    public String getSearchKeyword() {
        // Despite the method name, this returns the endpoint path for the pack's images.
        return "/tlcysns/gift/getEmojis.action";
    }

    @Override
    public String getListType() {
        return "imgs";
    }

    @Override
    public JsonWrapper findItem(ArrayList array) {
        return null;
    }

    @Override
    public JsonWrapper getCurrentItem() {
        // A new item holding only emojiModel's id is built on each call.
        JsonWrapper songblock = new JsonWrapper();
        songblock.putInt("id", emojiModel.getId());

        return songblock;
    }

    /**
     * Called by StoreEmojiDetailActivity.createFragment before the fragment is shown; the id is 0
     * when no extra was passed.
     */
    public void setEmojiId(int id) {
        emojiModel.setId(id);
    }
}
