/*
 * Shows a room's singing queue in a paged list and lets the viewer delete, reorder or prioritize
 * entries. A first load sends the room id with the user ids reported by RenderManager, and later
 * pages ask for ten more starting from the current list size. getSongs turns each page into
 * RoomUser objects in maiList, clearing the list first unless the page is a load-more. Row clicks
 * store the tapped entry in selectedItem and open a menu whose callbacks call deleteMai,
 * changeMaiPosition or prioritizeMai. Each of these goes through RoomProxyEngine in engine mode or
 * sends an HTTP request whose listener reads selectedItem back.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.liveroom.RenderManager;
import com.ralnenix.common.liveroom.LiveRoomManager;
import com.ralnenix.common.mvlib.MvFragment;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.widget.LoadingToast;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;
import com.ralnenix.kroom.engine.RoomProxyEngine;
import com.ralnenix.kroom.model.RoomUser;

import org.json.JSONArray;

import java.util.ArrayList;

public final class SingerQueueFragment extends BaseListFragment implements ListSelectionListener, ListDataSource
{
  PagedListView listView;
  public String title;

  String sessionId;
  /**
   * User ids from RenderManager's audio info, whose count is the number shown in the header.
   */
  int[] userIds;
  /**
   * The entry the last menu was opened for; the action methods and their request callbacks read
   * it, so it must be set before any of them runs.
   */
  RoomUser selectedItem;
  private ChatItemListener listener;
  /**
   * When true, queue actions and reloads go through RoomProxyEngine instead of HTTP requests made
   * with a NetworkListLoader.
   */
  boolean engineMode;
  int maiCount;
  ChoiceDialog popupMenu;

  public int roomId = 0;
  public int userRole = 0;

  /**
   * Both ids are compile-time constants, which lets onClick use them as case labels.
   */
  public final int menuSingId = 40000;
  public final int menuDeleteId = 40001;

  MvFragment dialog;

  /** Set before any load so the list fetches the first page on its own. */
  boolean autoLoad;

  /**
   * Set by findItem and cleared by getCurrentItem, so getSongs knows whether the page it receives
   * is appended or replaces the list.
   */
  boolean loadingMore = false;
  ArrayList maiList = new ArrayList();
  FragmentActivity activity;

  private void updateMaiCount()
  {
    // getAudioInfo() is used as a non-null array, and onResume later reads userIds.length, so it
    // must never return null.
    userIds = RenderManager.getInstance((Context)null).getAudioInfo();
    maiCount = userIds.length;

    // For 3 ids the header reads 3 followed by the label; for no ids it reads 0 with the label and
    // a toast is also shown.
    if (maiCount != 0) {
      String label = AppUtils.getString2(getActivity(), R.string.live_rzzpm);
      mainView.setText(maiCount + label);
    } else {
      String label = AppUtils.getString2(getActivity(), R.string.live_rzzpm);
      mainView.setText("0" + label);
      AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.live_dqmyrpm_djysj_dg_qpmb));
    }
  }

  @Override
  protected final void initMainView()
  {
    super.initMainView();

    mainView.setText(title);

    autoLoad = true;
    activity = getActivity();

    LabelView2 menuDelete = new LabelView2(activity);
    menuDelete.setText(AppUtils.getString2(getActivity(), R.string.live_diange));
    menuDelete.setTextStyle(57, AppUtils.getColor2(activity, R.color.title_text_new));
    // The top-right label gets menuDeleteId, but its click opens the song picker (MvFragment) (see onClick),
    // not a delete.
    menuDelete.setViewId(menuDeleteId);
    menuDelete.setOnClick(this);

    RelativeLayout.LayoutParams diangeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    diangeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    diangeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    diangeParams.rightMargin = AppUtils.scaleWidth(getActivity(), 20);
    // super.listView is the base class's field, not this class's PagedListView listView, which is
    // created only in setupViews.
    super.listView.addChild(menuDelete.getView(), diangeParams);
  }

  public final void setRoomId(int paramInt)
  {
    this.roomId = paramInt;
  }

  public final void setListener(ChatItemListener paramChatItemListener)
  {
    listener = paramChatItemListener;
  }

  public final void setEngineMode(boolean paramBoolean)
  {
    engineMode = paramBoolean;
  }

  public final void setUserRole(int paramInt)
  {
    this.userRole = paramInt;
  }

  public final void setSessionId(String paramString)
  {
    this.sessionId = paramString;
  }

  public final void showMessage(String message)
  {
    LoadingToast hint = new LoadingToast(activity);
    hint.setText(message);
    hint.show();
    updateMaiCount();
  }

  @Override
  public final JsonWrapper findItem(ArrayList paramArrayList)
  {
    loadingMore = true;
    JsonWrapper localActionParams = new JsonWrapper();
    // The next page starts at the current list size and asks for 10 entries, so start is 20 when
    // 20 entries are already loaded.
    localActionParams.putInt("start", paramArrayList.size());
    localActionParams.putInt("roomId", this.roomId);

    localActionParams.putInt("orderType", 0);
    localActionParams.putInt("length", 10);

    return localActionParams;
  };

  @Override
  public final ArrayList getSongs(boolean paramBoolean, JsonWrapper[] paramArrayOfJsonWrapper)
  {
    int i = 0;

    // a fresh load replaces the list, a "load more" appends to it
    if (!loadingMore)
    {
      maiList.clear();
    }

    // A null array adds nothing and leaves i at 0.
    if (paramArrayOfJsonWrapper != null)
    {
      int j = paramArrayOfJsonWrapper.length;
      i = j;
      if (j > 0)
      {
        int k = 0;
        for (;;)
        {
          if (k >= j)
          {
            break;
          }
          RoomUser localBeanObject = new RoomUser();
          localBeanObject.fillFrom(getActivity(), paramArrayOfJsonWrapper[k]);
          maiList.add(localBeanObject);
          k++;
        }
      }
    }

    // The header shows how many entries this page had, not the size of maiList, so after a
    // load-more of 5 onto 20 it reads 5.
    String label = AppUtils.getString2(getActivity(), R.string.live_rzzpm);
    mainView.setText(i + label);

    return maiList;
  };

  public final void loadMaiListFromJson(String json)
  {
    JsonWrapper jsonobj = new JsonWrapper(json);
    // Uses the same data key that getListType returns and hands the parsed response to the list
    // with the "load" mode.
    listView.setDataKey("maiListInfo");
    listView.applyResponse(jsonobj, "load");
  }

  @Override
  public final String getSearchKeyword()
  {
    return "/tlcysns/room/getMaiUserInfoList.action";
  };

  @Override
  public final JsonWrapper getCurrentItem()
  {
    // Resets loadingMore so the next getSongs clears maiList before adding the first page.
    loadingMore = false;
    JsonWrapper localActionParams = new JsonWrapper();
    localActionParams.putInt("roomId", this.roomId);
    JSONArray localactionParams = new JSONArray();
    this.userIds = RenderManager.getInstance((Context)null).getAudioInfo();

    for (int i = 0; ; i++)
    {
      if (i >= this.userIds.length)
      {
        localActionParams.putObject("userList", localactionParams);
        return localActionParams;
      }
      // Each id is sent as a string, so ids 7 and 9 give a userList of "7" and "9", and an empty
      // array sends an empty userList.
      localactionParams.put(String.valueOf(this.userIds[i]));
    }
  };

  @Override
  public final String getListType()
  {
    return "maiListInfo";
  }

  protected final void changeMaiPosition()
  {
    // Engine mode passes only the mai id to the engine, while the HTTP path lets ChangeMaiCallback
    // build its request from selectedItem, roomId and sessionId.
    if (engineMode)
    {
      RoomProxyEngine.giveUpSing(selectedItem.getMaiId());
    }
    else
    {
      NetworkListLoader loader = new NetworkListLoader(activity, "/tlcysns/room/changeMai.action", "");
      loader.setListener(new ChangeMaiCallback(this));
      loader.execute();
    }
  }

  protected final void deleteMai()
  {
    // As in changeMaiPosition, both paths read selectedItem, so it must not be null here.
    if (engineMode)
    {
      RoomProxyEngine.deleteSing(selectedItem.getMaiId());
    }
    else
    {
      NetworkListLoader loader = new NetworkListLoader(activity, "/tlcysns/room/deleteMai.action", "");
      loader.setListener(new DeleteMaiCallback(this));
      loader.execute();
    }
  }

  // Moves the selected entry to the front of the queue.
  final void prioritizeMai()
  {
    if (engineMode)
    {
      RoomProxyEngine.priSing(selectedItem.getMaiId());
    }
    else
    {
      NetworkListLoader loader = new NetworkListLoader(activity, "/tlcysns/room/setFirstMai.action", "");
      loader.setListener(new SingMaiCallback(this));
      loader.execute();
    }
  }

  @Override
  public final ItemAdapter createViewHolder()
  {
    MaiItemView localMaiItemView = new MaiItemView(activity, AppUtils.scaleWidth(activity, 202));
    // Each row gets userRole so it can decide whether to show action buttons on other users' rows,
    // and it sends its clicks to this fragment.
    localMaiItemView.setUserId(this.userRole);
    localMaiItemView.setClickListener(this);
    return localMaiItemView;
  }

  public final void refreshMaiList()
  {
    if (engineMode)
    {
      // In engine mode only the engine is asked for a new list; the header count, the reload and
      // the popup dismissal below happen only on the HTTP path.
      RoomProxyEngine.getMaiListNew();
    }
    else
    {
      this.userIds = RenderManager.getInstance((Context)null).getAudioInfo();
      maiCount = userIds.length;
      String label = AppUtils.getString2(getActivity(), R.string.live_rzzpm);
      mainView.setText(maiCount + label);

      listView.reload();

      // Closes a menu that was left open from before the reload.
      if (popupMenu != null)
      {
        if (popupMenu.isShowing())
          popupMenu.dismiss();
      }
    }
  }

  @Override
  public final void onClick(View paramView)
  {
    super.onClick(paramView);

    RoomUser localBeanObject;

    switch (paramView.getId())
    {
      // Action button of a row after the first, whose tag is that row's RoomUser.
      case 3: {

        localBeanObject = (RoomUser)paramView.getTag();
        this.selectedItem = localBeanObject;

        if (localBeanObject.getUserId() == AppSettings.settingsModel.getUserId() && this.userRole != AppSettings.settingsModel.getUserId()) {

          popupMenu = AppUtils.showListDialog(getActivity(), new String[] { AppUtils.getString2(getActivity(), R.string.live_shanchudiange)}, null);
        }
        else if (this.userRole == AppSettings.settingsModel.getUserId()) {

          popupMenu = AppUtils.showListDialog(getActivity(), new String[] { AppUtils.getString2(getActivity(), R.string.live_shanchudiange), AppUtils.getString2(getActivity(), R.string.live_youxianmaixu)}, null);
        }
        else {
          // A non-owner who taps someone else's row gets no menu.
          break;
        }

        // One of the branches above has just set popupMenu.
        popupMenu.setItemClickListener(new MaiPopupCallback(this));
        break;
      }

      // Live block of the first row. The owner gets both items, other viewers get only a delete
      // item and only on their own entry, and MaiMenuCallback asks for confirmation before
      // deleting.
      case 4: {

        localBeanObject = (RoomUser)paramView.getTag();
        this.selectedItem = localBeanObject;

        if (this.userRole == AppSettings.settingsModel.getUserId())
        {
          popupMenu = AppUtils.showListDialog(getActivity(), new String[] { AppUtils.getString2(getActivity(), R.string.live_shanchudiange), AppUtils.getString2(getActivity(), R.string.live_youxianmaixu)}, null);
        }
        else
        {
          if (this.selectedItem.getUserId() != AppSettings.settingsModel.getUserId())
          {
            break;
          }
          popupMenu = AppUtils.showListDialog(getActivity(), new String[] { AppUtils.getString2(getActivity(), R.string.live_shanchudiange) }, null);
        }
        popupMenu.setItemClickListener(new MaiMenuCallback(this));
        break;
      }

      case 1111: {
        // The tag is the user id that MaiItemView stored on the avatar, not a menu id.
        Integer menuId = (Integer)paramView.getTag();
        if (listener != null)
        {
          listener.onMenuItemSelected(menuId.intValue());
        }
        break;
      }

      case menuSingId:
        goBack();
        break;

      case menuDeleteId:
        // A new fragment is created on each click and added to the activity.
        dialog = new MvFragment();
        dialog.popBackStackOnBack = true;
        AppUtils.addFragment(getActivity(), dialog);
        break;

      default:
        break;
    }
  }

  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Fills userIds here, which onResume relies on when it reads userIds.length.
    updateMaiCount();
  }

  @Override
  public final void onDestroy()
  {
    getActivity();
    // Undoes the register call made in setupViews.
    LiveRoomManager.getInstance().unregister(this);
    super.onDestroy();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // Only the zero case is rewritten here; a nonzero count keeps the header text set earlier.
    if(userIds.length<=0)
    {
      String label = AppUtils.getString2(getActivity(), R.string.live_rzzpm);
      mainView.setText("0" + label);
    }
  }

  @Override
  protected final void setupViews()
  {
    getActivity();
    LiveRoomManager.getInstance().register(this);
    super.setupViews();
    contentView.setClickListener(this);
    // The list is created with this fragment as its data source, so findItem, getCurrentItem and
    // getSongs drive its loads.
    listView = new PagedListView(getActivity(), 2, this);
    listView.setEngineMode(engineMode);
    listView.setMargins(0, titleBarHeight, -1, -1);
    listView.setDataSource(this);
    contentView.addChildWidget(listView);

    // The first load follows the same engine-or-HTTP split as refreshMaiList.
    if (engineMode)
    {
      RoomProxyEngine.getMaiListNew();
    }
    else
    {
      listView.reload();
    }
  }
}
