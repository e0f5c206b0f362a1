/*
 * Takes the rest time from the level at each start. On every component tick outside the start and
 * not-active states it subtracts the frame delta and tells its listeners.
 */
package pzy.RainyDayCore.timer;

import java.util.ArrayList;

import pzy.RainyDayCore.Component;
import pzy.RainyDayCore.IL_RaiyDayCore_onStart;
import pzy.RainyDayCore.RainyDayCore;

/**
 * Counts a timed level's time down while the level is played (after lunchProcess, not while the
 * engine is paused): onTimeLost every frame, onTimeOut once at 0.
 */
public class Com_Timer extends Component implements IL_RaiyDayCore_onStart
{
	/**
	 * timeLimit stays fixed for listeners, while restTime falls to 0 and never below.
	 */
	float timeLimit, restTime;
	ArrayList<IL_Timer_onTimeLost> l_onTimeLost = new ArrayList<IL_Timer_onTimeLost>();
	ArrayList<IL_Timer_onTimeOut> l_onTimeOut = new ArrayList<IL_Timer_onTimeOut>();

	@Override
	public void onComInital(RainyDayCore rdc)
	{
		super.onComInital(rdc);
		rdc.addListner_onStart(this);
	}

	@Override
	public void onStart()
	{
		timeLimit = restTime = rdc.level.timeLimit;
	}

	@Override
	public void onUpdate(float delta)
	{
		// A restTime of 0 covers both untimed levels and a timer that has run out, so onTimeOut
		// fires once per start.
		if (restTime <= 0 || rdc.state == rdc.STATE_START || rdc.state == rdc.STATE_NOT_ACTIVITY)
			return;
		// Clamped so the last frame takes only what is left: with 0.3 left and a delta of 0.5, 0.3
		// is lost, the rest reaches 0 and the time runs out.
		float lost = Math.min(delta, restTime);
		restTime -= lost;
		publishEvent_onTimeLost(lost, timeLimit, restTime);
		if (restTime <= 0)
			publishEvent_onTimeOut();
	}

	public float getRestTime()
	{
		return restTime;
	}

	public void addListner_onTimeLost(IL_Timer_onTimeLost listner)
	{
		l_onTimeLost.add(listner);
	}

	@SuppressWarnings("unchecked")
	public void publishEvent_onTimeLost(float lostTime, float timeLimit, float restTime)
	{
		for (IL_Timer_onTimeLost listener : (ArrayList<IL_Timer_onTimeLost>) l_onTimeLost.clone())
			listener.onTimeLost(lostTime, timeLimit, restTime);
	}

	public void addListner_onTimeOut(IL_Timer_onTimeOut listner)
	{
		l_onTimeOut.add(listner);
	}

	public void removeListener_onTimeOut(IL_Timer_onTimeOut listener)
	{
		l_onTimeOut.remove(listener);
	}

	@SuppressWarnings("unchecked")
	public void publishEvent_onTimeOut()
	{
		for (IL_Timer_onTimeOut listener : (ArrayList<IL_Timer_onTimeOut>) l_onTimeOut.clone())
			listener.onTimeOut();
	}
}
