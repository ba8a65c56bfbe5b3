package com.ralnenix.common.events;

public interface StateListener {
    void onStart();

    void onStop();
}
