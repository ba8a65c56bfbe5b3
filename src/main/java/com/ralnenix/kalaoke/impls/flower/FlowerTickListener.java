package com.ralnenix.kalaoke.impls.flower;

/**
 * Receives the flowers in hand and the countdown (in seconds) to the next one.
 */
public interface FlowerTickListener {
    void onFlowerUpdate(int counts, int interval);
}
