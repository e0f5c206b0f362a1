/*
 * Ice terrain tile with two levels. State 2 shows the ice sprite and state 1 shows the snow
 * sprite. Each burst steps the tile down one level, and at state 1 it removes itself.
 */
package pzy.ddb.DDBCore.terrain;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.ZwoptexManager;

import pzy.RainyDayCore.Terrain;

public class Ter_Ice extends Terrain //表示冰块
{
	int state;
	Sprite iceSprite;//光元素2冰
	Sprite snowSprite;//光元素1雪	
	public Ter_Ice(int state)
	{
		// Anything outside 1..2 becomes 1, so a new tile starts as snow or ice.
		if( !(state > 0 && state <=2) )
			state = 1;
		iceSprite = ZwoptexManager.makeSprite("sceneryElement2.png");
		// Scales the sprite to 50x50 whatever the texture size.
		iceSprite.setScale( 50f/iceSprite.getWidth(), 50f/iceSprite.getHeight());
		iceSprite.setAlpha(220);
		snowSprite = ZwoptexManager.makeSprite("sceneryElement1.png");
		snowSprite.setScale( 50f/snowSprite.getWidth(), 50f/snowSprite.getHeight());
		snowSprite.setAlpha(220);
		setState(state);
	}
	
	public void setState(int state)
	{
		this.state = state;
		this.removeAllChildren(true);
		if( state == 2 )
			super.addChild(iceSprite);
		else if( state == 1 )
			super.addChild(snowSprite);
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
