package pzy.libs.plib.PJavaToolCase;

import java.util.ArrayList;

/** Picks one of the added objects; each entry is equally likely. */
public class PRandomObject
{
	ArrayList<Object> objects = new ArrayList<Object>();

	public void add(Object object)
	{
		objects.add(object);
	}

	public Object nextObject()
	{
		// An empty list throws. An object added twice is twice as likely to be picked.
		return objects.get(PRandom.nextInt(0, objects.size() - 1));
	}
}
