/* Stand-in for the WiEngine engine class of this name: no GL, draws nothing; see README. */
package com.wiyun.engine.nodes;

/** A line of text, sized from its text and font size. */
public class Label extends Node {
	private String text;
	private final float fontSize;

	private Label(String text, float fontSize) {
		this.text = text;
		this.fontSize = fontSize;
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	public static Label make(String text, float fontSize, int style) {
		return new Label(text, fontSize);
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public float getWidth() {
		return text.length() * fontSize;
	}

	@Override
	public float getHeight() {
		return fontSize;
	}
}
