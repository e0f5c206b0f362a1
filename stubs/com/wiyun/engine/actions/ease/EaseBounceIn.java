// Stand-in for the 2D engine: runs an interval action with a bounce-in easing of its time.
package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Node;

/** The inner action must be one that follows its time fraction (a move, scale, rotation or fade). */
public class EaseBounceIn extends IntervalAction
{
	private final IntervalAction action;

	private EaseBounceIn(IntervalAction action)
	{
		super(duration(action));
		this.action = action;
	}

	public static EaseBounceIn make(IntervalAction action)
	{
		return new EaseBounceIn(action);
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		engineStart(action, target);
	}

	@Override
	protected void update(float t)
	{
		update(action, 1 - bounceOut(1 - t));
	}

	private static float bounceOut(float t)
	{
		if (t < 1 / 2.75f)
			return 7.5625f * t * t;
		if (t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		}
		if (t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		}
		t -= 2.625f / 2.75f;
		return 7.5625f * t * t + 0.984375f;
	}

	@Override
	public EaseBounceIn reverse()
	{
		return new EaseBounceIn(action.reverse());
	}

	@Override
	public EaseBounceIn copy()
	{
		return new EaseBounceIn(action.copy());
	}
}
