/*
 * Listener given the clamped stamina value after each nonzero changedPhysicalStrength call.
 */
package pzy.ddb.subSystem.activation;

public interface IL_ActivationMager_onPhysicalStrengthChanged
{
	public void onPhysicalStrengthChanged(int newValue);
}
