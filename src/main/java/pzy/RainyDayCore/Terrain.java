package pzy.RainyDayCore;

import com.wiyun.engine.nodes.Node;

/** Ground under a cell; it is told when an item on it is eaten. */
public class Terrain extends Node
{
	public RainyDayCore rdc;

	/**
	 * Does nothing here; a subclass reacts to an item eaten on it.
	 */
	public void onBurst()
	{
	}

	public void onUpdate(float delta)
	{
	}
}
