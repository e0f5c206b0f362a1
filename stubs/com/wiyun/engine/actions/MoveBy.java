// Stand-in for the 2D engine: moves a node by an offset from where it is when the action starts.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveBy extends IntervalAction
{
	private final float dx, dy;
	private float x0, y0;

	private MoveBy(float duration, float dx, float dy)
	{
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy make(float duration, float dx, float dy)
	{
		return new MoveBy(duration, dx, dy);
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		x0 = target.getPositionX();
		y0 = target.getPositionY();
	}

	@Override
	protected void update(float t)
	{
		if (target != null)
			target.setPosition(x0 + dx * t, y0 + dy * t);
	}

	@Override
	public MoveBy reverse()
	{
		return new MoveBy(duration, -dx, -dy);
	}

	@Override
	public MoveBy copy()
	{
		return new MoveBy(duration, dx, dy);
	}
}
