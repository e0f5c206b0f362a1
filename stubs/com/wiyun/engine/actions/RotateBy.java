// Stand-in for the 2D engine: turns a node by an angle in degrees (clockwise) from where it is when the action starts.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RotateBy extends IntervalAction
{
	private final float angle;
	private float r0;

	private RotateBy(float duration, float angle)
	{
		super(duration);
		this.angle = angle;
	}

	public static RotateBy make(float duration, float angle)
	{
		return new RotateBy(duration, angle);
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		r0 = target.getRotation();
	}

	@Override
	protected void update(float t)
	{
		if (target != null)
			target.setRotation(r0 + angle * t);
	}

	@Override
	public RotateBy reverse()
	{
		return new RotateBy(duration, -angle);
	}

	@Override
	public RotateBy copy()
	{
		return new RotateBy(duration, angle);
	}
}
