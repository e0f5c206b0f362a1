// Stand-in for the 2D engine: runs actions one after another; its duration is their sum.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Time left over when one element ends goes on to the next; an instant element fires once when reached. */
public class Sequence extends IntervalAction
{
	private final FiniteTimeAction[] actions;
	private int index;
	private boolean current;

	private Sequence(FiniteTimeAction[] actions)
	{
		super(total(actions));
		this.actions = actions;
	}

	private static float total(FiniteTimeAction[] actions)
	{
		float d = 0;
		for (FiniteTimeAction a : actions)
			d += a.duration;
		return d;
	}

	public static Sequence make(FiniteTimeAction... actions)
	{
		return new Sequence(actions.clone());
	}

	@Override
	protected void onEngineStart(Node target)
	{
		super.onEngineStart(target);
		index = 0;
		current = false;
		if (actions.length > 0) {
			actions[0].onEngineStart(target);
			current = true;
		}
	}

	@Override
	protected float onEngineStep(float dt)
	{
		while (index < actions.length) {
			FiniteTimeAction a = actions[index];
			if (!current) {
				a.onEngineStart(target);
				current = true;
			}
			float left = a.onEngineStep(dt);
			if (left < 0)
				return -1;
			dt = left;
			index++;
			current = false;
		}
		return dt;
	}

	@Override
	public Sequence reverse()
	{
		FiniteTimeAction[] r = new FiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++) {
			FiniteTimeAction a = actions[actions.length - 1 - i];
			r[i] = a instanceof IntervalAction ? ((IntervalAction) a).reverse() : a.copy();
		}
		return new Sequence(r);
	}

	@Override
	public Sequence copy()
	{
		FiniteTimeAction[] c = new FiniteTimeAction[actions.length];
		for (int i = 0; i < actions.length; i++)
			c[i] = actions[i].copy();
		return new Sequence(c);
	}
}
