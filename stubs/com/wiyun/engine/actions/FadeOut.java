// Stand-in for the 2D engine: fades a node from its alpha at the start to 0; it stays visible.
package com.wiyun.engine.actions;

public class FadeOut extends Fade
{
	private FadeOut(float duration)
	{
		super(duration, 0);
	}

	public static FadeOut make(float duration)
	{
		return new FadeOut(duration);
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
