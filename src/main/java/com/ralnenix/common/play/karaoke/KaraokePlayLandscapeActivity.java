/*
 * Reuses KaraokePlayActivity unchanged under a separate activity class.
 */
package com.ralnenix.common.play.karaoke;

public class KaraokePlayLandscapeActivity extends KaraokePlayActivity {
}
