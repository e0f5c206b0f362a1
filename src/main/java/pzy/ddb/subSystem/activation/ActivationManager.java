/*
 * Singleton that tracks whether the game is activated and a stamina value with timed regeneration,
 * and routes purchases through the billing interfaces. onInit starts a timer whose onTime callback
 * begins a regeneration period whenever stamina is below its cap, then converts elapsed whole
 * intervals into stamina. Regenerated and bought stamina pass through changedPhysicalStrength,
 * which clamps to 0..8 and notifies stamina listeners, and the time left in the current interval
 * goes to a second listener list. Purchases wrap the caller's callback so stock is added and state
 * saved before the caller hears success.
 */
package pzy.ddb.subSystem.activation;

import com.wiyun.engine.nodes.Director;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import pzy.PEntityEngine.PDebug;
import pzy.ddb.prop.PropManager;
import pzy.libs.plib.PJavaToolCase.IL_TimeEngine;
import pzy.libs.plib.PJavaToolCase.PTimeEngine;
import pzy.pApplication.PApplicationSystem;
import pzy.pApplication.SubSystem;
import pzy.pApplication.SubSystemManager;

public class ActivationManager extends SubSystem implements IL_TimeEngine
{
	public static boolean DEBUG = false;
	public static final int PHYSICAL_STRENGTH_MAX = 8;
	private static ActivationManager _instance;
	
	boolean activated;//是否被激活
	int physicalStrength;
	
	long RestorationStartTime;//体力恢复开始时间
	/**
	 * 30 minutes in milliseconds (1,800,000); one stamina point is regained per full interval.
	 */
	public long RestroationTime = 30 * 60 * 1000;//体力恢复间隔：毫秒
	/**
	 * Not saved; checkRestoration recomputes it from RestorationStartTime.
	 */
	long restrationRemainingTime;//体力恢复剩余时间：毫秒
	
	boolean isRestorating;//是否进入恢复流程
	/**
	 * When set, stamina counts as full only at 8; otherwise it regenerates up to 5.
	 */
	boolean isUp=false;//体力上限是否提升
	
	ArrayList<IL_ActivationManager_onRestorationRemainTimeChanged> l_onRestorationRemainTimeChanged = 
		new ArrayList<IL_ActivationManager_onRestorationRemainTimeChanged>();
	ArrayList<IL_ActivationMager_onPhysicalStrengthChanged> l_onPhysicalStrengthChanged = 
		new ArrayList<IL_ActivationMager_onPhysicalStrengthChanged>();
	PTimeEngine timeEngine;
	@Override
	public void save(OutputStream stream)
	{
		DataOutputStream dout = new DataOutputStream(stream);
		try
		{
			dout.writeBoolean(activated);
			dout.writeInt(physicalStrength);
			dout.writeLong(RestorationStartTime);
			dout.writeBoolean(isRestorating);
			dout.writeBoolean(isUp);
		}catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}
	@Override
	public boolean load(InputStream stream)
	{
		boolean loaded = false;
		// Fields are read in the same order save writes them; a failure returns false with earlier
		// fields already overwritten.
		DataInputStream din = new DataInputStream(stream);
		try
		{
			activated = din.readBoolean();
			physicalStrength = din.readInt();
			RestorationStartTime = din.readLong();
			isRestorating = din.readBoolean();
			isUp = din.readBoolean();
			loaded = true;
		}catch (IOException e)
		{
			e.printStackTrace();
			loaded = false;
		}
		return loaded;
	}
	@Override
	public void setToDefault()
	{
		activated = false;
		// Default stamina is 5, or 1 in DEBUG; -1 marks that no regeneration period has started.
		physicalStrength = DEBUG ? 1 : 5;
		RestorationStartTime = -1;
		isRestorating = false;
		isUp = false;
	}
	//==============================================
	//订阅者事件：时间差变化
	public void addListner_onRestorationRemainTimeChanged(
			IL_ActivationManager_onRestorationRemainTimeChanged listner)
	{
		l_onRestorationRemainTimeChanged.add(listner);
	}
	public void removeListener_onRestorationRemainTimeChanged(
			IL_ActivationManager_onRestorationRemainTimeChanged listener)
	{
		l_onRestorationRemainTimeChanged.remove(listener);
	}
	public void removeAllListener_onRestorationRemainTimeChanged()
	{
		l_onRestorationRemainTimeChanged.clear();
	}
	public void publishEvent_onRestorationRemainTimeChanged(long timeRemainMS)
	{
		// A listener that adds or removes listeners during this loop makes the ArrayList iterator
		// throw ConcurrentModificationException.
		for( IL_ActivationManager_onRestorationRemainTimeChanged listener : l_onRestorationRemainTimeChanged )
			listener.onRestorationRemainTimeChanged(timeRemainMS);
	}
	//订阅者事件：体力发生变化。
	public void addListner_onPhysicalStrengthChanged(
			IL_ActivationMager_onPhysicalStrengthChanged listner)
	{
		l_onPhysicalStrengthChanged.add(listner);
	}
	public void removeListener_onPhysicalStrengthChanged(
			IL_ActivationMager_onPhysicalStrengthChanged listener)
	{
		l_onPhysicalStrengthChanged.remove(listener);
	}
	public void removeAllListener_onPhysicalStrengthChanged()
	{
		l_onPhysicalStrengthChanged.clear();
	}
	public void publishEvent_onPhysicalStrengthChanged(int newValue)
	{
		for( IL_ActivationMager_onPhysicalStrengthChanged listener : l_onPhysicalStrengthChanged )
			listener.onPhysicalStrengthChanged(newValue);
	}
	//============================================================
	public void removeAllListaner()
	{
		removeAllListener_onPhysicalStrengthChanged();
		removeAllListener_onRestorationRemainTimeChanged();
	}
	public void changedPhysicalStrength(int value)
	{
		// A zero change returns early, so listeners are not told of a non-change.
		if( value == 0 )
			return;
		physicalStrength += value;
		// For example 7 + 3 is clamped to 8 and 1 - 4 to 0; the clamped value is what listeners
		// receive.
		if( physicalStrength > PHYSICAL_STRENGTH_MAX )//体力上限
			physicalStrength = PHYSICAL_STRENGTH_MAX;
		else if( physicalStrength < 0 )//体力临界回归
			physicalStrength = 0;
		
		publishEvent_onPhysicalStrengthChanged(physicalStrength);//发布事件
	}
	public boolean isPhysicalStrengthMax()
	{
		boolean max = true;
		// Without isUp, 5 or more counts as full, so stamina above 5 from a purchase does not
		// start regeneration.
		if (isUp) 
		{
			if( physicalStrength != PHYSICAL_STRENGTH_MAX )
				max = false;
		}
		else 
		{
			if( physicalStrength < 5 )
				max = false;
		}
		return max;
	}
	
	public static ActivationManager getInstance()
	{
		if( _instance == null )
			_instance = new ActivationManager();
		return _instance;
	}
	@Override
	public void onInit(SubSystemManager subSystemManager)
	{
		IBillingSDK billingSDK = ActivationSetting.billingSDK;
		if( billingSDK != null )
			billingSDK.inital();
		checkRestoration();
		
		// Stamina earned while the game was closed is credited by the checkRestoration call above,
		// before the timer starts.
		timeEngine = new PTimeEngine(1000);
		timeEngine.addListner_TimeEngine(this);
		timeEngine.start();
		super.onInit(subSystemManager);
		
	}
	@Override
	public void onTime(float delta)
	{
		// A period starts only when none is running and ends once stamina is full;
		// checkRestoration runs on every tick either way.
		if(!isRestorating&&!isPhysicalStrengthMax())
		{
			startRestoration();
		}
		if (isPhysicalStrengthMax())
		{
			isRestorating=false;
		}
		checkRestoration();
	}
	private void startRestoration()
	{
		if( !isRestorating )//尚未开始
		{
			isRestorating = true;
			RestorationStartTime = System.currentTimeMillis();
		}
	}
	public long getRestrationRemainingTime()
	{
		return restrationRemainingTime;
	}
	public boolean isRestroration() 
	{
		return isRestorating;
	}
	public boolean isUp(boolean isUp )
	{
		return this.isUp = isUp;
	}
	public boolean getUp() {
		return isUp;
	}
	private void checkRestoration()
	{
		if( isRestorating )//如果进入恢复流程
		{
			long currentTime = System.currentTimeMillis();
			long past = currentTime - RestorationStartTime;
			
			// Example with the 1,800,000 ms interval: stamina 1 and 4,000,000 ms elapsed gives
			// count 2 and stamina 3, and the start time moves so only the 400,000 ms remainder
			// counts, publishing 1,400,000 ms left.
			int count = (int) (past/RestroationTime);
			
			if( count > 0 )//计算恢复流程是否超过了恢复间隔
			{
				// Example: stamina 4 without isUp and count 2 is cut to 1, so stamina reaches 5
				// and the period ends.
				if( !isUp && physicalStrength + count > 5 )//未提升上限时只恢复到5
					count = Math.max(5 - physicalStrength, 0);
				changedPhysicalStrength(count);
				if( !isPhysicalStrengthMax() )//如果没有恢复满，那么重新计算时间
				{
					past = past % RestroationTime;
					RestorationStartTime = currentTime - past;
				}
				else isRestorating = false;
			}
			restrationRemainingTime = RestroationTime - past;
			// After a period ends, past can exceed the interval and make the remainder negative;
			// nothing is published then.
			if( restrationRemainingTime > 0 )
				publishEvent_onRestorationRemainTimeChanged(restrationRemainingTime);//发布时间变化事件
			
		}
		
	}
	public int getPhysicalStrength()
	{
		return physicalStrength;
	}
	public boolean usePhysicalStrength()
	{
		boolean used = false;
		// Spends one point without notifying stamina listeners; returns false at 0.
		if( physicalStrength > 0 )
		{
			used = true;
			physicalStrength --;
		}
		return used;
	}
	public boolean isActivited()
	{
		return activated;
	}
	public void setActiated(boolean isActivate)
	{
		this.activated = isActivate;
	}
	public void checkPoint_Activate(final ICheckPointCallBack callBack)
	{
		// An activated game succeeds at once; otherwise the Director context, which must implement
		// IBillingExtension, runs the purchase.
		if( activated )
			callBack.onPast();
		else 
		{
			((IBillingExtension)Director.getInstance().getContext())
			.buy("YOUR_PAYCODE", "zhengban", new IBillingCallback() 
			{
				@Override
				public void onBuyProductOK(String productId)
				{
					// Activation is set and the caller told before the state is saved.
					activated = true;
					PDebug.out("通过检查点checkPoint_Activate()，游戏已激活!");
					callBack.onPast();
					PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
				}
				
				@Override
				public void onBuyProductFailed(String productId){
				}
			});
		}
	}
	public void checkPoint_BuyPhysicalStrength( final ICheckPointCallBack callBack,final int count)
	{
		// The wrapper adds count stamina, saves, and only then forwards success; failure is passed
		// straight through.
		ICheckPointCallBack callBack2 = new ICheckPointCallBack()
		{
			@Override
			public void onPast()
			{
				PDebug.out("通过检查点checkPoint_BuyPhysicalStrength()，增加"+count+"点体力");
				changedPhysicalStrength(count);
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
				callBack.onPast();
			}
			@Override
			public void onFailed()
			{
				callBack.onFailed();
			}
		};
		
		IBillingSDK billingSDK = ActivationSetting.billingSDK;
		// With no billing SDK set in ActivationSetting, the purchase succeeds immediately.
		if( billingSDK == null )
			callBack2.onPast();
		else billingSDK.buyStrength(callBack2);
		
	}
	public void checkPoint_BuyProp(final ICheckPointCallBack callBack,final PropManager.PropType propType,final int count)
	{
		// Same wrapping as stamina purchases, but the count is added to the PropManager stock of
		// propType.
		ICheckPointCallBack callBack2 = new ICheckPointCallBack()
		{
			@Override
			public void onPast()
			{
				PDebug.out("通过检查点checkPoint_BuyProp()，增加"+count+"个"+propType.name()+"道具");
				PropManager.getInstance().increaseProp(propType, count);
				PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
				callBack.onPast();
			}
			@Override
			public void onFailed()
			{
				callBack.onFailed();
			}
		};
		
		IBillingSDK billingSDK = ActivationSetting.billingSDK;
		if( billingSDK == null )
			callBack2.onPast();
		else billingSDK.buyProp(propType, callBack2);
	}
	
}
