/*
 * Receives a notice whenever a counted step leaves no steps.
 */
package pzy.RainyDayCore.stepConter;

public interface IL_StepCounter_onStepLimit
{
	public void onStepLimit();
}
