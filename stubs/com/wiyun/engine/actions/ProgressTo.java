/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ProgressTimer;

/** Takes a ProgressTimer from one percentage to another. */
public class ProgressTo extends Action {
	private final float from;
	private final float to;

	private ProgressTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ProgressTo make(float duration, float from, float to) {
		return new ProgressTo(duration, from, to);
	}

	@Override
	protected void update(Node target, float t) {
		((ProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
