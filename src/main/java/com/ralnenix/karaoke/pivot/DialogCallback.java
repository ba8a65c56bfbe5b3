package com.ralnenix.karaoke.pivot;

// Invoked when the user presses a dialog button.
public interface DialogCallback { void onAction(); }
