package com.tortetec.wuweideqianting.util;

import com.tortetec.wuweideqianting.GameActivity;
import com.wiyun.engine.types.WYRect;

import java.util.Random;

public class SystemUtil {

	/**
	 * This flag is shared across scenes. MenuScene loads it from and saves it to preferences.
	 */
	public static boolean isSondOpen = true;

	/** 随机数的生成器 **/
	public static final Random RANDOM = new Random();
	/** 为广告预留的高度 **/
	public static int AD_HEIGHT = 0;
	
	public static GameActivity activity;

	/**
	 * 计算两点之间的距离
	 * 
	 * @param ex
	 * @param ey
	 * @param ox
	 * @param oy
	 * @return
	 */
	public static double distance(double ex, double ey, double ox, double oy) {
		return Math.sqrt((ex - ox) * (ex - ox) + (ey - oy) * (ey - oy));
	}

	/**
	 * 根据贴图中行,列来获得矩形框
	 * 
	 * @param x
	 * @param y
	 * @return WYRect
	 */
	public static WYRect frameAt(int x, int y, float unitWidth, float unitHeight) {
		// x is the column and y the row. For example, (2, 1) with 32x32 units gives the rectangle
		// (64, 32, 32, 32).
		return WYRect.make(x * unitWidth, y * unitHeight, unitWidth, unitHeight);
	}

	/**
	 * 根据实际像素宽度计算要调整的速度
	 * 
	 * @param pixels
	 *            实际像素宽度
	 * @param speed
	 *            要调整的速度
	 * @return
	 */
	public static int calSpeed(float pixels, int speed) {
		// The speed is scaled against an 800 px reference width and truncated. For example, at 480
		// px a speed of 10 becomes 6.
		return (int) (speed * (pixels / 800));
	}
}
