/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/** Text drawn from an atlas; sized from the CharMap's rects of its mapped characters. */
public class AtlasLabel extends Node {
	private String text;
	private final CharMap charMap;

	private AtlasLabel(String text, CharMap charMap) {
		this.text = text;
		this.charMap = charMap;
	}

	public static AtlasLabel make(String text, Texture2D texture, CharMap charMap) {
		return new AtlasLabel(text, charMap);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public float getWidth() {
		float width = 0;
		for (char c : text.toCharArray()) {
			WYRect rect = charMap.getRect(c);
			width += rect == null ? 0 : rect.width;
		}
		return width;
	}

	@Override
	public float getHeight() {
		float height = 0;
		for (char c : text.toCharArray()) {
			WYRect rect = charMap.getRect(c);
			height = Math.max(height, rect == null ? 0 : rect.height);
		}
		return height;
	}
}
