/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/** A texture, or a rect of it, as a node of the texture's size. */
public class Sprite extends Node {
	private Texture2D texture;
	private WYRect rect;
	private boolean flipX;

	public Sprite(Texture2D texture) {
		this.texture = texture;
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite make(Texture2D texture, WYRect rect) {
		Sprite sprite = new Sprite(texture);
		sprite.rect = rect;
		return sprite;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}

	public boolean isFlipX() {
		return flipX;
	}

	@Override
	public float getWidth() {
		return rect != null ? rect.width : texture.getWidth();
	}

	@Override
	public float getHeight() {
		return rect != null ? rect.height : texture.getHeight();
	}
}
