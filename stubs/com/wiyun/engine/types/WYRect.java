// Stand-in for the 2D engine: a rectangle (origin bottom-left).
package com.wiyun.engine.types;

public class WYRect
{
	public float x;
	public float y;
	public float width;
	public float height;

	private WYRect(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public static WYRect make(float x, float y, float width, float height)
	{
		return new WYRect(x, y, width, height);
	}
}
