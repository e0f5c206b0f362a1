/*
 * Launches MainActivity under Robolectric, runs engine and worker threads for the seconds given by
 * the system property, default 1, then expects the main menu scene.
 */
package com.aliclear.mms;

import static org.junit.Assert.assertTrue;

import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the program and lets it run: mvn test -Dtest=StartTest -Dseconds=30 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void theProgramStartsOnItsMainMenu()
	{
		// Sends the app's log output to the console.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		Play.realTime(Float.parseFloat(System.getProperty("seconds", "1")));
		assertTrue(Director.getInstance().getRunningScene() instanceof Scene_Main);
	}
}
