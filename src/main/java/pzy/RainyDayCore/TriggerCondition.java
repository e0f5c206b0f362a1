package pzy.RainyDayCore;

/** Watches the engine; once met it stays met until it is attached again. */
public abstract class TriggerCondition
{
	protected RainyDayCore rdc;
	boolean satisfied;

	/**
	 * Overrides must call super, or rdc stays unset and satisfied is not cleared.
	 */
	public void onAttachedToEngine(RainyDayCore rdc)
	{
		this.rdc = rdc;
		satisfied = false;
	}

	public void onRemovedFromEngine(RainyDayCore rdc)
	{
	}

	protected void setSatisfied()
	{
		satisfied = true;
	}

	public boolean isSatisfied()
	{
		return satisfied;
	}
}
