package com.ralnenix.common.play.karaoke;

import com.ralnenix.common.play.MediaSource;

/**
 * What the karaoke controller plays: the song (a ProgramModel), its files and the flags that
 * choose how it is played. Filled by the play screens, read by KaraokeRemotePlayer.
 */
public class PlayParams extends MediaSource {
    /** The song, a ProgramModel. */
    public Object model;
    /** The accompaniment (or the only) audio file or URL. */
    public String audioPath;
    /** The original-vocal audio played beside the accompaniment. */
    public String pairedAudioPath;
    public String videoUrl;
    public String lyricPath;
    /** A cappella: no source, the clip plays silent. */
    public boolean acappella;
    /** The accompaniment is audio, with the lyrics instead of a video. */
    public boolean audioOnly;
    public boolean mvMode;
    /** The song URL comes from the server (getSongUrl). */
    public boolean online;
    public boolean localSong;
    /** The lyric file is plain LRC, not .trc. */
    public boolean plainLyrics;
    public boolean hechang;
    public boolean previewDisabled;
    /** Where recording started against the song, in ms. */
    public int recordOffset;
}
