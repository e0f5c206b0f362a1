/*
 * Tests the real game core on boards written as rows of letters, top row first. level() builds a
 * DDBLevel whose factory turns row h-1-y into cell y and refills from a seeded Random; play() sets
 * the core up like the game screen and records the end result, level messages, items eaten at
 * combo 1 and items that gain a special. swap and tap turn cells into world coordinates through
 * cell2Pix and convertToWorldSpace, so they follow the core's position and scale. Prop counts are
 * reset before each test.
 */
package pzy.ddb.DDBCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.aliclear.mms.Play;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.ItemFactory;
import pzy.RainyDayCore.Prop;
import pzy.ddb.DDBCore.DDBLevel.MissionType;
import pzy.ddb.DDBCore.item.Item_Blue;
import pzy.ddb.DDBCore.item.Item_Green;
import pzy.ddb.DDBCore.item.Item_Magic;
import pzy.ddb.DDBCore.item.Item_Orange;
import pzy.ddb.DDBCore.item.Item_Purple;
import pzy.ddb.DDBCore.item.Item_Red;
import pzy.ddb.DDBCore.item.Item_Yellow;
import pzy.ddb.DDBCore.level.Tut_3;
import pzy.ddb.DDBCore.level.Tut_4;
import pzy.ddb.DDBCore.prop.EAnimeType;
import pzy.ddb.DDBCore.prop.Prop_Boom;
import pzy.ddb.DDBCore.prop.Prop_Heng;
import pzy.ddb.DDBCore.prop.Prop_Shu;
import pzy.ddb.prop.PropManager;
import pzy.ddb.prop.PropManager.PropType;
import pzy.libs.plib.PJavaToolCase.PPoint2D;

@RunWith(RobolectricTestRunner.class)
public class DDBCoreTest
{
	/** The board used by most tests: swapping (2,3) down onto (2,2) eats b b b on the middle row. */
	static final String[] BOARD = { "gpogp", "ogbog", "bbopg", "gopgo", "pgopg" };
	/**
	 * x0,y0,x1,y1: the (2,3) 'b' goes down onto (2,2), making row 2 b b b p g.
	 */
	static final int[] BBB = { 2, 3, 2, 2 };

	DDBCore ddbc;
	/**
	 * Null until the end listener reports a win or a loss.
	 */
	Boolean end;
	ArrayList<String> messages = new ArrayList<String>();
	ArrayList<Item> eatenFirst = new ArrayList<Item>();
	ArrayList<Item> specials = new ArrayList<Item>();
	/** Props given to the items on these cells (x,y) when the board is made. */
	Class<? extends Prop> propOnCell;
	/**
	 * Only the item the factory makes for this cell gets an instance of propOnCell.
	 */
	int propX, propY;

	@Before
	public void setUp()
	{
		Director.getInstance().attach(RuntimeEnvironment.getApplication());
		// Resets prop counts so the counts checked in the prop test start from known values.
		PropManager.getInstance().setToDefault();
	}

	/** A level from rows as they look on screen: g p o b r y colours, M magic, C coin. */
	DDBLevel level(MissionType type, int steps, int target, String... rows)
	{
		final int h = rows.length;
		DDBLevel level = new DDBLevel();
		level.missionType = type;
		level.stepLimit = steps;
		level.targetScore = target;
		level.map = new Integer[h][rows[0].length()];
		for (int i = 0; i < h; i++)
			for (int j = 0; j < rows[0].length(); j++)
				level.map[i][j] = rows[i].charAt(j) == 'C' ? 8 : 0;
		level.itemFactory = new ItemFactory()
		{
			// Seeded, so refills come out the same on every run.
			Random refill = new Random(1);

			@Override
			public Item makeRandom(int x, int y)
			{
				// Cell y counts from the bottom: y = 0 reads the last string; items made above the
				// board are drawn from six colours.
				Item item = make(y < h ? rows[h - 1 - y].charAt(x) : "rygbop".charAt(refill.nextInt(6)));
				if (propOnCell != null && x == propX && y == propY)
					try
					{
						item.prop = propOnCell.newInstance();
					}catch (Exception e)
					{
						throw new AssertionError(e);
					}
				return item;
			}
		};
		return level;
	}

	static Item make(char c)
	{
		switch (c)
		{
		case 'g': return new Item_Green();
		case 'p': return new Item_Purple();
		case 'o': return new Item_Orange();
		case 'b': return new Item_Blue();
		case 'r': return new Item_Red();
		case 'y': return new Item_Yellow();
		// 'M' and any other letter make a magic item.
		default: return new Item_Magic();
		}
	}

	/** Joins the core as the game screen does, starts the level and waits for the player's turn. */
	void play(DDBLevel level)
	{
		ddbc = new DDBCore();
		ddbc.setPosition(240, 355);
		ddbc.setDDBLevel(level);
		ddbc.setScale(1.06f);
		ddbc.start();
		Layer left = Layer.make();
		left.addChild(ddbc);
		Scene scene = new Scene();
		scene.addChild(left);
		Director.getInstance().runWithScene(scene);
		ddbc.addListner_onEnd(win -> end = win);
		// Any animation other than DongDongBao fails the test; its callback runs at once so the
		// core never waits.
		ddbc.addListner_onPlayAnime((type, callBack) -> {
			assertSame(EAnimeType.DongDongBao, type);
			callBack.onAnimeDone();
		});
		ddbc.addListner_onLevelMessage((msg, param) -> messages.add(msg + ":"
				+ (param instanceof PPoint2D[] ? Arrays.toString((PPoint2D[]) param) : param)));
		ddbc.addListner_ItemEaten((eaten, combo) -> {
			if (combo == 1)
				eatenFirst.addAll(eaten);
		});
		ddbc.addListner_onPropItemAppear(item -> specials.add(item));

		ddbc.lunchProcess();
		waitForPlayer();
		// Cleared so only eating caused by a test's own moves is recorded.
		eatenFirst.clear();
	}

	void waitForPlayer()
	{
		// At most 600 frames of 0.016 s, about 9.6 s.
		for (int i = 0; i < 600 && !(ddbc.state == ddbc.STATE_PLAYER_CONTROL && ddbc.chessBoard.isAllItemStatic()); i++)
			Play.frames(0.016f);
		assertSame(ddbc.STATE_PLAYER_CONTROL, ddbc.state);
		assertTrue(ddbc.chessBoard.isAllItemStatic());
	}

	WYPoint at(int x, int y)
	{
		PPoint2D p = ddbc.chessBoard.cell2Pix(x, y);
		return ddbc.convertToWorldSpace(p.x, p.y);
	}

	void swap(int x0, int y0, int x1, int y1)
	{
		WYPoint a = at(x0, y0), b = at(x1, y1);
		Play.drag(a.x, a.y, b.x, b.y);
		Play.frames(0.05f);
		waitForPlayer();
	}

	void tap(int x, int y)
	{
		WYPoint a = at(x, y);
		Play.tap(a.x, a.y);
	}

	Item item(int x, int y)
	{
		return ddbc.chessBoard.getItem(x, y);
	}

	/** The items now on the given cells. */
	HashSet<Item> cells(int... xy)
	{
		HashSet<Item> ret = new HashSet<Item>();
		// The arguments are x,y pairs.
		for (int i = 0; i < xy.length; i += 2)
			ret.add(item(xy[i], xy[i + 1]));
		return ret;
	}

	HashSet<Item> row(int y)
	{
		return cells(0, y, 1, y, 2, y, 3, y, 4, y);
	}

	HashSet<Item> column(int x)
	{
		return cells(x, 0, x, 1, x, 2, x, 3, x, 4);
	}

	@Test
	public void linesOfFourAndBentGroupsMakeSpecialsAndFiveMakesAMagicItemThatEatsAColour()
	{
		// Row 2 becomes b b b b p, a line of four across, which gives Prop_Heng.
		play(level(MissionType.Score, 9, 0, "gpogp", "opbog", "bbobp", "gopgo", "pgpop"));
		swap(2, 3, 2, 2);
		assertEquals(1, specials.size());
		assertTrue(specials.get(0) instanceof Item_Blue && specials.get(0).prop instanceof Prop_Heng);

		specials.clear();
		// The (1,2) 'b' moves to (2,2), completing b b b b down column 2, which gives Prop_Shu.
		play(level(MissionType.Score, 9, 0, "gpbog", "pobgp", "obgbo", "gobpg", "ogpop"));
		swap(1, 2, 2, 2);
		assertTrue(specials.get(0) instanceof Item_Blue && specials.get(0).prop instanceof Prop_Shu);

		specials.clear();
		// Row 2 gets b b b and column 2 b b b below, a bent group sharing (2,2), which gives
		// Prop_Boom.
		play(level(MissionType.Score, 9, 0, "gpogp", "opbog", "bbopg", "gobgo", "pgbop"));
		swap(2, 3, 2, 2);
		assertTrue(specials.get(0) instanceof Item_Blue && specials.get(0).prop instanceof Prop_Boom);

		specials.clear();
		// Row 2 becomes five b in a row, and the magic item stays on (2,2).
		play(level(MissionType.Score, 9, 0, "gpogp", "ogbog", "bbobb", "gopgo", "pgopg"));
		swap(2, 3, 2, 2);
		Item magic = specials.get(0);
		assertTrue(magic instanceof Item_Magic);
		assertSame(magic, item(2, 2));
		int type = item(2, 3).type;
		ArrayList<Item> sameColour = new ArrayList<Item>();
		for (Item i : ddbc.getItems())
			if (i.type == type)
				sameColour.add(i);
		eatenFirst.clear();
		// Swapping the magic item with its neighbour eats every item of that neighbour's colour
		// and the magic item itself.
		swap(2, 2, 2, 3);
		assertTrue(eatenFirst.containsAll(sameColour));
		assertTrue(eatenFirst.contains(magic));
		assertFalse(ddbc.getItems().contains(magic));
	}

	@Test
	public void eatenSpecialsClearTheirRowColumnAndArea()
	{
		propX = 0;
		propY = 2;
		Class<?>[] props = { Prop_Heng.class, Prop_Shu.class, Prop_Boom.class };
		for (Class<?> prop : props)
		{
			propOnCell = prop.asSubclass(Prop.class);
			play(level(MissionType.Score, 9, 0, BOARD));
			// Taken before the swap: the moving 'b' is on (2,3). A prop on (0,2) adds the rest of
			// row 2, all of column 0, or the cells around (0,2).
			HashSet<Item> expected = cells(0, 2, 1, 2, 2, 3);
			if (prop == Prop_Heng.class)
				expected.addAll(cells(3, 2, 4, 2));
			else if (prop == Prop_Shu.class)
				expected.addAll(column(0));
			else
				expected.addAll(cells(0, 1, 1, 1, 0, 2, 1, 2, 0, 3, 1, 3));
			eatenFirst.clear();
			swap(2, 3, 2, 2);
			assertEquals(expected, new HashSet<Item>(eatenFirst));
		}
	}

	@Test
	public void eachInGamePropDoesItsJobAndSpendsOne()
	{
		PropManager pm = PropManager.getInstance();
		play(level(MissionType.Score, 9, 0, "gpCgp", "ogbog", "bbopg", "gMpgo", "pgopg"));

		assertTrue(ddbc.useProp_changeToBoom());
		Play.frames(0.05f);
		// The magic item on (1,1) is refused: the core stays in its picking state and nothing is
		// spent until (0,0) becomes a bomb.
		tap(1, 1);
		assertSame(ddbc.STATE_SLEF, ddbc.state);
		assertEquals(3, pm.getPorpCount(PropType.GAMING_CHANGE_TO_BOOM));
		tap(0, 0);
		assertTrue(item(0, 0).prop instanceof Prop_Boom);
		assertEquals(2, pm.getPorpCount(PropType.GAMING_CHANGE_TO_BOOM));
		assertSame(ddbc.STATE_PLAYER_CONTROL, ddbc.state);

		assertTrue(ddbc.useProp_changeToTW());
		Play.frames(0.05f);
		tap(4, 0);
		Prop line = item(4, 0).prop;
		assertTrue(line instanceof Prop_Heng || line instanceof Prop_Shu);
		assertEquals(2, pm.getPorpCount(PropType.GAMING_TW));

		assertTrue(ddbc.useProp_eatAItem());
		Play.frames(0.05f);
		// The coin on (2,4) is refused too; the count only drops once (2,2) is eaten.
		tap(2, 4);
		assertEquals(3, pm.getPorpCount(PropType.GAMING_EATE_A_ITEM));
		HashSet<Item> row = row(2);
		tap(2, 2);
		waitForPlayer();
		assertTrue(eatenFirst.containsAll(row));
		assertEquals(2, pm.getPorpCount(PropType.GAMING_EATE_A_ITEM));

		Item picked = item(3, 3);
		ArrayList<Item> sameColour = new ArrayList<Item>();
		for (Item i : ddbc.getItems())
			if (i.type == picked.type)
				sameColour.add(i);
		eatenFirst.clear();
		assertTrue(ddbc.useProp_eatAllItem());
		Play.frames(0.05f);
		tap(3, 3);
		waitForPlayer();
		assertTrue(eatenFirst.containsAll(sameColour));
		assertEquals(2, pm.getPorpCount(PropType.GAMING_EATE_ALL));

		int limit = ddbc.com_StepCounter.stepLimit;
		assertTrue(ddbc.useProp_addStep());
		Play.frames(0.05f);
		// The add-step prop raises the limit by 5.
		assertEquals(limit + 5, ddbc.com_StepCounter.stepLimit);
		assertEquals(2, pm.getPorpCount(PropType.GAMING_ADD_STEP));

		// cancelled, the add-time prop is given back
		ddbc.addListner_onConfirm((msg, callBack) -> callBack.onCalcel());
		assertTrue(ddbc.useProp_addTime());
		assertEquals(3, pm.getPorpCount(PropType.GAMING_ADD_TIME));

		// a pick the game cancels leaves no listener to spend a line prop on the next pick
		assertTrue(ddbc.useProp_changeToTW());
		Play.frames(0.05f);
		ddbc.cancle();
		assertTrue(ddbc.useProp_changeToBoom());
		Play.frames(0.05f);
		int x = 0;
		// Moves right past items that cannot take a prop.
		while (item(x, 0).canNotLaunchProp)
			x++;
		tap(x, 0);
		assertTrue(item(x, 0).prop instanceof Prop_Boom);
		// Still 2: the cancelled line pick spent nothing.
		assertEquals(2, pm.getPorpCount(PropType.GAMING_TW));
	}

	/** Plays the given swaps, then lets the level end. */
	Boolean endAfter(DDBLevel level, int... swaps)
	{
		// Reset for each run; it must stay null before every swap, so the level cannot end early.
		end = null;
		play(level);
		for (int i = 0; i < swaps.length; i += 4)
		{
			assertNull(end);
			swap(swaps[i], swaps[i + 1], swaps[i + 2], swaps[i + 3]);
		}
		Play.frames(5);
		return end;
	}

	@Test
	public void levelsEndWonWhenTheirGoalIsMetAndLostWhenStepsOrTimeRunOut()
	{
		// One step: the same b b b line is enough for target 60 but not for 1000.
		assertTrue(endAfter(level(MissionType.Score, 1, 60, BOARD), BBB));
		assertFalse(endAfter(level(MissionType.Score, 1, 1000, BOARD), BBB));

		DDBLevel ice = level(MissionType.Ice, 1, 60, BOARD);
		// [2][0] is cell (0,2), inside the eaten line, so the level is won; [0][0] is cell (0,4),
		// which the swap never reaches, so it is lost.
		ice.map[2][0] = 1;
		assertTrue(endAfter(ice, BBB));
		ice = level(MissionType.Ice, 1, 60, BOARD);
		ice.map[0][0] = 2;
		assertFalse(endAfter(ice, BBB));

		// b b b under the coin go first, then o o o under where it has fallen: it reaches the bottom
		String[] coin = { "poCgp", "ggopo", "pbgop", "gobpg", "opbgp" };
		// Nine steps allow both swaps, (1,2) onto (2,2) and then (1,0) onto (1,1); with one step
		// only the first is made and the coin stops short.
		assertTrue(endAfter(level(MissionType.Coin, 9, 0, coin), 1, 2, 2, 2, 1, 0, 1, 1));
		assertEquals(0, ddbc.getCoinCount());
		assertFalse(endAfter(level(MissionType.Coin, 1, 0, coin), 1, 2, 2, 2));

		DDBLevel time = level(MissionType.Time, 0, 60, BOARD);
		time.timeLimit = 2;
		// A 2 s time level with no step limit: the line reaches 60 before time runs out.
		assertTrue(endAfter(time, BBB));
		time.targetScore = 1000;
		// With no swaps and target 1000, time running out ends it lost.
		assertFalse(endAfter(time));
	}

	@Test
	public void tutorialsFreezeAllButTheTaughtCellsAndShowTheHandAndMessage()
	{
		DDBLevel level = new DDBLevel();
		level.stepLimit = 20;
		new Tut_3().attachToLevel(level);
		play(level);
		Play.frames(0.05f);
		assertTrue(messages.contains("hand:[(3.0,3.0), (2.0,3.0)]"));
		assertTrue(messages.contains("msg:试试T或L形消除吧!"));
		for (Item i : ddbc.getItems())
			assertEquals(i == item(2, 3) || i == item(3, 3), i.canBeSelected);
		// a frozen item cannot be moved; the taught swap leaves a bomb where the next step points
		swap(2, 2, 3, 2);
		assertEquals(0, ddbc.com_ScoreCounter.getScore());
		swap(3, 3, 2, 3);
		// 2.1 s lets the next hint appear.
		Play.frames(2.1f);
		assertTrue(messages.contains("hand:[(2.0,2.0), (3.0,2.0)]"));
		assertTrue(item(2, 2).prop instanceof Prop_Boom);

		level = new DDBLevel();
		level.stepLimit = 20;
		new Tut_4().attachToLevel(level);
		messages.clear();
		play(level);
		Play.frames(0.05f);
		assertTrue(messages.contains("hand:[(5.0,4.0), (5.0,3.0)]"));
		assertTrue(messages.contains("msg:试试交换这两个特殊角色吧！"));
		for (Item i : ddbc.getItems())
			assertEquals(i == item(5, 3) || i == item(5, 4), i.canBeSelected);
		// swapped, the two specials both go off: the line clears its whole row
		HashSet<Item> row = new HashSet<Item>(ddbc.chessBoard.getHorizen(4));
		swap(5, 3, 5, 4);
		assertTrue(eatenFirst.containsAll(row));
	}
}
