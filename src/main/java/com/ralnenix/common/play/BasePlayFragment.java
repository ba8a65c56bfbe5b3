/*
 * Fragment base that owns a playlist and drives a PlayController through it, turning the
 * controller's callbacks into seek-bar updates and a PlayState. Subclasses turn each entry into a
 * MediaSource through createSource and build their views. onCreate registers the fragment as the
 * controller's listener, so the controller must exist by then. An entry goes from setPlaylist to
 * playCurrent to the controller's play, whose onSourceChanged callback marks the state Playing.
 * Completion advances to the next entry and plays it, wrapping to the first after the last.
 */
package com.ralnenix.common.play;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.list.SeekBarItem;
import com.ralnenix.common.widget.SeekFinishListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public abstract class BasePlayFragment extends BaseListFragment implements PlayViewListener, SeekFinishListener {
    protected SeekBarItem controlBar;
    public PlayController playController;
    /**
     * Null until the first callback arrives, so togglePlayPause does nothing before any playback
     * has started.
     */
    protected PlayState playState;
    public ArrayList playlist;
    public int playIndex;
    public ContainerView viewHost;

    /**
     * May return null for an entry that cannot be played; playCurrent then skips that entry.
     */
    protected abstract MediaSource createSource(Object obj);

    protected abstract void initViews();

    @Override // com.ralnenix.common.play.PlayViewListener
    public void addCenteredView(View view) {
        // Fills the host and centers the view; VideoPlayer adds its surface this way when it loads
        // a source.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.viewHost.addChildView(view, params);
    }

    protected void setState(PlayState playState) {
        this.playState = playState;
        // Stopping resets the seek bar to zero through onProgress.
        if (this.playState == PlayState.Stopped) {
            onProgress(0);
        }
    }

    @Override // com.ralnenix.common.play.PlayListener
    public void onSourceChanged(MediaSource mediaSource) {
        setState(PlayState.Playing);
    }

    public final void setPlaylist(ArrayList arrayList, int i) {
        // Copies into a new list, so later changes to the caller's list do not change what plays.
        this.playlist = new ArrayList();
        this.playlist.addAll(arrayList);
        this.playIndex = i;
    }

    @Override // com.ralnenix.common.play.PlayListener
    public final void onProgress(int i) {
        this.controlBar.getSeekBar().setEnabled(true);
        this.controlBar.setProgress(i);
    }

    /** Size hooks of the player area; subclasses give the area its size back. */
    protected void resetPlayerSize() {
    }

    protected void restorePlayerSize() {
    }

    @Override // com.ralnenix.common.play.PlayViewListener
    public void removeView(View view) {
        this.viewHost.removeChildView(view);
    }

    @Override // com.ralnenix.common.play.PlayListener
    public final void onLoadingChanged(boolean z) {
        if (z) {
            // The seek bar stays disabled while the controller is loading, so no seek is made into
            // media that is not ready.
            this.controlBar.getSeekBar().setEnabled(false);
        } else {
            this.controlBar.getSeekBar().setEnabled(true);
        }
    }

    @Override // com.ralnenix.common.play.PlayListener
    public final void onDurationChanged(int i) {
        this.controlBar.getSeekBar().setDuration(i);
    }

    @Override
    public final void onIndexSelected(int i) {
        // Moves the controller to the position picked on the seek bar, through the same hook that
        // seek calls.
        this.playController.onSeek(i);
    }

    @Override // com.ralnenix.common.play.PlayListener
    public final void onCompleted() {
        // After the last entry moveToNext wraps to 0, so the playlist repeats from the start.
        moveToNext();
        playCurrent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // BaseFragment.onCreate has run initViews (this class's player hook, which takes the name of
        // BaseFragment's view hook), so the views are set up here.
        setupViews();
        // playController must be non-null here, and registering before any play call lets the
        // controller's callbacks reach this fragment.
        this.playController.setListener(this);
        AppUtils.keepScreenOn(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping also reaches onStopped, which sets the Stopped state and zeroes the progress.
        this.playController.stop();
    }

    @Override // com.ralnenix.common.play.PlayListener
    public final void onPlaying() {
        setState(PlayState.Playing);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void playCurrent() {
        Object obj;
        int attempts = 0;
        while (true) {
            // The attempts counter caps the loop at one try per entry. A null or empty list, or an
            // out-of-range index, returns without playing anything.
            if (this.playlist == null || this.playIndex < 0 || this.playIndex >= this.playlist.size() || attempts++ >= this.playlist.size()) {
                return;
            }
            MediaSource createSource = createSource(this.playlist.get(this.playIndex));
            if (createSource == null) {
                // moveToNext wraps, so the loop gives up after one pass over the whole list when
                // createSource returns null for every entry.
                moveToNext();
            } else {
                this.playController.play(createSource);
                // When a view host is present, each entry must be a JsonWrapper; an entry whose
                // "type" is 1 also sets the host's video bounds.
                if (this.viewHost != null && (obj = this.playlist.get(this.playIndex)) != null && ((JsonWrapper) obj).getInt("type") == 1) {
                    this.viewHost.setVideoBounds(0, 0, 1080, 810);
                    return;
                }
                return;
            }
        }
    }

    protected void moveToPrevious() {
        this.playIndex--;
        // Wraps to the last entry. On an empty list the index stays -1, so playCurrent then
        // returns at once.
        if (this.playIndex < 0) {
            this.playIndex = this.playlist.size() - 1;
        }
    }

    protected void moveToNext() {
        this.playIndex++;
        // Wraps to 0; for example, with three entries, index 2 moves to 0.
        if (this.playIndex >= this.playlist.size()) {
            this.playIndex = 0;
        }
    }

    @Override // com.ralnenix.common.play.PlayListener
    public final void onStopped() {
        this.controlBar.getSeekBar().setEnabled(false);
        setState(PlayState.Stopped);
    }

    @Override // com.ralnenix.common.play.PlayListener
    public final void onPaused() {
        this.controlBar.getSeekBar().setEnabled(false);
        setState(PlayState.Paused);
    }

    public final void playPrevious() {
        moveToPrevious();
        playCurrent();
    }

    public final void playNext() {
        moveToNext();
        playCurrent();
    }

    public final void togglePlayPause() {
        if (this.playState == PlayState.Playing) {
            this.playController.pause();
        } else if (this.playState == PlayState.Paused) {
            this.playController.resume();
        } else if (this.playState == PlayState.Stopped) {
            // In the Stopped state this plays the current entry again through playCurrent.
            playCurrent();
        }
    }

    public final void stopPlayback() {
        if (this.playController != null) {
            this.playController.stop();
        }
        if (this.viewHost != null) {
            this.viewHost.setVideoBounds(0, 0, 1080, 810);
        }
    }
}
