/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYSize;

/** Holds menu items around its position, the window's centre. */
public class Menu extends Node {
	private static final float PADDING = 5;

	private Menu(MenuItem... items) {
		WYSize s = Director.getInstance().getWindowSize();
		setPosition(s.width / 2, s.height / 2);
		for (MenuItem item : items) {
			addChild(item);
		}
	}

	public static Menu make(MenuItem... items) {
		return new Menu(items);
	}

	/** Stacks the items top to bottom, centred on the menu's position. */
	public void alignItemsVertically() {
		float height = -PADDING;
		for (Node item : getChildren()) {
			height += item.getHeight() + PADDING;
		}
		float y = height / 2;
		for (Node item : getChildren()) {
			item.setPosition(0, y - item.getHeight() / 2);
			y -= item.getHeight() + PADDING;
		}
	}
}
