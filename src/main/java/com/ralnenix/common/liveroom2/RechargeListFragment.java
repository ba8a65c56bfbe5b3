/*
 * Shows the recharge screen: a header above a paged list of payment options. The gift storage box
 * is requested separately when the fragment is created. This fragment is both the list's data
 * source, supplying the payment list path, the list key, the current item and the row view
 * factory, and its click listener. Tapping a row asks the user to confirm the money and coin
 * amounts and hands the row to MoneyPayCallback. startPayment instead opens PaymentManager's pay
 * type dialog for an amount, with a RechargePaymentCallback.
 */
package com.ralnenix.common.liveroom2;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.payment.PaymentManager;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class RechargeListFragment extends BaseListFragment implements ItemClickListener2, ListDataSource {

	/**
	 * goBack sets this on every call; popOnBack decides between popping the activity's back stack
	 * and the base goBack.
	 */
	public boolean handledBack = false;
	public boolean popOnBack = true;
	PagedListView paymentList;
	RechargeHeaderLayout header;
	LabelView2 moneyText;
	LabelView2 coinText;
	FlowerRewardView storage;
	int pageIndex;

	@Override
	public final JsonWrapper findItem(ArrayList list) {
		// Returns null for any list.
		return null;
	}

	@Override
	protected final void initMainView() {
		super.initMainView();
		mainView.setTitle(AppUtils.getString2(getActivity(), R.string.yy_recharge_title));
	}

	public final void startPayment(int money) {
		RechargePaymentCallback paymentCallback = new RechargePaymentCallback(this);
		// The callback is set on the PaymentManager singleton before the dialog opens, so it is in
		// place for the payment the dialog starts.
		PaymentManager.getInstance(getActivity()).setCallback(paymentCallback);
		PaymentManager.getInstance(getActivity()).showPayTypeDialog(money);
	}

	@Override
	public final void onItemClick2(PullListContainer parent, ArrayList itemList, int position, ItemAdapter item) {
		JsonWrapper listContentBean = (JsonWrapper) itemList.get(position);
		// The message joins localized pieces with the row's money and coin ints, for example money
		// 6 and coin 60. The confirm action goes to MoneyPayCallback together with the row.
		AppUtils.showMessageDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_qdyh) + listContentBean.getInt("money") + AppUtils.getString2(getActivity(), R.string.wo_goumai) + listContentBean.getInt("coin") + AppUtils.getString2(getActivity(), R.string.live_diamond) + "", new MoneyPayCallback(this, listContentBean));
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		// A new item each call, carrying only flag 1.
		JsonWrapper bean = new JsonWrapper();
		bean.putInt("flag", 1);
		return bean;
	}

	@Override
	public final String getSearchKeyword() {
		return "/tian/pay/getPaymentList.action";
	}

	@Override
	public final String getListType() {
		return "list";
	}

	public final void loadGiftStorage() {
		// A separate loader from the payment list; CoinInfoCallback receives its result after
		// showLoading has put up the indicator.
		NetworkListLoader loader = new NetworkListLoader(getActivity(), "/tian/gift/getStorageBox.action");
		loader.setListener(new CoinInfoCallback(this));
		showLoading();
		loader.start();
	}

	@Override
	public final void goBack() {
		handledBack = true;
		if (popOnBack) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
			super.goBack();
		}
	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new RechargeItemView(this, getActivity(), AppUtils.getScreenWidth(getActivity()));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// paymentList is assigned only in setupViews; if that has not run before onCreate, this
		// throws NullPointerException.
		paymentList.startLoad();
		loadGiftStorage();
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		header = new RechargeHeaderLayout(this, getActivity());
		header.setMarginsDp(0, barHeight, -1, 303);
		contentView.addChildWidget((ListBindable) header);

		paymentList = new PagedListView(getActivity(), 0, this);
		// The list's top margin is the header's full height including margins, so the header must
		// be built first.
		paymentList.setMargins(0, header.getHeightWithMargins(), -1, -1);
		paymentList.setItemClickListener(this);
		contentView.addChildWidget((ListBindable) paymentList);
	}
}
