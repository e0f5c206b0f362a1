/*
 * A lazily made singleton. On first use it reads the display metrics from the engine's context,
 * picks a resolution class from the screen's shorter side and keeps the density for callers such
 * as font loading.
 */
package pzy.ddb.subSystem.adapt;

import android.content.Context;
import android.util.DisplayMetrics;

import com.wiyun.engine.nodes.Director;

/** Sorts the device's screen into a resolution class and keeps its density. */
public class AdaptManager
{
	public static enum Resolution
	{
		R_240_320, R_320_480, R_480_800, R_1080P
	}

	private static AdaptManager _instance;
	public Resolution resolution = Resolution.R_480_800;
	float density = 1;

	public static AdaptManager getInstance()
	{
		if (_instance == null)
		{
			_instance = new AdaptManager();
			Context context = Director.getInstance().getContext();
			// If there is no context yet, the defaults stay: R_480_800 and density 1.
			if (context != null)
				_instance.setDisplay(context.getResources().getDisplayMetrics());
		}
		return _instance;
	}

	void setDisplay(DisplayMetrics metrics)
	{
		// The shorter side decides, so orientation makes no difference. For example, 720x1280
		// gives 720, which is neither at most 320 nor at least 1080, so it falls to R_480_800.
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		if (shortSide <= 240)
			resolution = Resolution.R_240_320;
		else if (shortSide <= 320)
			resolution = Resolution.R_320_480;
		else if (shortSide >= 1080)
			resolution = Resolution.R_1080P;
		else
			resolution = Resolution.R_480_800;
		density = metrics.density;
	}

	public float getDensity()
	{
		return density;
	}
}
