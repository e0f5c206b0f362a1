// Stand-in for the 2D engine: a text label; it keeps its text, and its size is a rough estimate.
package com.wiyun.engine.nodes;

/** Anchored at its centre. Content size: 0.6 font size per character by one font size. */
public class Label extends Node
{
	private volatile String text;
	private volatile float fontSize = 24;

	private Label(String text)
	{
		anchorX = 0.5f;
		anchorY = 0.5f;
		this.text = text == null ? "" : text;
		resize();
	}

	public static Label make(String text)
	{
		return new Label(text);
	}

	public void setFontSize(float size)
	{
		fontSize = size;
		resize();
	}

	public float getFontSize()
	{
		return fontSize;
	}

	public String getText()
	{
		return text;
	}

	private void resize()
	{
		width = text.length() * fontSize * 0.6f;
		height = fontSize;
	}
}
