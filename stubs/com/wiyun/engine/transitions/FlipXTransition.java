/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class FlipXTransition extends TransitionScene {

	private FlipXTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static FlipXTransition make(float duration, Scene inScene, boolean leftOver) {
		return new FlipXTransition(duration, inScene);
	}
}
