package pzy.pApplication.uiManager;

import com.wiyun.engine.nodes.Director;

import java.util.ArrayList;
import java.util.Arrays;

import pzy.PEntityEngine.PDebug;

public class UIManager
{
	private static UIManager lastInstance;
	ArrayList<PUI> puis = new ArrayList<PUI>();

	public UIManager(PUI... puis)
	{
		this.puis.addAll(Arrays.asList(puis));
		// The newest instance is the one getLastInstance returns.
		lastInstance = this;
	}

	public static UIManager getLastInstance()
	{
		return lastInstance;
	}

	/**
	 * Builds a new scene for the UI registered under the name and runs it in place of the running
	 * one, which is left as it is. param is not used.
	 */
	public void gotoUI(String name, Object param)
	{
		// The first UI with the name wins. An unknown name is only logged.
		for (PUI pui : puis)
		{
			if (pui.name.equals(name))
			{
				Director.getInstance().replaceScene(pui.createScene());
				return;
			}
		}
		PDebug.out("界面未注册：" + name);
	}
}
