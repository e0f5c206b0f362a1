// Stand-in for the 2D engine: scales a node from a start scale, set first, to an end scale.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class ScaleTo extends IntervalAction
{
	private final float sx0, sy0, sx1, sy1;

	private ScaleTo(float duration, float sx0, float sy0, float sx1, float sy1)
	{
		super(duration);
		this.sx0 = sx0;
		this.sy0 = sy0;
		this.sx1 = sx1;
		this.sy1 = sy1;
	}

	public static ScaleTo make(float duration, float from, float to)
	{
		return new ScaleTo(duration, from, from, to, to);
	}

	public static ScaleTo make(float duration, float fromX, float fromY, float toX, float toY)
	{
		return new ScaleTo(duration, fromX, fromY, toX, toY);
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		target.setScale(sx0, sy0);
	}

	@Override
	protected void update(float t)
	{
		if (target != null)
			target.setScale(sx0 + (sx1 - sx0) * t, sy0 + (sy1 - sy0) * t);
	}

	@Override
	public ScaleTo reverse()
	{
		return new ScaleTo(duration, sx1, sy1, sx0, sy0);
	}

	@Override
	public ScaleTo copy()
	{
		return new ScaleTo(duration, sx0, sy0, sx1, sy1);
	}
}
