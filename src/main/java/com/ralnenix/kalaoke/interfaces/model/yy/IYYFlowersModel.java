/*
 * Flower model that renders itself as a SpannableString for a given Context.
 */
package com.ralnenix.kalaoke.interfaces.model.yy;

import android.content.Context;
import android.text.SpannableString;

public interface IYYFlowersModel extends IModel {
    SpannableString buildFlowerText(Context context);
}
