/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/** A button showing its normal state, and of its size; the other states are drawing only. */
public class Button extends MenuItem {
	private final Node normal;

	private Button(Node normal, TargetSelector selector) {
		super(selector);
		this.normal = normal;
		normal.setPosition(normal.getWidth() / 2, normal.getHeight() / 2);
		addChild(normal);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selector);
	}

	public void setClickScale(float scale) {
	}

	@Override
	public float getWidth() {
		return normal.getWidth();
	}

	@Override
	public float getHeight() {
		return normal.getHeight();
	}
}
