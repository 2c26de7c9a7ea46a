/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Runs its actions one after another. */
public class Sequence extends Action {
	private final Action[] actions;
	private int current;

	private Sequence(Action... actions) {
		super(0);
		this.actions = actions;
	}

	public static Sequence make(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public void start(Node target) {
		current = 0;
		actions[0].start(target);
	}

	@Override
	public boolean step(Node target, float delta) {
		while (actions[current].step(target, delta)) {
			if (++current == actions.length) {
				return true;
			}
			actions[current].start(target);
			delta = 0;
		}
		return false;
	}
}
