/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine;

public class BaseWYObject {

	/** The engine's reference counting; the Java heap does that here. */
	public BaseWYObject autoRelease() {
		return this;
	}

	public void autoRelease(boolean autoRelease) {
	}
}
