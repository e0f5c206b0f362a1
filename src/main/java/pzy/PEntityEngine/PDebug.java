/*
 * Writes info-level messages to the Android log under the PDebug tag.
 */
package pzy.PEntityEngine;

import android.util.Log;

public class PDebug
{
	public static void out(String msg)
	{
		Log.i("PDebug", msg);
	}
}
