/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

/** Changes a node over its duration; a node steps its actions every frame. */
public class Action extends BaseWYObject {
	private final float duration;
	private float elapsed;

	protected Action(float duration) {
		this.duration = duration;
	}

	public void start(Node target) {
		elapsed = 0;
	}

	/** Advances by delta seconds; true when the action has ended. */
	public boolean step(Node target, float delta) {
		elapsed += delta;
		update(target, duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		return elapsed >= duration;
	}

	/** Sets the target to the given fraction (0 to 1) of the action. */
	protected void update(Node target, float t) {
	}
}
