// Stand-in for the 2D engine: waits.
package com.wiyun.engine.actions;

public class DelayTime extends IntervalAction
{
	private DelayTime(float duration)
	{
		super(duration);
	}

	public static DelayTime make(float duration)
	{
		return new DelayTime(duration);
	}

	@Override
	public DelayTime reverse()
	{
		return new DelayTime(duration);
	}

	@Override
	public DelayTime copy()
	{
		return new DelayTime(duration);
	}
}
