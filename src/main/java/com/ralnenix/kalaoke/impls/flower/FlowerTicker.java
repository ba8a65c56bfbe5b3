package com.ralnenix.kalaoke.impls.flower;

import android.os.Handler;
import android.os.Looper;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYFlowerConfigModel;

/**
 * The room's flower countdown: reports the flowers in hand, and while they are below the limit adds
 * one every flower duration (seconds) and reports again.
 */
public final class FlowerTicker implements Runnable {
    public IYYFlowerConfigModel config;
    private FlowerTickListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public final void setListener(FlowerTickListener listener) {
        this.listener = listener;
    }

    public final void start(IYYFlowerConfigModel config) {
        this.config = config;
        handler.removeCallbacks(this);
        report();
    }

    public final void stop() {
        handler.removeCallbacks(this);
    }

    private void report() {
        if (listener != null) {
            listener.onFlowerUpdate(config.getFlowerNumCurrent(), config.getFlowerDuration());
        }
        if (config.getFlowerNumCurrent() < config.getFlowerLimit()) {
            handler.postDelayed(this, config.getFlowerDuration() * 1000L);
        }
    }

    @Override
    public final void run() {
        config.increaseFlowerNumCurrent();
        report();
    }
}
