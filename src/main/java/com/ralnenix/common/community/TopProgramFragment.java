/*
 * Ranking list screen: reads a ranking id, type, list kind and title from the host activity's
 * intent and shows entries from the topinfo action in a pull-to-refresh list. topType chooses both
 * the paging scheme and the row view. Rows of type 1 only display, while other rows open the
 * player.
 */
package com.ralnenix.common.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class TopProgramFragment extends BaseListFragment
  implements CountCallback, ItemClickListener2, ListDataSource
{
  int topId;
  int type;
  int topType;
  String topName;
  PullRefreshList programList;
  
  public TopProgramFragment()
  {
    showBack = true;
  }
  
  @Override
  public final JsonWrapper getCurrentItem()
  {
    // topType 1 pages by offset; topType 0 pages by id cursor, with isTop 1 only on the first
    // request. Any other topType sends only topid and type.
    JsonWrapper params = new JsonWrapper();
    params.put("topid", topId);
    params.put("type", type);
    if (topType == 1)
    {
      params.put("start", 0);
      params.put("length", 10);
    }
    else if (topType == 0)
    {
      params.put("isTop", 1);
      params.put("id", 0);
      params.put("length", 10);
    }
    return params;
  }
  
  @Override
  public final JsonWrapper findItem(ArrayList list)
  {
    JsonWrapper params = new JsonWrapper();
    params.put("topid", topId);
    params.put("type", type);
    if (topType == 1)
    {
      // With 20 items loaded, the next request asks for start 20 and length 10.
      params.put("start", list.size());
      params.put("length", 10);
    }
    else if (topType == 0)
    {
      params.put("isTop", 0);
      // The cursor is the id of the last loaded item.
      params.put("id", ((JsonWrapper)list.get(list.size() - 1)).getInt("id"));
      params.put("length", 10);
    }
    return params;
  }
  
  @Override
  public final ItemAdapter createViewHolder()
  {
    // topType 0 uses MvCardView. topType 1 uses UserCardView for type 1 and MvCardView2 otherwise.
    // Any other topType gets null.
    if (topType == 0) {
      return new MvCardView(getActivity());
    }
    if (topType == 1)
    {
      if (type == 1) {
        return new UserCardView(getActivity());
      }
      return new MvCardView2(getActivity());
    }
    return null;
  }
  
  @Override
  public final void onCreate(Bundle bundle)
  {
    // These fields are read before super.onCreate because setupViews and initMainView use topType,
    // type and topName. programList must exist once super.onCreate returns, since load is called
    // on it straight after.
    Intent intent = getActivity().getIntent();
    topId = intent.getIntExtra("topid", 0);
    type = intent.getIntExtra("type", 0);
    topType = intent.getIntExtra("toptype", 0);
    topName = intent.getStringExtra("name");
    super.onCreate(bundle);
    programList.load();
  }
  
  @Override
  public final void onSongSelected(JsonWrapper response, boolean refresh) {}
  
  @Override
  public final void onItemClick2(PullListContainer panel, ArrayList items, int position, ItemAdapter itemView)
  {
    if (type != 1) {
      // Lists of type 1 get no click listener in setupViews, and this check also keeps them from
      // opening the player.
      UgcPlayActivity.start(getActivity(), items, position);
    }
  }
  
  @Override
  public final String getListType()
  {
    return "program";
  }
  
  @Override
  public final String getSearchKeyword()
  {
    return "/tlcysns/maiba/topinfo.action";
  }
  
  @Override
  protected final void setupViews()
  {
    super.setupViews();
    programList = new PullRefreshList(getActivity(), 1, this, AppUtils.scaleWidth((Context) getActivity(), 5));
    programList.setCountCallback(this);
    if (topType == 1) {
      // Offset-paged lists use a single column; the other lists do not.
      programList.setSingleColumn(true);
    } else {
      programList.setSingleColumn(false);
    }
    if (type != 1) {
      programList.setProgramClickListener(this);
    }
    programList.setLayoutPx(0, titleBarHeight, -1, -1);
    contentView.addView((ListBindable) programList);
  }
  
  @Override
  protected final void initMainView()
  {
    super.initMainView();
    mainView.setTitle(topName);
  }
}
