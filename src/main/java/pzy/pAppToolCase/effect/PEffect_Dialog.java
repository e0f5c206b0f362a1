/*
 * A node that is shown or hidden through setShow, which sets its visibility.
 */
package pzy.pAppToolCase.effect;

import com.wiyun.engine.nodes.Node;

public class PEffect_Dialog extends Node
{
	public void setShow(boolean isShow)
	{
		setVisible(isShow);
	}
}
