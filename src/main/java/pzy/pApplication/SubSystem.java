package pzy.pApplication;

import java.io.InputStream;
import java.io.OutputStream;

/** A part of the application that keeps its own saved data. */
public abstract class SubSystem
{
	public abstract void save(OutputStream stream);

	/** Returns false when the stream held no usable data. */
	public abstract boolean load(InputStream stream);

	/**
	 * Used whenever no saved data loads.
	 */
	public abstract void setToDefault();

	/**
	 * Called after every subsystem has loaded or been set to default.
	 */
	public void onInit(SubSystemManager subSystemManager)
	{
	}
}
