/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

/** Runs for its duration, then the Director hands over to the scene it brings in. */
public class TransitionScene extends Scene {
	private final float duration;
	private final Scene inScene;
	private float elapsed;

	protected TransitionScene(float duration, Scene inScene) {
		this.duration = duration;
		this.inScene = inScene;
	}

	public Scene getInScene() {
		return inScene;
	}

	/** Counts a frame; true once the duration has passed. */
	public boolean isDone(float delta) {
		elapsed += delta;
		return elapsed >= duration;
	}
}
