// Stand-in for the 2D engine: fades a node from its alpha at the start to 255.
package com.wiyun.engine.actions;

public class FadeIn extends Fade
{
	private FadeIn(float duration)
	{
		super(duration, 255);
	}

	public static FadeIn make(float duration)
	{
		return new FadeIn(duration);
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
