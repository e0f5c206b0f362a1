package pzy.pApplication.uiManager;

import com.wiyun.engine.nodes.Scene;

/** A UI the UIManager can go to: its name and how to build its scene. */
public abstract class PUI
{
	/**
	 * gotoUI matches this name with equals.
	 */
	String name;

	public PUI(String name)
	{
		this.name = name;
	}

	/** Builds a new scene for this UI. */
	protected abstract Scene createScene();
}
