/*
 * The engine attaches a trigger, updates it each frame and reads isDestroied. Attaching resets the
 * timer and the destroyed flag and hands rdc to every action and condition.
 */
package pzy.RainyDayCore;

import java.util.ArrayList;

/**
 * Runs its actions in order once all its conditions are met and its delay (engine seconds from
 * that moment) has passed; then it is destroyed.
 */
public class Trigger
{
	ArrayList<TriggerCondition> conditions = new ArrayList<TriggerCondition>();
	ArrayList<TriggerAction> actions = new ArrayList<TriggerAction>();
	float delay, pastTime;
	boolean destroied;

	public void setDelay(float delay)
	{
		this.delay = delay;
	}

	public void addCondition(TriggerCondition condition)
	{
		conditions.add(condition);
	}

	public void addAction(TriggerAction action)
	{
		actions.add(action);
	}

	public void onAttachedToEngine(RainyDayCore rdc)
	{
		pastTime = 0;
		destroied = false;
		for (TriggerAction action : actions)
			action.rdc = rdc;
		for (TriggerCondition condition : conditions)
			condition.onAttachedToEngine(rdc);
	}

	public void onRemovedFromEngine(RainyDayCore rdc)
	{
		for (TriggerCondition condition : conditions)
			condition.onRemovedFromEngine(rdc);
	}

	public void onUpdate(float delta)
	{
		if (destroied)
			return;
		// Time counts only while every condition holds; with no conditions it starts counting at
		// the first update.
		for (TriggerCondition condition : conditions)
			if (!condition.isSatisfied())
				return;
		pastTime += delta;
		// With a delay of 0.5 and frames of 0.2 s, pastTime goes 0.2, 0.4, then 0.6, so the
		// trigger fires on the third frame in which its conditions are met.
		if (pastTime >= delay)
		{
			for (TriggerAction action : actions)
				action.onExcute();
			// Set after the actions run, so they run once per attachment.
			destroied = true;
		}
	}

	public boolean isDestroied()
	{
		return destroied;
	}
}
