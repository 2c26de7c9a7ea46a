/*
 * Checks how the app starts under Robolectric. While the test holds the AudioManager class lock,
 * the loading scene shows 0%. The test then joins the loader's threads and runs frames until a
 * transition starts. One more second of frames leads to the menu.
 */
package com.tortetec.wuweideqianting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tortetec.wuweideqianting.scene.LoadSence;
import com.tortetec.wuweideqianting.scene.MenuScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.FlipXTransition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void loadsThenFlipsToTheMenu() throws Exception {
		Play play;
		Scene loading;
		// The loader thread waits at its first sound while the sound device is held.
		synchronized (AudioManager.class) {
			play = Play.launch();
			loading = Director.getInstance().getRunningScene();
			System.out.println(play.screen());
			assertEquals("LoadSence: [正在读取: 0%]", play.screen());
		}
		// The loader thread only queues its steps: the label changes on the GL thread's next frame.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Loader threads are picked out by their class being nested in LoadSence, so the test
			// waits for them and for no other thread.
			if (thread.getClass().getEnclosingClass() == LoadSence.class) {
				thread.join();
			}
		}
		// The label still shows 0% although the loader thread has finished, because no frame has
		// been idled since, so its queued steps have not run.
		assertEquals("LoadSence: [正在读取: 0%]", play.screen());
		play.untilLoaded();
		// The label is read from the scene saved at launch, because the running scene is now the
		// transition.
		assertEquals("正在读取: 100%", ((Label) loading.getChildren().get(0)).getText());
		assertTrue(Director.getInstance().getRunningScene() instanceof FlipXTransition);
		play.seconds(1);
		System.out.println(play.screen());
		assertEquals("MenuScene: [新的战斗] [继续战斗] [排行榜] [退出游戏]", play.screen());
		assertTrue(Director.getInstance().getRunningScene() instanceof MenuScene);
		// In a fresh run the menu's sound icon is in its sound_open state.
		assertNotNull(play.find(R.drawable.sound_open));
	}
}
