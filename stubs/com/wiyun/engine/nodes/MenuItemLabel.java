/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/** A menu item showing a label; the selector names a method without arguments. */
public class MenuItemLabel extends MenuItem {

	private MenuItemLabel(String text, Object target, String selector) {
		super(new TargetSelector(target, selector + "()", null), Label.make(text, 32));
	}

	public static MenuItemLabel make(String text, Object target, String selector) {
		return new MenuItemLabel(text, target, selector);
	}
}
