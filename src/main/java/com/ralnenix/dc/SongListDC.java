/*
 * Plain BaseDC subclass that only forwards the context and manager to the base constructor.
 */
package com.ralnenix.dc;

import android.content.Context;

import com.ralnenix.pivot.BaseDC;
import com.ralnenix.pivot.BaseManager;

public class SongListDC extends BaseDC
{
    public SongListDC(Context context, BaseManager manager)
    {
        super(context, manager);
    }
}
