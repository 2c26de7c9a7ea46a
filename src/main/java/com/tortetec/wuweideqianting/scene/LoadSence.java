/*
 * Shows a loading screen with a percentage label while a background thread preloads sound effects
 * and textures in batches. After each batch the thread posts a label update to the GL thread. It
 * then runs the static initResource of the menu, game, game-over and enemy classes. Last, it posts
 * a one-second flip transition to a MenuScene built with the stored activity.
 */
package com.tortetec.wuweideqianting.scene;

import com.tortetec.wuweideqianting.GameActivity;
import com.tortetec.wuweideqianting.R;
import com.tortetec.wuweideqianting.model.Enemy;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.FlipXTransition;
import com.wiyun.engine.types.WYSize;

public class LoadSence extends Scene {
    /**
     * Kept only so the menu scene can be built with it once loading ends.
     */
    public GameActivity activity ;

    /**
     * Written only inside runnables posted to the GL thread, never directly by the loader thread.
     */
    private Label mHintLabel;

    public LoadSence(GameActivity activity) {
        autoRelease(true);
        this.activity = activity;
        //获取屏幕大小
        WYSize s = Director.getInstance().getWindowSize();
        // Shows 0% until the thread posts its first milestone.
        mHintLabel = (Label) Label.make("正在读取: 0%", 20).autoRelease();
        mHintLabel.setPosition(s.width/2, s.height/2);
        addChild(mHintLabel);
        // Called last, after the label is added, because the thread's updates write to mHintLabel.
        loadResource();
    }

    /**
     * Called from the loader thread; the label itself is set on the GL thread.
     */
    private void updateLoadHintLabel(final int index) {
        // The index is captured as final so the runnable builds the text when it runs on the GL
        // thread.
        Director.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                mHintLabel.setText("正在读取: "+index+"%");
            }
        });
    }

    /**
     * The percentages are fixed milestones after each batch, not measured progress. Each call
     * starts a new thread, so calling it twice loads everything twice and switches scenes twice.
     */
    public void loadResource() {
        new Thread() {
            public void run() {
                AudioManager.preloadEffect(R.raw.baozha1, 3);
                AudioManager.preloadEffect(R.raw.baozha2, 3);
                AudioManager.preloadEffect(R.raw.blink, 1);
                AudioManager.preloadEffect(R.raw.buttonclick, 3);
                AudioManager.preloadEffect(R.raw.eatdaodan, 3);
                AudioManager.preloadEffect(R.raw.fail, 2);
                AudioManager.preloadEffect(R.raw.fire, 3);
                AudioManager.preloadEffect(R.raw.getgoal, 3);
                AudioManager.preloadEffect(R.raw.nodaodan, 1);
                AudioManager.preloadEffect(R.raw.win, 1);
                updateLoadHintLabel(10);
                // Textures are loaded in groups, and the label rises by 10 after each group.
                Texture2D.make(R.drawable.startbg).loadTexture();
                Texture2D.make(R.drawable.sound_open).loadTexture();
                Texture2D.make(R.drawable.sound_close).loadTexture();
                Texture2D.make(R.drawable.wiengine).loadTexture();
                updateLoadHintLabel(20);
                Texture2D.make(R.drawable.bg_rungame).loadTexture();
                Texture2D.make(R.drawable.level_selection).loadTexture();
                Texture2D.make(R.drawable.money).loadTexture();
                updateLoadHintLabel(30);
                Texture2D.make(R.drawable.life).loadTexture();
                Texture2D.make(R.drawable.submarinoanim).loadTexture();
                Texture2D.make(R.drawable.shipblast1).loadTexture();
                Texture2D.make(R.drawable.shipblast2).loadTexture();
                Texture2D.make(R.drawable.shipblast3).loadTexture();
                Texture2D.make(R.drawable.shipblast4).loadTexture();
                Texture2D.make(R.drawable.shipblast5).loadTexture();
                Texture2D.make(R.drawable.shipblast6).loadTexture();
                Texture2D.make(R.drawable.shipblast7).loadTexture();
                Texture2D.make(R.drawable.shipblast8).loadTexture();
                updateLoadHintLabel(40);
                Texture2D.make(R.drawable.daodan1).loadTexture();
                Texture2D.make(R.drawable.daodan2).loadTexture();
                Texture2D.make(R.drawable.daodan3).loadTexture();
                Texture2D.make(R.drawable.daodan4).loadTexture();
                Texture2D.make(R.drawable.daodan5).loadTexture();
                Texture2D.make(R.drawable.daodan6).loadTexture();
                updateLoadHintLabel(50);
                Texture2D.make(R.drawable.enemy1).loadTexture();
                Texture2D.make(R.drawable.enemy2).loadTexture();
                Texture2D.make(R.drawable.enemy3).loadTexture();
                Texture2D.make(R.drawable.enemy4).loadTexture();
                Texture2D.make(R.drawable.enemy5).loadTexture();
                updateLoadHintLabel(60);
                Texture2D.make(R.drawable.boom1).loadTexture();
                Texture2D.make(R.drawable.boom2).loadTexture();
                Texture2D.make(R.drawable.boom3).loadTexture();
                Texture2D.make(R.drawable.boom4).loadTexture();
                Texture2D.make(R.drawable.add_num).loadTexture();
                updateLoadHintLabel(70);
                Texture2D.make(R.drawable.effect_blast_1).loadTexture();
                Texture2D.make(R.drawable.effect_blast_2).loadTexture();
                Texture2D.make(R.drawable.effect_blast_3).loadTexture();
                Texture2D.make(R.drawable.effect_blast_4).loadTexture();
                Texture2D.make(R.drawable.effect_blast_5).loadTexture();
                Texture2D.make(R.drawable.progress_green).loadTexture();
                Texture2D.make(R.drawable.progress_red).loadTexture();
                updateLoadHintLabel(80);
                Texture2D.make(R.drawable.menu).loadTexture();
                Texture2D.make(R.drawable.next).loadTexture();
                Texture2D.make(R.drawable.replay).loadTexture();
                updateLoadHintLabel(90);
                // Runs the scenes' static texture setup off the GL thread so that later scene
                // construction finds everything already made. GameOverScene's null checks then
                // make its constructor's call do nothing.
                MenuScene.initResource();
                GameScene.initResource();
                GameOverScene.initResource();
                Enemy.initResource();
                updateLoadHintLabel(100);
                // The scene switch is queued on the GL thread after the 100% update, because the
                // director's scene changes are not made from this loader thread.
                Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
		                Director.getInstance().replaceScene(FlipXTransition.make(1.0f, new MenuScene(activity), true));
					}
				});
            }
        }.start();
    }
}
