// Stand-in for the 2D engine: a size.
package com.wiyun.engine.types;

public class WYSize
{
	public float width;
	public float height;

	private WYSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public static WYSize make(float width, float height)
	{
		return new WYSize(width, height);
	}
}
