// Stand-in for the 2D engine: runs the scene, its frames on the main Looper, touches and keys.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

/**
 * Design space: 480 x 800 units, origin bottom-left, y up. Once a scene runs, a frame runs about
 * every 16 ms on the main Looper: every action of every node in the running scene advances by the
 * real elapsed time, then every schedule of those nodes is invoked with it.
 */
public final class Director
{
	static final float WIDTH = 480, HEIGHT = 800;
	private static final int FRAME = 1;
	private static final long FRAME_MS = 16;
	private static final Director INSTANCE = new Director();

	private volatile Context context;
	private volatile View view;
	private volatile Scene running;
	private Handler handler;
	private volatile long lastFrame;
	private Node receiver;

	private Director()
	{
	}

	public static Director getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Remembers the context and returns the view to show; the view hands its touches to
	 * {@link #touch(MotionEvent)}.
	 */
	public View attach(Context context)
	{
		this.context = context;
		View v = new View(context)
		{
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				touch(event);
				return true;
			}
		};
		view = v;
		return v;
	}

	public Context getContext()
	{
		return context;
	}

	/** The context's display density, or 1 without a context. */
	public static float getDefaultInDensity()
	{
		Context c = INSTANCE.context;
		return c == null ? 1 : c.getResources().getDisplayMetrics().density;
	}

	public WYSize getWindowSize()
	{
		return WYSize.make(WIDTH, HEIGHT);
	}

	/** View pixels (origin top-left) to design space (origin bottom-left). */
	public WYPoint convertToGL(float x, float y)
	{
		View v = view;
		float sx = 1, sy = 1;
		if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
			sx = WIDTH / v.getWidth();
			sy = HEIGHT / v.getHeight();
		}
		return WYPoint.make(x * sx, HEIGHT - y * sy);
	}

	/** Runs the runnable on the main Looper. */
	public void runThread(Runnable runnable)
	{
		handler().post(runnable);
	}

	public void runWithScene(Scene scene)
	{
		replaceScene(scene);
	}

	/** The new scene becomes the running one; the old one is left as it is. */
	public void replaceScene(Scene scene)
	{
		running = scene;
		synchronized (this) {
			Handler h = handler();
			if (!h.hasMessages(FRAME)) {
				lastFrame = SystemClock.uptimeMillis();
				h.sendEmptyMessageDelayed(FRAME, FRAME_MS);
			}
		}
	}

	public Scene getRunningScene()
	{
		return running;
	}

	/** Gives the key to the running scene's wyKeyDown. */
	public boolean keyDown(KeyEvent event)
	{
		Scene s = running;
		return s != null && s.wyKeyDown(event);
	}

	/**
	 * A touch goes to the topmost visible receiver under it: an enabled Button containing the point,
	 * or an enabled, touch-enabled Layer whose wyTouchesBegan takes it. That receiver gets the rest of
	 * the gesture. Returns whether a receiver has the gesture.
	 */
	public boolean touch(MotionEvent event)
	{
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: {
			Scene s = running;
			WYPoint p = convertToGL(event.getX(), event.getY());
			Node r = s == null ? null : find(s, event, p);
			receiver = r;
			if (r instanceof Button)
				((Button) r).press();
			return r != null;
		}
		case MotionEvent.ACTION_MOVE: {
			Node r = receiver;
			if (r instanceof Layer)
				((Layer) r).wyTouchesMoved(event);
			return r != null;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL: {
			Node r = receiver;
			receiver = null;
			if (r instanceof Button) {
				WYPoint p = convertToGL(event.getX(), event.getY());
				((Button) r).release(event.getActionMasked() == MotionEvent.ACTION_UP, p.x, p.y);
			} else if (r instanceof Layer)
				((Layer) r).wyTouchesEnded(event);
			return r != null;
		}
		default:
			return receiver != null;
		}
	}

	private static Node find(Node n, MotionEvent event, WYPoint p)
	{
		if (!n.visible)
			return null;
		List<Node> kids = n.childrenSnapshot();
		for (int i = kids.size() - 1; i >= 0; i--) {
			Node r = find(kids.get(i), event, p);
			if (r != null)
				return r;
		}
		if (n instanceof Button)
			return n.enabled && ((Button) n).contains(p.x, p.y) ? n : null;
		if (n instanceof Layer) {
			Layer l = (Layer) n;
			return l.enabled && l.touchEnabled && l.wyTouchesBegan(event) ? n : null;
		}
		return null;
	}

	private synchronized Handler handler()
	{
		Looper main = Looper.getMainLooper();
		if (handler == null || handler.getLooper() != main)
			handler = new Handler(main, this::handle);
		return handler;
	}

	private boolean handle(Message msg)
	{
		if (msg.what != FRAME)
			return false;
		long now = SystemClock.uptimeMillis();
		float dt = Math.max(0, now - lastFrame) / 1000f;
		lastFrame = now;
		handler().sendEmptyMessageDelayed(FRAME, FRAME_MS);
		Scene s = running;
		if (s == null)
			return true;
		List<Node> nodes = new ArrayList<>();
		collect(s, nodes);
		for (Node n : nodes)
			n.stepActions(dt);
		nodes.clear();
		s = running;
		if (s != null)
			collect(s, nodes);
		for (Node n : nodes)
			n.runSchedules(dt);
		return true;
	}

	private static void collect(Node n, List<Node> out)
	{
		out.add(n);
		for (Node c : n.childrenSnapshot())
			collect(c, out);
	}
}
