/*
 * Base presenter holding one ActionListener and providing empty open and close hooks for
 * subclasses.
 */
package com.ralnenix.karaoke.pivot;

public class Presenter {
  public Presenter() {
  }
  ActionListener listener;
  /**
   * Returns this so creation and setListener can be chained.
   */
  public final Presenter setListener(ActionListener listener) { this.listener = listener; return this; }

  public void onOpen() { }

  public void onClose() { }
}
