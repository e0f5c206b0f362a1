package pzy.ddb.DDBCore.terrain;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.ZwoptexManager;

import pzy.RainyDayCore.Terrain;

public class Ter_Ice extends Terrain //表示冰块
{
	int state;
	Sprite sp2;//光元素2冰
	Sprite sp1;//光元素1雪	
	public Ter_Ice(int state)
	{
		if( !(state > 0 && state <=2) )
			state = 1;
		sp2 = ZwoptexManager.makeSprite("sceneryElement2.png");
		sp2.setScale( 50f/sp2.getWidth(), 50f/sp2.getHeight());
		sp2.setAlpha(220);
		sp1 = ZwoptexManager.makeSprite("sceneryElement1.png");
		sp1.setScale( 50f/sp1.getWidth(), 50f/sp1.getHeight());
		sp1.setAlpha(220);
		setState(state);
	}
	
	public void setState(int state)
	{
		this.state = state;
		this.removeAllChildren(true);
		if( state == 2 )
			super.addChild(sp2);
		else if( state == 1 )
			super.addChild(sp1);
	}
	
	@Override
	public void onBurst()
	{
		if( state == 2 )
			setState(1);
		else if(state ==1)
			rdc.removeTerrain(this);
	}
}
