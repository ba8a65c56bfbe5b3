/*
 * Holds a title, a subtitle and text lines, and joins them into one string.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import java.util.ArrayList;
import java.util.List;

public final class InfoBlock {

	public String title;

	public String subtitle;

	public List lines = new ArrayList();

	@Override
	public final String toString() {
		// Title and subtitle are joined with no space and followed by a newline. The lines come
		// after with no separators, and each must be a String.
		String result = title + subtitle + "\n";
		for (int i = 0; i < lines.size(); i++) {
			result += (String) lines.get(i);
		}
		return result;
	}
}
