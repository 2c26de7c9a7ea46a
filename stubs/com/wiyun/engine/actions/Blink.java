/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Hides and shows the node the given number of times, and ends visible. */
public class Blink extends Action {
	private final int times;

	private Blink(float duration, int times) {
		super(duration);
		this.times = times;
	}

	public static Blink make(float duration, int times) {
		return new Blink(duration, times);
	}

	@Override
	protected void update(Node target, float t) {
		target.setVisible(t >= 1 || (t * times) % 1 >= 0.5f);
	}
}
