/*
 * Keeps a match-three grid of items and a parallel grid of terrain, and converts between grid
 * cells and screen pixels. itemArray has twice the visible rows. The upper half is a staging area
 * where updateCreateNowItem spawns items; updateFallDown then packs each column down into empty
 * playable cells, and the setAllItemLocation methods move each item to its new cell's pixel
 * centre. getEatenItemByRule_XXK collects lines of three, and getTip looks for a one-cell move
 * that would make one. Cell size and board origin must be set before any pixel conversion, since
 * cell2Pix and pix2Cell read them.
 */
package pzy.RainyDayCore;

import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

import pzy.PEntityEngine.PDebug;
import pzy.PEntityEngine.other.S_CompleteChecker;
import pzy.PEntityEngine.other.S_ExcuteCode;
import pzy.PEntityEngine.other.S_JobList;
import pzy.PEntityEngine.other.S_MoveTo;
import pzy.PEntityEngine.other.S_MoveToInTime;
import pzy.PEntityEngine.other.Script_FallDown;
import pzy.libs.plib.PJavaToolCase.EDirection;
import pzy.libs.plib.PJavaToolCase.ICallBack;
import pzy.libs.plib.PJavaToolCase.PBlocksOutline.Block;
import pzy.libs.plib.PJavaToolCase.PBlocksOutline.PBlockOutlineMaker;
import pzy.libs.plib.PJavaToolCase.PPoint2D;
import pzy.libs.plib.PJavaToolCase.PPoint2DInt;
import pzy.libs.plib.PJavaToolCase.PRandom;

public class ChessBoard
{
	// 棋盘位置，单元格大小，单元个数
	// 棋盘上的所有项，所有地形
	// 可放空间的所有项（true表示可放，计分地形在此不予考虑）
	int x, y;
	/**
	 * Sizes are pixels per cell. The counts come from the space map and cover visible rows only,
	 * so yCellCount is half the row count of itemArray.
	 */
	int cell_cx, cell_cy, xCellCount, yCellCount;
	/**
	 * Indexed [column][row]. Rows yCellCount to 2*yCellCount-1 hold newly spawned items that are
	 * waiting to fall.
	 */
	Item[][] itemArray;
	/**
	 * Indexed [column][row] over visible rows only; a null entry means the cell has no terrain.
	 */
	Terrain[][] terrains;
	/**
	 * true marks a playable cell. isValid unboxes these values, so no entry may be null.
	 */
	Boolean[][] space;
	PPoint2D ret2 = new PPoint2D();

	/**
	 * Supplies level.itemFactory, which creates every new item.
	 */
	RainyDayCore rdc;

	public ChessBoard(int xCellCount, int yCellCount, RainyDayCore rdc) {
		setSpace(xCellCount, yCellCount);
		setTerrainArray(xCellCount, yCellCount);
		this.rdc = rdc;
	}

	/**
	 * The grid size comes from map, which setSpace stores without copying, so later changes to map
	 * change the playable cells. setSpace must run first because setTerrainArray reads the counts
	 * it sets.
	 */
	public ChessBoard(Boolean[][] map, RainyDayCore rdc) {
		setSpace(map);
		setTerrainArray(xCellCount, yCellCount);
		this.rdc = rdc;
	}

	public void setTerrainArray(int width, int height) {
		Terrain[][] terrain = new Terrain[width][height];
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++)
				terrain[i][j] = null;
		setTerrainArray(terrain);
	}

	public void setTerrainArray(Terrain[][] terrain) {
		// clone copies only the outer array, so the column arrays stay shared with the caller's
		// array.
		terrains = terrain.clone();
	}

	public void setSpace(int width, int height)
	{
		Boolean[][] map = new Boolean[width][height];
		for (int i = 0; i < width; i++)
			for (int j = 0; j < height; j++)
				map[i][j] = true;
		setSpace(map);
	}

	// 以小项为单位分配存储空间
	public void setSpace(Boolean[][] map)
	{
		space = map;

		int w = 0, h = 0;
		if (map.length == 0)
		{
			w = 0;
			h = 0;
		}
		else
		{
			w = map.length;
			// Assumes a rectangular map and takes the height from the first column; an empty map
			// gives a 0 by 0 board.
			h = map[0].length;
		}
		setCellCount(w, h);
		// The upper half of the rows is the staging area for items created above the board.
		itemArray = new Item[xCellCount][yCellCount * 2];
	}

	public Boolean[][] getSpace()
	{
		return space;
	}

	public PPoint2D getLocation()
	{
		return new PPoint2D(x, y);
	}

	// 根据地图项，创建地面层
	public Layer createBackLayer()
	{
		Layer backLayer = Layer.make();
		// Reads space[0], so unlike setSpace this needs at least one column.
		Block[][] blocks = new Block[space.length][space[0].length];
		// 1.根据bool型的space定出Block[][]
		for (int i = 0; i < space.length; i++)
		{
			for (int j = 0; j < space[0].length; j++)
			{
				blocks[i][j] = space[i][j] ? new Block() : null;
			}
		}

		// 2.根据block找出border
		PBlockOutlineMaker outlineMaker = new PBlockOutlineMaker();
		outlineMaker.setBlocks(blocks);

		// 添加纹理
		ZwoptexManager.addZwoptex("0", "rainy_day_core/chessboard/Sheet_res.plist",
				false, Texture2D.make("rainy_day_core/chessboard/Sheet_res.png"), 0);

		// number counts every cell in column-major order, holes included, and its parity picks the
		// tile. It equals i*h+j+1, so with h=9 the parity flips on every step in either direction
		// and gives a checkerboard; with h=8 it depends only on j and gives horizontal stripes.
		int number = 0;
		// 3.绘制精灵
		for (int i = 0; i < space.length; i++)
		{
			for (int j = 0; j < space[0].length; j++)
			{
				Block b = blocks[i][j];
				number++;
				if (b != null)
				{
					Sprite sp;
					if (number % 2 == 0)
						sp = Sprite
								.make((Texture2D) Texture2D.make("mapItembg2.png").autoRelease());
					else
						sp = Sprite
								.make((Texture2D) Texture2D.make("mapItembg3.png").autoRelease());

					PPoint2D location = cell2Pix(i, j);
					sp.setPosition(location.x, location.y);
					// Scales each tile to 50 by 50 pixels whatever its texture size. The cell size
					// set by setCellSize is not used here.
					sp.setScale(50 / sp.getWidth(), 50 / sp.getHeight());
					backLayer.addChild(sp);
				}
			}
		}

		return backLayer;
	}

	public PPoint2D getItemCellLocation(Item item)
	{
		// Searches visible rows only, so an item still in the staging rows gives null.
		for (int i = 0; i < xCellCount; ++i)
			for (int j = 0; j < yCellCount; ++j)
				if (itemArray[i][j] == item)
					return new PPoint2D(i, j);

		return null;
	}

	public Terrain getTerrain(int x, int y)
	{
		// Bounds come from the terrain array itself, so out-of-range coordinates return null
		// instead of throwing.
		return (terrains == null || x < 0 || x >= terrains.length || y < 0 || y >= terrains[0].length)
				? null : terrains[x][y];
	}

	public Terrain getTerrain(float x, float y)
	{
		// The cast truncates toward zero, so -0.5 becomes 0 and returns cell 0's terrain rather
		// than null.
		return getTerrain((int) x, (int) y);
	}

	public PPoint2D getTerrainCellLocation(Terrain t)
	{
		for (int i = 0; i < xCellCount; ++i)
			for (int j = 0; j < yCellCount; ++j)
				if (terrains[i][j] == t)
					return new PPoint2D(i, j);

		return null;
	}

	public void setTerrain(int x, int y, Terrain t) {
		terrains[x][y] = t;
	}

	/**
	 * getByType, getHorizen and getVertical scan visible rows only and skip empty cells.
	 */
	public ArrayList<Item> getByType(int type)
	{
		ArrayList<Item> ret = new ArrayList<Item>();

		for (int i = 0; i < xCellCount; ++i)
			for (int j = 0; j < yCellCount; ++j)
			{
				Item item = getItem(i, j);
				if (item != null && item.type == type)
					ret.add(item);
			}

		return ret;
	}

	public ArrayList<Item> getHorizen(int y)
	{
		ArrayList<Item> ret = new ArrayList<Item>();

		// y is not range-checked. Staging rows up to 2*yCellCount-1 also work; beyond that getItem
		// throws.
		for (int i = 0, j = y; i < xCellCount; ++i)
		{
			Item item = getItem(i, j);
			if (item != null)
				ret.add(item);
		}

		return ret;
	}

	public ArrayList<Item> getVertical(int x)
	{
		ArrayList<Item> ret = new ArrayList<Item>();

		for (int i = x, j = 0; j < yCellCount; ++j)
		{
			Item item = getItem(i, j);
			if (item != null)
				ret.add(item);
		}

		return ret;
	}

	public void setItem(int x, int y, Item item)
	{
		itemArray[x][y] = item;
	}

	public void removeItem(Item item)
	{
		// Clears only the first match found in visible rows; an item in the staging rows stays in
		// place.
		for (int i = 0; i < xCellCount; ++i)
			for (int j = 0; j < yCellCount; ++j)
				if (itemArray[i][j] == item)
				{
					setItem(i, j, null);
					return;
				}
	}

	public void removeTerrain(Terrain terrain)
	{
		for (int i = 0; i < xCellCount; ++i)
			for (int j = 0; j < yCellCount; ++j)
				if (terrains[i][j] == terrain)
				{
					setTerrain(i, j, null);
					return;
				}
	}

	public void setAllItemLocation()
	{
		for (int i = 0; i < xCellCount; ++i)
		{
			// Includes the staging rows, so spawned items are snapped to their positions above the
			// board.
			for (int j = 0; j < yCellCount * 2; ++j)
			{
				Item item = getItem(i, j);
				if (item == null)
					continue;
				PPoint2D location = cell2Pix(i, j);

				item.setLocation(location.x, location.y);
			}
		}
	}
	/**
	 * The cell must hold an item, or setLocation is called on null.
	 */
	public void setItemLocation(int x, int y)
	{
		Item item = getItem(x, y);
		PPoint2D location = cell2Pix(x, y);

		item.setLocation(location.x, location.y);
	}
	/**
	 * getTerrain returns null off the board or on an empty cell, so the cell must hold terrain.
	 */
	public void setTerrainLocation(int x, int y)
	{
		Terrain t = getTerrain(x, y);
		PPoint2D location = cell2Pix(x, y);

		t.setPosition(location.x, location.y);
	}
	/**
	 * On an empty cell onComplete runs at once, inside this call, so the caller gets exactly one
	 * callback either way.
	 */
	public void setItemLocationSmoth(int x, int y, final ICallBack onComplete)
	{
		Item item = getItem(x, y);
		if (item == null)
			onComplete.excute();
		else
		{
			final PPoint2D location = cell2Pix(x, y);
			S_CompleteChecker script = new S_CompleteChecker()
			{
				{
					// An instance initializer of the anonymous subclass. It starts the move and
					// hands onComplete to S_CompleteChecker for when the move ends.
					setScript(new S_MoveTo(location.x, location.y, 20), onComplete);
				}
			};

			item.setScript(script);
		}

	}
	public void setAllItemLocationSmoth()
	{
		for (int i = 0; i < xCellCount; ++i)
		{
			for (int j = 0; j < yCellCount * 2; ++j)
			{
				final Item item = getItem(i, j);
				if (item == null)
					continue;
				final PPoint2D location = cell2Pix(i, j);

				// Only items away from their cell centre are animated; items already in place keep
				// their current script.
				if (!item.location.equals(location))
				{
					// isMoving is set before the script starts and cleared in its final callback;
					// isAllItemStatic polls it.
					item.isMoving = true;
					S_JobList script = new S_JobList()
					{
						{
							// Only the target y is passed. That fits moves made by updateFallDown
							// and by spawning, where an item stays in its column.
							addJob(new Script_FallDown(10, 30, location.y));
							addJob(new S_ExcuteCode(new ICallBack()
							{
								@Override
								public void excute()
								{
									// Squash and stretch: the x,y scale goes from 1,1 to 1.2,0.8,
									// then to 0.9,1.1, then back to 1,1, with durations
									// 0.1+0.09+0.08 = 0.27.
									ScaleTo s1 = ScaleTo.make(0.1f, 1, 1, 1.2f, .8f);
									ScaleTo s2 = ScaleTo.make(0.09f, 1.2f, .8f, 0.9f, 1.1f);
									ScaleTo s3 = ScaleTo.make(0.08f, .9f, 1.1f, 1, 1);
									Sequence seq = Sequence.make(s1, s2, s3);
									item.runAction(seq);
									// Cleared when the bounce starts, not when it ends, so the
									// board reads as static while the scale action still plays.
									item.isMoving = false;
								}
							}));
						}
					};

					item.setScript(script);
				}
			}
		}
	}

	/**
	 * Same flow as setAllItemLocationSmoth, but the move covers both axes over the given frame
	 * count, so it also suits items that changed column, as after swapLocation. The bounce starts
	 * narrow and tall instead of wide.
	 */
	public void setAllItemLocationSmothInTime(final int frame)
	{
		for (int i = 0; i < xCellCount; ++i)
		{
			for (int j = 0; j < yCellCount * 2; ++j)
			{
				final Item item = getItem(i, j);
				if (item == null)
					continue;
				final PPoint2D location = cell2Pix(i, j);

				if (!item.location.equals(location))
				{
					item.isMoving = true;
					S_JobList script = new S_JobList()
					{
						{
							addJob(new S_MoveToInTime(location.x, location.y, frame));
							addJob(new S_ExcuteCode(new ICallBack()
							{
								@Override
								public void excute()
								{
									ScaleTo s1 = ScaleTo.make(0.1f, 1, 1, .8f, 1.2f);
									ScaleTo s2 = ScaleTo.make(0.09f, .8f, 1.2f, 1.1f, .9f);
									ScaleTo s3 = ScaleTo.make(0.08f, 1.1f, 0.9f, 1, 1);

									Sequence seq = Sequence.make(s1, s2, s3);

									item.runAction(seq);
									item.isMoving = false;
								}
							}));
						}
					};

					item.setScript(script);
				}
			}
		}
	}

	/**
	 * Checks visible rows only, so items still in the staging rows are not considered.
	 */
	public boolean isAllItemStatic()
	{
		for (int i = 0; i < xCellCount; ++i)
		{
			for (int j = 0; j < yCellCount; ++j)
			{
				Item item;
				if ((item = getItem(i, j)) != null)
					if (item.isMoving)
						return false;
			}
		}
		return true;
	}

	/**
	 * Moves entries in itemArray only. Pixel positions follow when one of the setAllItemLocation
	 * methods runs.
	 */
	public void updateFallDown()
	{
		// 扫描棋盘，检查下落（交换两个格子中的物品）
		// 外层循环，按列进行扫描
		// 内存循环，从下向上扫描
		// 使用队列
		LinkedList<PPoint2D> targetPoints = new LinkedList<PPoint2D>();
		for (int i = 0; i < xCellCount; i++)
		{
			targetPoints.clear();
			// 队列在同一列清空
			for (int j = 0; j < yCellCount * 2; j++)
			{
				Item item = getItem(i, j);
				if (item == null)
				{
					// Holes in space are never queued, so falling items pass over them.
					if (isValid(i, j))
						targetPoints.addLast(new PPoint2D(i, j));
				}
				else
				{
					if (!targetPoints.isEmpty())
					{
						PPoint2D p = targetPoints.get(0);
						targetPoints.remove(0);
						setItem((int) p.x, (int) p.y, item);
						setItem(i, j, null);
						// The vacated cell is queued even in staging rows, which keeps the queue
						// in bottom-to-top order so the next item lands right behind.
						targetPoints.addLast(new PPoint2D(i, j));
					}
				}
			}
		}
	}

	/**
	 * Returns null when no factory is set. Otherwise it returns a list, which is empty when no
	 * column has gaps.
	 */
	public ArrayList<Item> updateCreateNowItem()
	{
		ArrayList<Item> newItems = null;

		if (rdc.level.itemFactory == null)
			PDebug.out("【错误】ItemFactroy未设置，无法产生新的Item");
		else
		{
			newItems = new ArrayList<Item>();

			// 扫描棋盘，空缺处创造即可
			// 外层循环，按列进行扫描
			// 内存循环，从下向上扫描
			for (int i = 0; i < xCellCount; i++)
			{
				int shift = 0;
				for (int j = 0; j < yCellCount; j++)
				{
					if (isValid(i, j))
					{
						Item item = getItem(i, j);
						// Counts empty playable cells in visible rows; holes in space are not
						// counted.
						if (item == null)
							shift++;
					}
				}

				if (shift > 0)
				{
					for (int j = 0; j < shift; j++)
					{
						// Each gap gets one item, stacked from row yCellCount upward. Three gaps
						// in column 2 give items at rows yCellCount to yCellCount+2, which
						// updateFallDown can then move into those gaps. A column has at most
						// yCellCount gaps, so the staging rows have room, but the staging cells
						// are overwritten and should be empty.
						Item newItem = rdc.level.itemFactory.makeRandom(i, yCellCount + j);
						newItems.add(newItem);
						setItem(i, yCellCount + j, newItem);
						// Placed at once at its staging cell's pixel centre above the board, so
						// the later fall animation starts from there.
						setItemLocation(i, yCellCount + j);
					}
				}
			}
		}

		return newItems;
	}

	/**
	 * Results of the latest getEatenItemByRule_XXK call. lastEatLocation keeps its earlier value
	 * when that call finds nothing.
	 */
	int lastEatCount;
	PPoint2D lastEatLocation;
	HashSet<Item> lastEaten;

	public int getLastEatCount()
	{
		return lastEatCount;

	}

	public HashSet<Item> getLastEaten()
	{
		return lastEaten;
	}

	public PPoint2D getLastEatLocation()
	{
		return lastEatLocation;
	}

	/**
	 * Counts empty cells in visible rows, holes in space included.
	 */
	public int getNullCount()
	{
		int i, j;
		int count = 0;
		for (i = 0; i < xCellCount; i++)
			for (j = 0; j < yCellCount; j++)
			{
				if (getItem(i, j) == null)
					count++;
			}
		return count;
	}

	// 判据为能否消除，内容为消除的项点
	public HashSet<Item> getEatenItemByRule_XXK()
	{
		HashSet<Item> eated = new HashSet<Item>();
		ArrayList<PPoint2D> eatedPoints = new ArrayList<PPoint2D>();
		Item checkedItem = null, item2 = null, item3 = null;
		int checkedItem_x = 0, checkedItem_y = 0;
		boolean find = false;

		for (int i = 0; i < xCellCount; i++)
		{
			for (int j = 0; j < yCellCount; j++)
			{
				// Each cell is checked in all four directions, so every line is met from both
				// ends, and the HashSet keeps each item once. A run of four at x=0..3 gives
				// {0,1,2} from x=0 and {1,2,3} from x=1, so lastEatCount is 4.
				if ((checkedItem = getItem((checkedItem_x = i), (checkedItem_y = j))) == null)
					continue;

				if (checkedItem.canNotEat)
					continue;
				// 向上检测
				if (checkedItem_y + 2 < yCellCount)
				{
					boolean checkedItemAdded, item2Added, item3Added;
					item2 = getItem(checkedItem_x, checkedItem_y + 1);
					item3 = getItem(checkedItem_x, checkedItem_y + 2);
					// A line counts only when all three items are eatable.
					if (item2 != null && item3 != null && checkedItem.type == item2.type && item2.type == item3.type
							&& isAllCanEat(item2, item3))
					{
						checkedItemAdded = eated.add(checkedItem);
						item2Added = eated.add(item2);
						item3Added = eated.add(item3);
						if (checkedItemAdded)
							eatedPoints.add(new PPoint2D(i, j));
						if (item2Added)
							eatedPoints.add(new PPoint2D(i, j + 1));
						if (item3Added)
							eatedPoints.add(new PPoint2D(i, j + 2));
						if (!find)
						{
							find = true;
							// The pixel centre of the checked cell of the first line found, in
							// column-major scan order.
							lastEatLocation = cell2Pix(checkedItem_x, checkedItem_y);
						}
					}
				}
				// 向右检测
				if (checkedItem_x + 2 < xCellCount)
				{
					boolean checkedItemAdded, item2Added, item3Added;
					item2 = getItem(checkedItem_x + 1, checkedItem_y);
					item3 = getItem(checkedItem_x + 2, checkedItem_y);
					if (item2 != null && item3 != null && checkedItem.type == item2.type && item2.type == item3.type
							&& isAllCanEat(item2, item3))
					{
						checkedItemAdded = eated.add(checkedItem);
						item2Added = eated.add(item2);
						item3Added = eated.add(item3);
						if (checkedItemAdded)
							eatedPoints.add(new PPoint2D(i, j));
						if (item2Added)
							eatedPoints.add(new PPoint2D(i + 1, j));
						if (item3Added)
							eatedPoints.add(new PPoint2D(i + 2, j));

						if (!find)
						{
							find = true;
							lastEatLocation = cell2Pix(checkedItem_x, checkedItem_y);
						}
					}
				}
				// 向左检测
				if (checkedItem_x - 2 >= 0)
				{
					boolean checkedItemAdded, item2Added, item3Added;
					item2 = getItem(checkedItem_x - 1, checkedItem_y);
					item3 = getItem(checkedItem_x - 2, checkedItem_y);
					if (item2 != null && item3 != null && checkedItem.type == item2.type && item2.type == item3.type
							&& isAllCanEat(item2, item3))
					{
						checkedItemAdded = eated.add(checkedItem);
						item2Added = eated.add(item2);
						item3Added = eated.add(item3);
						if (checkedItemAdded)
							eatedPoints.add(new PPoint2D(i, j));
						if (item2Added)
							eatedPoints.add(new PPoint2D(i - 1, j));
						if (item3Added)
							eatedPoints.add(new PPoint2D(i - 2, j));

						if (!find)
						{
							find = true;
							lastEatLocation = cell2Pix(checkedItem_x, checkedItem_y);
						}
					}
				}
				// 向下检测
				if (checkedItem_y - 2 >= 0)
				{
					boolean checkedItemAdded, item2Added, item3Added;
					item2 = getItem(checkedItem_x, checkedItem_y - 1);
					item3 = getItem(checkedItem_x, checkedItem_y - 2);
					if (item2 != null && item3 != null && checkedItem.type == item2.type && item2.type == item3.type
							&& isAllCanEat(item2, item3))
					{
						checkedItemAdded = eated.add(checkedItem);
						item2Added = eated.add(item2);
						item3Added = eated.add(item3);
						if (checkedItemAdded)
							eatedPoints.add(new PPoint2D(i, j));
						if (item2Added)
							eatedPoints.add(new PPoint2D(i, j - 1));
						if (item3Added)
							eatedPoints.add(new PPoint2D(i, j - 2));

						if (!find)
						{
							find = true;
							lastEatLocation = cell2Pix(checkedItem_x, checkedItem_y);
						}
					}
				}
			}
		}

		lastEatCount = eated.size();
		lastEaten = eated;

		return lastEaten;
	}

	// 注意：要做判空，因为Item有可能不存在

	// 由系统调用，不判断是否越界和有效，如有该需要，可用getItemEx
	public Item getItem(int x, int y)
	{
		// Accepts rows up to 2*yCellCount-1; anything outside itemArray throws.
		return itemArray[x][y];
	}

	// 玩家调用
	public Item getItemEx(int x, int y)
	{
		// Returns null off the visible board or on a hole, so staging rows cannot be reached
		// through this method.
		return isValid(x, y) ? getItem(x, y) : null;
	}

	public void setLocation(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getXCellCount()
	{
		return xCellCount;
	}

	public int getYCellCount()
	{
		return yCellCount;
	}

	public int getCellCx()
	{
		return cell_cx;
	}

	public int getCellCy()
	{
		return cell_cy;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public void setCellSize(int cx, int cy)
	{
		cell_cx = cx;
		cell_cy = cy;
	}

	private void setCellCount(int xCount, int yCount)
	{
		xCellCount = xCount;
		yCellCount = yCount;
	}

	public PPoint2D cell2Pix(int cellX, int cellY)
	{
		PPoint2D ret = new PPoint2D();
		// Returns the cell centre. With x=100 and cell_cx=50, cellX=2 gives 100+100+25=225. Rows
		// at or above yCellCount land above the board.
		ret.x = (float) (x + (cell_cx * cellX + cell_cx * 0.5));
		ret.y = (float) (y + (cell_cy * cellY + cell_cy * 0.5));
		return ret;
	}

	public PPoint2D pix2Cell(int x, int y)
	{
		PPoint2D ret = null;
		x -= this.x;
		y -= this.y;
		// Points left of or below the origin give null. The count check below rejects points past
		// the far edges, staging rows included.
		if (x >= 0 && y >= 0)
		{
			ret = new PPoint2D();
			// Integer division floors non-negative offsets: with origin (100,50) and 50-pixel
			// cells, (230,80) maps to (2,0). A cell size of zero throws ArithmeticException.
			ret.x = x / cell_cx;
			ret.y = y / cell_cy;

			if (ret.x >= xCellCount || ret.y >= yCellCount)
				ret = null;
		}
		return ret;
	}

	public void clear()
	{
		// Clears both halves of itemArray; terrain is left untouched.
		for (int i = 0; i < itemArray.length; ++i)
			for (int j = 0; j < itemArray[i].length; ++j)
				setItem(i, j, null);
	}

	public boolean isValid(int i, int j)
	{
		// Rows at or above yCellCount are never valid, which keeps matching, hints and shuffling
		// off the staging area.
		if (i < 0 || j < 0 || i >= xCellCount || j >= yCellCount)
			return false;
		else
			return space[i][j];
	}

	/**
	 * Reads rdc.level.itemFactory without the null check that updateCreateNowItem makes.
	 * setAllItemLocation snaps items to their cells before the fall pass, so
	 * setAllItemLocationSmoth animates only items that updateFallDown moved.
	 */
	public void doBegin()
	{
		clear();
		for (int i = 0; i < xCellCount; ++i)
			for (int j = 0; j < yCellCount; ++j)
			{
				if (isValid(i, j))
					setItem(i, j, rdc.level.itemFactory.makeRandom(i, j));
			}
		// 设置实例位置、移动状态
		setAllItemLocation();
		updateFallDown();
		setAllItemLocationSmoth();
	}

	public void swapLocation(Item item1, Item item2)
	{
		// Both lookups scan visible rows. If either item is missing nothing changes; otherwise
		// only itemArray changes, and a location method must move the sprites.
		PPoint2D p1 = getItemCellLocation(item1);
		PPoint2D p2 = getItemCellLocation(item2);

		if (p1 == null || p2 == null)
			return;
		else
		{
			setItem((int) p1.x, (int) p1.y, item2);
			setItem((int) p2.x, (int) p2.y, item1);
		}
	}

	public void randomMoveItem()
	{
		for (int i = 0; i < xCellCount; ++i)
			for (int j = 0; j < yCellCount; ++j)
			{
				// Both bounds are passed as count-1, so the range is assumed inclusive. Every swap
				// stays within real rows, and holes take part in none.
				int randomX = PRandom.nextInt(0, xCellCount - 1);
				int randomY = PRandom.nextInt(0, yCellCount - 1);
				if (!isValid(i, j) || !isValid(randomX, randomY))
					continue;
				// Swaps array entries only; sprites keep their old positions until a location
				// method runs.
				Item temp = getItem(i, j);
				setItem(i, j, getItem(randomX, randomY));
				setItem(randomX, randomY, temp);
			}
	}

	public ArrayList<Item> getItemList()
	{
		ArrayList<Item> list = new ArrayList<Item>();
		// Includes the staging rows.
		for (int i = 0; i < xCellCount; i++)
			for (int j = 0; j < yCellCount * 2; j++)
				if (itemArray[i][j] != null)
					list.add(itemArray[i][j]);
		return list;
	}

	/**
	 * Looks for an item that, moved one cell, lands at the end of a line of three. Example: item A
	 * at (3,2) with A at (1,2) and (0,2). The target (2,2) reports LEFT, so the result is (3,2),
	 * (1,2), (0,2). The first hit in column-major order wins, and null means no such move exists.
	 */
	public PPoint2DInt[] getTip()
	{
		Item item;
		EDirection d;
		for (int i = 0; i < xCellCount; i++)
			for (int j = 0; j < yCellCount; j++)
				if ((item = getItemEx(i, j)) != null)
				{
					// notSee is the target's side that faces the item's own cell, so the item is
					// not matched against itself.
					if ((d = getEatDirectionAt(i - 1, j, item, EDirection.RIGHT)) != null)
						return getLocations(i, j, EDirection.LEFT, d);
					if ((d = getEatDirectionAt(i + 1, j, item, EDirection.LEFT)) != null)
						return getLocations(i, j, EDirection.RIGHT, d);
					if ((d = getEatDirectionAt(i, j - 1, item, EDirection.UP)) != null)
						return getLocations(i, j, EDirection.DOWN, d);
					if ((d = getEatDirectionAt(i, j + 1, item, EDirection.DOWN)) != null)
						return getLocations(i, j, EDirection.UP, d);

				}
		return null;
	}

	private PPoint2DInt[] getLocations(int x, int y, EDirection moveDirection, EDirection eatDirection)
	{
		// ret[0] is the item to move. ret[1] and ret[2] are its two partners, measured from the
		// target cell after the shift below.
		PPoint2DInt[] ret = new PPoint2DInt[3];
		ret[0] = new PPoint2DInt(x, y);
		if (moveDirection == EDirection.LEFT)
			x--;
		else if (moveDirection == EDirection.RIGHT)
			x++;
		else if (moveDirection == EDirection.UP)
			y++;
		else if (moveDirection == EDirection.DOWN)
			y--;

		if (eatDirection == EDirection.LEFT)
		{
			ret[1] = new PPoint2DInt(x - 1, y);
			ret[2] = new PPoint2DInt(x - 2, y);
		}
		else if (eatDirection == EDirection.RIGHT)
		{
			ret[1] = new PPoint2DInt(x + 1, y);
			ret[2] = new PPoint2DInt(x + 2, y);
		}
		else if (eatDirection == EDirection.UP)
		{
			ret[1] = new PPoint2DInt(x, y + 1);
			ret[2] = new PPoint2DInt(x, y + 2);
		}
		else if (eatDirection == EDirection.DOWN)
		{
			ret[1] = new PPoint2DInt(x, y - 1);
			ret[2] = new PPoint2DInt(x, y - 2);
		}
		return ret;
	}

	/**
	 * The target cell must be valid, and its own item is not examined. Directions are tried in the
	 * order left, right, down, up, and the first match is returned.
	 */
	public EDirection getEatDirectionAt(int x, int y, Item item, EDirection notSee)
	{
		if (isValid(x, y) && item != null)
		{
			Item near1, near2;
			if (notSee != EDirection.LEFT)
				// 左侧探测
				if ((near1 = getItemEx(x - 1, y)) != null && (near2 = getItemEx(x - 2, y)) != null
						&& isAllCanEat(item, near1, near2) && isAllSameType(item, near1, near2))
					return EDirection.LEFT;
			if (notSee != EDirection.RIGHT)
				if ((near1 = getItemEx(x + 1, y)) != null && (near2 = getItemEx(x + 2, y)) != null
						&& isAllCanEat(item, near1, near2) && isAllSameType(item, near1, near2))
					return EDirection.RIGHT;
			if (notSee != EDirection.DOWN)
				if ((near1 = getItemEx(x, y - 1)) != null && (near2 = getItemEx(x, y - 2)) != null
						&& isAllCanEat(item, near1, near2) && isAllSameType(item, near1, near2))
					return EDirection.DOWN;
			if (notSee != EDirection.UP)
				if ((near1 = getItemEx(x, y + 1)) != null && (near2 = getItemEx(x, y + 2)) != null
						&& isAllCanEat(item, near1, near2) && isAllSameType(item, near1, near2))
					return EDirection.UP;

		}

		return null;
	}

	/**
	 * A null element throws; an empty argument list returns true.
	 */
	public boolean isAllCanEat(Item... items)
	{
		for (Item item : items)
			if (item.canNotEat)
				return false;
		return true;
	}

	public boolean isAllSameType(Item... items)
	{
		if (items != null)
		{
			// An empty array throws here, since items[0] is read.
			Item first = items[0];
			for (Item item : items)
				if (item.type != first.type)
					return false;
		}

		return true;
	}
}
