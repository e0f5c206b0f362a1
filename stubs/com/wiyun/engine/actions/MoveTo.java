// Stand-in for the 2D engine: moves a node from a start point, where it jumps first, to an end point.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveTo extends IntervalAction
{
	private final float sx, sy, ex, ey;

	private MoveTo(float duration, float sx, float sy, float ex, float ey)
	{
		super(duration);
		this.sx = sx;
		this.sy = sy;
		this.ex = ex;
		this.ey = ey;
	}

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY)
	{
		return new MoveTo(duration, startX, startY, endX, endY);
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		target.setPosition(sx, sy);
	}

	@Override
	protected void update(float t)
	{
		if (target != null)
			target.setPosition(sx + (ex - sx) * t, sy + (ey - sy) * t);
	}

	@Override
	public MoveTo reverse()
	{
		return new MoveTo(duration, ex, ey, sx, sy);
	}

	@Override
	public MoveTo copy()
	{
		return new MoveTo(duration, sx, sy, ex, ey);
	}
}
