// Stand-in for the 2D engine: calls a method once, when reached.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

/** Instant. By name, the method is a public no-argument method of the target. */
public class CallFunc extends FiniteTimeAction
{
	private final TargetSelector selector;
	private boolean fired;

	private CallFunc(TargetSelector selector)
	{
		super(0);
		this.selector = selector;
	}

	public static CallFunc make(Object target, String method)
	{
		return new CallFunc(target == null || method == null ? null : new TargetSelector(target, method + "()", null));
	}

	public static CallFunc make(TargetSelector selector)
	{
		return new CallFunc(selector);
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		fired = false;
	}

	@Override
	protected float onEngineStep(float dt)
	{
		if (!fired) {
			fired = true;
			if (selector != null)
				engineStep(selector, Float.NaN);
		}
		return dt;
	}

	@Override
	public CallFunc copy()
	{
		return new CallFunc(selector);
	}
}
