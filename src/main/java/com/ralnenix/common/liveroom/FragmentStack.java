/*
 * Keeps one lazily created, process-wide list of fragments so that screens can later be popped
 * together. Fragments add themselves when created and remove themselves when destroyed, as
 * RankTabFragment does. popAllFragments pops one back-stack entry per registered fragment and then
 * empties the list, while clear only empties it.
 */
package com.ralnenix.common.liveroom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public final class FragmentStack {

	static FragmentStack instance = null;

	public static FragmentStack getInstance() {
		if (instance == null) {
			instance = new FragmentStack();
		}
		return instance;
	}

	private ArrayList fragments = new ArrayList();

	private FragmentStack() {

	}

	public void addFragment(Fragment fragment) {
		if (fragments != null) {
			fragments.add(fragment);
		}
	}

	public void popAllFragments() {

		// Each pass pops once on that fragment's own activity manager. A fragment whose
		// getActivity() returns null throws, is skipped, and the loop goes on to the next one.
		for (int i = 0; i < fragments.size(); i++) {
			try {
				FragmentManager fm = ((Fragment) fragments.get(i)).getActivity()
						.getSupportFragmentManager();
				fm.popBackStack();
			} catch (Exception ex) {

			}
		}

		fragments.clear();
	}

	public void removeFragment(Fragment fragment) {
		if (fragments != null) {
			fragments.remove(fragment);
		}
	}

	public void popTopFragment() {
		if (fragments.size() > 0) {
			// The fragment at index 0 is used only to reach its activity's manager. One entry is
			// popped and the list is left as it is.
			Fragment f = (Fragment) fragments.get(0);

			FragmentManager fm = f.getActivity().getSupportFragmentManager();
			try {
				fm.popBackStack();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	/**
	 * Forgets the registered fragments without popping them.
	 */
	public void clear() {
		fragments.clear();
	}

	public int getFragmentCount() {
		return fragments.size();
	}
}
