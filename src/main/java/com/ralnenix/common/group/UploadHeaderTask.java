package com.ralnenix.common.group;

import android.os.AsyncTask;

import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.ResponseLoader;

/**
 * Uploads the chosen logo in the background and stores the returned `smallimage` URL on the
 * fragment.
 */
public final class UploadHeaderTask extends AsyncTask {
	protected UploadHeaderTask(final CreateGroupFragment createGroupFragment) {
		owner = createGroupFragment;
	}

	final CreateGroupFragment owner;

	@Override
	protected final Object doInBackground(final Object[] array) {
		return ResponseLoader.uploadSingleImage(owner.getActivity(), ((String[]) array)[0]);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		final JsonWrapper jsonWrapper = (JsonWrapper) result;
		super.onPostExecute((Object) jsonWrapper);
		// A null result leaves `headerUrl` and `localImagePath` unchanged.
		if (jsonWrapper != null) {
			owner.headerUrl = jsonWrapper.getString("smallimage");
			owner.localImagePath = null;
		}
		// `uploadingHeader` is set by `submit`: this upload was started by pressing "done", so
		// after a successful upload creation continues straight away (and keeps the dialog shown).
		if (jsonWrapper != null && owner.uploadingHeader) {
			owner.uploadingHeader = false;
			owner.submit();
		} else {
			owner.loadingDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// `loadingDialog` is created in `setupViews`, so it is shown on the UI thread before the
		// upload starts.
		owner.loadingDialog.show();
	}
}
