package pzy.PEntityEngine;

/** A behaviour that steps its entity once a frame until it completes. */
public abstract class Script
{
	protected Entity entity;
	/**
	 * Once set, Entity drops the script after the step that set it.
	 */
	boolean completed;

	public void setEntity(Entity entity)
	{
		this.entity = entity;
	}

	public abstract void onUpdate();

	public boolean isCompleted()
	{
		return completed;
	}

	protected void complete()
	{
		completed = true;
	}
}
