package pzy.pApplication;

/** The application's systems; the last one made is the one the game reaches. */
public class PApplicationSystem
{
	private static PApplicationSystem last;
	public SubSystemManager subSystemManager;

	public PApplicationSystem(SubSystemManager subSystemManager)
	{
		this.subSystemManager = subSystemManager;
		// Each new instance replaces the one getLastPApplicationSystem returns, which is null
		// until one is made.
		last = this;
	}

	public static PApplicationSystem getLastPApplicationSystem()
	{
		return last;
	}
}
