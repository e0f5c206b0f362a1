package com.aliclear.mms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYPoint;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Plays the game as a player would: frames pass, fingers touch the screen (design units). */
public final class Play
{
	private Play()
	{
	}

	/** Lets the engine run for the given seconds of its own time. */
	public static void frames(float seconds)
	{
		// Advances the paused main looper's clock, running every task that falls due; other
		// threads are not waited on.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Lets the engine and the game's worker threads run side by side for about the given seconds. */
	public static void realTime(float seconds)
	{
		// In 16 ms slices: 2 seconds is 125 of them.
		for (int i = 0; i < seconds * 1000 / 16; i++)
		{
			frames(0.016f);
			try
			{
				// A real sleep, so worker threads get wall time too.
				Thread.sleep(16);
			}catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	/** Runs frames (and real time) until the condition holds; false if it never did. */
	public static boolean until(BooleanSupplier condition, float seconds)
	{
		// Checked before each slice, so a condition already true costs no time.
		for (int i = 0; i < seconds * 1000 / 16 && !condition.getAsBoolean(); i++)
			realTime(0.016f);
		return condition.getAsBoolean();
	}

	public static void drag(float x0, float y0, float x1, float y1)
	{
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		touch(MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	public static void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the middle of a node, wherever it stands on the screen. */
	public static void tap(Node node)
	{
		WYPoint p = node.convertToWorldSpace(node.getWidth() / 2, node.getHeight() / 2);
		tap(p.x, p.y);
	}

	static void touch(int action, float x, float y)
	{
		Director director = Director.getInstance();
		float sx = director.convertToGL(1, 0).x;
		// Units per pixel; y is row 0 minus row 1 because screen rows grow downward.
		float sy = director.convertToGL(0, 0).y - director.convertToGL(0, 1).y;
		long now = SystemClock.uptimeMillis();
		// Design units to pixels, y flipped against an 800-unit height: at 0.5 units per pixel, x
		// 240 becomes pixel 480 and y 800 becomes row 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x / sx, (800 - y) / sy, 0);
		director.touch(event);
		event.recycle();
	}
}
