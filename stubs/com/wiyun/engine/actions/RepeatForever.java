/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Starts its action again each time it ends; never ends itself. */
public class RepeatForever extends Action {
	private final Action action;

	private RepeatForever(Action action) {
		super(0);
		this.action = action;
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		action.start(target);
	}

	@Override
	public boolean step(Node target, float delta) {
		if (action.step(target, delta)) {
			action.start(target);
		}
		return false;
	}
}
