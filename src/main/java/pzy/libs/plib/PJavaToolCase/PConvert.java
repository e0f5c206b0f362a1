package pzy.libs.plib.PJavaToolCase;

import java.lang.reflect.Array;

public class PConvert
{
	/**
	 * Turns an array written as it looks on screen (src[row][column], row 0 on top) into
	 * ret[x][y] with y counted up from the bottom row.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T[][] arrayToGL(T[][] src)
	{
		int h = src.length;
		// An empty src gives an empty result. Rows are read with the first row's width.
		int w = h == 0 ? 0 : src[0].length;
		// The element type comes from src. For example, 2 rows of 3 give ret[3][2].
		T[][] ret = (T[][]) Array.newInstance(src.getClass().getComponentType().getComponentType(), w, h);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				ret[x][y] = src[h - 1 - y][x];
		return ret;
	}
}
