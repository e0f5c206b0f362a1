package pzy.ddb.view;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;

/** The gift and VIP boards: the same layout as PView_Activation. */
public class PView_View extends PView_Activation
{
	/**
	 * Lays out exactly as PView_Activation and adds nothing.
	 */
	public PView_View(Sprite backboard, Button okButton, Button closeButton)
	{
		super(backboard, okButton, closeButton);
	}
}
