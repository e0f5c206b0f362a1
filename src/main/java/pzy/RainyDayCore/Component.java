package pzy.RainyDayCore;

/** A part of the engine that is ticked first in every frame while the engine runs. */
public abstract class Component
{
	protected RainyDayCore rdc;

	/**
	 * Overrides must call super, or rdc stays null.
	 */
	public void onComInital(RainyDayCore rdc)
	{
		this.rdc = rdc;
	}

	public void onUpdate(float delta)
	{
	}
}
