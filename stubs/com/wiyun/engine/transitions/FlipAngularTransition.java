/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.transitions;

import com.wiyun.engine.nodes.Scene;

public class FlipAngularTransition extends TransitionScene {

	private FlipAngularTransition(float duration, Scene inScene) {
		super(duration, inScene);
	}

	public static FlipAngularTransition make(float duration, Scene inScene, boolean leftOver) {
		return new FlipAngularTransition(duration, inScene);
	}
}
