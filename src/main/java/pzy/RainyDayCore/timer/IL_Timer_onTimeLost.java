/*
 * Receives the seconds taken this frame, the time limit and the time left.
 */
package pzy.RainyDayCore.timer;

public interface IL_Timer_onTimeLost
{
	public void onTimeLost(float lostTime, float timeLimit, float restTime);
}
