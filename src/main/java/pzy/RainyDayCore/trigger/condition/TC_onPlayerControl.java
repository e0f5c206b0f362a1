/*
 * Counts entries into the engine's player-control state through a state-changed listener that it
 * registers while attached.
 */
package pzy.RainyDayCore.trigger.condition;

import pzy.PEntityEngine.IL_PEntityEngine_StateChanged;
import pzy.PEntityEngine.StateNode.EngineState;
import pzy.RainyDayCore.RainyDayCore;
import pzy.RainyDayCore.TriggerCondition;

/** Met on the n-th entry into player control since it was attached. */
public class TC_onPlayerControl extends TriggerCondition implements IL_PEntityEngine_StateChanged
{
	int n, count;

	public TC_onPlayerControl(int n)
	{
		this.n = n;
	}

	@Override
	public void onAttachedToEngine(RainyDayCore rdc)
	{
		super.onAttachedToEngine(rdc);
		// Reattaching starts the count over, along with the cleared satisfied flag.
		count = 0;
		rdc.addListner_StateChanged(this);
	}

	@Override
	public void onRemovedFromEngine(RainyDayCore rdc)
	{
		// Unsubscribes so that a detached condition stops counting.
		rdc.removeListener_StateChanged(this);
	}

	@Override
	public void onStateChanged(EngineState oldState, EngineState newState)
	{
		// Counts only when the new state is player control, including a setState to the state that
		// is already current; with n of 2 the second entry meets it, and with n of 0 or 1 the
		// first entry does.
		if (newState == rdc.STATE_PLAYER_CONTROL && ++count >= n)
			setSatisfied();
	}
}
