package com.ralnenix.common.liveroom;

import com.ralnenix.common.particle.Particle;
import com.ralnenix.common.particle.ParticleListener;

/**
 * Hides the room's gift effect layer (handler code 8) when a particle effect has finished.
 */
final class EffectListener implements ParticleListener {
	@Override
	public void onParticleFinished(Particle particle) {
		fragment.handler.sendEmptyMessage(8);
	}

	@Override
	public void stopRendering() {
	}

	EffectListener(LiveRoomFragment creatorLiveRoomFragment) {
		fragment = creatorLiveRoomFragment;
	}

	final LiveRoomFragment fragment;
}
