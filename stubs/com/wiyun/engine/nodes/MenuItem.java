/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/** A node showing another, of its size, that calls its selector when a tap ends inside it. */
public class MenuItem extends Node {
	private final TargetSelector selector;
	private final Node shown;

	protected MenuItem(TargetSelector selector, Node shown) {
		this.selector = selector;
		this.shown = shown;
		shown.setPosition(shown.getWidth() / 2, shown.getHeight() / 2);
		addChild(shown);
	}

	void click() {
		selector.invoke();
	}

	@Override
	public float getWidth() {
		return shown.getWidth();
	}

	@Override
	public float getHeight() {
		return shown.getHeight();
	}
}
