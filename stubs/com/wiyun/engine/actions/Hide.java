/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class Hide extends Action {

	private Hide() {
		super(0);
	}

	public static Hide make() {
		return new Hide();
	}

	@Override
	protected void update(Node target, float t) {
		target.setVisible(false);
	}
}
