/*
 * Base for a paged list of hot programs. It supplies request parameters for the first page and for
 * each further page of 30, turns each returned record into a ProgramModel, and repaints the list
 * whenever DownloadController reports a download start, pause or cancel. contentList is built in
 * setupViews and every other method here uses it, so they rely on setupViews having run.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.live.CompactProgramItemView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public abstract class HotMvListFragment
  extends RefreshableFragment
  implements BaseDownloadListener, ListSelectionListener, HeaderViewProvider, ListDataSource
{
  PagedListView contentList;
  
  @Override
  public JsonWrapper findItem(ArrayList list)
  {
    // Asks for the page after what is loaded: with 60 items shown, start is 60 and length 30.
    JsonWrapper params = new JsonWrapper();
    params.putObject("key", "hot");
    params.putInt("sex", 0);
    params.putInt("start", contentList.getItems().size());
    params.putInt("length", 30);
    return params;
  }
  
  @Override
  public final ArrayList getSongs(boolean refresh, JsonWrapper[] results)
  {
    ArrayList songs = new ArrayList();
    for (int i = 0; i < results.length; i++)
    {
      ProgramModel model = new ProgramModel();
      // Sets the default play state; applyUserWork runs afterwards and fills in the rest from the
      // record.
      model.playState = -2;
      model.applyUserWork(results[i]);
      songs.add(model);
    }
    return songs;
  }
  
  @Override
  public void refresh2()
  {
    // Loads only when the list's items are missing or empty; a list already holding data is left
    // as it is.
    if ((contentList.getItems() == null) || (contentList.getItems().size() == 0)) {
      contentList.loadData();
    }
  }
  
  @Override
  public JsonWrapper getCurrentItem()
  {
    // Parameters for the first page; the same as findItem except that start is fixed at 0.
    JsonWrapper params = new JsonWrapper();
    params.putObject("key", "hot");
    params.putInt("sex", 0);
    params.putInt("start", 0);
    params.putInt("length", 30);
    return params;
  }
  
  @Override
  public final void onDownloadStart()
  {
    contentList.notifyDataChanged();
  }
  
  @Override
  public final void onDownloadCancel()
  {
    contentList.notifyDataChanged();
  }
  
  @Override
  public final String getListType()
  {
    return "contentinfo";
  }
  
  @Override
  public final void onDownloadPause()
  {
    contentList.notifyDataChanged();
  }
  
  @Override
  public final ItemAdapter createViewHolder()
  {
    // Rows are 196 px per 1920 px of screen height, e.g. 130 px on a 1280 px screen;
    // popBackStackOnBack being set picks the compact row instead.
    if (!popBackStackOnBack) {
      return new MicProgramItemView(getActivity(), screenWidth, screenHeight, screenHeight * 196 / 1920);
    }
    return new CompactProgramItemView(getActivity(), screenWidth, screenHeight * 196 / 1920);
  }
  
  @Override
  public View getHeaderView()
  {
    return null;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    DownloadController.getInstance(getActivity()).addObserver(this);
  }
  
  @Override
  public void onDestroy()
  {
    DownloadController.getInstance(getActivity()).removeObserver(this);
    super.onDestroy();
  }
  
  @Override
  protected void setupViews()
  {
    super.setupViews();
    contentList = new PagedListView(getActivity(), 1, this, this);
    contentList.setResultConverter(this);
    contentList.setMargins(0, 0, -1, -1);
    contentView.addChildWidget((ListBindable)contentList);
  }
}
