package pzy.libs.plib.PJavaToolCase;

import java.util.ArrayList;

public class PMath
{
	/** The elements of a that are also in b, in a's order. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static ArrayList getIntersection(ArrayList a, ArrayList b)
	{
		ArrayList ret = new ArrayList();
		// Uses equals through b.contains. Duplicates in a are kept.
		for (Object o : a)
			if (b.contains(o))
				ret.add(o);
		return ret;
	}
}
