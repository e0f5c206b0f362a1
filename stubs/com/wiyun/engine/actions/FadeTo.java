// Stand-in for the 2D engine: fades a node from a start alpha, set first, to an end alpha (0-255).
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeTo extends IntervalAction
{
	private final int from, to;

	private FadeTo(float duration, int from, int to)
	{
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static FadeTo make(float duration, int from, int to)
	{
		return new FadeTo(duration, from, to);
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		target.setAlpha(from);
	}

	@Override
	protected void update(float t)
	{
		if (target != null)
			target.setAlpha(Math.round(from + (to - from) * t));
	}

	@Override
	public FadeTo reverse()
	{
		return new FadeTo(duration, to, from);
	}

	@Override
	public FadeTo copy()
	{
		return new FadeTo(duration, from, to);
	}
}
