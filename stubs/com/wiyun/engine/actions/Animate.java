/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;

/** Plays an animation's frames; here it only lasts as long as they do. */
public class Animate extends Action {

	private Animate(Animation animation) {
		super(animation.getDuration());
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}
}
