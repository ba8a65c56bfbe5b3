package com.ralnenix.common.profile;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class ProfileFragment2 extends ProfileFragment {

	@Override
	public final void saveProfile(JsonWrapper jsonwrapper)
	{
		// After the profile is saved, the login broadcast is sent and the activity is closed.
		super.saveProfile(jsonwrapper);
		AppUtils.sendLoginBroadcast(getActivity());
	}

	@Override
	protected final void initBackButton()
	{
        super.initBackButton();
        // 8 is the value of View.GONE, so this variant shows no back button.
        backButton.setVisibility2(8);
    }
}
