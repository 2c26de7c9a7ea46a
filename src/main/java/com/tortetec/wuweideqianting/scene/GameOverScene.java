/*
 * Builds the screen shown when a level ends and stores progress on a win. The constructor plays a
 * win or fail sound and shows a blinking message and the score. It lays out menu, replay and next
 * buttons, and the layout depends on whether the level was won and whether it was the last gate.
 * On a win it saves the next gate and the carried-over stats to SharedPreferences under keys
 * suffixed with that next gate number. The shared static textures are made once by initResource,
 * which the loading scene also calls ahead of time. The button handlers either pop this scene or
 * replace it with a GameScene.
 */
package com.tortetec.wuweideqianting.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortetec.wuweideqianting.R;
import com.tortetec.wuweideqianting.model.OptionEnum;
import com.tortetec.wuweideqianting.util.SystemUtil;
import com.wiyun.engine.actions.Blink;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.TiledSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

// 结束界面
public class GameOverScene extends Scene {
    /**
     * Highest gate number: a win at this gate picks the final message, hides the next button and
     * stops onNextButtonClicked from advancing.
     */
    public static final int GATE_COUNT = 999; // 游戏总关卡数

    /**
     * Size of one button frame: each button texture holds its normal frame at y 0 and its pressed
     * frame directly below at y item_height.
     */
    private static Float item_width = ResolutionIndependent.resolveDp(116);
    private static Float item_height = ResolutionIndependent.resolveDp(60);
    /**
     * Static textures and the char map are shared by every instance and made only while still
     * null, so repeated scenes reuse them.
     */
    private static Texture2D numbertTexture2D;

    private static Texture2D menuTexture2D = null;
    private static Texture2D replayTexture2D = null;
    private static Texture2D nextTexture2D = null;
    private static Texture2D backTexture2D = null;
    private static Texture2D currentGoalTexture2D = null;
    private static Texture2D starEmptyTexture2D = null; // 空星星
    private static Texture2D starFullTexture2D = null; // 星星
    private static CharMap charMap = null;
    /**
     * Overwritten on every construction and read only for layout.
     */
    private static WYSize wySize = null; // 取屏幕大小
    public static int score = 0;

    /**
     * currentGoal is both the shown score and the score saved on a win; the currentGate value is
     * bound into each button callback.
     */
    public GameOverScene(int currentGate, boolean isWin, int currentGoal, int currentLife, int currentDaoDan, int currentDaoDanNum) {
        autoRelease(true); // 自动把本对象的引用释放
        // Makes sure the static textures exist even if the loading scene did not run first;
        // otherwise it changes nothing.
        initResource();
        if (SystemUtil.isSondOpen) {
            if (isWin) {
                AudioManager.playEffect(R.raw.win);
            } else {
                AudioManager.playEffect(R.raw.fail);
            }
        }

        wySize = Director.getInstance().getWindowSize(); // 取屏幕大小

        // Stretched rather than tiled, so the one background image fills the whole window.
        TiledSprite backSprite = (TiledSprite) TiledSprite.make(backTexture2D).autoRelease();
        backSprite.setTileDirection(false, false);
        backSprite.setStretch(true);
        this.addChild(backSprite);

        String message = "";
        if (isWin) {
            message = "恭喜，过关啦";
        } else {
            message = "失败，您被击沉了";
        }
        // Checked after the win/lose choice so that it overrides the plain win message on the last
        // gate.
        if (currentGate == GATE_COUNT && isWin) {
            message = "恭喜，您通关了";
        }
        // Blinks twice per second, repeated forever.
        RepeatForever repeatBlink = (RepeatForever) RepeatForever.make((Blink) Blink.make(1.0F, 2).autoRelease()).autoRelease();
        Label label_message = (Label) Label.make(message, 35.0F, 1).autoRelease();
        label_message.setColor(WYColor3B.make(0, 0, 0));
        // Centered at 14/20 of the window height, e.g. 336 on a 480-high window.
        label_message.setPosition(wySize.width / 2, wySize.height / 20 * 14);
        label_message.runAction(repeatBlink);
        addChild(label_message);

        message = "分数";
        Label label_tip = (Label) Label.make(message, 30.0F, 0).autoRelease();
        label_tip.setColor(WYColor3B.make(0, 0, 0));
        // The caption's right edge sits 50 left of center and the score's left edge sits 30 right
        // of that. With width 800 the caption ends at 350 and the digits start at 380.
        label_tip.setAnchor(1.0F, 0.5F);
        label_tip.setPosition(wySize.width / 2 - 50, wySize.height / 20 * 10);
        addChild(label_tip);
        // Drawn from the digit atlas, so the text may only contain the characters '0' to '9'
        // mapped in charMap.
        AtlasLabel label_score = (AtlasLabel) AtlasLabel.make("0", numbertTexture2D, charMap).autoRelease();
        label_score.setAnchor(0.0F, 0.5F);
        label_score.setPosition(label_tip.getPositionX() + 30, label_tip.getPositionY());
        label_score.setText(currentGoal + "");
        label_score.setScale(0.7F);
        addChild(label_score);

        // Normal frames come from the top row of each texture and pressed frames from the row one
        // item_height below.
        Sprite menuItemNormal = (Sprite) Sprite.make(menuTexture2D, WYRect.make(0, 0, item_width, item_height)).autoRelease();
        Sprite menuItemSelected = (Sprite) Sprite.make(menuTexture2D, WYRect.make(0, item_height, item_width, item_height)).autoRelease();
        Sprite nextItemNormal = (Sprite) Sprite.make(nextTexture2D, WYRect.make(0, 0, item_width, item_height)).autoRelease();
        Sprite nextItemSelected = (Sprite) Sprite.make(nextTexture2D, WYRect.make(0, item_height, item_width, item_height)).autoRelease();
        Sprite replayItemNormal = (Sprite) Sprite.make(replayTexture2D, WYRect.make(0, 0, item_width, item_height)).autoRelease();
        Sprite replayItemSelected = (Sprite) Sprite.make(replayTexture2D, WYRect.make(0, item_height, item_width, item_height)).autoRelease();

        // The handlers are bound by a signature string, so renaming onMenuButtonClicked and the
        // others or changing their parameters silently breaks the binding. The array supplies 0 as
        // delta and currentGate as who.
        TargetSelector onMenuItemClicked = new TargetSelector(this, "onMenuButtonClicked(float,int)", new Object[]{0.0f, currentGate});
        TargetSelector onNextItemClicked = new TargetSelector(this, "onNextButtonClicked(float,int)", new Object[]{0.0f, currentGate});
        TargetSelector onReplayItemClicked = new TargetSelector(this, "onReplayButtonClicked(float,int)", new Object[]{0.0f, currentGate});

        // The pressed frame is reused for all three non-normal states.
        Button menuButton = (Button) Button.make(menuItemNormal, menuItemSelected, menuItemSelected, menuItemSelected, onMenuItemClicked).autoRelease();
        Button nextButton = (Button) Button.make(nextItemNormal, nextItemSelected, nextItemSelected, nextItemSelected, onNextItemClicked).autoRelease();
        Button replayButton = (Button) Button.make(replayItemNormal, replayItemSelected, replayItemSelected, replayItemSelected, onReplayItemClicked).autoRelease();
        menuButton.setClickScale(1.4F);
        nextButton.setClickScale(1.4F);
        replayButton.setClickScale(1.4F);
        // Three-button row: the menu button is centered, replay is anchored by its right edge 10
        // to the left of it, and next is anchored by its left edge 10 to the right.
        if (isWin && currentGate < GATE_COUNT) {
            menuButton.setPosition(wySize.width / 2, wySize.height / 20 * 4);
            replayButton.setAnchor(1.0F, 0.5F);
            replayButton.setPosition(menuButton.getPositionX() - menuButton.getWidth() / 2 - 10.0f, menuButton.getPositionY());
            nextButton.setAnchor(0.0F, 0.5F);
            nextButton.setPosition(menuButton.getPositionX() + menuButton.getWidth() / 2 + 10.0f, menuButton.getPositionY());
            addChild(menuButton);
            addChild(replayButton);
            addChild(nextButton);
        } else {
            menuButton.setAnchor(1.0F, 0.5F);
            menuButton.setPosition(wySize.width / 2 - 10.0f, wySize.height / 20 * 4);
            replayButton.setAnchor(0.0F, 0.5F);
            replayButton.setPosition(wySize.width / 2f + 10.0f, menuButton.getPositionY());
            addChild(menuButton);
            addChild(replayButton);
        }

        // Values are written under gate currentGate + 1. Winning gate 4 saves current gate 5 and
        // keys such as the score key plus "5". Life and weapon count are floored at 3, so a life
        // of 1 is saved as 3 and 5 stays 5. Each commit is a separate synchronous write.
        if (isWin) {
            SharedPreferences prefs = Director.getInstance().getContext().getSharedPreferences(OptionEnum.PREFS_NAME.getName(), Context.MODE_PRIVATE);
            prefs.edit()
                    .putInt(OptionEnum.USER_CURRENT_GATE.getName(), currentGate + 1)
                    .commit();
            prefs.edit()
                    .putInt(OptionEnum.USER_SCORE.getName() + (currentGate + 1), currentGoal)
                    .commit();
            prefs.edit()
                    .putInt(OptionEnum.USER_LIFE.getName() + (currentGate + 1), (currentLife < 3 ? 3 : currentLife))
                    .commit();
            prefs.edit()
                    .putInt(OptionEnum.USER_WEAPON.getName() + (currentGate + 1), currentDaoDan)
                    .commit();
            prefs.edit()
                    .putInt(OptionEnum.USER_WEAPON_NUM.getName() + (currentGate + 1), (currentDaoDanNum < 3 ? 3 : currentDaoDanNum))
                    .commit();
        }
    }

    /**
     * Creates each shared texture only if it is still null. It can be called from the loader
     * thread or from the constructor.
     */
    public static void initResource() {
        if (backTexture2D == null) {
            backTexture2D = Texture2D.make(R.drawable.startbg);
        }
        if (menuTexture2D == null) {
            menuTexture2D = Texture2D.make(R.drawable.menu);
        }
        if (nextTexture2D == null) {
            nextTexture2D = Texture2D.make(R.drawable.next);
        }
        if (replayTexture2D == null) {
            replayTexture2D = Texture2D.make(R.drawable.replay);
        }
        if (currentGoalTexture2D == null) {
            currentGoalTexture2D = Texture2D.make(R.drawable.money);
        }
        if (numbertTexture2D == null) {
            numbertTexture2D = Texture2D.make(R.drawable.add_num);
        }
        // Maps each digit d to a 33x38 dp cell at x = 33*d dp in the number texture, e.g. '7'
        // starts at 231 dp.
        if (charMap == null) {
            charMap = CharMap.make();
            charMap.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '0');
            charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(33), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '1');
            charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(66), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '2');
            charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(99), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '3');
            charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(132), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '4');
            charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(165), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '5');
            charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(198), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '6');
            charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(231), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '7');
            charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(264), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '8');
            charMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(297), 0, ResolutionIndependent.resolveDp(33), ResolutionIndependent.resolveDp(38)), '9');
        }
    }

    /**
     * Returns to whatever scene lies below this one on the director's stack.
     */
    public void onMenuButtonClicked(float delta, int who) {
        if (SystemUtil.isSondOpen) {
            AudioManager.playEffect(R.raw.buttonclick);
        }
        Director.getInstance().popScene();
    }

    /**
     * Starts gate who + 1, or restarts gate who when it is already GATE_COUNT, e.g. 998 goes to
     * 999 and 999 stays 999.
     */
    public void onNextButtonClicked(float delta, int who) {
        if (SystemUtil.isSondOpen) {
            AudioManager.playEffect(R.raw.buttonclick);
        }
        if (who < GATE_COUNT) {
            who = who + 1;
            Director.getInstance().replaceScene(new GameScene(who));
        } else {
            Director.getInstance().replaceScene(new GameScene(who));
        }
    }

    /**
     * Restarts the same gate by replacing this scene, not pushing it.
     */
    public void onReplayButtonClicked(float delta, int who) {
        if (SystemUtil.isSondOpen) {
            AudioManager.playEffect(R.raw.buttonclick);
        }
        Director.getInstance().replaceScene(new GameScene(who));
    }

    /**
     * Plays the effect number times on a new thread, stopping the previous instance before each
     * play and sleeping delayMillis between plays. With 3 and 200 it runs for about 600 ms. An
     * interrupt only prints the trace and the loop goes on.
     */
    public void repeatPlayEffect(final int resId, final int number, final int delayMillis) {
        new Thread() {
            public void run() {
                for (int i = 1; i <= number; i++) {
                    AudioManager.stopEffect(resId);
                    AudioManager.playEffect(resId);
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }
}
