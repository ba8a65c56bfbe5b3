/*
 * Lists a user's collected activities page by page, and lets the logged-in user create new
 * activities or delete entries from their own list. A PagedListView built in initMainView uses
 * this fragment for every role: findItem and getCurrentItem give request parameters,
 * getSearchKeyword the path, getSongs the rows from each reply, and createViewHolder the row
 * views. The list loads in onResume only while hasRefreshed is false, and ActivityManager create
 * and delete events clear that flag so the next resume reloads. Deletion runs from long press to
 * confirm dialog, to deleteCollection, then to DeleteCollectionCallback.
 */
package com.ralnenix.common.profile;

import android.os.Handler;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.huodong.ActivityItemView;
import com.ralnenix.common.huodong.ActivityListFragment;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemBindListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.VisibilityListener;
import com.ralnenix.common.ui.list.ItemLongClickListener;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.listener.ActivityManager;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class MyCollectionActivity extends BaseListFragment implements CountCallback, ListSelectionListener, VisibilityListener, ItemClickListener2, ItemLongClickListener, ItemBindListener2, ListDataSource, ActivityManager.ActivityListener
{
  protected int userId;
  private String lastTime;
  private TitleButton titleBar;
  /**
   * Created in initMainView; it shadows the base class's listView field, which is still reached
   * through super for the title button.
   */
  PagedListView listView;
  /**
   * False means the next onResume reloads the list.
   */
  boolean hasRefreshed = false;
  /**
   * Rebuilt from each reply in getSongs; DeleteCollectionCallback removes rows from it by index.
   */
  ArrayList items;
  
  /**
   * 0 for the logged-in user's own list and 1 for another user's; sent as "type" in every list
   * request.
   */
  private int type = 0;
  /**
   * Stays false until the first reply, so the empty-list hint is shown at most once.
   */
  private boolean loaded;
  Handler handler = new Handler();
  
  @Override
  public final JsonWrapper findItem(ArrayList paramArrayList)
  {
    JsonWrapper localJsonWrapper = new JsonWrapper();
    localJsonWrapper.putInt("userid", this.userId);
    // The next page starts after the rows already loaded, 50 at a time; after two full pages,
    // start is 100.
    localJsonWrapper.putInt("start", paramArrayList.size());
    localJsonWrapper.putInt("length", 50);
    localJsonWrapper.putInt("type", this.type);
    return localJsonWrapper;
  }
  
  @Override
  public final ArrayList getSongs(boolean paramBoolean, JsonWrapper[] paramArrayOfJsonWrapper)
  {
    // items is replaced on each call, so it holds only the rows of the reply just received.
    this.items = null;
    
    if (this.items == null) {
      this.items = new ArrayList();
    }
    for (int i = 0; i < paramArrayOfJsonWrapper.length; i++) {
      this.items.add(paramArrayOfJsonWrapper[i]);
    }
    if ((this.items.size() == 0) && 
    		!this.loaded)
    {
      if (this.userId == AppSettings.settingsModel.getUserId()) {
        // The owner's hint is posted through handler one second later; another user's empty list
        // gets a toast at once.
        this.handler.postDelayed(new NoCollectionHintRunnable(this), 1000L);
      } else {
        AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_thmyschd));
      }
    }
    
    
    this.loaded = true;
    return this.items;
  }
  
  @Override
  protected final void initMainView()
  {
    super.initMainView();
    this.titleBar = new TitleButton(getActivity());
    this.titleBar.setIcon(R.drawable.k30_title_sq_cjhd);
    this.titleBar.setText(AppUtils.getString2(getActivity(), R.string.wo_cjhd));
    this.titleBar.setOnClickListener(this);
    // The title button goes into the base class's list container, since this class's own listView
    // is only created below.
    super.listView.addChild(this.titleBar, 11);
    if (this.userId == AppSettings.settingsModel.getUserId()) {
      this.mainView.setText(AppUtils.getString2(getActivity(), R.string.wo_wdhd));
    } else {
      // another user's collection
      this.mainView.setText(AppUtils.getString2(getActivity(), R.string.wo_tdhd));
      // type must be set before any request is built, because findItem and getCurrentItem read it.
      this.type = 1;
      this.titleBar.setVisibility(8);
    }
    this.listView = new PagedListView(getActivity(), 1, this);
    this.listView.setMargins(0, this.titleBarHeight, -1, -1);
    this.listView.setItemHandler(this);
    this.listView.setEventListener(this);
    this.listView.setItemCallback(this);
    this.listView.setDataSource(this);
    this.listView.setSelectionListener(this);
    this.listView.setCountCallback(this);
    this.listView.setItemBindListener(this);
    this.contentView.addChildWidget(this.listView);
  }
  
  public final void deleteCollection(int paramInt1, int paramInt2)
  {
    NetworkListLoader localNetworkListLoader = new NetworkListLoader(getActivity(), "/tlcysns/activity/deleteMyCollection.action");
    // The callback's constructor takes (position, id), the reverse of this method's (id,
    // position), so the arguments are swapped here.
    localNetworkListLoader.setActionListener(new DeleteCollectionCallback(this, paramInt2, paramInt1));
    localNetworkListLoader.execute();
    showLoading();
  }
  
  @Override
  public final void onBindHolder(ItemAdapter paramItemAdapter)
  {
    ((ActivityItemView)paramItemAdapter).setCurrentTime(this.lastTime);
  }
  
  @Override
  public final void onItemClick2(PullListContainer paramListPanel, ArrayList paramArrayList, int paramInt, ItemAdapter paramItemAdapter)
  {
    if (!AppUtils.isNetworkAvailable(getActivity())) {
      AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.network_eror));
    } else {
      ActivityListFragment.openActivity(getActivity(), (JsonWrapper)paramArrayList.get(paramInt));
    }
  }
  
  /**
   * Keeps the last reported time so that onBindHolder gives every item view the same value.
   */
  @Override
  public final void onSongSelected(JsonWrapper paramJsonWrapper, boolean paramBoolean)
  {
    this.lastTime = paramJsonWrapper.getString("time");
  }
  
  @Override
  public final void onItemLongClick2(ArrayList paramArrayList, int paramInt)
  {
    if (!AppUtils.isNetworkAvailable(getActivity())) {
      AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.network_eror));
    } else if (this.userId == AppSettings.settingsModel.getUserId())
    {
      // Reached only for the owner's own list with a network connection; the row's id and position
      // go into the confirm listener.
      int i = ((JsonWrapper)paramArrayList.get(paramInt)).getInt("id");
      AppUtils.showMessageDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.nqdyscchd), new DeleteConfirmListener(this, i, paramInt));
    }
  }
  
  /**
   * First-page parameters. Same as findItem but always starting at offset 0.
   */
  @Override
  public final JsonWrapper getCurrentItem()
  {
    JsonWrapper localJsonWrapper = new JsonWrapper();
    localJsonWrapper.putInt("userid", this.userId);
    localJsonWrapper.putInt("start", 0);
    localJsonWrapper.putInt("length", 50);
    localJsonWrapper.putInt("type", this.type);
    return localJsonWrapper;
  }
  
  @Override
  public final String getSearchKeyword()
  {
    return "/tlcysns/activity/getMyCollection.action";
  }
  
  @Override
  public final String getListType()
  {
    return "content";
  }
  
  @Override
  public final void goBack()
  {
    getActivity().setResult(1004);
    super.goBack();
  }
  
  @Override
  public final ItemAdapter createViewHolder()
  {
    // Row height keeps a 253:1080 ratio to screen width; integer division gives 253 at width 1080
    // and 168 at width 720.
    return new ActivityItemView(getActivity(), this.screenWidth, this.screenWidth * 253 / 1080);
  }
  
  @Override
  public final void onShow()
  {
    showLoading();
  }

  @Override
  public final void onHide()
  {
    dismissLoading();
  }

  @Override
  public final void onActivityCreate()
  {
    // A created or deleted activity marks the list stale so onResume reloads it.
    this.hasRefreshed = false;
  }
  
  @Override
  public final void onActivityDelete()
  {
    this.hasRefreshed = false;
  }
  
  @Override
  public final void onActivityUGCDelete() {}
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.titleBar.getView() == paramView)
    {
      // Tapping the title button first asks the server whether a new activity may be created;
      // CheckAddActivityCallback then opens the create page or shows a toast.
      NetworkListLoader localNetworkListLoader = new NetworkListLoader(getActivity(), "/tlcysns/activity/checkAddActivity.action");
      localNetworkListLoader.setActionListener(new CheckAddActivityCallback(this));
      localNetworkListLoader.execute();
      showLoading();
    }
    else
    {
      super.onClick(paramView);
    }
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    if (!this.hasRefreshed)
    {
      // Set before loadData so later resumes do not reload until an ActivityManager event clears
      // it.
      this.hasRefreshed = true;
      this.listView.loadData();
    }
  }
  
  @Override
  protected final void setupViews()
  {
    super.setupViews();
    // Registers for the activity create and delete events that reset hasRefreshed.
    ActivityManager.defaultManager().addListener(this);
  }
}
