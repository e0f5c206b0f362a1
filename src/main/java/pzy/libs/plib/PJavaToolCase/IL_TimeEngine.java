/*
 * A listener PTimeEngine calls on each tick with the elapsed seconds.
 */
package pzy.libs.plib.PJavaToolCase;

public interface IL_TimeEngine
{
	public void onTime(float delta);
}
