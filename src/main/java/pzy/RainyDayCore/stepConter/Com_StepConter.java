/*
 * Listens to swaps, eats and starts. A swap heading for the clear state arms a flag, and the next
 * eat spends it as one step, after which the step listeners and, at the limit, the limit listeners
 * hear of it.
 */
package pzy.RainyDayCore.stepConter;

import java.util.ArrayList;

import pzy.RainyDayCore.Component;
import pzy.RainyDayCore.IL_RaiyDayCore_onEat;
import pzy.RainyDayCore.IL_RaiyDayCore_onItemSwaped;
import pzy.RainyDayCore.IL_RaiyDayCore_onStart;
import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.RainyDayCore;

/**
 * Counts the player's steps: a swap that leads to a clear that eats something. A swap that is
 * swapped back costs nothing.
 */
public class Com_StepConter extends Component implements IL_RaiyDayCore_onItemSwaped, IL_RaiyDayCore_onEat,
		IL_RaiyDayCore_onStart
{
	public int stepLimit;
	int stepCount;
	/**
	 * Armed by a swap toward the clear state and spent by the first eat after it.
	 */
	boolean swaped;
	ArrayList<IL_StepCounter_onStep> l_onStep = new ArrayList<IL_StepCounter_onStep>();
	ArrayList<IL_StepCounter_onStepLimit> l_onStepLimit = new ArrayList<IL_StepCounter_onStepLimit>();

	@Override
	public void onComInital(RainyDayCore rdc)
	{
		super.onComInital(rdc);
		rdc.addListner_onItemSwaped(this);
		rdc.addListner_ItemEaten(this);
		rdc.addListner_onStart(this);
	}

	@Override
	public void onStart()
	{
		// The limit and the count are reset from the level on every start; stepLimit is public and
		// can be changed during play.
		stepLimit = rdc.level.stepLimit;
		stepCount = 0;
		swaped = false;
	}

	@Override
	public void onItemMoveed(Item item1, Item item2)
	{
		// A swap whose target state is not the clear state disarms the flag, so a swap back costs
		// no step.
		swaped = rdc.STATE_SWAP.var_targetState == rdc.STATE_CLEAR;
	}

	@Override
	public void onEat(ArrayList<Item> eaten, int combo)
	{
		// Only the first eat after an armed swap counts; later eats before the next swap are free.
		if (!swaped)
			return;
		swaped = false;
		// Publishes the count before and after the step: a count of 4 becomes 5, so listeners get
		// 4, 5 and the limit.
		int old = stepCount++;
		publishEvent_onStep(old, stepCount, stepLimit);
		// Fires on each counted step once no steps are left: with a limit of 20, on step 20 and
		// again on any later step.
		if (getLeftStep() <= 0)
			publishEvent_onStepLimit();
	}

	public int getLeftStep()
	{
		return stepLimit - stepCount;
	}

	public void addListner_onStep(IL_StepCounter_onStep listner)
	{
		l_onStep.add(listner);
	}

	@SuppressWarnings("unchecked")
	public void publishEvent_onStep(int oldStepCount, int newStepCount, int stepLimit)
	{
		for (IL_StepCounter_onStep listener : (ArrayList<IL_StepCounter_onStep>) l_onStep.clone())
			listener.onStep(oldStepCount, newStepCount, stepLimit);
	}

	public void addListner_onStepLimit(IL_StepCounter_onStepLimit listner)
	{
		l_onStepLimit.add(listner);
	}

	public void removeListener_onStepLimit(IL_StepCounter_onStepLimit listener)
	{
		l_onStepLimit.remove(listener);
	}

	@SuppressWarnings("unchecked")
	public void publishEvent_onStepLimit()
	{
		for (IL_StepCounter_onStepLimit listener : (ArrayList<IL_StepCounter_onStepLimit>) l_onStepLimit.clone())
			listener.onStepLimit();
	}
}
