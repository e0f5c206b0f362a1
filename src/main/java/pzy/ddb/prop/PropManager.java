/*
 * Singleton store of how many of each prop the player holds, indexed by PropType ordinal, plus two
 * saved flags. setToDefault or load must run before any count is read, since the array is only
 * created there. Saved data is the type count, then one int per type, then the two booleans.
 */
package pzy.ddb.prop;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pzy.PEntityEngine.PDebug;
import pzy.pApplication.SubSystem;

public class PropManager extends SubSystem
{
	public static enum PropType
	{
		START_RAINBOW,
		START_RAINBOW_X2,
		START_POINT_X1_5,
		
		GAMING_CHANGE_TO_BOOM,
		GAMING_ADD_STEP,
		GAMING_TW,
		GAMING_EATE_A_ITEM,
		GAMING_ADD_TIME,
		GAMING_EATE_ALL,
		/**
		 * COUNT is a sentinel; its ordinal, 9, is the number of real prop types.
		 */
		COUNT;
		public static int getCount()
		{
			return PropManager.PropType.COUNT.ordinal();
		}
	}
	private static PropManager _instance;
	public static PropManager getInstance()
	{
		if( _instance == null )
			_instance = new PropManager();
		return _instance;
	}
	private PropManager()
	{
	}
	public void onInital()
	{
	}
	private int[] itemCount;
	/**
	 * Rebuilds the array with one slot per current PropType, each holding 3.
	 */
	private void inital()
	{
		propTypeCount = PropType.getCount();
		itemCount = new int[propTypeCount];
		for(int i=0;i<propTypeCount;i++)
			itemCount[i] = 3;
	}
	public int getPorpCount(PropType propType)
	{
		return itemCount[propType.ordinal()];
	}
	public void increaseProp(PropType propType,int count)
	{
		itemCount[propType.ordinal()] += count;
	}
	public void decreaseProp(PropType propType,int count)
	{
		itemCount[propType.ordinal()] -= count;
	}
	
	public void buyVip(boolean isTrue){
		this.isTrue = isTrue;
	}
	public void buyGift(boolean isVip){
		this.isVip = isVip;
	}
	
	public boolean useProp(PropType propType)
	{
		boolean used = false;
		// Only a positive count is decremented, so a zero stock returns false and stays at 0.
		if( itemCount[propType.ordinal()] > 0 )
		{
			itemCount[propType.ordinal()] --;
			used = true;
		}
		return used;
	}
	int propTypeCount;
	@Override
	public void save(OutputStream stream)
	{
		try
		{
			DataOutputStream dout = new DataOutputStream(stream);
			dout.writeInt(propTypeCount);
			for(int i=0;i<propTypeCount;i++)
				dout.writeInt(itemCount[i]);
			dout.writeBoolean(isTrue);
			dout.writeBoolean(isVip);
		}catch (IOException e){}
		
	}
	@Override
	public boolean load(InputStream stream)
	{
		boolean result = false;
		try
		{
			DataInputStream din = new DataInputStream(stream);
			propTypeCount = din.readInt();
			itemCount = new int[propTypeCount];
			for(int i=0;i<propTypeCount;i++)
				itemCount[i] = din.readInt();
			isTrue = din.readBoolean();
			isVip = din.readBoolean();
		}catch (IOException e)
		{
			return result;
		}
		// A save written with a different number of types, e.g. 8 instead of 9, has its counts
		// discarded and reset to 3 each, while the two loaded flags are kept.
		if( propTypeCount != PropType.getCount() )
		{
			PDebug.out("【存档过时】检测到PropManager的存档已过时，已初始化PropManager的数据。");
			inital();
		}
		return true;
	}
	boolean isTrue;
	public boolean isTrue(){
		return isTrue;
	}
	boolean isVip;
	public boolean isVip(){
		return isVip;
	}
	@Override
	public void setToDefault()
	{
		inital();
	}
}
