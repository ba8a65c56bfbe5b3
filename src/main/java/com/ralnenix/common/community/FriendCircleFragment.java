/*
 * Friends' feed list: a PagedListView fetches pages of 30 items from the friends-circle action.
 * The view uses this fragment as its data source, row factory, binder, parser and count callback.
 * Each response's current_time is kept and passed to every row, so row times are shown relative to
 * the server's clock. Row clicks come back through FriendCircleItemListener and open a user home
 * page, an activity page or the player.
 */
package com.ralnenix.common.community;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.huodong.ActivityMainPageActivity;
import com.ralnenix.common.notification.NotificationManager;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemBindListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class FriendCircleFragment extends BaseListFragment
  implements FriendCircleItemListener, CountCallback, ItemBindListener2, ListSelectionListener, ListDataSource
{
  /**
   * Server time of the latest response, stored by onSongSelected and passed to each row in
   * onBindHolder as the reference for relative times; null until the first response.
   */
  private String lastUpdateTime;
  private PagedListView adapter;
  
  @Override
  public final JsonWrapper getCurrentItem()
  {
    // Parameters for the first page; the id cursor starts at 0.
    JsonWrapper params = new JsonWrapper();
    params.put("isTop", 0);
    params.put("id", 0);
    params.put("length", 30);
    return params;
  }
  
  @Override
  public final JsonWrapper findItem(ArrayList list)
  {
    // Continue after the id of the last loaded item
    int lastId = list.size() > 0 ? ((JsonWrapper)list.get(list.size() - 1)).getInt("id") : list.size();
    // On an empty list the cursor falls back to list.size(), which is 0, the same as the first
    // page; if the last loaded item has id 512, the request sends id 512.
    JsonWrapper params = new JsonWrapper();
    params.put("isTop", 0);
    params.put("id", lastId);
    params.put("length", 30);
    return params;
  }
  
  @Override
  public final void onBindHolder(ItemAdapter itemView)
  {
    ((FriendCircleItemView)itemView).setBaseTime(lastUpdateTime);
  }
  
  @Override
  public final ItemAdapter createViewHolder()
  {
    FriendCircleItemView itemView = new FriendCircleItemView(getActivity());
    // Each row reports its avatar, cover and card clicks back to this fragment.
    itemView.listener = this;
    return itemView;
  }
  
  @Override
  public final ArrayList getSongs(boolean refresh, JsonWrapper[] items)
  {
    ArrayList list = new ArrayList<>();
    // Every parsed page clears the notification stored under the current user's id. Any page with
    // no items shows the toast, including a later page.
    NotificationManager.getInstance(getActivity()).removeNotification(AppSettings.settingsModel.getUserId());
    int i = 0;
    while (i < items.length)
    {
      list.add(items[i]);
      i += 1;
    }
    if (list.size() == 0) {
      AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.nhmygyqzp));
    }
    return list;
  }
  
  @Override
  public final void onAvatarClick(JsonWrapper item)
  {
    // The avatar opens the poster's home page, titled with the row's title.
    int userId = item.getInt("userid");
    String title = item.getString("title");
    ChatOpener.openHomePage(getActivity(), userId, title);
  }
  
  @Override
  public final void onCoverClick(JsonWrapper item)
  {
    // The cover uses the nested mv_user record for both the id and the title.
    JsonWrapper user = item.getJson("mv_user");
    int userId = user.getInt("userid");
    String nickname = user.getString("nickname");
    ChatOpener.openHomePage(getActivity(), userId, nickname);
  }
  
  @Override
  public final void onSongSelected(JsonWrapper response, boolean refresh)
  {
    lastUpdateTime = response.getString("current_time");
  }
  
  @Override
  public final void onItemClick(JsonWrapper item)
  {
    // Type 11 rows are activities: the id comes from toview.content.activity_id and the title from
    // activity_name. Every other type opens the player on the whole loaded list, starting at this
    // row's index.
    if (item.getInt("dt_type") == 11)
    {
      int activityId = item.getJson("toview").getJson("content").getInt("activity_id");
      String name = item.getString("activity_name");
      ActivityMainPageActivity.start(getActivity(), activityId, name);
      return;
    }
    UgcPlayActivity.start(getActivity(), adapter.getItems(), adapter.getItems().indexOf(item));
  }
  
  @Override
  public final String getListType()
  {
    return "list";
  }
  
  @Override
  public final String getSearchKeyword()
  {
    return "/tlcysns/dynamic/friendsCircle.action";
  }
  
  @Override
  protected final void setupViews()
  {
    super.setupViews();
    // The list sits below the title bar; load is called only after the data source, binder, parser
    // and count callback are attached.
    adapter = new PagedListView(getActivity(), 1, this);
    adapter.setLayoutPx(0, titleBarHeight, -1, -1);
    adapter.setDataSource(this);
    adapter.setItemBindListener(this);
    adapter.setItemsParser(this);
    adapter.setCountCallback(this);
    contentView.addView((ListBindable) adapter);
    adapter.load();
  }
  
  @Override
  protected final void initMainView()
  {
    super.initMainView();
    mainView.setTitle(getResources().getString(R.string.home_SingerCircle));
  }
}
