package pzy.RainyDayCore;

/** A piece of work that ends when it calls done(true). */
public class Work
{
	boolean done;

	public void onUpdate(float delta)
	{
	}

	/**
	 * done(false) clears it again; AsnyWork reads it after each update.
	 */
	protected void done(boolean done)
	{
		this.done = done;
	}

	public boolean isDone()
	{
		return done;
	}
}
