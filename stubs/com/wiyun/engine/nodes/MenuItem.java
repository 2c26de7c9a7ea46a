/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/** A node that calls its selector when a tap ends inside its box. */
public class MenuItem extends Node {
	private final TargetSelector selector;

	protected MenuItem(TargetSelector selector) {
		this.selector = selector;
	}

	void click() {
		selector.invoke();
	}
}
