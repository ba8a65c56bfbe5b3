/*
 * Builds the flower tab of the detail sheet: a top bar with a send-flower button above a paged
 * list of flowers received for one item. UgcDetailView sets recUserId and the view id before the
 * first refresh, and both go into every page request. Tapping the button opens a FlowerDialog
 * after the login check. refresh dismisses the dialog, if one was opened, and reloads the list.
 * Rows ignore taps.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.dialog.MessageCard;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.ui.list.ImageButton;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.widget.FlowerDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class GiftPanel extends ContainerView implements View.OnClickListener, ItemClickListener2, ListDataSource {

	
	public GiftPanel(UgcDetailView parent, Context context) {
		super(context);
		this.parent = parent;
		this.setBackgroundColor(-5583651);
		ContainerView topBar;
		topBar = new ContainerView(context);
		// The top bar's id is passed when the list is added, so the list's layout can refer to the
		// bar.
		topBar.setFrame(0, 0, -1, 135);
		topBar.setBackgroundColor(-460552);
		topBar.setId(4234);
		
		addView(topBar, 12);
		list = new PagedListView(context, 1, this);
		list.setBounds(0, 0, -1, -1);
		list.setDataSource(this);
		list.setBackgroundColor(-1);
		list.setOnItemClickListener(this);
		list.setEmptyListener(new EmptyFlowersListener(this));
		addView(list, -1, 2, topBar.getId());
		button = new ImageButton(context);
		button.setTextStyle(17, 57, -1);
		button.setText(AppUtils.getString2(parent.host.getActivity(), R.string.ugc_songhua));
		button.setBackgroundResource(R.drawable.k30_an_sk1_wdj);
		button.setOnClickListener(this);
		button.setFrame(0, 0, 674, 100);
		topBar.addView(button, 13);
	}

	public final void refresh() {
		// dialog stays null until the button is first used. After that it holds the last dialog
		// opened, which is dismissed on every refresh.
		if (dialog != null) {
			dialog.dismiss();
		} 
		list.reload();
	}

	@Override
	public JsonWrapper getCurrentItem() {
		JsonWrapper callback;
		callback = new JsonWrapper();
		// The first page starts at offset 0 with 20 rows, for this item's id and its owner.
		callback.put("mvid", getId());
		callback.put("start", 0);
		callback.put("type", 0);
		callback.put("recuserid", recUserId);
		callback.put("length", 20);
		return callback;
	}

	/*
	 * 加载更多
	 */
	@Override
	public JsonWrapper findItem(ArrayList data) {
		JsonWrapper callback;
		callback = new JsonWrapper();
		// Unlike the comment list, paging here is by offset: with 40 rows loaded, the next request
		// asks for start 40.
		callback.put("start", data.size());
		callback.put("mvid", getId());
		callback.put("type", 0);
		callback.put("recuserid", recUserId);
		callback.put("length", 20);
		return callback;
	}

	public void onEmpty() {
		AppUtils.showToast(parent.host.getActivity(), 
				AppUtils.getString2(parent.host.getActivity(), R.string.ugc_thmysdxh_kshgtb));
	}

	@Override
	public ItemAdapter createViewHolder() {
		 return new MessageCard(parent.host.getActivity(), list.width);
	}

	/*
	 * 列表请求地址
	 */
	@Override
	public String getSearchKeyword() {
		 return "/tlcysns/maiba/floweList.action";
	}

	/*
	 * 列表获取的返回内容KEY
	 */
	@Override
	public String getListType() {
		return "content";
	}

	/**
	 * Flower rows take no tap; the avatar in each row handles its own.
	 */
	@Override
	public void onItemClick2(PullListContainer container, ArrayList items, int position, ItemAdapter holder) {
	}

	@Override
	public void onClick(View v) {
		// Only the send button is handled, and the dialog opens only when needLogin returns false.
		if (v == button.getView()) {
			if (!LoginActivity.needLogin(parent.host.getActivity())) {
				// Once UgcDetailView has created this panel, parent.panel is this panel, so the
				// dialog gets this panel's id.
				dialog = new FlowerDialog(parent.host.getActivity(), recUserId, this.parent.panel.getId());
				dialog.show();
			}
		}
	}
	
	FlowerDialog dialog;
	ImageButton button;
	PagedListView list;
	final UgcDetailView parent;
	/**
	 * Owner of the item, set from the bound data's userid and sent as recuserid.
	 */
	int recUserId;
}
