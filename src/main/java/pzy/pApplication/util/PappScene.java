package pzy.pApplication.util;

import android.view.KeyEvent;

import com.wiyun.engine.nodes.Scene;

/** A scene that gets keys; the Back key goes to onBackButton. */
public abstract class PappScene extends Scene
{
	public PappScene()
	{
		// Needed for wyKeyDown to receive keys.
		setKeyEnabled(true);
	}

	/** Returns whether the Back key was handled. */
	protected boolean onBackButton()
	{
		return false;
	}

	@Override
	public boolean wyKeyDown(KeyEvent event)
	{
		// Back never reaches super. onBackButton's result is returned instead.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			return onBackButton();
		return super.wyKeyDown(event);
	}
}
