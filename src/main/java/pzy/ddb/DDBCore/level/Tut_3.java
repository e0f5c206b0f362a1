/*
 * Sets up a scripted tutorial level: attachToLevel installs a fixed 7x7 board mask, a list of
 * triggers and an item factory on the given DDBLevel. The factory builds the opening board from a
 * preset class grid and refills each column from a preset queue before falling back to random
 * non-red items, so the first board and first drops are fixed. The triggers take the player
 * through guided swaps by freezing items and showing hand, highlight and message hints, then
 * unfreeze the board and turn tips and props back on.
 */
package pzy.ddb.DDBCore.level;

import java.util.ArrayList;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.ItemFactory;
import pzy.RainyDayCore.Trigger;
import pzy.RainyDayCore.TriggerAction;
import pzy.RainyDayCore.TriggerCondition;
import pzy.RainyDayCore.trigger.action.TA_FreezenAllItem;
import pzy.RainyDayCore.trigger.action.TA_FreezenItemExcept;
import pzy.RainyDayCore.trigger.action.TA_UnfreezenAllItem;
import pzy.RainyDayCore.trigger.action.TA_sendLevelMessage;
import pzy.RainyDayCore.trigger.action.TA_setAllItemCanBeSelected;
import pzy.RainyDayCore.trigger.condition.TC_onPlayerControl;
import pzy.RainyDayCore.trigger.condition.TC_onSwaped;
import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.DDBLevel;
import pzy.ddb.DDBCore.item.Item_Blue;
import pzy.ddb.DDBCore.item.Item_Green;
import pzy.ddb.DDBCore.item.Item_Orange;
import pzy.ddb.DDBCore.item.Item_Purple;
import pzy.ddb.DDBCore.item.Item_Red;
import pzy.ddb.DDBCore.item.Item_Yellow;
import pzy.ddb.DDBCore.trigger.action.TA_setCanUseProp;
import pzy.ddb.DDBCore.trigger.action.TA_setUseTip;
import pzy.libs.plib.PJavaToolCase.PConvert;
import pzy.libs.plib.PJavaToolCase.PPoint2D;
import pzy.libs.plib.PJavaToolCase.PRandomObject;

public class Tut_3 extends Tut {
	/**
	 * Board mask: -1 marks the four corner cells and every other cell is 0.
	 */
	Integer[][] map={
			{-1,0,0,0,0,0,-1},
			{0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0},
			{0,0,0,0,0,0,0},
			{-1,0,0,0,0,0,-1},
	};
	
	@Override
	public void attachToLevel(DDBLevel level) {
		// The level receives a reference to this instance's map array, not a copy, so writes
		// through level.map change this map too.
		level.map=map;
		level.trigger=getTrigger();
		level.itemFactory=getItemFactory();
	}
	ItemFactory getItemFactory()
	{
		return new ItemFactory(){
			// Fallback used once a column's preset queue runs out; it draws only Blue, Green,
			// Orange, Purple and Yellow, never Red.
			ItemFactory defaultFactory=new ItemFactory() {
				PRandomObject ro;
				@Override
				public Item makeRandom(int x, int y) {
					// The random pool is built lazily on the first call and reused afterwards.
					if(ro==null)
					{
						ro=new PRandomObject();
						ro.add(Item_Blue.class);
						ro.add(Item_Green.class);
						ro.add(Item_Orange.class);
						ro.add(Item_Purple.class);
						ro.add(Item_Yellow.class);
					}
					Class<DDBItem> clazz=(Class<DDBItem>) ro.nextObject();
					Item ret=null;
					// Any instantiation failure is swallowed here and null is returned with no
					// trace printed.
					try {
						ret=clazz.newInstance();
					} catch (Exception e) {
					}
					return ret;
				}
			};
			Class<Item_Orange> o=Item_Orange.class;
			Class<Item_Yellow> y=Item_Yellow.class;
			Class<Item_Blue>   b=Item_Blue.class;
			Class<Item_Green>  g=Item_Green.class;
			Class<Item_Red>    r=Item_Red.class;
			Class<Item_Purple> p=Item_Purple.class;
			Class<?> n=null;
			Class<?>[][]items={
					{n,o,o,y,o,b,n},
					{y,p,p,b,o,g,g},
					{o,o,y,p,y,b,o},
					{y,y,p,y,b,g,o},
					{o,g,y,p,g,o,y},
					{o,p,o,y,y,g,y},
					{n,p,b,p,o,o,n},
			};
			Class<?>[][]upItemClasses={
					{b,b,p,y,n},
					{y,n},
					{y,p,n},
					{o,b,y,n},
					{n},
					{n},
					{n},
			};
			{
				// Instance initializers run in textual order, so items is already assigned when it
				// is replaced by PConvert's result, and newItem and isGLValid index that converted
				// array.
				items=PConvert.arrayToGL(items);
			}
			// One read index per column, all starting at 0; the length is 7, so newUpItem only
			// accepts x from 0 to 6.
			int[]pointer=new int[upItemClasses.length];
			public DDBItem newUpItem(int x)
			{
				// Example: column 1 holds {y,n}, so its first drop is Yellow and every later drop
				// is random; columns 4 to 6 start on n and are random from the first drop.
				int pointer=this.pointer[x];
				Class<DDBItem> clazz=(Class<DDBItem>) upItemClasses[x][pointer];
				DDBItem ret;
				// a null entry ends the column's preset items; from then on they are random
				if(clazz==n)
				{
					ret=(DDBItem) defaultFactory.makeRandom(0, 0);
				}else{
					ret=null;
					try {
						ret=clazz.newInstance();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The index advances only on a preset entry, so once it reaches the null it
					// stays there and every later call takes the random branch.
					this.pointer[x]=pointer+1;
				}
				return ret;
			}
			public DDBItem newItem(int x,int y)
			{
				// For an n entry clazz is null, the call inside the try throws, the exception is
				// printed, and null is returned.
				Class<DDBItem> clazz=(Class<DDBItem>) items[x][y];
				DDBItem item=null;
				try {
					item=clazz.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return item;
			}
			public boolean isGLValid(Object[][]arrayGL,int x,int y)
			{
				// The column bound comes from row 0 alone, which is enough because every row of
				// the converted grid is read as the same length.
				return x>=0&&x<arrayGL.length&&y>=0&&y<arrayGL[0].length;
			}
			@Override
			public Item makeRandom(int x,int y){
				// In-grid cells get their preset class; any other position is served from column
				// x's queue and y is ignored.
				return isGLValid(items, x, y)?newItem(x, y):newUpItem(x);
			}
		};
	}
	Trigger[] getTrigger() 
	{
		// Triggers are returned in the order they are added here, grouped into steps by the number
		// passed to each condition.
		ArrayList<Trigger>ret=new ArrayList<>();
		//tut_1
		TriggerCondition tc;
		TriggerAction    ta;
		tc=new TC_onPlayerControl(1);
		ta=new TA_sendLevelMessage("log", "冻结Item，显示手，显示高亮，显示信息");
		// Only the two cells to be swapped stay movable during step 1.
		TriggerAction jinzhi=new TA_FreezenItemExcept(new PPoint2D(2, 3),new PPoint2D(3, 3));
		TriggerAction hand=new TA_sendLevelMessage("hand",
				new PPoint2D(3, 3),new PPoint2D(2, 3));
		// The highlighted cells are the column (0..3, 3) plus (2,2) and (2,4).
		TriggerAction highLight=new TA_sendLevelMessage("highLight",
				new PPoint2D(3, 3),new PPoint2D(2, 3),new PPoint2D(1, 3),new PPoint2D(0, 3),new PPoint2D(2, 4),new PPoint2D(2, 2));
		// Tips and props stay off from here until the step-4 trigger turns them back on.
		TriggerAction jinzhiTip=new TA_setUseTip(false);
		TriggerAction jinzhiProp=new TA_setCanUseProp(false);
		TriggerAction msg=new TA_sendLevelMessage("msg","试试T或L形消除吧!");
		Trigger t=new Trigger();
		t.addCondition(tc);
		t.addAction(ta);t.addAction(jinzhi);t.addAction(hand);t.addAction(highLight);t.addAction(msg);
		t.addAction(jinzhiTip);
		t.addAction(jinzhiProp);
		ret.add(t);
		tc=new TC_onSwaped(1);
		ta=new TA_sendLevelMessage("log","取消冻结，取消手，取消高亮，取消显示信息");
		TriggerAction jieChuJinZhi=new TA_setAllItemCanBeSelected();
		// The casts pick which TA_sendLevelMessage constructor gets the null payload; this cancel
		// step sends a null PPoint2D array for the hand.
		TriggerAction hand1=new TA_sendLevelMessage("hand",(PPoint2D[]) null);
		TriggerAction highLight_cancel=new TA_sendLevelMessage("highLight",(PPoint2D[]) null);
		TriggerAction msg1=new TA_sendLevelMessage("msg",(String)null);
		t=new Trigger();
		t.addCondition(tc);
		t.addAction(ta);
		t.addAction(jieChuJinZhi);
		t.addAction(hand1);
		t.addAction(highLight_cancel);
		t.addAction(msg1);
		ret.add(t);
		//tut2
		tc=new TC_onPlayerControl(2);
		ta=new TA_sendLevelMessage("log","冻结所有Item，显示高亮，显示信息");
		// Step 2 has two triggers on the same condition; this one runs without a delay and freezes
		// the whole board.
		TriggerAction jinzhi1=new TA_FreezenAllItem();
		TriggerAction highLight1=new TA_sendLevelMessage("highLight",new PPoint2D(2, 2));
		TriggerAction msg2=new TA_sendLevelMessage("msg","哇，您得到了一个闪电角色！");
		t=new Trigger();
		t.addCondition(tc);
		t.addAction(ta);t.addAction(jinzhi1);t.addAction(highLight1);t.addAction(msg2);
		ret.add(t);
		tc=new TC_onPlayerControl(2);
		ta=new TA_sendLevelMessage("log","冻结Item，显示高亮，显示手，显示信息");
		TriggerAction jinzhi2=new TA_FreezenItemExcept(new PPoint2D(2, 2),new PPoint2D(3, 2));
		TriggerAction highLight2=new TA_sendLevelMessage("highLight",new PPoint2D(2, 2),new PPoint2D(3, 2),
				new PPoint2D(3,1),new PPoint2D(3, 3));
		TriggerAction hand2=new TA_sendLevelMessage("hand",new PPoint2D(2, 2),new PPoint2D(3, 2));
		TriggerAction msg3=new TA_sendLevelMessage("msg","消除这个威力巨大的闪电角色吧！");
		// The second step-2 trigger is delayed by 2, so its partial freeze and hints follow the
		// full freeze above.
		t=new Trigger(); t.setDelay(2);
		t.addCondition(tc);
		t.addAction(ta);t.addAction(jinzhi2);t.addAction(highLight2);t.addAction(hand2);t.addAction(msg3);
		ret.add(t);
		tc=new TC_onSwaped(2);
		ta=new TA_sendLevelMessage("log","冻结所有Item，取消显示高亮，取消显示手，取消显示信息");
		// This freezes everything again, keeping the board locked until
		// step 3 unfreezes it.
		TriggerAction refreeze=new TA_FreezenAllItem();
		TriggerAction highLight3=new TA_sendLevelMessage("highLight",(PPoint2D[]) null);
		TriggerAction hand3=new TA_sendLevelMessage("hand",(PPoint2D[]) null);
		TriggerAction msg4=new TA_sendLevelMessage("msg", (String)null);
		t=new Trigger();
		t.addCondition(tc);
		t.addAction(ta);
		t.addAction(refreeze);
		t.addAction(hand3);
		t.addAction(highLight3);
		t.addAction(msg4);
		ret.add(t);
		//tut3
		tc=new TC_onPlayerControl(3);
		ta=new TA_sendLevelMessage("log","取消冻结Item, 显示信息");
		TriggerAction unfreeze=new TA_UnfreezenAllItem();
		TriggerAction msg5=new TA_sendLevelMessage("msg","尝试挑战3000分吧！");
		// A null point array is sent under the "anime" key alongside the unfreeze.
		TriggerAction anime=new TA_sendLevelMessage("anime",(PPoint2D[])null);
		t=new Trigger();
		t.addCondition(tc);
		t.addAction(ta);
		t.addAction(unfreeze);
		t.addAction(anime);
		t.addAction(msg5);
		ret.add(t);
		tc=new TC_onPlayerControl(4);
		ta=new TA_sendLevelMessage("log","取消显示信息");
		TriggerAction msg6=new TA_sendLevelMessage("msg",(String)null);
		TriggerAction allowTip=new TA_setUseTip(true);
		TriggerAction allowProp=new TA_setCanUseProp(true);
		t=new Trigger();
		// Delayed by 2 like the second step-2 trigger; it clears the message and restores the tips
		// and props disabled in step 1.
		t.setDelay(2);
		t.addCondition(tc);
		t.addAction(ta);
		t.addAction(msg6);
		t.addAction(allowTip);
		t.addAction(allowProp);
		ret.add(t);
		return ret.toArray(new Trigger[ret.size()]);
	}
}
