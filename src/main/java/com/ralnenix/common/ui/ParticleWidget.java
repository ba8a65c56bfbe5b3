/*
 * Wraps a ParticleView as a ListBindable so it can be added to containers like any other widget.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.particle.ParticleView;

public final class ParticleWidget extends ListBindable {
    public ParticleWidget(Context context) {
        super(context);
    }

    @Override
    protected final View createView(Context context) {
        return new ParticleView(context);
    }
}
