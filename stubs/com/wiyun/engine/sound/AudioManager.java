/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.sound;

/** The sound device, one caller at a time: plays nothing. */
public class AudioManager {

	public static synchronized void preloadEffect(int resId, int count) {
	}

	public static synchronized void playEffect(int resId) {
	}

	public static synchronized void stopEffect(int resId) {
	}

	public static synchronized void playBackgroundMusic(int resId, int format, int loops) {
	}

	public static synchronized void stopBackgroundMusic() {
	}
}
