// Stand-in for the 2D engine: fades a node from its alpha at the start to 255.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class FadeIn extends IntervalAction
{
	private int a0;

	private FadeIn(float duration)
	{
		super(duration);
	}

	public static FadeIn make(float duration)
	{
		return new FadeIn(duration);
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
			target.setAlpha(Math.round(a0 + (255 - a0) * t));
	}

	@Override
	public FadeOut reverse()
	{
		return FadeOut.make(duration);
	}

	@Override
	public FadeIn copy()
	{
		return new FadeIn(duration);
	}
}
