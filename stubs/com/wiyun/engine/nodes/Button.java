/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/** A button showing its normal state; the other states are drawing only. */
public class Button extends MenuItem {

	private Button(Node normal, TargetSelector selector) {
		super(selector, normal);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selector);
	}

	public void setClickScale(float scale) {
	}
}
