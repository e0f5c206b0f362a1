/*
 * Listener given the milliseconds left in the current regeneration interval, only when positive.
 */
package pzy.ddb.subSystem.activation;

public interface IL_ActivationManager_onRestorationRemainTimeChanged
{
	public void onRestorationRemainTimeChanged(long timeRemainMS);
}
