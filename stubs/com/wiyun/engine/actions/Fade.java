// Stand-in for the 2D engine: fades a node from its alpha at the start to a fixed end alpha.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

abstract class Fade extends IntervalAction
{
	private final int end;
	private int a0;

	Fade(float duration, int end)
	{
		super(duration);
		this.end = end;
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		a0 = target.getAlpha();
	}

	@Override
	protected void update(float t)
	{
		if (target != null)
			target.setAlpha(Math.round(a0 + (end - a0) * t));
	}
}
