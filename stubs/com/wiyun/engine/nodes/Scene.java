/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

/** The root of a screen; gets touches and the back key when it asks for them. */
public class Scene extends Node {
	private boolean touchEnabled;
	private boolean keyEnabled;
	private INodeVirtualMethods javaVirtualMethods;

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setKeyEnabled(boolean enabled) {
		keyEnabled = enabled;
	}

	boolean isKeyEnabled() {
		return keyEnabled;
	}

	public void setJavaVirtualMethods(INodeVirtualMethods methods) {
		javaVirtualMethods = methods;
	}

	public void setNoDraw(boolean noDraw) {
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	protected boolean onBackButton() {
		return false;
	}

	void onEnter() {
		if (javaVirtualMethods != null) {
			javaVirtualMethods.jOnEnter();
		}
	}

	void onExit() {
		if (javaVirtualMethods != null) {
			javaVirtualMethods.jOnExit();
		}
	}
}
