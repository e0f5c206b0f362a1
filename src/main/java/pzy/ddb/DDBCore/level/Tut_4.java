/*
 * Sets up a fixed 9x9 tutorial board that teaches swapping two special items and then introduces
 * the props bar. attachToLevel hands the level three things: the cell layout, a scripted item
 * factory and a list of triggers. The factory places a preset item in every in-range cell, with
 * props on cells (5,3) and (5,4), and falls back to the sample random factory for items requested
 * from outside the board. The triggers first freeze every item except those two cells and point at
 * them, undo that after the first swap, and then show a timed series of prop tips.
 */
package pzy.ddb.DDBCore.level;

import java.util.ArrayList;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.ItemFactory;
import pzy.RainyDayCore.Trigger;
import pzy.RainyDayCore.TriggerAction;
import pzy.RainyDayCore.TriggerCondition;
import pzy.RainyDayCore.trigger.action.TA_FreezenItemExcept;
import pzy.RainyDayCore.trigger.action.TA_sendLevelMessage;
import pzy.RainyDayCore.trigger.action.TA_setAllItemCanBeSelected;
import pzy.RainyDayCore.trigger.condition.TC_onPlayerControl;
import pzy.RainyDayCore.trigger.condition.TC_onSwaped;
import pzy.ddb.DDBCore.DDBCore;
import pzy.ddb.DDBCore.DDBItem;
import pzy.ddb.DDBCore.DDBLevel;
import pzy.ddb.DDBCore.item.Item_Blue;
import pzy.ddb.DDBCore.item.Item_Green;
import pzy.ddb.DDBCore.item.Item_Orange;
import pzy.ddb.DDBCore.item.Item_Purple;
import pzy.ddb.DDBCore.item.Item_Red;
import pzy.ddb.DDBCore.item.Item_Yellow;
import pzy.ddb.DDBCore.prop.Prop_Boom;
import pzy.ddb.DDBCore.prop.Prop_Heng;
import pzy.ddb.DDBCore.trigger.action.TA_setCanUseProp;
import pzy.ddb.DDBCore.trigger.action.TA_setUseTip;
import pzy.libs.plib.PJavaToolCase.PConvert;
import pzy.libs.plib.PJavaToolCase.PPoint2D;

public class Tut_4 extends Tut {
		/**
		 * Cell layout with -1 at the corner cells. Those cells line up with the emptyClass entries
		 * in the factory's items table, so editing one grid without the other leaves them out of
		 * step.
		 */
		Integer[][] map = {
				{ -1, -1, 0, 0, 0, 0, 0, -1, -1 },
				{ 0, -1, 0, 0, 0, 0, 0, -1, 0 },
				{ 0, 0, 0, 0, 0, 0, 0, 0, 0 },

				{ 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 0, 0, 0, 0, 0, 0, 0, 0, 0 },

				{ 0, 0, 0, 0, 0, 0, 0, 0, 0 },
				{ 0, -1, 0, 0, 0, 0, 0, -1, 0 },
				{ -1, -1, 0, 0, 0, 0, 0, -1, -1 },

		};

		/**
		 * Each call builds a new factory and a new trigger list, so the factory's per-column
		 * counters start fresh. The map array itself is shared, not copied.
		 */
		@Override
		public void attachToLevel(DDBLevel level) {
			level.map = map;
			level.trigger = getTrigger();
			level.itemFactory = getItemFactory();
		}

		ItemFactory getItemFactory() {
			return new ItemFactory() {
				// Used only for items requested from outside the board whose scripted class is
				// emptyClass; it is always asked for position (0,0) and its result is cast to
				// DDBItem.
				ItemFactory defaultFactory = DDBCore.makeSampleItemFactory();
				Class<? extends Item_Orange> orangeClass = Item_Orange.class;
				Class<? extends Item_Yellow> yellowClass = Item_Yellow.class;
				Class<? extends Item_Blue> blueClass = Item_Blue.class;
				Class<? extends Item_Green> greenClass = Item_Green.class;
				Class<? extends Item_Red> redClass = Item_Red.class;
				Class<? extends Item_Purple> purpleClass = Item_Purple.class;
				// Null marker compared by reference in newUpItem. In the items table it marks
				// cells that never receive an item.
				Class<?> emptyClass = null;
				Class<? extends DDBItem>[][] items = new Class[][] {
						{ emptyClass, emptyClass, greenClass, yellowClass, orangeClass, redClass, greenClass, emptyClass,
								emptyClass },
						{ greenClass, emptyClass, purpleClass, yellowClass, purpleClass, redClass, blueClass,
								emptyClass, yellowClass },
						{ orangeClass, purpleClass, greenClass, orangeClass, redClass, greenClass, redClass, blueClass,
								redClass },

						{ yellowClass, redClass, blueClass, greenClass, redClass, blueClass, blueClass, purpleClass,
								blueClass },
						{ redClass, redClass, yellowClass, yellowClass, purpleClass, yellowClass, blueClass,
								orangeClass, blueClass },

						{ redClass, greenClass, orangeClass, redClass, redClass, yellowClass, yellowClass,
								orangeClass, greenClass },
						{ yellowClass, blueClass, orangeClass, greenClass, orangeClass, orangeClass, purpleClass,
								greenClass, purpleClass },

						{ blueClass, emptyClass, greenClass, orangeClass, orangeClass, purpleClass, yellowClass,
								emptyClass, redClass },
						{ emptyClass, emptyClass, greenClass, yellowClass, purpleClass, purpleClass, blueClass,
								emptyClass, emptyClass },
				};
				// One scripted queue per column for items entering from outside the board, walked
				// by pointer[x]. Every queue here holds only emptyClass, so all such items come
				// from defaultFactory.
				Class<? extends DDBItem>[][] upItemClasses = new Class[][] {
						{ emptyClass },
						{ emptyClass },
						{ emptyClass },

						{ emptyClass },
						{ emptyClass },
						{ emptyClass },

						{ emptyClass },
						{ emptyClass },
						{ emptyClass },
				};
				{
					// Instance initializers run in textual order, so this block sees items and
					// upItemClasses already filled. Every later lookup reads the converted array
					// through items[x][y].
					items = PConvert.arrayToGL(items);
					// Creates one counter per queue, all starting at 0; this must stay after
					// upItemClasses is initialized because it reads its length.
					pointer = new int[upItemClasses.length];
				}

				// Returns the next scripted item for column x, or a random one when the queue
				// entry is emptyClass. x must be a valid column index, or the pointer lookup
				// throws.
				public DDBItem newUpItem(int x) {
					int pointer = this.pointer[x];
					Class<? extends DDBItem> clazz = upItemClasses[x][pointer];
					DDBItem ret;
					if (clazz == emptyClass) {
						ret = (DDBItem) defaultFactory.makeRandom(0, 0);
					} else {
						ret = null;
						try {
							ret = clazz.newInstance();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The pointer advances only after a scripted class, so an emptyClass entry
						// acts as a stopping point. For example, with a queue of {Red, empty}, the
						// first call gives Red and moves to 1, and every later call stays on empty
						// and gives random items. A queue that does not end in emptyClass runs
						// past its end.
						this.pointer[x] = pointer + 1;
					}
					return ret;
				}

				// Builds the preset item for an in-range cell by reflection. A failed construction
				// is only printed, which leaves item null.
				public DDBItem newItem(int x, int y) {
					Class<? extends DDBItem> clazz = items[x][y];
					DDBItem item = null;
					try {
						item = clazz.newInstance();
					} catch (Exception e) {
						e.printStackTrace();
					};
					// These two cells get the props, and they are the same two cells that trigger
					// 1 leaves unfrozen, marks with the hand and highlights. Moving one means
					// updating both places.
					if (x == 5 && y == 3) {
						item.prop = new Prop_Heng();
					}else if (x == 5 && y == 4) {
						item.prop = new Prop_Boom();
					}

					return item;
				}

				// Bounds check that reads the row length from arrayGL[0]. It therefore assumes a
				// non-empty, rectangular array.
				public boolean isGLValid(Object[][] arrayGL, int x, int y) {
					return x >= 0 && x < arrayGL.length && y >= 0 && y < arrayGL[0].length;
				}

				// Per-column read positions into upItemClasses, assigned in the initializer block
				// above.
				int[] pointer;

				// Routes by position: an in-range (x, y) gets the fixed item for that cell.
				// Anything else, such as (4, -1), goes to newUpItem(4), which uses only the
				// column.
				@Override
				public Item makeRandom(int x, int y) {
					return isGLValid(items, x, y) ? newItem(x, y) : newUpItem(x);
				}
			};
		}

		/**
		 * Builds the tutorial script in order. Trigger 1 guides the first swap and trigger 2
		 * undoes it. Triggers 3 to 14 all wait on the same TC_onPlayerControl(3) condition and are
		 * separated only by their delays.
		 */
		Trigger[] getTrigger() {
			ArrayList<Trigger> ret = new ArrayList<Trigger>();
			{// 触发器1
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(1);
				// 冻结动作
				TriggerAction ta = new TA_sendLevelMessage("log", "冻结Item，显示手，显示高亮，显示信息");
				// Only the two prop cells stay selectable, so the player's first move can only
				// involve them.
				TriggerAction jinzhi = new TA_FreezenItemExcept(//
						new PPoint2D(5, 3),//
						new PPoint2D(5, 4)//
				);
				// 显示手
				TriggerAction hand = new TA_sendLevelMessage("hand", new PPoint2D[] { new PPoint2D(5, 4), new PPoint2D(5, 3) });
				TriggerAction highLight = new TA_sendLevelMessage("highLight", new PPoint2D[] { new PPoint2D(5, 4), new PPoint2D(5, 3) });
				TriggerAction msg = new TA_sendLevelMessage("msg", "试试交换这两个特殊角色吧！");
				// Turns off hints and prop use so that nothing distracts from the guided swap;
				// trigger 2 turns both back on.
				TriggerAction jinzhiTip = new TA_setUseTip(false);
				TriggerAction jinzhiProp = new TA_setCanUseProp(false);
				Trigger t = new Trigger();
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(jinzhi);
				t.addAction(hand);
				t.addAction(highLight);
				t.addAction(msg);
				t.addAction(jinzhiTip);
				t.addAction(jinzhiProp);
				ret.add(t);
			}
			{// 触发器2
				// 事件
				TriggerCondition tc = new TC_onSwaped(1);
				// 取消冻结
				TriggerAction ta = new TA_sendLevelMessage("log", "取消冻结，取消手，取消高亮，取消显示信息");
				// Reverses the freeze above by making every item selectable again, not just the
				// two that were exempt.
				TriggerAction jieChuJinZhi = new TA_setAllItemCanBeSelected();
				// 取消手
				TriggerAction hand = new TA_sendLevelMessage("hand", null);
				TriggerAction highLight = new TA_sendLevelMessage("highLight", null);
				TriggerAction msg = new TA_sendLevelMessage("msg", null);
				TriggerAction allowTip = new TA_setUseTip(true);
				TriggerAction allowProp = new TA_setCanUseProp(true);
				Trigger t = new Trigger();
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(jieChuJinZhi);
				t.addAction(hand);
				t.addAction(highLight);
				t.addAction(msg);
				t.addAction(allowTip);
				t.addAction(allowProp);
				ret.add(t);
			}
			{// 触发器3
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				// Shows a general message about the five props below the board and shows all of
				// them with allShow; trigger 4 hides them again with allHide.
				TriggerAction ta = new TA_sendLevelMessage("log", "显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", "当遇到困难关卡的时候，界面下方的五个道具可以帮助您轻松通关!");
				TriggerAction prop = new TA_sendLevelMessage("prop", "allShow");

				Trigger t = new Trigger();
				// Tip timing runs in show/hide pairs: 3/8, 9/12, 13/16, 17/20, 21/24 and 25/29.
				// Each tip therefore stays up for 3 to 5 delay units, with a one-unit gap before
				// the next, and changing one value can make tips overlap.
				t.setDelay(3f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器4
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "取消显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", null);
				TriggerAction prop = new TA_sendLevelMessage("prop", "allHide");

				Trigger t = new Trigger();
				t.setDelay(8f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器5
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", "【阿狸妈妈】道具可以让一个普通角色变为阿狸妈妈");
				TriggerAction prop = new TA_sendLevelMessage("prop", "1Show");

				Trigger t = new Trigger();
				// Each numbered pair from here on shows and hides one prop by index. Prop 1Show
				// goes with 1Hide, and so on up to 5, and the message describes what that prop
				// does.
				t.setDelay(9f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器6
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "取消显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", null);
				TriggerAction prop = new TA_sendLevelMessage("prop", "1Hide");

				Trigger t = new Trigger();
				t.setDelay(12f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器7
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", "【闪电棉花糖】道具可以让一个普通角色变为炸弹角色");
				TriggerAction prop = new TA_sendLevelMessage("prop", "2Show");

				Trigger t = new Trigger();
				t.setDelay(13f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器8
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "取消显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", null);
				TriggerAction prop = new TA_sendLevelMessage("prop", "2Hide");

				Trigger t = new Trigger();
				t.setDelay(16f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器9
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", "【彩虹棉花糖】道具可以让一个普通角色变为彩虹角色");
				TriggerAction prop = new TA_sendLevelMessage("prop", "3Show");

				Trigger t = new Trigger();
				t.setDelay(17f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器10
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "取消显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", null);
				TriggerAction prop = new TA_sendLevelMessage("prop", "3Hide");

				Trigger t = new Trigger();
				t.setDelay(20f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器11
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", "【步数】道具可以增加5步步数限制");
				TriggerAction prop = new TA_sendLevelMessage("prop", "4Show");

				Trigger t = new Trigger();
				// Introduces the fourth prop, whose message says it adds 5 to the step limit.
				t.setDelay(21f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器12
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "取消显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", null);
				TriggerAction prop = new TA_sendLevelMessage("prop", "4Hide");

				Trigger t = new Trigger();
				t.setDelay(24f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器13
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", "【魔法棒】道具可以消除一个指定角色，偷偷告诉你，搭配彩虹棉花糖有更棒的效果哦！");
				TriggerAction prop = new TA_sendLevelMessage("prop", "5Show");

				Trigger t = new Trigger();
				t.setDelay(25f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			{// 触发器14
				// 事件
				TriggerCondition tc = new TC_onPlayerControl(3);
				TriggerAction ta = new TA_sendLevelMessage("log", "取消显示信息");
				TriggerAction msg = new TA_sendLevelMessage("msg", null);
				TriggerAction prop = new TA_sendLevelMessage("prop", "5Hide");

				Trigger t = new Trigger();
				t.setDelay(29f);
				t.addCondition(tc);
				t.addAction(ta);
				t.addAction(msg);
				t.addAction(prop);

				ret.add(t);
			}
			// The order in the returned array is the order in which the triggers were added above.
			return ret.toArray(new Trigger[ret.size()]);
		}

	}
