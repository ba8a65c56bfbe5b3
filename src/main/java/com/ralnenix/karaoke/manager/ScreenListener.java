/*
 * An interface with no methods, and ScreenMonitor keeps one in its listener field.
 */
package com.ralnenix.karaoke.manager;

public interface ScreenListener {
}
