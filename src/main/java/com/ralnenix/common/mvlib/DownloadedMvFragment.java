/*
 * Shows the downloaded programs as a checkable list with a three-entry bottom bar for select all,
 * invert and delete selected. reloadItems wraps each download from DownloadController in a
 * SelectionState and gives the list panel a copy holding the same objects, so checks made from
 * taps and from the bar both land in items. allSelected and the bar's first icon are updated after
 * each tap. A download cancel or pause rebuilds the list, and entries lacking a singer image
 * trigger an image request.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemBindListener;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.common.ui.list.TabBar;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class DownloadedMvFragment
  extends BaseListFragment
  implements BaseDownloadListener, MvLibraryListener, ItemBindListener, ViewHolderFactory, ItemClickListener2, ActionListener
{
  String[] deleteLabels;
  PullListPanel listPanel;
  NetworkListLoader singerImageRequest;
  TabBar bottomBar;
  String songIds;
  /**
   * Indexed by bar position (0 select all, 1 invert, 2 delete) and paired with checkedIcons at the
   * same index.
   */
  int[] uncheckedIcons = { R.drawable.k30_w_sx_qx_wdj, R.drawable.k30_w_sx_fx_wdj, R.drawable.k30_w_sx_cc_wdj };
  int[] checkedIcons = { R.drawable.k30_w_sx_qx_dj, R.drawable.k30_w_sx_fx_dj, R.drawable.k30_w_sx_cc_dj };
  /**
   * SelectionState wrappers for the current downloads; the list panel holds a separate list of the
   * same objects.
   */
  ArrayList items = new ArrayList();
  final int requestCode;
  boolean allSelected;
  
  public DownloadedMvFragment()
  {
    requestCode = 10000;
    allSelected = false;
  }
  
  private void reloadItems()
  {
    // Fresh SelectionState objects are made on every call, so any checks from before a reload are
    // dropped.
    items.clear();
    ArrayList target = items;
    ArrayList downloads = DownloadController.getInstance(getActivity()).getDownloadList();
    ArrayList states = new ArrayList();
    for (ProgramModel model : (ArrayList<ProgramModel>)downloads)
    {
      SelectionState state = new SelectionState();
      state.model = model;
      states.add(state);
    }
    // An empty download list still reaches setItems after the toast, so the panel is cleared.
    if (states.size() <= 0) {
      AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.mv_dqmyydbz));
    }
    target.addAll(states);
    ArrayList copy = new ArrayList();
    copy.addAll(items);
    listPanel.setItems(copy);
    updateSongIds();
  }
  
  private void updateSongIds()
  {
    // Builds a bracketed, comma-separated list of singer ids for entries without a singer image,
    // e.g. ids 7 and 9 give "[7,9," and then "[7,9]" once the trailing comma is cut. With no such
    // entry the cut removes the bracket and the result is "]", but the request is then not
    // started.
    songIds = "[";
    boolean missingImage = false;
    for (int i = 0; i < items.size(); i++)
    {
      SelectionState state = (SelectionState)items.get(i);
      if (TextUtils.isEmpty(state.model.singerImage))
      {
        songIds = (songIds + state.model.singerId + ",");
        missingImage = true;
      }
    }
    songIds = songIds.substring(0, songIds.length() - 1);
    songIds += "]";
    if (missingImage)
    {
      // The loader is made once and reused; each update starts it again with the current songIds,
      // which createParams puts under "songid".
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
    mainView.setTitle(AppUtils.getString2(getActivity(), R.string.mv_plsc));
  }
  
  @Override
  public final void bindItem(int position, LabelView2 iconView, LabelView2 labelView)
  {
    // The label comes from acc_delete_arr at the same position, and the icon is a state drawable
    // built from that position's unchecked and checked resources.
    deleteLabels = getResources().getStringArray(R.array.acc_delete_arr);
    iconView.setBackground(DrawableUtils.createResourceStateDrawable(getActivity(), uncheckedIcons[position], checkedIcons[position]));
    labelView.setText4(deleteLabels[position]);
  }
  
  @Override
  public final void bindItems(int position, LabelView2[] iconViews, LabelView2[] labelViews)
  {
    boolean anyChecked = false;
    // With no items, a tap on the bar changes nothing and does not refresh the list.
    if ((items != null) && (items.size() > 0))
    {
      if (position == 0)
      {
        // Select all toggles: if everything is already selected it clears every check, otherwise
        // it checks every entry.
        if (allSelected)
        {
          iconViews[0].setBackgroundResource2(uncheckedIcons[0]);
          Iterator iterator = items.iterator();
          while (iterator.hasNext()) {
            ((SelectionState)iterator.next()).checked = false;
          }
          allSelected = false;
        }
        else
        {
          iconViews[0].setBackgroundResource2(checkedIcons[0]);
          Iterator iterator = items.iterator();
          while (iterator.hasNext()) {
            ((SelectionState)iterator.next()).checked = true;
          }
          allSelected = true;
        }
      }
      else if (position == 1)
      {
        // Inverts every check and counts the entries now checked; e.g. 3 entries with 1 checked
        // leave 2 checked, 2 is not 3, so the select-all icon goes back to unchecked.
        int checkedCount = 0;
        for (SelectionState state : (ArrayList<SelectionState>)items)
        {
          if (state.checked)
          {
            state.checked = false;
            continue;
          }
          state.checked = true;
          checkedCount++;
        }
        if (checkedCount == items.size())
        {
          iconViews[0].setBackgroundResource2(checkedIcons[0]);
          allSelected = true;
        }
        else
        {
          iconViews[0].setBackgroundResource2(uncheckedIcons[0]);
          allSelected = false;
        }
      }
      else if (position == 2)
      {
        for (SelectionState state : (ArrayList<SelectionState>)items) {
          if (state.checked) {
            anyChecked = true;
          }
        }
        // Nothing checked shows a toast and returns before the list refresh; otherwise the dialog
        // gets a DeleteSelectedCallback with these icon views, and the refresh below runs before
        // the user answers.
        if (!anyChecked)
        {
          AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.mv_qxzyscdbz));
          return;
        }
        AppUtils.showMessageDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.mv_qdscxzdgqm), new DeleteSelectedCallback(this, iconViews));
      }
      listPanel.notifyDataChanged();
    }
  }
  
  @Override
  public final void onDownloadStop(ProgramModel model)
  {
    DownloadController.getInstance(getActivity()).stopDownload(model);
  }
  
  @Override
  public final void onItemClick2(PullListContainer container, ArrayList list, int position, ItemAdapter adapter)
  {
    // list is the panel's copy, but its entries are the same SelectionState objects as in items,
    // so the toggle is seen by the loop below.
    SelectionState clicked = (SelectionState)list.get(position);
    if (clicked.checked) {
      clicked.checked = false;
    } else {
      clicked.checked = true;
    }
    // One unchecked entry is enough to show select all as unchecked; only an all-checked list sets
    // it checked.
    boolean anyUnchecked = false;
    for (SelectionState state : (ArrayList<SelectionState>)items) {
      anyUnchecked = !state.checked ? true : anyUnchecked;
    }
    if (anyUnchecked)
    {
      bottomBar.icons[0].setBackgroundResource2(uncheckedIcons[0]);
      allSelected = false;
    }
    else
    {
      bottomBar.icons[0].setBackgroundResource2(checkedIcons[0]);
      allSelected = true;
    }
    listPanel.notifyDataChanged();
  }
  
  @Override
  public final void onResponse(Object result, String key)
  {
    DownloadController.getInstance(getActivity()).refreshSingerImages((ArrayList)result);
  }
  
  @Override
  public final void onError2(String message) {}
  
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
    // A start only repaints the rows, while cancel and pause below rebuild the whole list and so
    // drop any checks.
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
    // Row height scales the screen width against a 1080 base: 1080 px gives 196, and 720 px gives
    // 130 after integer division.
    int height = AppUtils.getScreenHeight(getActivity());
    int width = AppUtils.getScreenWidth(getActivity());
    return new MvProgramItemView(getActivity(), width, height, width * 196 / 1080);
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
    // reloadItems uses listPanel, so it must run after setupViews has created the panel.
    reloadItems();
  }
  
  @Override
  protected final void setupViews()
  {
    super.setupViews();
    listPanel = new PullListPanel(getActivity(), this);
    listPanel.setMargins(0, titleBarHeight, -1, -1);
    listPanel.setItemClickListener(this);
    // 10000 is the id given to bottomBar below and 2 is the value of RelativeLayout.ABOVE, so the
    // list's rule refers to the bar.
    contentView.addChildWithTwoRules(listPanel, -1, -1, 2, 10000);
    // Three entries, matching the three indexes of uncheckedIcons, checkedIcons and acc_delete_arr
    // used in bindItem.
    bottomBar = new TabBar(getActivity().getApplicationContext(), 3, this);
    bottomBar.setMargins(0, 0, screenWidth, -2);
    bottomBar.setId(10000);
    // The -2 height above equals WRAP_CONTENT, and 12 equals RelativeLayout.ALIGN_PARENT_BOTTOM.
    contentView.addChildWithRule(bottomBar, 12);
  }
}
