/*
 * Lists the downloaded programs sorted by initial, with a side bar of letters that scrolls the
 * list to the first program of the chosen letter. reloadItems copies and sorts
 * DownloadController's list with ProgramLetterComparator and gives the panel a copy; onViewCreated
 * then derives the bar's letters from that sorted list. Rows are IndexedProgramItem, which read
 * the panel's list to draw letter headers. Programs without a singer image trigger a request whose
 * reply goes to DownloadController, and a download cancel or pause reloads the list.
 */
package com.ralnenix.common.mvlib;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.LetterListener;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.common.ui.list.SideBar;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LetterIndexFragment
  extends BaseListFragment
  implements BaseDownloadListener, LetterListener, ViewHolderFactory, ActionListener
{
  PullListPanel listPanel;
  SideBar letterBar;
  String songIds;
  NetworkListLoader singerImageRequest;
  /**
   * ProgramModel entries in sorted order; the panel shows a copy of this list.
   */
  ArrayList items = new ArrayList();
  
  private void reloadItems()
  {
    items.clear();
    items.addAll(DownloadController.getInstance(getActivity()).getDownloadList());
    // Collections.sort is stable, so programs with the same initial keep the download list's
    // order.
    Collections.sort(items, new ProgramLetterComparator(this));
    ArrayList copy = new ArrayList();
    copy.addAll(items);
    listPanel.setItems(copy);
    updateSongIds();
  }
  
  private void updateSongIds()
  {
    // Builds "[id,id]" from the singer ids of programs without an image, e.g. ids 3 and 5 give
    // "[3,5]"; with none it ends as "]" and no request starts.
    songIds = "[";
    boolean missingImage = false;
    for (int i = 0; i < items.size(); i++)
    {
      ProgramModel model = (ProgramModel)items.get(i);
      if (TextUtils.isEmpty(model.singerImage))
      {
        songIds = (songIds + model.singerId + ",");
        missingImage = true;
      }
    }
    songIds = songIds.substring(0, songIds.length() - 1);
    songIds += "]";
    if (missingImage)
    {
      // The loader is created on first need and restarted on each later update.
      if (singerImageRequest == null)
      {
        singerImageRequest = new NetworkListLoader(getActivity());
        singerImageRequest.setUrlAndKey("/tlcysns/content/getSingerImage.action", "list");
        singerImageRequest.setActionListener(this);
      }
      singerImageRequest.start();
    }
  }
  
  @Override
  protected final void initMainView()
  {
    super.initMainView();
    mainView.setTitle(AppUtils.getString2(getActivity(), R.string.yidian_shaixuan));
  }
  
  @Override
  public final void onResponse(Object result, String key)
  {
    DownloadController.getInstance(getActivity()).refreshSingerImages((ArrayList)result);
  }
  
  @Override
  public final void onError2(String message) {}
  
  @Override
  public final void onLetter(String letter)
  {
    // letter must be non-empty, since charAt(0) is read; only its first character is matched.
    char first = letter.charAt(0);
    int position = 0;
    // Linear scan of the panel's list for the first program whose normalised initial equals it,
    // e.g. "C" over Adele, Coldplay gives position 1, and "#" matches the first program without a
    // leading letter. No match leaves the list where it is.
    while (true)
    {
      if (position >= listPanel.getItems().size())
      {
        position = -1;
        break;
      }
      String pindex = ((ProgramModel)listPanel.getItems().get(position)).pindex;
      String initial;
      if ((TextUtils.isEmpty(pindex)) || (!(initial = pindex.substring(0, 1).toUpperCase()).matches("[A-Z]"))) {
        initial = "#";
      }
      if (initial.toUpperCase().charAt(0) == first) {
        break;
      }
      position++;
    }
    if (position != -1) {
      listPanel.getListView().setSelection(position);
    }
  }
  
  @Override
  public final void onFinish() {}
  
  @Override
  public final JsonWrapper createParams()
  {
    JsonWrapper params = new JsonWrapper();
    params.putObject("songid", songIds);
    return params;
  }
  
  @Override
  public final JsonWrapper createEmptyParams()
  {
    return null;
  }
  
  @Override
  public final void onDownloadStart()
  {
    listPanel.notifyDataChanged();
  }
  
  @Override
  public final void onDownloadCancel()
  {
    reloadItems();
  }
  
  @Override
  public final void onDownloadPause()
  {
    reloadItems();
  }
  
  @Override
  public final ItemAdapter createViewHolder()
  {
    // Rows get the panel's list so each can compare its program with the one before it; row height
    // is 196 per 1080 of screen width.
    return new IndexedProgramItem(getActivity(), screenWidth, screenHeight, screenWidth * 196 / 1080, listPanel.getItems());
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    DownloadController.getInstance(getActivity()).addObserver(this);
  }
  
  @Override
  public final void onDestroy()
  {
    DownloadController.getInstance(getActivity()).removeObserver(this);
    super.onDestroy();
  }
  
  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after super.onViewCreated, so listPanel from setupViews exists, and before the letters
    // are gathered from items.
    reloadItems();
    List letters = new ArrayList();
    boolean hasOther = false;
    // Collects each distinct uppercase initial in sorted order and notes whether any program has
    // an empty or non-letter pindex; such programs add a single "#" at the end.
    for (ProgramModel model : (ArrayList<ProgramModel>)items)
    {
      if ((!TextUtils.isEmpty(model.pindex)) && (!letters.contains(model.pindex.substring(0, 1).toUpperCase()))
          && (model.pindex.substring(0, 1).toUpperCase().matches("[A-Z]")))
      {
        letters.add(model.pindex.substring(0, 1).toUpperCase());
        continue;
      }
      hasOther = (!TextUtils.isEmpty(model.pindex)) && (model.pindex.substring(0, 1).toUpperCase().matches("[A-Z]")) ? hasOther : true;
    }
    if (hasOther) {
      letters.add("#");
    }
    // The bar offers only the initials present, in the list's order.
    SideBar.INDEX_LETTERS = (String[])letters.toArray(new String[letters.size()]);
    // INDEX_LETTERS is a static field set just above, before the bar is built, so its value is
    // shared by every SideBar. The bar is made only here, so later reloads do not change its
    // letters.
    letterBar = new SideBar(getActivity());
    // The bar is 80 scaled units wide, right-aligned, and full height minus the top and bottom
    // margins.
    int barWidth = AppUtils.scaleWidth((Context)getActivity(), 80);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(barWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
    params.topMargin = AppUtils.scaleWidth((Context)getActivity(), 165);
    params.rightMargin = AppUtils.scaleWidth((Context)getActivity(), 15);
    params.bottomMargin = AppUtils.scaleWidth((Context)getActivity(), 20);
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    contentView.addChildView(letterBar, params);
    letterBar.setOnLetterChangedListener(this);
    // Starts hidden and is handed to the bar with setOverlay.
    LabelView2 overlay = new LabelView2(getActivity());
    overlay.setBackgroundColor2(AppUtils.getColor2(getActivity(), R.color.black_bg_dialog_50));
    overlay.setTextStyle(17, 100, AppUtils.getColor2(getActivity(), R.color.white));
    overlay.setMarginsDp(415, 800, 250, 250);
    overlay.setVisible(false);
    contentView.addChildWidget(overlay);
    letterBar.setOverlay(overlay);
  }
  
  @Override
  protected final void setupViews()
  {
    super.setupViews();
    listPanel = new PullListPanel(getActivity(), this);
    listPanel.setMargins(0, titleBarHeight, -1, -1);
    contentView.addChildWidget((ListBindable)listPanel);
  }
}
