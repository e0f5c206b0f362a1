/*
 * Runs a board game of swapping and eating items as a state machine on StateNode. Starting builds
 * a ChessBoard from the Level. The player drags across items to pick two, and the two are swapped.
 * The clear state then eats what the board's rule returns, refills, and re-enters itself as a
 * combo until a pass eats nothing, then hands control back. The four components are created in the
 * constructor and ticked every frame, while items, terrains, bullets, animation players and works
 * live in lists the engine owns and re-attaches as children on each update. States pass data
 * through public fields set just before setState, such as STATE_SWAP.var_list and var_targetState
 * or STATE_CLEAR.var_list and var_combo.
 */
package pzy.RainyDayCore;

import android.view.MotionEvent;

import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.MotionStreak;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.HashSet;

import pzy.PEntityEngine.Entity;
import pzy.PEntityEngine.PDebug;
import pzy.PEntityEngine.StateNode;
import pzy.RainyDayCore.operation.Com_Operation;
import pzy.RainyDayCore.scoreConter.Com_ScoreConter;
import pzy.RainyDayCore.scoreConter.ScoreRule;
import pzy.RainyDayCore.stepConter.Com_StepConter;
import pzy.RainyDayCore.timer.Com_Timer;
import pzy.ddb.subSystem.adapt.AdaptManager;
import pzy.libs.plib.PJavaToolCase.ICallBack;
import pzy.libs.plib.PJavaToolCase.PPoint2D;
import pzy.libs.plib.PJavaToolCase.PRect;
import pzy.libs.plib.PWiyunToolCase.Anime;
import pzy.libs.plib.PWiyunToolCase.AnimePlayer;
import pzy.libs.plib.PWiyunToolCase.Anime_MWSprit;

public class RainyDayCore extends StateNode {
	/**
	 * Items placed through addItem, plus the items STATE_CLEAR appends directly after each refill.
	 */
	ArrayList<Item> items = new ArrayList<Item>();
	ArrayList<Bullet> bullets = new ArrayList<Bullet>();
	/**
	 * Extra nodes that are re-attached as children every frame but are not updated by the engine.
	 */
	ArrayList<Node> nodes = new ArrayList<Node>();
	ArrayList<Terrain> terrains = new ArrayList<Terrain>();
	ArrayList<MotionStreak> motionStreks = new ArrayList<MotionStreak>();
	ArrayList<AnimePlayer> animePlayers = new ArrayList<AnimePlayer>();
	/**
	 * Burst animations are kept apart because STATE_CLEAR waits for this list to become empty
	 * before refilling.
	 */
	ArrayList<AnimePlayer> animePlayers_itemBurst = new ArrayList<AnimePlayer>();
	ArrayList<AnimePlayer> animePlayers2 = new ArrayList<AnimePlayer>();
	/**
	 * Each work is attached and updated every frame, then dropped once it reports isDisabled.
	 */
	ArrayList<AsnyWork> asynWorks = new ArrayList<AsnyWork>();
	/**
	 * Guarded by synchronizing on the list itself, both here in runOnMainThread and in onUpdate.
	 */
	ArrayList<Runnable> runables = new ArrayList<Runnable>();
	ArrayList<Trigger> triggers = new ArrayList<Trigger>();
	public Level level;
	public ChessBoard chessBoard;
	Sprite sprit_ChessBoard;
	public PRect worldRect = new PRect(-340, -500, 340 * 2, 500 * 2);// 实物的世界坐标范围，在此范围外的物品(如子弹)会被移除
	/**
	 * Cell size in pixels; start reads it to size and centre the board, so setItemSize must come
	 * before start to take effect.
	 */
	public int itemWidth = 50, itemHeight = 50;
	public ArrayList<Component> components = new ArrayList<Component>();

	public Com_ScoreConter com_ScoreCounter;
	public Com_StepConter com_StepCounter;
	public Com_Operation com_Operation;
	public Com_Timer com_timer;
	/**
	 * Listener lists, each called through its matching publishEvent_ method.
	 */
	ArrayList<IL_RaiyDayCore_onEat> l_itemEaten = new ArrayList<IL_RaiyDayCore_onEat>();
	ArrayList<IL_RaiyDayCore_onNewItemFallDone> l_onNewItemFallDone = new ArrayList<IL_RaiyDayCore_onNewItemFallDone>();
	ArrayList<IL_RaiyDayCore_onProp> l_onProp = new ArrayList<IL_RaiyDayCore_onProp>();
	ArrayList<IL_RaiyDayCore_onStart> l_onStart = new ArrayList<IL_RaiyDayCore_onStart>();
	ArrayList<IL_RaiyDayCore_onSlefModePlayerSelect> l_onSlefModePlayerSelect = new ArrayList<IL_RaiyDayCore_onSlefModePlayerSelect>();
	ArrayList<IL_RaiyDayCore_onItemSwaped> l_onItemMoveed = new ArrayList<IL_RaiyDayCore_onItemSwaped>();
	ArrayList<IL_RaryDayCore_onComboFinal> l_onComboFinal = new ArrayList<IL_RaryDayCore_onComboFinal>();
	ArrayList<IL_RainyDayCore_onLevelMessage> l_onLevelMessage = new ArrayList<IL_RainyDayCore_onLevelMessage>();

	/**
	 * Only valid after STATE_START has created chessBoard; start places this corner so the board
	 * is centred on the origin.
	 */
	public PPoint2D getChessBoardLeftBottom() {
		return chessBoard.getLocation();
	}

	/**
	 * Adds the board height on top, e.g. 9 rows of 50 pixels puts the top 450 above the bottom
	 * corner.
	 */
	public PPoint2D getChessBoardLeftTop() {
		PPoint2D p = getChessBoardLeftBottom();
		p.y += chessBoard.getYCellCount() * chessBoard.getCellCy();
		return p;
	}

	/**
	 * While true, onUpdate does nothing at all: components, queued runnables, triggers and
	 * children all stand still.
	 */
	boolean pause;

	/**
	 * All four components are constructed and listed before any onComInital runs, so each one is
	 * initialised with the full set already in place.
	 */
	public RainyDayCore() {
		state = STATE_NOT_ACTIVITY;
		com_ScoreCounter = new Com_ScoreConter();
		components.add(com_ScoreCounter);

		com_StepCounter = new Com_StepConter();
		components.add(com_StepCounter);

		com_Operation = new Com_Operation();
		components.add(com_Operation);

		com_timer = new Com_Timer();
		components.add(com_timer);

		for (Component com : components) {
			com.onComInital(this);
		}

	}

	public void setLevel(Level level) {
		this.level = level;
	}

	/**
	 * Points per item are 10 + 5 * (combo - 1), e.g. combo 3 with 4 items gives 20 each, 80 in
	 * total.
	 */
	public static ScoreRule makeSampleScoreRule() {
		return new ScoreRule() {

			@Override
			public int getScore(ArrayList<Item> eatenItem, int combe) {
				int socrePerItem = (combe - 1) * 5 + 10;
				return eatenItem.size() * socrePerItem;
			}
		};
	}

	public void setItemSize(int witdh, int height) {
		itemWidth = witdh;
		itemHeight = height;
	}

	/**
	 * Entering STATE_START rebuilds the board from the level; lunchProcess calls this itself when
	 * needed.
	 */
	public void start() {
		setState(STATE_START);
	}

	public void stop() {
		setState(STATE_NOT_ACTIVITY);
	}

	public ArrayList<Item> getItems() {
		return items;
	}

	/**
	 * The trigger is listed before it is told, so it is already updated from the next frame on.
	 */
	public void addTrigger(Trigger trigger) {
		triggers.add(trigger);
		trigger.onAttachedToEngine(this);
	}

	/**
	 * onRemovedFromEngine is called whether or not the trigger was in the list.
	 */
	public void removeTrigger(Trigger trigger) {
		triggers.remove(trigger);
		trigger.onRemovedFromEngine(this);
	}

	/**
	 * When set, lunchProcess enters this state instead of STATE_CLEAR.
	 */
	public void setExtraState(EngineState extraState) {
		this.extraState = extraState;
	}

	/**
	 * Without relocation the item keeps its current drawn location and can move to its cell later.
	 */
	public void addItem(int x, int y, Item item) {
		addItem(x, y, item, false);
	}

	/**
	 * With relocation the terrain is snapped to its cell's position at once.
	 */
	public void addTerrain(int x, int y, Terrain terrain, boolean relocation) {
		terrains.add(terrain);
		chessBoard.setTerrain(x, y, terrain);
		if (relocation) {
			chessBoard.setTerrainLocation(x, y);
		}
		terrain.rdc = this;
	}

	public ArrayList<Terrain> getTerrainList() {
		return terrains;
	}

	public void removeTerrain(Terrain t) {
		terrains.remove(t);
		chessBoard.removeTerrain(t);
	}

	/**
	 * The item is listed, placed and optionally snapped before onAddedToEngine, so it already sits
	 * on the board when notified.
	 */
	public void addItem(int x, int y, Item item, boolean relocation) {
		items.add(item);
		chessBoard.setItem(x, y, item);
		if (relocation) {
			chessBoard.setItemLocation(x, y);
		}
		item.onAddedToEngine(this);
	}

	/**
	 * The item leaves the list and the board before it is notified.
	 */
	public void removeItem(Item item) {
		items.remove(item);
		chessBoard.removeItem(item);
		item.onRemovedFromEngine();
	}

	public void removeItem(ArrayList<Item> list) {
		for (Item item : list) {
			removeItem(item);
		}
	}

	/**
	 * The cell is read before removal because afterwards the board no longer reports a location
	 * for the old item; the new item is then snapped to that cell.
	 */
	public void replaceItem(Item oldItem, Item newItem) {
		PPoint2D p = chessBoard.getItemCellLocation(oldItem);
		removeItem(oldItem);
		addItem((int) p.x, (int) p.y, newItem, true);
	}

	public void addMotionStreak(MotionStreak motionStreak) {
		motionStreks.add(motionStreak);
	}

	public void removeMotionStreak(MotionStreak motionStrek) {
		motionStreks.remove(motionStrek);
	}

	/** May be called from any thread: the screen answers animations from its own threads. */
	public void runOnMainThread(Runnable runable) {
		// Shares this lock with onUpdate, which copies and removes entries under it.
		synchronized (runables) {
			runables.add(runable);
		}
	}

	/**
	 * Outside STATE_CLEAR the call is only logged; inside, it runs the full eat with the
	 * preItemBurst hook.
	 */
	public void eatItem(ArrayList<Item> items) {
		if (state == STATE_CLEAR)
			STATE_CLEAR.eatItem(items);
		else
			PDebug.out("【调用无效】eatItem()只有在引擎处于【结算】流程下才有效! ");
	}

	public void eatItem(Item item) {
		ArrayList<Item> list = new ArrayList<Item>();
		list.add(item);
		eatItem(list);
	}

	public void addNode(Node node) {
		nodes.add(node);
	}

	public void removeNode(Node node) {
		nodes.remove(node);
	}

	public void addAnimePlayer(AnimePlayer animePlayer) {
		animePlayers.add(animePlayer);
	}

	public void addAnimePlayer_ItemBurst(AnimePlayer animePlayer) {
		animePlayers_itemBurst.add(animePlayer);
	}

	public void addAnimePlayer2(AnimePlayer animePlayer) {
		animePlayers2.add(animePlayer);
	}

	/**
	 * Once added, a work is attached and updated each frame until it reports isDisabled.
	 */
	public void addAsynWork(AsnyWork work) {
		asynWorks.add(work);
	}

	public void removeAsynWork(AsnyWork work) {
		asynWorks.remove(work);
	}

	/**
	 * The bullet is removed automatically once flagged destroyed, which onUpdate also does when it
	 * leaves worldRect.
	 */
	public void addBullet(Bullet bullet) {
		bullets.add(bullet);
		bullet.onAddedToEngine(this);
	}

	public void removeBullet(Bullet bullet) {
		bullets.remove(bullet);
		bullet.onRemovedFromEngine();
	}

	@Override
	public void addChild(Node child) {
		// Children are rebuilt from the engine's lists every frame, so nodes must be registered
		// with addNode or the other add methods instead.
		PDebug.out("【无效的方法调用】RainyDayCore自行处理了子节点管理，addChild()方法的调用无效！");
	}

	/**
	 * Every item that carries a prop is handed to STATE_CLEAR as var_list, so that pass eats
	 * exactly these instead of asking the board's rule.
	 */
	public void DetonatedProps() {
		if (state == STATE_PLAYER_CONTROL) {
			ArrayList<Item> list = new ArrayList<Item>();
			for (Item i : items) {
				if (i.prop != null)
					list.add(i);
			}
			STATE_CLEAR.var_list = list;
			setState(STATE_CLEAR);
		} else
			PDebug.out("【调用时机错误】DetonatedProps()方法只能在引擎处于【玩家操作】状态下调用！ ");
	}

	public boolean hasPropItem() {
		boolean ret = false;
		for (Item i : items) {
			if (i.prop != null) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * 切换到自虐模式
	 * 成功了才会返回true
	 */
	public boolean changeToSlefMode() {
		// Returns true only when the engine was in STATE_PLAYER_CONTROL and has moved to self
		// mode.
		boolean ret=false;
		if (modeCheck(STATE_PLAYER_CONTROL, "changeToSlefMode()")){
			setState(STATE_SLEF);
			ret=true;
		}
		return ret;
	}

	public void exitSlefMode() {
		if (modeCheck(STATE_SLEF, "exitSlefMode()"))
			setState(STATE_PLAYER_CONTROL);
	}

	/**
	 * Lets callers switch to any state, but only from STATE_PLAYER_CONTROL.
	 */
	public void setSafeState(EngineState state) {
		if (modeCheck(STATE_PLAYER_CONTROL, "setSafeState()"))
			setState(state);
	}

	/**
	 * Compares state objects by identity and logs both class names when they differ.
	 */
	private boolean modeCheck(EngineState state, String funcName) {
		boolean ok = true;
		if (this.state != state) {
			PDebug.out("【时机错误】" + funcName + "只能在引擎为【" + state.getClass().getName() + "】流程时调用，"
					+ "现在的流程是【" + this.state.getClass().getName() + "】");
			ok = false;
		}
		return ok;
	}

	public int getCombo() {
		// A combo count only exists during a clear pass; -1 is returned in every other state.
		return state == STATE_CLEAR ? STATE_CLEAR.var_comboCount : -1;
	}

	/**
	 * Shuffles the board only while the player is in control, reporting whether it did.
	 */
	public boolean resetItem() {
		boolean ret=false;
		if (state == STATE_PLAYER_CONTROL){
			chessBoard.randomMoveItem();
			ret=true;
		}
		return ret;
	}

	/**
	 * If not yet started, start() moves to STATE_START and the call repeats to take the first
	 * branch.
	 */
	public void lunchProcess() {
		if (state == STATE_START) {
			if (extraState != null)
				lunchExtraProcess();
			else
				lunchMainProcess();
		} else {
			start();
			lunchProcess();
		}

	}

	protected void lunchMainProcess() {
		setState(STATE_CLEAR);
	}

	protected void lunchExtraProcess() {
		setState(extraState);
	}

	public void addListner_ItemEaten(IL_RaiyDayCore_onEat listner) {
		l_itemEaten.add(listner);
	}

	public void removeListener_ItemEaten(IL_RaiyDayCore_onEat listener) {
		l_itemEaten.remove(listener);
	}

	public void removeAllListener_ItemEaten() {
		l_itemEaten.clear();
	}

	public void publishEvent_ItemEaten(ArrayList<Item> eaten, int combo) {
		// Listeners are called on a copy, so one may remove itself during the call.
		@SuppressWarnings("unchecked")
		ArrayList<IL_RaiyDayCore_onEat> copy = (ArrayList<IL_RaiyDayCore_onEat>) l_itemEaten
				.clone();
		for (IL_RaiyDayCore_onEat listener : copy) {
			listener.onEat(eaten, combo);
		}
	}

	public void addListner_onNewItemFallDone(IL_RaiyDayCore_onNewItemFallDone listner) {
		l_onNewItemFallDone.add(listner);
	}

	public void removeListener_onNewItemFallDone(
			IL_RaiyDayCore_onNewItemFallDone listener) {
		l_onNewItemFallDone.remove(listener);
	}

	public void removeAllListener_onNewItemFallDone() {
		l_onNewItemFallDone.clear();
	}

	public void publishEvent_onNewItemFallDone() {
	}

	public void addListner_Prop(IL_RaiyDayCore_onProp listner) {
		l_onProp.add(listner);
	}

	public void removeListener_Prop(IL_RaiyDayCore_onProp listener) {
		l_onProp.remove(listener);
	}

	public void removeAllListener_Prop() {
		l_onProp.clear();
	}

	/**
	 * Each prop listener gets the prop together with the item carrying it.
	 */
	public void publishEvent_Prop(Prop prop, Item item) {
		for (IL_RaiyDayCore_onProp listener : l_onProp) {
			listener.onEaten(prop, item);
		}
	}

	/**
	 * One pass of eating and refilling. onEnter bumps or resets the combo count and waits doDelay
	 * through an AsnyWork. Its callback gathers the items and eats them. onUpdate then schedules
	 * one wait for burst animations and bullets, whose callback either refills and re-enters this
	 * state or ends the combo.
	 */
	public class EngineState_Clear extends EngineState {
		/**
		 * Set by the wait callback; onUpdate switches to nextState once it is true.
		 */
		public boolean stateEnded;

		private EngineState nextState;
		private boolean firstUpdate;
		/**
		 * Items gathered for this pass; cleared on each entry.
		 */
		public ArrayList<Item> list = new ArrayList<Item>();

		/**
		 * One-shot input: when non-null it replaces the board's rule for one pass and is reset to
		 * null once used.
		 */
		public ArrayList<Item> var_list;
		/**
		 * Items added on top of whatever list the pass gathers, then cleared.
		 */
		public ArrayList<Item> var_extraList = new ArrayList<Item>();
		public RainyDayCore rainyDayCore = RainyDayCore.this;
		/**
		 * 1 on the first pass of a chain and one more on each re-entry with var_combo set.
		 */
		public int var_comboCount;
		/**
		 * Set true by the refill callback before re-entering and false when a pass eats nothing.
		 */
		public boolean var_combo;
		/**
		 * When true, the switch to nextState also waits until chessBoard reports every item
		 * static.
		 */
		private boolean waiteItemStatic = true;
		/**
		 * Summed over every eatItem call in this pass; decides between refilling and ending the
		 * combo.
		 */
		public int eatenCount;
		/**
		 * Seconds to wait before gathering items.
		 */
		float doDelay = 1.0f;
		/**
		 * Keeps onUpdate idle until the delay callback has gathered and eaten.
		 */
		boolean delatOver = false;

		@Override
		public void onEnter() {
			stateEnded = false;
			eatenCount = 0;
			firstUpdate = true;
			delatOver = false;
			// E.g. the first entry after a player swap gives count 1 and no delay; the re-entry
			// after a refill gives count 2 and a 0.35 s delay.
			if (var_combo) {
				var_comboCount++;
			} else
				var_comboCount = 1;
			if (var_comboCount == 1)
				doDelay = 0;
			else
				doDelay = 0.35f;

			list.clear();
			// The work finishes once the summed frame deltas reach doDelay; with doDelay 0 it
			// finishes on its first update.
			AsnyWork asynWork = new AsnyWork(new Work() {
				float pastTime = 0;

				@Override
				public void onUpdate(float delta) {
					super.onUpdate(delta);
					pastTime += delta;
					if (pastTime >= doDelay)
						super.done(true);
				}
			}, new ICallBack() {

				@Override
				public void excute() {
					delatOver = true;
					// 设置列表
					if (var_list == null)
						list.addAll(chessBoard.getEatenItemByRule_XXK());
					else {
						list.addAll(var_list);
						var_list = null;
					}
					list.addAll(var_extraList);
					var_extraList.clear();
					// 移除已不在棋盘上的物品
					{
						// Iterates a copy because items are removed from list inside the loop.
						@SuppressWarnings("unchecked")
						ArrayList<Item> copy = (ArrayList<Item>) list.clone();
						for (Item item : copy) {
							PPoint2D p = chessBoard.getItemCellLocation(item);
							if (p == null) {
								list.remove(item);
							}
						}
					}
					// 开始吃掉
					eatItem(list, true);
				}
			});
			addAsynWork(asynWork);
		}

		public void eatItem(ArrayList<Item> list) {
			eatItem(list, true);
		}

		/**
		 * When callPreItemBurst is true, preItemBurst receives only the items from the original
		 * request that survived eatItem_LaunchEffect, in request order. Chain-added items are not
		 * included.
		 */
		public void eatItem(ArrayList<Item> list, boolean callPreItemBurst) {
			// An empty request does nothing: no hook, no terrain burst, no event.
			if (list.size() == 0)
				return;
			// The result can hold chained and neighbouring items beyond the request.
			ArrayList<Item> eaten = eatItem_LaunchEffect(list);
			if (callPreItemBurst) {
				// Filtering the request against the result keeps request order, which the
				// set-based result loses.
				ArrayList<Item> temp = new ArrayList<Item>();
				for (Item item : list) {
					if (eaten.contains(item))
						temp.add(item);
				}
				preItemBurst(temp);
			}
			// Terrains are read before eatItem_burstItem removes the items, since a removed item
			// no longer has a cell.
			for (Item item : eaten) {
				PPoint2D p = chessBoard.getItemCellLocation(item);
				if (p != null) {
					Terrain t = chessBoard.getTerrain(p.x, p.y);
					if (t != null) {
						t.onBurst();
					}
				}
			}
			eatenCount += eaten.size();
			eatItem_burstItem(eaten);
		}

		public void eatItem_burstItem(ArrayList<Item> list) {
			// Listeners get a copy and run while the items are still on the board.
			publishEvent_ItemEaten((ArrayList<Item>) list.clone(),
					var_comboCount);

			for (Item item : list) {
				removeItem(item);
				playeAnime_ItemBurst(item);
			}
		}

		/**
		 * Expands a request into the items actually eaten. A worklist grows from the request: each
		 * item that accepts onTryEat and is not yet done is eaten, marked done, and its returned
		 * set feeds the next round, until a round adds nothing. E.g. {A} where A returns {B,C}
		 * gives done {A,B,C} when B and C return nothing. Survivors of onLastQuestion are then
		 * joined by any orthogonal neighbour marked canAssociatedEatable.
		 */
		public ArrayList<Item> eatItem_LaunchEffect(ArrayList<Item> list2) {
			// 设置列表
			ArrayList<Item> list = (ArrayList<Item>) list2.clone();
			HashSet<Item> more = new HashSet<Item>();
			HashSet<Item> done = new HashSet<Item>();
			// 开始吃掉
			ArrayList<Item> copy=new ArrayList<Item>();
			more.addAll(list);
			do {
				// copy keeps every item seen so far; the done flag stops earlier ones being eaten
				// twice.
				copy.addAll(more);
				more.clear();
				for (Item item : copy) {
					if (item != null) {
						// onTryEat runs before the done check, so it is called again for items
						// already eaten; its answer only counts the first time.
						if (item.onTryEat(this) && !item.done) {
							HashSet<Item> _more = item.onEat(this);
							item.done = true;
							done.add(item);
							if (_more != null)
								more.addAll(_more);
						}
					}
				}
			} while (more.size() != 0);

			// done is a field on Item, so it is reset here for the next pass.
			for (Item item : done) {
				item.done = false;
			}

			HashSet<Item> copy2 = (HashSet<Item>) done.clone();
			for (Item item : copy2) {
				// An item can still withdraw after its effect has run by returning false here.
				if (!item.onLastQuestion())
					done.remove(item);
			}

			// The list is rebuilt from a HashSet, so its order is the set's and not the request's.
			list.clear();
			list.addAll(done);

			@SuppressWarnings("unchecked")
			ArrayList<Item> copy3 = (ArrayList<Item>) list.clone();
			for (Item item : copy3) {
				// Neighbours added here skip onTryEat and onLastQuestion.
				PPoint2D p = chessBoard.getItemCellLocation(item);
				Item i = chessBoard.getItemEx((int) (p.x + 1), (int) p.y);
				if (i != null && i.canAssociatedEatable)
					list.add(i);
				i = chessBoard.getItemEx((int) (p.x - 1), (int) p.y);
				if (i != null && i.canAssociatedEatable)
					list.add(i);
				i = chessBoard.getItemEx((int) p.x, (int) (p.y + 1));
				if (i != null && i.canAssociatedEatable)
					list.add(i);
				i = chessBoard.getItemEx((int) p.x, (int) (p.y - 1));
				if (i != null && i.canAssociatedEatable)
					list.add(i);
			}

			return list;
		}

		private void playeAnime_ItemBurst(Item item) {
			// The main burst goes to the list STATE_CLEAR waits on; the secondary one goes to
			// animePlayers, which nothing waits on.
			Anime a = item.getAnimetion_Burst();
			if (a != null) {
				addAnimePlayer_ItemBurst(new AnimePlayer(a));
			}
			
			AdaptManager.Resolution resolution=AdaptManager.getInstance().resolution;
			// 低分辨率下不播放次要的爆炸动画
			if (resolution != AdaptManager.Resolution.R_320_480&&resolution != AdaptManager.Resolution.R_240_320) {
				a = item.getAnimetion_Burst_Unimportant();
				if (a != null)
					addAnimePlayer(new AnimePlayer(a));
			}
		}

		private Work getWork_PlayAnime_Burst() {
			// The instance initialiser runs at creation, making one sprite per gathered item
			// scaled by 2; the work is done when the first sprite's animation ends, or at once if
			// the list is empty.
			return new Work() {
				{
					if (list.size() != 0) {
						MWSprite firstSprite = null;
						for (Item item : list) {
							MWSprite mwsprit1 = MWSprite.make(
									"rainy_day_core/baozha/1.anu", false, 0,
									Texture2D
											.make("rainy_day_core/baozha/1.png"));
							mwsprit1.setPosition(item.location.x,
									item.location.y);
							mwsprit1.setLoopCount(0);
							mwsprit1.setUnitInterval(0.05f);
							
							mwsprit1.scale(2);
							
							addAnimePlayer(new AnimePlayer(new Anime_MWSprit(
									mwsprit1)));
							if(firstSprite==null)firstSprite=mwsprit1;
						}
						
						firstSprite.setAFCSpriteCallback(new AFCSprite.IAFCSpriteCallback() {
							
							@Override
							public void onAFCAnimationFrameChanged(int arg0) {
							}
							
							@Override
							public void onAFCAnimationEnded(int arg0) {
								done(true);
							}
						});
					} else {
						done(true);
					}
				}
			};
		}

		private Work getWork_Wait() {
			return new Work() {
				// A fixed pause of 0.2 seconds of summed frame time.
				float Time = 0.2f;
				float pastTime = 0;

				@Override
				public void onUpdate(float delta) {
					pastTime += delta;
					if (pastTime >= Time) {
						super.done(true);
					}
				}
			};
		}

		private Work getWork_WaitBulletDispear() {
			return new Work() {
				@Override
				public void onUpdate(float delta) {
					// Done once every bullet has been removed from the engine.
					if (rainyDayCore.bullets.size() == 0)
						super.done(true);
				}
			};
		}

		private Work getWork_WaitItemBurstAnimeDispear() {
			return new Work() {
				@Override
				public void onUpdate(float delta) {
					// Done once every burst animation has been pruned as disabled.
					if (rainyDayCore.animePlayers_itemBurst.isEmpty())
						super.done(true);
				}
			};
		}

		@Override
		public void onUpdate() {
			if (delatOver) {
				// The wait is scheduled once per entry, on the first update after the delay
				// callback.
				if (firstUpdate) {
					firstUpdate = false;
					AsnyWork asynWork;
					// With items eaten, the wait also includes the 0.2 s pause.
					if (eatenCount > 0)
						asynWork = new AsnyWork(new Work[] {
								getWork_WaitItemBurstAnimeDispear(),
								getWork_WaitBulletDispear(),
								getWork_Wait() },
								new ICallBack() {

									@Override
									public void excute() {
										// Refill: new items are created and listed, everything
										// falls, and the state re-enters itself with var_combo
										// true so the count rises.
										if (eatenCount > 0) {
											ArrayList<Item> newItems = chessBoard
													.updateCreateNowItem();
											items.addAll(newItems);
											chessBoard.updateFallDown();
											chessBoard.setAllItemLocationSmoth();
											nextState = STATE_CLEAR;
											STATE_CLEAR.var_combo = true;
											waiteItemStatic = true;
											publishEvent_onNewItemFallDone();
											stateEnded = true;
										} else {
											// The chain is over. If the first pass ate nothing and
											// the swap had two items, their order is flipped and
											// STATE_SWAP is re-entered with STATE_PLAYER_CONTROL
											// as its target, undoing the player's swap.
											STATE_CLEAR.var_combo = false;
											if (var_comboCount == 1
													&& STATE_SWAP.var_list
															.size() >= 2) {
												nextState = STATE_PLAYER_CONTROL;
												nextState = STATE_SWAP;
												STATE_SWAP.var_targetState = STATE_PLAYER_CONTROL;
												Item temp1 = STATE_SWAP.var_list
														.get(0);
												Item temp2 = STATE_SWAP.var_list
														.get(1);
												STATE_SWAP.var_list.set(0,
														temp2);
												STATE_SWAP.var_list.set(1,
														temp1);
											} else {
												nextState = STATE_PLAYER_CONTROL;
											}
											stateEnded = true;
											// Reports passes that ate: e.g. a chain ending on its
											// second pass has count 2 and reports 1.
											publishEvent_onComboFinal(var_comboCount - 1);
										}
									}
								});
					else
						asynWork = new AsnyWork(new Work[] {
								getWork_WaitItemBurstAnimeDispear(),
								getWork_WaitBulletDispear() },
								new ICallBack() {

									@Override
									public void excute() {
										if (eatenCount > 0) {
											ArrayList<Item> newItems = chessBoard
													.updateCreateNowItem();
											items.addAll(newItems);
											chessBoard.updateFallDown();
											chessBoard.setAllItemLocationSmoth();
											nextState = STATE_CLEAR;
											STATE_CLEAR.var_combo = true;
											waiteItemStatic = true;
											publishEvent_onNewItemFallDone();
											stateEnded = true;
										} else {
											STATE_CLEAR.var_combo = false;
											if (var_comboCount == 1
													&& STATE_SWAP.var_list
															.size() >= 2) {
												nextState = STATE_PLAYER_CONTROL;
												nextState = STATE_SWAP;
												STATE_SWAP.var_targetState = STATE_PLAYER_CONTROL;
												Item temp1 = STATE_SWAP.var_list
														.get(0);
												Item temp2 = STATE_SWAP.var_list
														.get(1);
												STATE_SWAP.var_list.set(0,
														temp2);
												STATE_SWAP.var_list.set(1,
														temp1);
											} else {
												nextState = STATE_PLAYER_CONTROL;
											}
											stateEnded = true;
											publishEvent_onComboFinal(var_comboCount - 1);
										}
									}
								});
					addAsynWork(asynWork);
				}
				// The switch waits for the callback and, when waiteItemStatic is set, for the
				// board to settle.
				if (stateEnded
						&& (!waiteItemStatic || chessBoard.isAllItemStatic())) {
					if (nextState == null) {
						PDebug.out("【错误】Clear流程中，在设置stateEnded=true时，并没有指定下一个流程是什么流程，引擎将无法继续运行！");

					}
					setState(nextState);
				}
			}
		}
	}

	/**
	 * Subclass hook STATE_CLEAR calls before the burst; it does nothing here.
	 */
	protected void preItemBurst(ArrayList<Item> list) {
		
	}

	StateNode.EngineState extraState;
	/**
	 * States are single final instances, so identity checks work and their fields carry over
	 * between entries.
	 */
	public final EngineState_NotActivated STATE_NOT_ACTIVITY = new EngineState_NotActivated();

	public class EngineState_NotActivated extends EngineState {
	}

	public final EngineState_Start STATE_START = new EngineState_Start();

	public class EngineState_Start extends EngineState {
		@Override
		public void onEnter() {
			if (level == null) {
				PDebug.out("【未设置的参数】在启动引擎前必须设置Level!");
				return;
			}
			items.clear();
			terrains.clear();
			// Triggers are removed one at a time so each gets onRemovedFromEngine.
			while (!triggers.isEmpty())
				removeTrigger(triggers.get(0));
			chessBoard = new ChessBoard(level.getMapData_InGLLocation(), RainyDayCore.this);
			// Centres the board on the origin: 8 columns and 9 rows of 50 give (-200, -225);
			// itemWidth / 2 is integer division, so odd sizes round down first.
			chessBoard.setLocation(-(itemWidth / 2 * level.getMapWidth()),
					-(itemHeight / 2 * level.getMapHeight()));
			chessBoard.setCellSize(itemWidth, itemHeight);
			// 加载初始物品
			if (level.initalItems != null) {
				// This local array shadows the field, while addItem still writes to the field.
				Item[][] items = level.getInitalItem_InGLLocation();
				for (int i = 0; i < items.length; i++) {
					// The inner bound comes from row 0 and isValid skips cells outside the board.
					for (int j = 0; j < items[0].length; j++) {
						if (chessBoard.isValid(i, j)) {
							if (items[i][j] != null) {
								addItem(i, j, items[i][j], true);
							}
						}
					}
				}

			}
			// 加载地形
			if (level.terrain != null) {
				Terrain[][] ts = level.getTerrain_InGLLocation();
				for (int i = 0; i < ts.length; i++) {
					for (int j = 0; j < ts[0].length; j++) {
						if (chessBoard.isValid(i, j)) {
							if (ts[i][j] != null) {
								addTerrain(i, j, ts[i][j], true);
							}
						}
					}
				}

			}
			// 加载触发器
			if (level.trigger != null) {
				for (Trigger t : level.trigger) {
					addTrigger(t);
				}
			}

			// 创建chessBoard精灵
			sprit_ChessBoard = Sprite.make(Texture2D
					.make("rainy_day_core/null.png"));
			Layer backLayer=chessBoard.createBackLayer();
			sprit_ChessBoard.addChild(backLayer);
			sprit_ChessBoard.setPosition(0, 0);
			
			// Empty cells are filled before onStart listeners run, so they see a complete board.
			com_Operation.createRandomItemAtNull();
			publishEvent_onStart();
		}
	}

	public void addListner_onStart(IL_RaiyDayCore_onStart listner) {
		l_onStart.add(listner);
	}

	public void removeListener_onStart(IL_RaiyDayCore_onStart listener) {
		l_onStart.remove(listener);
	}

	public void removeAllListener_onStart() {
		l_onStart.clear();
	}

	public void publishEvent_onStart() {
		for (IL_RaiyDayCore_onStart listener : l_onStart) {
			listener.onStart();
		}
	}

	public void addListner_onSlefModePlayerSelect(
			IL_RaiyDayCore_onSlefModePlayerSelect listner) {
		l_onSlefModePlayerSelect.add(listner);
	}

	public void removeListener_onSlefModePlayerSelect(
			IL_RaiyDayCore_onSlefModePlayerSelect listener) {
		l_onSlefModePlayerSelect.remove(listener);
	}

	public void removeAllListener_onSlefModePlayerSelect() {
		l_onSlefModePlayerSelect.clear();
	}

	public void publishEvent_onSlefModePlayerSelect(Item item) {
		@SuppressWarnings("unchecked")
		ArrayList<IL_RaiyDayCore_onSlefModePlayerSelect> copy = (ArrayList<IL_RaiyDayCore_onSlefModePlayerSelect>) l_onSlefModePlayerSelect
				.clone();
		for (IL_RaiyDayCore_onSlefModePlayerSelect listener : copy) {
			listener.onSlefModePlayerSelect(item);
		}
	}

	public void addListner_onItemSwaped(IL_RaiyDayCore_onItemSwaped listner) {
		l_onItemMoveed.add(listner);
	}

	public void removeListener_onItemMoveed(IL_RaiyDayCore_onItemSwaped listener) {
		l_onItemMoveed.remove(listener);
	}

	public void removeAllListener_onItemMoveed() {
		l_onItemMoveed.clear();
	}

	public void publishEvent_onItemMoveed(Item item1, Item item2) {
		@SuppressWarnings("unchecked")
		ArrayList<IL_RaiyDayCore_onItemSwaped> copy = (ArrayList<IL_RaiyDayCore_onItemSwaped>) l_onItemMoveed
				.clone();
		for (IL_RaiyDayCore_onItemSwaped listener : copy) {
			listener.onItemMoveed(item1, item2);
		}
	}

	public void addListner_onComboFinal(IL_RaryDayCore_onComboFinal listner) {
		l_onComboFinal.add(listner);
	}

	public void removeListener_onComboFinal(IL_RaryDayCore_onComboFinal listener) {
		l_onComboFinal.remove(listener);
	}

	public void removeAllListener_onComboFinal() {
		l_onComboFinal.clear();
	}

	public void publishEvent_onComboFinal(int combo) {
		@SuppressWarnings("unchecked")
		ArrayList<IL_RaryDayCore_onComboFinal> copy = (ArrayList<IL_RaryDayCore_onComboFinal>) l_onComboFinal
				.clone();
		for (IL_RaryDayCore_onComboFinal listener : copy) {
			listener.onComboFinal(combo);
		}
	}

	public void addListner_onLevelMessage(IL_RainyDayCore_onLevelMessage listner) {
		l_onLevelMessage.add(listner);
	}

	public void removeListener_onLevelMessage(IL_RainyDayCore_onLevelMessage listener) {
		l_onLevelMessage.remove(listener);
	}

	public void removeAllListener_onLevelMessage() {
		l_onLevelMessage.clear();
	}

	public void publishEvent_onLevelMessage(String msg, Object param) {
		@SuppressWarnings("unchecked")
		ArrayList<IL_RainyDayCore_onLevelMessage> copy = (ArrayList<IL_RainyDayCore_onLevelMessage>) l_onLevelMessage
				.clone();
		for (IL_RainyDayCore_onLevelMessage listener : copy) {
			listener.onLevelMessage(msg, param);
		}
	}

	public final EngineState_PlayerControl STATE_PLAYER_CONTROL = new EngineState_PlayerControl();

	/**
	 * Drag selection. Items decide through onPlayerTrySelect and onPlayerTryLinkTo whether to call
	 * selectItem. Once two or more are chosen, ended is set and the next update moves to
	 * STATE_SWAP.
	 */
	public class EngineState_PlayerControl extends EngineState {
		public RainyDayCore rainyDayCore = RainyDayCore.this;
		public ArrayList<Item> selected = new ArrayList<Item>();
		public Item pickedItem;
		public boolean ended;
		public boolean playerDrag;

		@Override
		public void onEnter() {
			selected.clear();
			pickedItem = null;
			ended = false;
			playerDrag = false;
		}

		@Override
		public void onUpdate() {
			if (ended)
				setState(STATE_SWAP);
		}

		@Override
		public void onExit() {
		}

		@Override
		public boolean onTouchBegin(MotionEvent event) {
			boolean handled = true;
			// The touch goes from screen to GL to node coordinates; pix2Cell returns null outside
			// the board, which leaves the touch unhandled.
			WYPoint loc = Director.getInstance().convertToGL(event.getX(),
					event.getY());
			loc=convertToNodeSpace(loc.x,loc.y);
			PPoint2D p = chessBoard.pix2Cell((int) loc.x, (int) loc.y);
			if (p == null) {
				handled = false;
			} else {
				if (!ended) {
					Item item = chessBoard.getItem((int) p.x, (int) p.y);
					if (item != null && !item.isMoving) {
						item.onPlayerTrySelect(this);
						// The drag starts even if the item declines selection.
						playerDrag = true;
					}
				}
			}
			return handled;
		}

		@Override
		public boolean onTouchMove(MotionEvent event) {
			boolean ret = false;
			WYPoint loc;
			if (playerDrag) {
				loc = Director.getInstance().convertToGL(event.getX(),
						event.getY());
				loc=convertToNodeSpace(loc.x,loc.y);
				if (pickedItem != null && !ended) {
					PPoint2D nowCell = chessBoard.pix2Cell((int) loc.x, (int) loc.y);
					if (nowCell != null) {
						Item nowItem = chessBoard.getItem((int) nowCell.x, (int) nowCell.y);
						if (nowItem != null && nowItem != pickedItem
								&& !nowItem.isMoving) {
							// Moving back over a selected item trims the chain from the end back
							// to it, e.g. [A,B,C] onto A releases C then B and picks A.
							if (selected.contains(nowItem)) {
								for (int i = selected.size() - 1; i >= 0; i--) {
									Item item = selected.get(i);
									if (item == nowItem)
										break;
									selected.remove(item);
									item.onReleasSelected(this);
								}
								pickedItem = nowItem;
							} else {
								pickedItem.onPlayerTryLinkTo(this, nowItem);
								nowItem.onPlayerTrySelect(this);
							}
						}
					}
					ret = true;
				}
			}
			return ret;
		}

		public void selectItem(Item item) {
			if (item != pickedItem && !selected.contains(item)) {
				pickedItem = item;
				selected.add(item);
				item.onSelected(this);
				// A second selected item ends the selection at once, without waiting for the
				// finger to lift.
				if (selected.size() == 2)
					checkSelectedItem();
			}
		}

		@Override
		public boolean onTouchEnded(MotionEvent event) {
			boolean handled = false;
			if (playerDrag) {
				playerDrag = false;
				checkSelectedItem();
				handled = true;
			}
			return handled;
		}

		public void checkSelectedItem() {
			for (Item item : selected) {
				item.onReleasSelected(this);
			}
			// Fewer than two items just drops the selection; the swap itself only uses the first
			// two.
			if (selected.size() >= 2) {
				ended = true;
				STATE_SWAP.var_targetState = STATE_CLEAR;
				// A new move always starts a fresh combo at 1.
				STATE_CLEAR.var_comboCount=1;
				STATE_SWAP.var_list = (ArrayList<Item>) selected.clone();
			}
			pickedItem = null;
			selected.clear();
		}
	}

	public final EngineState_Swap STATE_SWAP = new EngineState_Swap();

	/**
	 * Exchanges two items, each told its side (true for the first), then waits for movement to
	 * stop. It serves both the player's move (target STATE_CLEAR) and the undo (target
	 * STATE_PLAYER_CONTROL).
	 */
	public class EngineState_Swap extends EngineState {
		public ArrayList<Item> var_list = new ArrayList<Item>();
		public RainyDayCore rainyDayCore = RainyDayCore.this;
		public EngineState var_targetState = null;

		@Override
		public void onEnter() {
			chessBoard.swapLocation(var_list.get(0), var_list.get(1));
			var_list.get(0).onSwaped(var_list.get(1), true);
			var_list.get(1).onSwaped(var_list.get(0), false);

			chessBoard.setAllItemLocationSmothInTime(10);
			publishEvent_onItemMoveed(var_list.get(0), var_list.get(1));
		}

		@Override
		public void onUpdate() {
			if (chessBoard.isAllItemStatic())
				setState(var_targetState);
		}
	}

	public final EngineState_Clear STATE_CLEAR = new EngineState_Clear();

	public final EngineState_PlayerSelect STATE_SLEF = new EngineState_PlayerSelect();

	/**
	 * Self mode: a tap reports an item only when press and release land on the same item.
	 */
	public class EngineState_PlayerSelect extends EngineState {
		Item downItem;

		@Override
		public boolean onTouchBegin(MotionEvent m) {
			boolean ret = false;
			WYPoint loc = Director.getInstance().convertToGL(m.getX(),
					m.getY());
			loc=convertToNodeSpace(loc.x,loc.y);
			PPoint2D nowCell = chessBoard.pix2Cell((int) loc.x, (int) loc.y);
			if (nowCell != null) {
				downItem = chessBoard.getItem((int) nowCell.x, (int) nowCell.y);
				if (downItem != null)
					ret = true;
			}
			return ret;
		}

		@Override
		public boolean onTouchEnded(MotionEvent m) {
			boolean ret = false;
			if (downItem != null) {
				WYPoint loc = Director.getInstance().convertToGL(m.getX(),
						m.getY());
				loc=convertToNodeSpace(loc.x,loc.y);
				PPoint2D nowCell = chessBoard.pix2Cell((int) loc.x, (int) loc.y);
				
				Item upItem = nowCell == null ? null : chessBoard.getItem((int) nowCell.x, (int) nowCell.y);
				if (upItem != null) {
					if (downItem == upItem) {
						publishEvent_onSlefModePlayerSelect(downItem);
					}
					// Releasing off any item leaves downItem set until the next press replaces it.
					downItem = null;
					ret = true;
				}
			}
			return ret;
		}
	}

	public final EngineState_Wait STATE_WAIT = new EngineState_Wait();

	/**
	 * Neither this state nor the next adds behaviour of its own here.
	 */
	public class EngineState_Wait extends EngineState {
	}

	public final EngineState_End STATE_End = new EngineState_End();

	public class EngineState_End extends EngineState {
	}

	public void setPause(boolean b) {
		pause = b;
	}

	/**
	 * Each frame runs in a fixed order: components, queued runnables, triggers, rebuilding and
	 * updating children, bullet checks, pruning destroyed items and bullets, then disabled
	 * animations and works.
	 */
	@Override
	public void onUpdate() {
		if (!pause) {
			for (Component com : components)
				com.onUpdate(delta);
			// 执行在主线程的任务
			{
				ArrayList<Runnable> copy;
				synchronized (runables) {
					// Runs outside the lock so a runnable can queue more; each finished runnable
					// is removed, and new ones wait for the next frame.
					copy = (ArrayList<Runnable>) runables.clone();
				}
				for (Runnable r : copy) {
					r.run();
					synchronized (runables) {
						runables.remove(r);
					}
				}
			}
			// 触发器更新
			{
				@SuppressWarnings("unchecked")
				ArrayList<Trigger> copy = (ArrayList<Trigger>) triggers
						.clone();
				for (Trigger t : copy) {
					t.onUpdate(delta);
					if (t.isDestroied())
						removeTrigger(t);
				}
			}
			// 添加节点
			{
				// Children are re-added in this order each frame: board, terrains, items, streaks,
				// bullets, nodes, then animations and works.
				super.removeAllChildren(false);
				
				// 添加ChessBoard精灵
				super.addChild(sprit_ChessBoard);
				for (Terrain t : terrains) {
					super.addChild(t);t.onUpdate(delta);
				}
				// 添加物品
				for (Item i : items) {
					super.addChild(i);i.onUpdate(delta);
				}
				for (MotionStreak ms : motionStreks) {
					if (ms != null)
						super.addChild(ms);
				}
				@SuppressWarnings("unchecked")
				ArrayList<Bullet> copy2 = (ArrayList<Bullet>) bullets.clone();
				for (Bullet b : copy2) {
					super.addChild(b);b.onUpdate(delta);
				}
				for (Node n : nodes) {
					super.addChild(n);
				}
				for (AnimePlayer animePlayer : animePlayers_itemBurst) {
					super.addChild(animePlayer); animePlayer.onUpdate(delta);
				}
				for (AnimePlayer animePlayer : animePlayers) {
					super.addChild(animePlayer); animePlayer.onUpdate(delta);
				}
				for (AnimePlayer animePlayer : animePlayers2) {
					super.addChild(animePlayer); animePlayer.onUpdate(delta);
				}
				
				for (AsnyWork asynWork : asynWorks) {
					super.addChild(asynWork); asynWork.onUpdate(delta);
				}
				super.onUpdate();
			}
			// 通知子弹其所在格子的物品
			{
				@SuppressWarnings("unchecked")
				ArrayList<Bullet> copy = (ArrayList<Bullet>) bullets.clone();
				for (Bullet b : copy) {
					PPoint2D cp = chessBoard.pix2Cell((int) b.location.x,
							(int) b.location.y);
					if (cp != null) {
						Item item = chessBoard.getItemEx((int) cp.x, (int) cp.y);
						// The bullet is told the item in its cell, which may be null for an empty
						// cell.
						b.onUpdateInsetedItem(item);
					}
					// 移除出范围的物品
					if (!worldRect.containPoint(b.location)) {
						// Bullets flagged here are removed in the next block of the same frame.
						b.isDestroied = true;
					}
				}
			}
			// 清除被销毁的bullet
			{
				Entity.removeDistroid(items);
				@SuppressWarnings("unchecked")
				ArrayList<Bullet> copy = (ArrayList<Bullet>) bullets.clone();
				// Removal goes through removeBullet so each bullet gets onRemovedFromEngine.
				for (Bullet b : copy) {
					if (b.isDestroied)
						removeBullet(b);
				}
			}
			// 动画
			{
				// Iterates backwards so remove(i) skips nothing; STATE_CLEAR's wait depends on
				// this list emptying.
				for (int i = animePlayers_itemBurst.size() - 1; i >= 0; i--) {
					if (animePlayers_itemBurst.get(i).isDisabled()) {
						animePlayers_itemBurst.remove(i);
					}
				}
				for (int i = animePlayers.size() - 1; i >= 0; i--) {
					if (animePlayers.get(i).isDisabled()) {
						animePlayers.remove(i);
					}
				}
				for (int i = animePlayers2.size() - 1; i >= 0; i--) {
					if (animePlayers2.get(i).isDisabled()) {
						animePlayers2.remove(i);
					}

				}
			}
			// 异步工作
			{
				// Finished works are dropped the same way, iterating backwards.
				for (int i = asynWorks.size() - 1; i >= 0; i--) {
					if (asynWorks.get(i).isDisabled()) {
						asynWorks.remove(i);
					}

				}
			}
		}
	}

}
