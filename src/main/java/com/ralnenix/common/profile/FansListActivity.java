/*
 * Shows a user's fans list on top of AttentionListActivity, supplying the paging request
 * parameters and the request path. It also supplies the behaviour that depends on whether the
 * listed user is the logged-in one. parseIntent picks the user from the intent and sets the title.
 * The same own-versus-other test then decides the header search bar and the toast shown by
 * refresh.
 */
package com.ralnenix.common.profile;

import android.content.Intent;
import android.view.View;

import com.ralnenix.common.ui.list.SearchBar;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class FansListActivity extends AttentionListActivity
{
	

	@Override
	public final JsonWrapper findItem(ArrayList paramArrayList) {
		  JsonWrapper local = new JsonWrapper();
		  local.putInt("userid", this.userId);
		  // Later pages start at the number of rows already loaded and fetch 10. For example,
		  // after a 50-row first page the next request asks for start 50, length 10.
		  local.putInt("start", paramArrayList.size());
		  local.putInt("length", 10);
		  local.putInt("sort", this.sortType);
		  return local;
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		  JsonWrapper localJsonWrapper = new JsonWrapper();
		  localJsonWrapper.putInt("userid", this.userId);
		  localJsonWrapper.putInt("start", 0);
		  localJsonWrapper.putInt("length", 50);
		  localJsonWrapper.putInt("sort", this.sortType);
		  return localJsonWrapper;
	}
	

	@Override
	public final String getSearchKeyword() {
	// getSearchKeyword returns the server path of the fans list request here.
	return "/tlcysns/maiba/fansuserlist.action";
	}

	@Override
	public final String getListType() {
	return "information";
	}

	@Override
	public final void refresh() {
		  if (this.userId == AppSettings.settingsModel.getUserId())
		    AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_nhmyfsn_kqmbzqlxzztdhdgyb));
		  else
		    AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_thmyfso_klgztzdygfsb));
	}
	
  @Override
  public final void goBack()
  {
    getActivity().setResult(1004);
    super.goBack();
  }

  @Override
  protected final void parseIntent() {
  super.parseIntent();
  Intent inent=getActivity().getIntent();
  if (inent!= null)
  {
	// A missing extra gives 0, which matches the logged-in id only if that id is also 0.
	this.userId = inent.getIntExtra("other_user_id", 0);
    if(this.userId ==AppSettings.settingsModel.getUserId())
    	
    	this.mainView.setText(AppUtils.getString2(getActivity(), R.string.wo_wdfs));
    else
		this.mainView.setText(AppUtils.getString2(getActivity(), R.string.wo_tdfs));
  }
  }
  
  	@Override
  	public final View getHeaderView()
    {
	    	// Other users' fans lists get no header; only the logged-in user's own list gets the
	    	// search bar.
	    	if (this.userId != AppSettings.settingsModel.getUserId())
	    	      return null;
	    	else
	    	{
	    	this.searchButton = new SearchBar(getActivity());
	    	this.searchButton.setOnClickListener(this);
	    	this.searchButton.setText(AppUtils.getString2(getActivity(), R.string.wo_zqbfszss));
	    	 return this.searchButton.getView();
	    	}
	 }

  @Override
  protected final void openSearch()
  {
    SearchFansFriendsActivity.start(getActivity());
  }
}
