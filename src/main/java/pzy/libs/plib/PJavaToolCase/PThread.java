/*
 * Sleeps for the given milliseconds. An interruption ends the sleep early and sets the thread's
 * interrupt flag again.
 */
package pzy.libs.plib.PJavaToolCase;

public class PThread
{
	public static void sleep(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
