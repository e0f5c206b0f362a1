// Stand-in for the 2D engine: fades a node from its alpha at the start to 0; it stays visible.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeOut extends IntervalAction
{
	private int a0;

	private FadeOut(float duration)
	{
		super(duration);
	}

	public static FadeOut make(float duration)
	{
		return new FadeOut(duration);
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
			target.setAlpha(Math.round(a0 * (1 - t)));
	}

	@Override
	public FadeIn reverse()
	{
		return FadeIn.make(duration);
	}

	@Override
	public FadeOut copy()
	{
		return new FadeOut(duration);
	}
}
