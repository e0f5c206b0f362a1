/*
 * Receives the final combo count when a chain of eats ends.
 */
package pzy.RainyDayCore;

public interface IL_RaryDayCore_onComboFinal
{
	public void onComboFinal(int combo);
}
