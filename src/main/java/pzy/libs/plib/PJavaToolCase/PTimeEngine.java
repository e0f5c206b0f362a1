/*
 * A timer whose worker thread sleeps, measures the real time that passed and hands it in seconds
 * to a snapshot of the listeners.
 */
package pzy.libs.plib.PJavaToolCase;

import java.util.ArrayList;

/**
 * Calls its listeners about every interval milliseconds on its own thread, from start() until
 * stop(); it may be started again after a stop.
 */
public class PTimeEngine
{
	int interval;
	ArrayList<IL_TimeEngine> l_TimeEngine = new ArrayList<IL_TimeEngine>();
	Thread thread;

	public PTimeEngine(int intervalMs)
	{
		// Intervals below 1 ms are raised to 1.
		interval = Math.max(intervalMs, 1);
	}

	public void addListner_TimeEngine(IL_TimeEngine listner)
	{
		synchronized (l_TimeEngine)
		{
			l_TimeEngine.add(listner);
		}
	}

	public synchronized void start()
	{
		// Calling start while a thread is running does nothing, so only one worker runs at a time.
		if (thread != null)
			return;
		thread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				long last = System.currentTimeMillis();
				// stop interrupts the worker. If the interrupt lands during the sleep, PThread
				// sets the flag again, one last event is published and this check then ends the
				// loop.
				while (!Thread.currentThread().isInterrupted())
				{
					PThread.sleep(interval);
					long now = System.currentTimeMillis();
					// The delta is measured rather than assumed: a 16 ms interval that really took
					// 20 ms passes 0.02.
					publishEvent_TimeEngine((now - last) / 1000f);
					last = now;
				}
			}
		});
		// A daemon thread, so the worker does not keep the process alive.
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop()
	{
		if (thread != null)
			thread.interrupt();
		thread = null;
	}

	@SuppressWarnings("unchecked")
	void publishEvent_TimeEngine(float delta)
	{
		ArrayList<IL_TimeEngine> copy;
		synchronized (l_TimeEngine)
		{
			// Listeners run on a copy, so adding a listener from onTime does not disturb the loop.
			copy = (ArrayList<IL_TimeEngine>) l_TimeEngine.clone();
		}
		for (IL_TimeEngine listener : copy)
			listener.onTime(delta);
	}
}
