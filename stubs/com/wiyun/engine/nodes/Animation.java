/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

/** Frames of an animation; the stand-in keeps only how long they last. */
public class Animation {
	private float duration;

	public Animation(int id) {
	}

	public Animation(int id, float frameDuration, int[] resIds) {
		duration = frameDuration * resIds.length;
	}

	public void addFrame(float frameDuration, WYRect... frames) {
		duration += frameDuration * frames.length;
	}

	public float getDuration() {
		return duration;
	}
}
