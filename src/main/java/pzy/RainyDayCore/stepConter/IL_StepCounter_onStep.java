/*
 * Receives the step count before and after a counted step, and the limit.
 */
package pzy.RainyDayCore.stepConter;

public interface IL_StepCounter_onStep
{
	public void onStep(int oldStepCount, int newStepCount, int stepLimit);
}
