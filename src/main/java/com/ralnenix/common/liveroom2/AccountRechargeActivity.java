/*
 * Hosts a RechargeListFragment in a fragment activity and passes results for request code 199 to
 * the YeePayManager singleton's handleResult; any other request code is dropped.
 */
package com.ralnenix.common.liveroom2;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.ralnenix.common.activity.base.BaseFragmentActivity;
import com.ralnenix.karaoke.utils.payment.YeePayManager;

public class AccountRechargeActivity extends BaseFragmentActivity {

	@Override
	protected final Fragment createFragment() {
		return new RechargeListFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 199) {
			YeePayManager.getInstance(this).handleResult(data);
		}
	}
}
