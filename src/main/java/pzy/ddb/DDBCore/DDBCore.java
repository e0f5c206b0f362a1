/*
 * Specializes the RainyDayCore match board: the constructor loads the item sprite sheet, fixes a
 * 50x50 item size and installs an extra state that places start props before the main process
 * begins. Game events reach the UI through eight listener lists, each with its own add, remove,
 * clear and publish methods. preItemBurst turns bursting groups of four or more same-type items
 * into prop-bearing or magic items. Player props enter select mode, register a select listener and
 * spend PropManager counts once a pick succeeds. start() installs mission triggers that set
 * willEnd; the next entry into STATE_PLAYER_CONTROL calls onEnd, then runPropChain detonates props
 * until none remain, and finishGame publishes win or loss.
 */
package pzy.ddb.DDBCore;

import android.util.Log;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;

import pzy.PEntityEngine.IL_PEntityEngine_StateChanged;
import pzy.PEntityEngine.IL_PEntityEngine_preStateChange;
import pzy.PEntityEngine.StateNode.EngineState;
import pzy.RainyDayCore.AsnyWork;
import pzy.RainyDayCore.IL_RaiyDayCore_onSlefModePlayerSelect;
import pzy.RainyDayCore.IL_RaryDayCore_onComboFinal;
import pzy.RainyDayCore.Item;
import pzy.RainyDayCore.ItemFactory;
import pzy.RainyDayCore.Prop;
import pzy.RainyDayCore.RainyDayCore;
import pzy.RainyDayCore.Terrain;
import pzy.RainyDayCore.Work;
import pzy.RainyDayCore.scoreConter.ScoreRule;
import pzy.RainyDayCore.stepConter.IL_StepCounter_onStepLimit;
import pzy.RainyDayCore.timer.IL_Timer_onTimeOut;
import pzy.ddb.DDBCore.DDBLevel.MissionType;
import pzy.ddb.DDBCore.IL_DDBCore_onConfirm.IConfirmCallBack;
import pzy.ddb.DDBCore.IL_DDBCore_onPlayAnime.IPlayAnimeCallBack;
import pzy.ddb.DDBCore.anime.AnimeFactory;
import pzy.ddb.DDBCore.bullet.DDBBullet_Ex;
import pzy.ddb.DDBCore.item.Item_Blue;
import pzy.ddb.DDBCore.item.Item_Green;
import pzy.ddb.DDBCore.item.Item_Magic;
import pzy.ddb.DDBCore.item.Item_Orange;
import pzy.ddb.DDBCore.item.Item_Purple;
import pzy.ddb.DDBCore.item.Item_Red;
import pzy.ddb.DDBCore.item.Item_Yellow;
import pzy.ddb.DDBCore.prop.EAnimeType;
import pzy.ddb.DDBCore.prop.Prop_Boom;
import pzy.ddb.DDBCore.prop.Prop_Heng;
import pzy.ddb.DDBCore.prop.Prop_Shu;
import pzy.ddb.DDBCore.terrain.Ter_Ice;
import pzy.ddb.prop.PropManager;
import pzy.ddb.prop.PropManager.PropType;
import pzy.libs.plib.PJavaToolCase.ICallBack;
import pzy.libs.plib.PJavaToolCase.PMath;
import pzy.libs.plib.PJavaToolCase.PPoint2D;
import pzy.libs.plib.PJavaToolCase.PPoint2DInt;
import pzy.libs.plib.PJavaToolCase.PRandom;
import pzy.libs.plib.PJavaToolCase.PRandomObject;
import pzy.libs.plib.PWiyunToolCase.Anime;
import pzy.libs.plib.PWiyunToolCase.AnimePlayer;

public class DDBCore extends RainyDayCore implements IL_PEntityEngine_StateChanged,
        IL_RaryDayCore_onComboFinal
{
    /**
     * Chosen by onComboFinal from the combo count: 2 gives Cool, 3 Great, 4 Nice, and 5 or more
     * Ausem.
     */
    public enum EExtraAnime
    {
        Cool, Great, Nice, Ausem
    }

    /**
     * Static, so one value is shared by every instance; it is read only in finishGame, where true
     * writes a log entry after the end event has been published.
     */
    public static boolean isLifte = false;

    /**
     * One list per event. There is no duplicate check, so a listener added twice is called twice
     * per publish, and a single remove takes out only one of the copies.
     */
    ArrayList<IL_DDBCore_onUIMessage>           l_onUIMessage      = new ArrayList<IL_DDBCore_onUIMessage>();
    ArrayList<IL_DDBCore_onEnd>                 l_onEnd            = new ArrayList<IL_DDBCore_onEnd>();
    ArrayList<IL_DDBCore_onPlayAnime>           l_onPlayAnime      = new ArrayList<IL_DDBCore_onPlayAnime>();
    ArrayList<IL_DDBCore_onConfirm>             l_onConfirm        = new ArrayList<IL_DDBCore_onConfirm>();
    ArrayList<IL_DDBCore_onPropDone>            l_onPropDone       = new ArrayList<IL_DDBCore_onPropDone>();
    ArrayList<IL_DDBCore_onExtraAnime>          l_onExtraAnime     = new ArrayList<IL_DDBCore_onExtraAnime>();
    ArrayList<IL_DDBCore_onPropItemAppear>      l_onPropItemAppear = new ArrayList<IL_DDBCore_onPropItemAppear>();
    ArrayList<IL_DDBCore_onTip>                 l_onTip            = new ArrayList<IL_DDBCore_onTip>();

    public void addListner_onUIMessage(IL_DDBCore_onUIMessage listner)
    {
        l_onUIMessage.add(listner);
    }

    public void removeListener_onUIMessage(IL_DDBCore_onUIMessage listener)
    {
        l_onUIMessage.remove(listener);
    }

    public void removeAllListener_onUIMessage()
    {
        l_onUIMessage.clear();
    }

    /**
     * Unlike the other publishers, this one iterates the live list, so an onUIMessage listener
     * must not add or remove onUIMessage listeners inside its callback; the ArrayList iterator
     * would throw ConcurrentModificationException.
     */
    public void publishEvent_onUIMessage(String msg)
    {
        for(IL_DDBCore_onUIMessage listener : l_onUIMessage)
        {
            listener.onUIMessage(msg);
        }
    }

    public void addListner_onEnd(IL_DDBCore_onEnd listner)
    {
        l_onEnd.add(listner);
    }

    public void removeListener_onEnd(IL_DDBCore_onEnd listener)
    {
        l_onEnd.remove(listener);
    }

    public void removeAllListener_onEnd()
    {
        l_onEnd.clear();
    }

    public void publishEvent_onEnd(boolean win)
    {
        // Iterating a clone lets a listener remove itself, or register another, during dispatch
        // without breaking the loop; listeners added during dispatch are not called until the next
        // publish.
        ArrayList<IL_DDBCore_onEnd> copy = (ArrayList<IL_DDBCore_onEnd>) l_onEnd.clone();
        for(IL_DDBCore_onEnd listener : copy)
        {
            listener.onEnd(win);
        }
    }

    public void addListner_onPlayAnime(IL_DDBCore_onPlayAnime listner)
    {
        l_onPlayAnime.add(listner);
    }

    public void removeListener_onPlayAnime(IL_DDBCore_onPlayAnime listener)
    {
        l_onPlayAnime.remove(listener);
    }

    public void removeAllListener_onPlayAnime()
    {
        l_onPlayAnime.clear();
    }

    /**
     * The same callBack object goes to every listener. onEnd depends on a listener eventually
     * calling onAnimeDone, because that call is the only way its ending sequence continues.
     */
    public void publishEvent_onPlayAnime(EAnimeType animeType, IPlayAnimeCallBack callBack)
    {
        ArrayList<IL_DDBCore_onPlayAnime> copy = (ArrayList<IL_DDBCore_onPlayAnime>) l_onPlayAnime
                                                          .clone();
        for(IL_DDBCore_onPlayAnime listener : copy)
        {
            listener.onPlayAnime(animeType, callBack);
        }
    }

    public void addListner_onConfirm(IL_DDBCore_onConfirm listner)
    {
        l_onConfirm.add(listner);
    }

    public void removeListener_onConfirm(IL_DDBCore_onConfirm listener)
    {
        l_onConfirm.remove(listener);
    }

    public void removeAllListener_onConfirm()
    {
        l_onConfirm.clear();
    }

    /**
     * useProp_addTime has already spent the prop before this fires, so it relies on a listener
     * calling either onOk or onCalcel; if neither is called, the prop stays spent with no effect.
     */
    public void publishEvent_onConfirm(String msg, IConfirmCallBack callBack)
    {
        ArrayList<IL_DDBCore_onConfirm> copy = (ArrayList<IL_DDBCore_onConfirm>) l_onConfirm.clone();
        for(IL_DDBCore_onConfirm listener : copy)
        {
            listener.onConfirm(msg, callBack);
        }
    }

    public void addListner_onPropDone(IL_DDBCore_onPropDone listner)
    {
        l_onPropDone.add(listner);
    }

    public void removeListener_onPropDone(IL_DDBCore_onPropDone listener)
    {
        l_onPropDone.remove(listener);
    }

    public void removeAllListener_onPropDone()
    {
        l_onPropDone.clear();
    }

    /**
     * Fired after a prop has been consumed or applied, carrying the prop type. The cancel paths
     * never fire it.
     */
    public void publishEvent_onPropDone(PropType propType)
    {
        ArrayList<IL_DDBCore_onPropDone> copy = (ArrayList<IL_DDBCore_onPropDone>) l_onPropDone.clone();
        for(IL_DDBCore_onPropDone listener : copy)
        {
            listener.onPropDone(propType);
        }
    }

    public void addListner_onExtraAnime(IL_DDBCore_onExtraAnime listner)
    {
        l_onExtraAnime.add(listner);
    }

    public void removeListener_onExtraAnime(IL_DDBCore_onExtraAnime listener)
    {
        l_onExtraAnime.remove(listener);
    }

    public void removeAllListener_onExtraAnime()
    {
        l_onExtraAnime.clear();
    }

    /**
     * Fired from onComboFinal only when the combo maps to one of the EExtraAnime values.
     */
    public void publishEvent_onExtraAnime(EExtraAnime animeType)
    {
        ArrayList<IL_DDBCore_onExtraAnime> copy = (ArrayList<IL_DDBCore_onExtraAnime>) l_onExtraAnime.clone();
        for(IL_DDBCore_onExtraAnime listener : copy)
        {
            listener.onExtraAnime(animeType);
        }
    }

    public void addListner_onPropItemAppear(IL_DDBCore_onPropItemAppear listner)
    {
        l_onPropItemAppear.add(listner);
    }

    public void removeListener_onPropItemAppear(IL_DDBCore_onPropItemAppear listener)
    {
        l_onPropItemAppear.remove(listener);
    }

    public void removeAllListener_onPropItemAppear()
    {
        l_onPropItemAppear.clear();
    }

    /**
     * Fired from preItemBurst with the item just placed on the board, which is either a same-class
     * item carrying a prop or an Item_Magic.
     */
    public void publishEvent_onPropItemAppear(Item item)
    {
        ArrayList<IL_DDBCore_onPropItemAppear> copy = (ArrayList<IL_DDBCore_onPropItemAppear>) l_onPropItemAppear
                                                              .clone();
        for(IL_DDBCore_onPropItemAppear listener : copy)
        {
            listener.onPropItemAppear(item);
        }
    }

    public void addListner_onTip(IL_DDBCore_onTip listner)
    {
        l_onTip.add(listner);
    }

    public void removeListener_onTip(IL_DDBCore_onTip listener)
    {
        l_onTip.remove(listener);
    }

    public void removeAllListener_onTip()
    {
        l_onTip.clear();
    }

    /**
     * A null argument means clear any shown tip; onStateChanged and setTipTimer publish null
     * before every restart. A non-null array holds the hint cells from chessBoard.getTip().
     */
    public void publishEvent_onTip(PPoint2DInt[] tip)
    {
        ArrayList<IL_DDBCore_onTip> copy = (ArrayList<IL_DDBCore_onTip>) l_onTip.clone();
        for(IL_DDBCore_onTip listener : copy)
        {
            listener.onTip(tip);
        }
    }

    /**
     * The returned factory ignores x and y and picks one of six item classes from a PRandomObject
     * pool. It instantiates the class through its no-argument constructor, and returns null if
     * instantiation throws, because the exception is swallowed.
     */
    public static ItemFactory makeSampleItemFactory()
    {
        return new ItemFactory() {
            PRandomObject ro;

            @Override
            public Item makeRandom(int x, int y)
            {
                // The pool is filled lazily on the first makeRandom call, and each factory
                // instance keeps its own pool.
                if(ro == null)
                {
                    ro = new PRandomObject();
                    ro.add(Item_Blue.class);
                    ro.add(Item_Green.class);
                    ro.add(Item_Orange.class);
                    ro.add(Item_Purple.class);
                    ro.add(Item_Red.class);
                    ro.add(Item_Yellow.class);
                }
                // nextObject yields one of the six classes added above; how the pick is weighted
                // is left to PRandomObject.
                Class<DDBItem> clazz = (Class<DDBItem>) ro.nextObject();
                Item ret = null;
                try
                {
                    ret = clazz.newInstance();
                }
                catch(Exception e)
                {
                }
                return ret;
            }
        };
    }

    /**
     * Each item scores (combe - 1) * 10 + 20. For example, 5 items eaten at combo 3 score 5 * 40 =
     * 200. A combo of 1 gives 20 per item and a combo of 0 gives 10; an empty list scores 0.
     */
    public static ScoreRule makeSampleScoreRule()
    {
        return new ScoreRule() {
            @Override
            public int getScore(ArrayList<Item> eatenItem, int combe)
            {
                int socrePerItem = (combe - 1) * 10 + 20;
                return eatenItem.size() * socrePerItem;
            }
        };
    }

    /**
     * Set by setDDBLevel. start() and finishGame read missionType with no null check, so the level
     * must be set before start().
     */
    DDBLevel    ddbLevel;
    /**
     * Installed as the base engine's extra state in the constructor; its onEnter places start
     * props and then hands control to lunchMainProcess.
     */
    ExtraState  STATE_EXTRA              = new ExtraState();
    /**
     * Set true when a prop's select listener is registered and false in its done or cancel path;
     * nothing in this class reads them.
     */
    boolean     isUseProp_ChangedToBoom;
    boolean     isUseProp_ChangedToTW;
    boolean     isUseProp_eatAItem;
    boolean     isUseProp_eatAllItem;
    /**
     * The Prop class carried by the two bullets that useProp_eatAItem fires; that method assigns
     * Prop_Heng before creating them.
     */
    Class<? extends Prop> exProp;
    /**
     * Each field holds the current select-mode listener for one prop, so its done or cancel path
     * and cancle() can remove it. The field is overwritten each time that prop starts.
     */
    IL_RaiyDayCore_onSlefModePlayerSelect callBack_useProp_ChangedToBoom;
    IL_RaiyDayCore_onSlefModePlayerSelect callBack_useProp_ChangedToTW;
    IL_RaiyDayCore_onSlefModePlayerSelect callBack_useProp_eatAItem;
    IL_RaiyDayCore_onSlefModePlayerSelect callBack_useProp_eatAllItem;

    /**
     * Reset to null at the start of every useProp_eatAllItem. While it is null, every item of the
     * picked type becomes a target; the non-null branch instead gives eligible items a new prop.
     */
    Class<? extends Prop>                  propClass;
    /**
     * Null means no start props. setStartProp stores the array, and ExtraState.onEnter reads it
     * when the extra state is entered.
     */
    PropType[]                             startProps;

    /**
     * The sheet and plist are registered under key "0" so that ZwoptexManager.makeSprite can
     * resolve the item power frames used throughout this class. The core then listens to its own
     * state changes and combo ends.
     */
    public DDBCore()
    {
        Texture2D sheet = Texture2D.make("rainy_day_core/chessboard/Sheet_res.png");
        ZwoptexManager.addZwoptex("0",
                "rainy_day_core/chessboard/Sheet_res.plist", false, sheet, 0);
        super.setItemSize(50, 50);
        super.setExtraState(STATE_EXTRA);
        super.addListner_StateChanged(this);
        super.addListner_onComboFinal(this);
    }

    /**
     * Groups the bursting items by type in a Hashtable. For each qualifying group it decides the
     * prop shape, picks a target cell and replaces the target item with a new item. It also
     * removes the target from the burst list, so the replacement survives this burst.
     */
    @Override protected void preItemBurst(ArrayList<Item> list)
    {
        Hashtable<Integer, ArrayList<Item>> table = new Hashtable<Integer, ArrayList<Item>>();
        for(Item tempItem : list)
        {
            int type = tempItem.type;
            ArrayList<Item> array = table.get(type);
            if(array == null)
            {
                array = new ArrayList<Item>();
                table.put(type, array);
            }
            array.add(tempItem);
        }
        Collection<ArrayList<Item>> lists = table.values();
        for(ArrayList<Item> group : lists)
        {
            // Only groups of four or more pass; smaller bursts create nothing, and types rejected
            // by ItemType.isNormalItem are skipped.
            if(group.size() >= 4 && ItemType.isNormalItem(group.get(0).type))
            {
                boolean hengSame = true;
                boolean zongSame = true;
                PPoint2D p = null;
                // The first item with a known cell becomes the reference p, and items with a null
                // cell are ignored. Example: cells (2,3), (3,3), (4,3), (5,3) share y = 3, so
                // hengSame stays true while zongSame turns false, giving Prop_Heng. A group mixing
                // rows and columns, such as an L, gets Prop_Boom.
                boolean first = true;
                for(Item tempItem : group)
                {
                    if(first)
                    {
                        p = super.chessBoard.getItemCellLocation(tempItem);
                        if(p != null)
                            first = false;
                    }
                    else
                    {
                        PPoint2D nowP = super.chessBoard.getItemCellLocation(tempItem);
                        if(nowP != null)
                        {
                            if(nowP.x != p.x)
                                zongSame = false;
                            if(nowP.y != p.y)
                                hengSame = false;
                        }
                    }
                }
                Prop prop;
                if(hengSame)
                    prop = new Prop_Heng();
                else if(zongSame)
                    prop = new Prop_Shu();
                else
                    prop = new Prop_Boom();

                // Prefers an item from STATE_SWAP.var_list, so the new item lands on the cell the
                // player swapped into. When the group holds none of the swapped items, a random
                // member is used.
                ArrayList<?> inter = PMath.getIntersection(STATE_SWAP.var_list, group);
                DDBItem target = null;
                if(inter.size() == 0)
                    target = (DDBItem) group.get(PRandom.nextInt(0, group.size() - 1));
                else
                    target = (DDBItem) inter.get(0);

                DDBItem item = null;
                // Five or more in one row or column become an Item_Magic with no prop. Four in a
                // line, or any group of four or more that is not a line, becomes a new item of the
                // group's class carrying the prop chosen above.
                if(group.size() >= 5 && (hengSame || zongSame))
                {
                    item = new Item_Magic();
                }
                else
                {
                    try
                    {
                        // Creating an instance of the group's own class keeps the same item type
                        // for the replacement.
                        item = (DDBItem) group.get(0).getClass().newInstance();
                    }
                    catch(Exception e)
                    {
                    }
                    item.prop = prop;
                }
                // The target leaves both the burst list and the board, so its cell is free for
                // addItem. Its location field still holds pixel coordinates, and pix2Cell converts
                // them to the cell.
                list.remove(target);
                super.removeItem(target);
                PPoint2D cp = super.chessBoard.pix2Cell((int) target.location.x,
                        (int) target.location.y);
                super.addItem((int) cp.x, (int) cp.y,
                        item, true);
                publishEvent_onPropItemAppear(item);
                // Two sprites of the new item's power frame make the power anime. It is scaled 2x
                // at the target position and queued with the item-burst anime players.
                Sprite sp1 = ZwoptexManager.makeSprite(item.getPower());
                Sprite sp2 = ZwoptexManager.makeSprite(item.getPower());
                Anime power = AnimeFactory.makePower(sp1, sp2);
                power.scale(2);
                power.setPosition(target.location.x, target.location.y);
                super.addAnimePlayer_ItemBurst(new AnimePlayer(power));
            }
        }
    }

    /**
     * The varargs array is stored as given. ExtraState.onEnter acts only on START_RAINBOW and
     * START_RAINBOW_X2, and passes over any other type.
     */
    public void setStartProp(PropType... types)
    {
        startProps = types;
    }

    // 变成炸弹
    public boolean useProp_changeToBoom()
    {
        // Returns true only when props are allowed, the count is above zero and the base core
        // entered select mode; the && order means select mode is attempted only after the first
        // two checks pass. The count is not spent here. The listener is registered later on the
        // main thread, so true can be returned before it is in place.
        boolean started = false;
        if(canUseProp &&
           PropManager.getInstance().getPorpCount(PropType.GAMING_CHANGE_TO_BOOM) > 0
           && super.changeToSlefMode())
        {
            super.runOnMainThread(new Runnable() {
                @Override
                public void run()
                {
                    publishEvent_onUIMessage("选择一个角色将其变为炸弹角色");
                    isUseProp_ChangedToBoom = true;
                    callBack_useProp_ChangedToBoom = new IL_RaiyDayCore_onSlefModePlayerSelect() {
                        @Override
                        public void onSlefModePlayerSelect(Item item)
                        {
                            // A refused pick returns without calling done, so select mode and the
                            // listener stay active and the player can choose another item.
                            if(item.canNotLaunchProp)
                            {
                                publishEvent_onUIMessage("啊哦，阿狸妈妈不能变啦");
                                return;
                            }
                            DDBItem ddbItem = (DDBItem) item;
                            Sprite sp1 = ZwoptexManager.makeSprite(ddbItem.getPower());
                            Sprite sp2 = ZwoptexManager.makeSprite(ddbItem.getPower());
                            Anime power = AnimeFactory.makePower(sp1, sp2);
                            power.scale(2);
                            power.setPosition(ddbItem.location.x, ddbItem.location.y);
                            addAnimePlayer(new AnimePlayer(power));
                            // Replaces any prop the picked item already carried.
                            item.prop = new Prop_Boom();
                            useProp_changeToBoom_done(true);
                        }
                    };
                    DDBCore.super.addListner_onSlefModePlayerSelect(callBack_useProp_ChangedToBoom);
                }
            });
            started = true;
        }
        return started;
    }

    /**
     * Removes the select listener and leaves select mode. The count drops by one and onPropDone
     * fires only when decreaseProp is true, which happens only after a successful pick.
     */
    private void useProp_changeToBoom_done(boolean decreaseProp)
    {
        isUseProp_ChangedToBoom = true;
        isUseProp_ChangedToBoom = false;
        removeListener_onSlefModePlayerSelect(callBack_useProp_ChangedToBoom);
        exitSlefMode();
        if(decreaseProp)
        {
            PropManager.getInstance().decreaseProp(PropType.GAMING_CHANGE_TO_BOOM, 1);
            publishEvent_onPropDone(PropType.GAMING_CHANGE_TO_BOOM);
        }
    }

    /**
     * Leaves select mode without spending the prop or firing onPropDone.
     */
    public void useProp_changeToBoom_calcel()
    {
        useProp_changeToBoom_done(false);
    }

    // 随机变成横向或纵向直线
    public boolean useProp_changeToTW()
    {
        // Follows the same gate and select flow as useProp_changeToBoom, except the pick receives
        // either a row prop or a column prop.
        boolean started = false;
        if(canUseProp &&
           PropManager.getInstance().getPorpCount(PropType.GAMING_TW) > 0 &&
           super.changeToSlefMode())
        {
            super.runOnMainThread(new Runnable() {
                @Override
                public void run()
                {

                    publishEvent_onUIMessage("选择一个角色将其变为彩虹角色");
                    isUseProp_ChangedToTW = true;
                    callBack_useProp_ChangedToTW = new IL_RaiyDayCore_onSlefModePlayerSelect() {
                        @Override
                        public void onSlefModePlayerSelect(Item item)
                        {
                            if(item.canNotLaunchProp)
                            {
                                publishEvent_onUIMessage("啊哦，阿狸妈妈不能变啦");
                                return;
                            }
                            DDBItem ddbItem = (DDBItem) item;
                            Sprite sp1 = ZwoptexManager.makeSprite(ddbItem.getPower());
                            Sprite sp2 = ZwoptexManager.makeSprite(ddbItem.getPower());
                            Anime power = AnimeFactory.makePower(sp1, sp2);
                            power.scale(2);
                            power.setPosition(ddbItem.location.x, ddbItem.location.y);
                            addAnimePlayer(new AnimePlayer(power));
                            // Draws a value from 1 to 2: a result of 1 gives Prop_Heng and any
                            // other result gives Prop_Shu.
                            int rdm = PRandom.nextInt(1, 2);
                            Prop rdmProp;
                            if(rdm == 1)
                                rdmProp = new Prop_Heng();
                            else
                                rdmProp = new Prop_Shu();
                            item.prop = rdmProp;
                            useProp_changeToTW_done(true);
                        }
                    };
                    DDBCore.super.addListner_onSlefModePlayerSelect(callBack_useProp_ChangedToTW);
                }
            });
            started = true;
        }
        return started;
    }

    /**
     * Removes any pending select listener and leaves select mode.
     */
    public void cancle()
    {
        // Removes every stored select callback that is not null and then leaves select mode. It
        // does not reset the isUseProp flags or the callback fields, and it spends no prop counts.
        if(callBack_useProp_eatAllItem != null)
            removeListener_onSlefModePlayerSelect(callBack_useProp_eatAllItem);
        if(callBack_useProp_eatAItem != null)
            removeListener_onSlefModePlayerSelect(callBack_useProp_eatAItem);
        if(callBack_useProp_ChangedToBoom != null)
            removeListener_onSlefModePlayerSelect(callBack_useProp_ChangedToBoom);
        if(callBack_useProp_ChangedToTW != null)
            removeListener_onSlefModePlayerSelect(callBack_useProp_ChangedToTW);
        super.exitSlefMode();
    }

    /**
     * Mirrors useProp_changeToBoom_done for the GAMING_TW prop.
     */
    private void useProp_changeToTW_done(boolean decreaseProp)
    {
        isUseProp_ChangedToTW = true;
        isUseProp_ChangedToTW = false;
        removeListener_onSlefModePlayerSelect(callBack_useProp_ChangedToTW);
        exitSlefMode();
        if(decreaseProp)
        {
            PropManager.getInstance().decreaseProp(PropType.GAMING_TW, 1);
            publishEvent_onPropDone(PropType.GAMING_TW);
        }
    }

    /**
     * Leaves select mode without spending the prop or firing onPropDone.
     */
    public void useProp_changeToTW_calcel()
    {
        useProp_changeToTW_done(false);
    }

    // 增加步数。
    public boolean useProp_addStep()
    {
        // Needs no select mode and skips the canUseProp check; it is refused only while the engine
        // is in STATE_SLEF or the count is zero. The prop is actually spent by useProp later on
        // the main thread. If that call fails, the step limit is unchanged even though true was
        // already returned.
        boolean started = false;
        if(state != STATE_SLEF && PropManager.getInstance().getPorpCount(PropType.GAMING_ADD_STEP) > 0)
        {
            super.runOnMainThread(new Runnable() {
                @Override
                public void run()
                {
                    // When useProp succeeds, the step limit grows by 5 and onPropDone reports the
                    // use.
                    if(PropManager.getInstance().useProp(PropType.GAMING_ADD_STEP))
                    {
                        DDBCore.this.com_StepCounter.stepLimit += 5;
                        publishEvent_onPropDone(PropType.GAMING_ADD_STEP);
                    }
                }
            });
            started = true;
        }
        return started;
    }

    public boolean useProp_addTime()
    {
        // The confirm callback below decides the outcome. onOk raises com_StepCounter.stepLimit by
        // 5 on the main thread and publishes onPropDone; onCalcel adds one prop back. The method
        // returns false without asking when props are disabled, the engine is in select mode or
        // useProp fails.
        boolean started = false;
        // useProp already spends the prop here, before the confirm dialog; cancelling the dialog
        // gives it back.
        if(canUseProp &&
           state != STATE_SLEF &&
           PropManager.getInstance().useProp(PropType.GAMING_ADD_TIME))
        {
            String msg = "使用道具增加30秒时限，确定使用吗？";
            IConfirmCallBack callBack = new IConfirmCallBack() {

                @Override
                public void onOk()
                {
                    DDBCore.super.runOnMainThread(new Runnable() {
                        @Override
                        public void run()
                        {
                            DDBCore.this.com_StepCounter.stepLimit += 5;
                            publishEvent_onPropDone(PropType.GAMING_ADD_TIME);
                        }
                    });
                }

                @Override
                public void onCalcel()
                {
                    PropManager.getInstance().increaseProp(PropType.GAMING_ADD_TIME, 1);
                }
            };
            publishEvent_onConfirm(msg, callBack);
            started = true;
        }
        return started;
    }

    // 消除一个元素所在的一行
    public boolean useProp_eatAItem()
    {
        // Follows the same start gate as the change props. A valid pick is sent straight to
        // STATE_CLEAR instead of through exitSlefMode, and that same callback removes the listener
        // and spends the prop.
        boolean started = false;
        if(canUseProp && PropManager.getInstance().getPorpCount(PropType.GAMING_EATE_A_ITEM) > 0
           && super.changeToSlefMode())
        {
            super.runOnMainThread(new Runnable() {
                @Override
                public void run()
                {
                    publishEvent_onUIMessage("选择一个角色将该角色所属那排消除");
                    isUseProp_eatAItem = true;
                    callBack_useProp_eatAItem = new IL_RaiyDayCore_onSlefModePlayerSelect() {
                        @Override
                        public void onSlefModePlayerSelect(Item item)
                        {
                            // Refused picks return with the listener still registered, so the
                            // player can choose again. Item_Magic, type 7 and ItemType.COIN are
                            // each refused with their own message.
                            if(item instanceof Item_Magic)
                            {
                                publishEvent_onUIMessage("啊哦，阿狸妈妈不能变啦");
                                return;
                            }
                            // 冰块
                            if(item.type == 7)
                            {
                                publishEvent_onUIMessage("啊哦，不能消除冰块");
                                return;
                            }
                            // 微章
                            if(item.type == ItemType.COIN)
                            {
                                publishEvent_onUIMessage("啊哦，不能消除微章");
                                return;
                            }
                            exProp = Prop_Heng.class;
                            ArrayList<Item> list = new ArrayList<Item>();
                            list.add(item);
                            // STATE_CLEAR receives a list holding only the picked item; the two
                            // bullets are fired only after the state has been set.
                            STATE_CLEAR.var_list = list;
                            setState(STATE_CLEAR);
                            isUseProp_eatAItem = false;
                            removeListener_onSlefModePlayerSelect(callBack_useProp_eatAItem);
                            PropManager.getInstance().decreaseProp(PropType.GAMING_EATE_A_ITEM, 1);
                            publishEvent_onPropDone(PropType.GAMING_EATE_A_ITEM);
                            DDBItem ddbItem = (DDBItem) item;
                            DDBBullet_Ex rightBullet = new DDBBullet_Ex(ddbItem.getBulletTexture(), exProp);
                            // Velocities of (20, 0) and (-20, 0) send one bullet each way along
                            // the row, both starting at the picked item's pixel position and
                            // carrying exProp.
                            rightBullet.velocity.set(20, 0);
                            rightBullet.location.setLocation(item.location.x, item.location.y);
                            addBullet(rightBullet);
                            DDBBullet_Ex leftBullet = new DDBBullet_Ex(ddbItem.getBulletTexture(), exProp);
                            leftBullet.velocity.set(-20, 0);
                            leftBullet.location.setLocation(item.location.x, item.location.y);
                            addBullet(leftBullet);
                        }
                    };
                    DDBCore.super.addListner_onSlefModePlayerSelect(callBack_useProp_eatAItem);
                }
            });
            started = true;
        }
        return started;
    }

    /**
     * Leaves select mode without spending the prop or firing onPropDone.
     */
    public void useProp_eatAItem_calcel()
    {
        isUseProp_eatAItem = true;
        isUseProp_eatAItem = false;
        removeListener_onSlefModePlayerSelect(callBack_useProp_eatAItem);
        exitSlefMode();
    }

    // 消除与所选元素同类型的全部元素
    public boolean useProp_eatAllItem()
    {
        // propClass is reset before select mode is attempted, so it is cleared even when
        // changeToSlefMode fails and the method returns false.
        boolean started = false;
        if(canUseProp && PropManager.getInstance().getPorpCount(PropType.GAMING_EATE_ALL) > 0)
        {
            propClass = null;
            if(super.changeToSlefMode())
            {
                super.runOnMainThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        publishEvent_onUIMessage("选择一个角色将其变为阿狸妈妈");
                        isUseProp_eatAllItem = true;
                        callBack_useProp_eatAllItem = new IL_RaiyDayCore_onSlefModePlayerSelect() {
                            @Override
                            public void onSlefModePlayerSelect(Item item)
                            {
                                if(item instanceof Item_Magic)
                                {
                                    publishEvent_onUIMessage("啊哦，阿狸妈妈不能变啦");
                                    return;
                                }
                                // targets is a field reused on every use and cleared here.
                                // STATE_CLEAR.var_list is later set to this same list object, so
                                // the clear state and the next pick share one list.
                                targets.clear();
                                for(Item et : getItems())
                                {
                                    if(et.type == item.type)
                                    {
                                        // With propClass null, every item whose type equals the
                                        // pick's type, the pick included, is added to targets. In
                                        // the other branch, items that can launch a prop and have
                                        // none get a new propClass instance, and all same-type
                                        // items are queued in STATE_CLEAR.var_extraList.
                                        if(propClass == null)
                                        {
                                            targets.add(et);
                                            continue;
                                        }
                                        else
                                        {
                                            if(!et.canNotLaunchProp && et.prop == null)
                                            {
                                                Prop prop = null;
                                                try
                                                {
                                                    prop = propClass.newInstance();
                                                }
                                                catch(Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                                et.prop = prop;
                                                DDBItem ddbItem = (DDBItem) et;
                                                Sprite sp1 = ZwoptexManager.makeSprite(ddbItem.getPower());
                                                Sprite sp2 = ZwoptexManager.makeSprite(ddbItem.getPower());
                                                STATE_CLEAR.var_extraList.add(et);
                                                continue;
                                            }
                                            STATE_CLEAR.var_extraList.add(et);
                                        }
                                    }
                                }
                                // All items of the chosen type are eaten together and passed to
                                // the clear state. The chosen item itself is counted through the
                                // type match.
                                if(targets.size() > 0)
                                    eatItem(targets);
                                // STATE_CLEAR is entered even if targets is empty; in that case
                                // eatItem is skipped above.
                                STATE_CLEAR.var_list = targets;
                                setState(STATE_CLEAR);
                                isUseProp_eatAllItem = false;
                                removeListener_onSlefModePlayerSelect(callBack_useProp_eatAllItem);
                                PropManager.getInstance().decreaseProp(PropType.GAMING_EATE_ALL, 1);
                                publishEvent_onPropDone(PropType.GAMING_EATE_ALL);
                            }
                        };
                        DDBCore.super.addListner_onSlefModePlayerSelect(callBack_useProp_eatAllItem);
                    }
                });
                started = true;
            }
        }
        return started;
    }

    /**
     * Leaves select mode without spending the prop or firing onPropDone.
     */
    public void useProp_eatAl_calcel()
    {
        isUseProp_eatAllItem = true;
        isUseProp_eatAllItem = false;
        removeListener_onSlefModePlayerSelect(callBack_useProp_eatAllItem);
        exitSlefMode();
    }

    /**
     * Shared target list for useProp_eatAllItem; see the note at the top of its select callback.
     */
    ArrayList<Item> targets = new ArrayList<Item>();

    /**
     * Stores the level for the mission checks and passes its toLevel() conversion to the base
     * core; call this before start().
     */
    public void setDDBLevel(DDBLevel ddbLevel)
    {
        this.ddbLevel = ddbLevel;
        super.setLevel(ddbLevel.toLevel());
    }

    /**
     * willEnd is set by setNextPlayerControlStateEnd and consumed on the next entry into
     * STATE_PLAYER_CONTROL.
     */
    boolean willEnd;
    boolean isEnded;

    @Override
    public void start()
    {
        // Calls the base start first, then adds the mission trigger. Score, Ice and Coin flag the
        // end when the step limit is reached, and Coin also flags it before player control
        // whenever no coins remain. For Time, a timeout while play is busy flags the end; a
        // timeout during player control calls onEnd at once, because no later entry into that
        // state is coming.
        super.start();
        if(ddbLevel.missionType == MissionType.Score)
        {
            com_StepCounter.addListner_onStepLimit(new IL_StepCounter_onStepLimit() {
                @Override
                public void onStepLimit()
                {
                    // Each trigger unregisters itself on first use, so it sets the end flag only
                    // once per registration.
                    com_StepCounter.removeListener_onStepLimit(this);
                    setNextPlayerControlStateEnd();
                }
            });

        }
        else if(ddbLevel.missionType == MissionType.Ice)
        {
            com_StepCounter.addListner_onStepLimit(new IL_StepCounter_onStepLimit() {
                @Override
                public void onStepLimit()
                {
                    com_StepCounter.removeListener_onStepLimit(this);
                    setNextPlayerControlStateEnd();
                }
            });

        }
        else if(ddbLevel.missionType == MissionType.Coin)
        {
            com_StepCounter.addListner_onStepLimit(new IL_StepCounter_onStepLimit() {
                @Override
                public void onStepLimit()
                {
                    com_StepCounter.removeListener_onStepLimit(this);
                    setNextPlayerControlStateEnd();
                }
            });
            super.addListner_preStateChange(new IL_PEntityEngine_preStateChange() {
                @Override
                public void preStateChange(EngineState oldState, EngineState newState)
                {
                    if(newState == STATE_PLAYER_CONTROL)
                    {
                        ArrayList<Item> coins = chessBoard.getByType(ItemType.COIN);
                        if(coins.size() == 0)
                        {
                            DDBCore.super.removeListener_preStateChange(this);
                            setNextPlayerControlStateEnd();
                        }
                    }
                }
            });

        }
        else if(ddbLevel.missionType == MissionType.Time)
        {
            com_timer.addListner_onTimeOut(new IL_Timer_onTimeOut() {
                @Override
                public void onTimeOut()
                {
                    com_timer.removeListener_onTimeOut(this);
                    if(state != STATE_PLAYER_CONTROL)
                        setNextPlayerControlStateEnd();
                    else
                        onEnd();
                }
            });
        }
    }

    private void onEnd()
    {
        // Parks the engine in STATE_WAIT while the end anime plays. When a listener reports
        // onAnimeDone, the core returns to player control on the main thread and begins the prop
        // chain.
        super.setSafeState(STATE_WAIT);
        publishEvent_onPlayAnime(EAnimeType.DongDongBao, new IPlayAnimeCallBack() {
            @Override
            public void onAnimeDone()
            {
                DDBCore.this.runOnMainThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        DDBCore.this.setState(DDBCore.this.STATE_PLAYER_CONTROL);
                        runPropChain();
                    }
                });

            }
        });
    }

    private void finishGame()
    {
        // Score and Time win on the target score; Ice needs no Ter_Ice terrain left and the target
        // score. Coin wins only when no COIN items remain, whatever the score, and any other
        // mission type loses.
        boolean win = false;
        if(ddbLevel.missionType == MissionType.Score)
        {
            if(com_ScoreCounter.hasAchievedTargetScore())
            {
                win = true;
            }
            else
            {
                win = false;
            }

        }
        else if(ddbLevel.missionType == MissionType.Ice)
        {
            if(!hasIceTerrian() && com_ScoreCounter.hasAchievedTargetScore())
                win = true;
            else
                win = false;
        }
        else if(ddbLevel.missionType == MissionType.Coin)
        {
            ArrayList<Item> coins = chessBoard.getByType(ItemType.COIN);
            if(coins.size() == 0)
                win = true;
        }
        else if(ddbLevel.missionType == MissionType.Time)
        {
            if(com_ScoreCounter.hasAchievedTargetScore())
            {
                win = true;
            }
            else
                win = false;
        }

        // After the end is published, the same mission triggers that start() installs are
        // registered again, so a later step limit, empty coin board or timeout can set the end
        // flag or call onEnd once more.
        publishEvent_onEnd(win);
        if(isLifte)
            Log.e("adfdsa", "msg");
        if(ddbLevel.missionType == MissionType.Score)
        {
            com_StepCounter.addListner_onStepLimit(new IL_StepCounter_onStepLimit() {
                @Override
                public void onStepLimit()
                {
                    com_StepCounter.removeListener_onStepLimit(this);
                    setNextPlayerControlStateEnd();
                }
            });

        }
        else if(ddbLevel.missionType == MissionType.Ice)
        {
            com_StepCounter.addListner_onStepLimit(new IL_StepCounter_onStepLimit() {
                @Override
                public void onStepLimit()
                {
                    com_StepCounter.removeListener_onStepLimit(this);
                    setNextPlayerControlStateEnd();
                }
            });

        }
        else if(ddbLevel.missionType == MissionType.Coin)
        {
            com_StepCounter.addListner_onStepLimit(new IL_StepCounter_onStepLimit() {
                @Override
                public void onStepLimit()
                {
                    com_StepCounter.removeListener_onStepLimit(this);
                    setNextPlayerControlStateEnd();
                }
            });
            super.addListner_preStateChange(new IL_PEntityEngine_preStateChange() {
                @Override
                public void preStateChange(EngineState oldState, EngineState newState)
                {
                    if(newState == STATE_PLAYER_CONTROL)
                    {
                        ArrayList<Item> coins = chessBoard.getByType(ItemType.COIN);
                        if(coins.size() == 0)
                        {
                            DDBCore.super.removeListener_preStateChange(this);
                            setNextPlayerControlStateEnd();
                        }
                    }
                }
            });

        }
        else if(ddbLevel.missionType == MissionType.Time)
        {
            com_timer.addListner_onTimeOut(new IL_Timer_onTimeOut() {
                @Override
                public void onTimeOut()
                {
                    com_timer.removeListener_onTimeOut(this);
                    if(state != STATE_PLAYER_CONTROL)
                        setNextPlayerControlStateEnd();
                    else
                        onEnd();
                }
            });
        }
    }

    public void setNewState()
    {
    }

    /**
     * The one-shot listener is registered before DetonatedProps runs, so a return to player
     * control caused by the detonation is still seen. On each return, remaining prop items start
     * another round; once none are left, finishGame runs.
     */
    private void runPropChain()
    {
        addListner_StateChanged(new IL_PEntityEngine_StateChanged() {
            @Override public void onStateChanged(EngineState oldState, EngineState newState)
            {
                if(newState == STATE_PLAYER_CONTROL)
                {
                    removeListener_StateChanged(this);
                    if(hasPropItem())
                    {
                        runPropChain();
                    }
                    else
                    {
                        finishGame();
                    }
                }
            }
        });
        this.DetonatedProps();
    }

    /**
     * Only sets the flag; the actual ending starts at the next entry into STATE_PLAYER_CONTROL,
     * and repeated calls before then have no extra effect.
     */
    public void setNextPlayerControlStateEnd()
    {
        willEnd = true;
    }

    @Override
    public void onStateChanged(EngineState oldState, EngineState newState)
    {
        // Entering player control with willEnd set starts the end sequence and clears the flag.
        // Otherwise the tip is refreshed; leaving player control stops the tip timer and clears
        // any shown tip.
        if(newState == STATE_PLAYER_CONTROL)
        {
            if(willEnd && !isEnded)
            {
                onEnd();
                willEnd = false;
            }
            else
            {
                super.removeAsynWork(timer);
                publishEvent_onTip(null);
                if(useTip)
                {
                    // A null tip means no move is available, so the whole board goes to
                    // STATE_CLEAR. getItems() is copied so the clear state owns its own list, and
                    // exceptions are swallowed.
                    tip = chessBoard.getTip();
                    if(tip == null)
                    {
                        try
                        {
                            STATE_CLEAR.var_list = new ArrayList<Item>(super.getItems());
                            setState(STATE_CLEAR);
                        }
                        catch(Exception e)
                        {
                        }
                    }
                    // The timer restarts even after a full clear. The tip field is null then, so
                    // the timer would publish null, which shows no tip.
                    setTipTimer(true);
                }
            }
        }
        else
        {
            setTipTimer(false);
        }
    }

    /**
     * timer is the running tip AsnyWork, replaced on each restart. tip is read when the timer
     * fires, so the most recent getTip result is what gets shown.
     */
    AsnyWork            timer;
    PPoint2DInt[]       tip;
    boolean             useTip          = true;

    @Override
    public void onComboFinal(int combo)
    {
        // A combo of 0 or 1 maps to no anime, and nothing is published.
        EExtraAnime animeType = null;
        if(combo == 2)
            animeType = EExtraAnime.Cool;
        else if(combo == 3)
            animeType = EExtraAnime.Great;
        else if(combo == 4)
            animeType = EExtraAnime.Nice;
        else if(combo >= 5)
            animeType = EExtraAnime.Ausem;
        if(animeType != null)
            publishEvent_onExtraAnime(animeType);
    }

    private boolean hasIceTerrian()
    {
        // Returns true on the first Ter_Ice found; an empty terrain list gives false.
        ArrayList<Terrain> t = super.getTerrainList();
        for(Terrain terrain : t)
        {
            if(terrain instanceof Ter_Ice)
                return true;
        }
        return false;
    }

    public int getCoinCount()
    {
        // Counts the COIN items on the board, the same count the Coin mission checks against zero.
        return chessBoard.getByType(ItemType.COIN).size();
    }

    public void setUseTip(boolean enabled)
    {
        // Disabling stops the timer and clears the tip at once. Enabling during player control
        // restarts the timer with the stored tip, which is refreshed only on state changes and may
        // be null.
        useTip = enabled;
        if(!enabled)
            setTipTimer(false);
        else if(state == STATE_PLAYER_CONTROL)
            setTipTimer(true);
    }

    private void setTipTimer(boolean enabled)
    {
        // The previous timer is removed and the tip cleared first, so only one tip timer is
        // pending at a time.
        if(enabled)
        {
            super.removeAsynWork(timer);
            publishEvent_onTip(null);
            this.timer = new AsnyWork(new Work() {
                // pastTime adds up each delta until it reaches 10 in delta's units. At deltas of
                // 0.016 that takes about 625 updates, and then done(true) lets the callback
                // publish the tip.
                float pastTime = 0f;
                float targetTime = 10f;
                @Override
                public void onUpdate(float delta)
                {
                    super.onUpdate(delta);
                    pastTime += delta;
                    if(pastTime >= targetTime)
                    {
                        super.done(true);
                    }
                }
            }, new ICallBack() {
                @Override
                public void excute()
                {
                    publishEvent_onTip(tip);
                }
            });
            super.addAsynWork(timer);
        }
        else
        {
            super.removeAsynWork(timer);
            publishEvent_onTip(null);
        }
    }

    public boolean isUseTip()
    {
        return useTip;
    }

    /**
     * Gates the change-to-boom, change-to-TW, add-time and both eat props; useProp_addStep ignores
     * it.
     */
    boolean canUseProp = true;
    public void setCanUseProp(boolean enabled)
    {
        canUseProp = enabled;
    }

    /**
     * Returns the value last set by setCanUseProp, which is true by default.
     */
    public boolean canUserProp()
    {
        return canUseProp;
    }


    /**
     * The extra state applies the start props before play begins. Each START_RAINBOW replaces one
     * random item with Item_Magic and each START_RAINBOW_X2 replaces two, both with a power anime.
     * lunchMainProcess then runs exactly once.
     */
    class ExtraState extends EngineState
    {
        @Override
        public void onEnter()
        {
            if(startProps != null)
                for(PropType type : startProps)
                {
                    if(type == PropType.START_RAINBOW)
                    {
                        ArrayList<Item> items = getItems();
                        // An empty board calls lunchMainProcess and returns right away, so it is
                        // not called a second time below, and any later start props are skipped.
                        if(items.size() == 0)
                        {
                            lunchMainProcess();
                            return;
                        }
                        // count grows only on a successful replacement; a pick with
                        // canNotLaunchProp goes back with continue and draws another random index.
                        int count = 0;
                        while(count < 1)
                        {
                            int index = PRandom.nextInt(0, items.size() - 1);
                            Item item = items.get(index);
                            if(item.canNotLaunchProp)
                                continue;
                            DDBItem magic = new Item_Magic();
                            Sprite sp1 = ZwoptexManager.makeSprite(magic.getPower());
                            Sprite sp2 = ZwoptexManager.makeSprite(magic.getPower());
                            Anime power = AnimeFactory.makePower(sp1, sp2);
                            power.setScale(2);
                            power.setPosition(item.location.x, item.location.y);
                            addAnimePlayer(new AnimePlayer(power));
                            // replaceItem puts the magic item in the chosen item's place.
                            replaceItem(item, magic);
                            count++;
                        }
                    }
                    else if(type == PropType.START_RAINBOW_X2)
                    {
                        ArrayList<Item> items = getItems();
                        if(items.size() == 0)
                        {
                            lunchMainProcess();
                            return;
                        }
                        int count = 0;
                        // Same retry loop as START_RAINBOW but for two replacements. getItems() is
                        // the live list, so an index that lands on the first Item_Magic is skipped
                        // by canNotLaunchProp and the second pass replaces another item.
                        while(count < 2)
                        {
                            int index = PRandom.nextInt(0, items.size() - 1);
                            Item item = items.get(index);
                            if(item.canNotLaunchProp)
                                continue;
                            DDBItem magic = new Item_Magic();
                            Sprite sp1 = ZwoptexManager.makeSprite(magic.getPower());
                            Sprite sp2 = ZwoptexManager.makeSprite(magic.getPower());
                            Anime power = AnimeFactory.makePower(sp1, sp2);
                            power.setScale(2);
                            power.setPosition(item.location.x, item.location.y);
                            addAnimePlayer(new AnimePlayer(power));
                            replaceItem(item, magic);
                            count++;
                        }
                    }
                }
            // Reached after every start prop has been applied, or at once when startProps is null.
            lunchMainProcess();
        }

        @Override
        public void onUpdate()
        {
            // Adds no behaviour beyond the base EngineState update.
            super.onUpdate();
        }
    }
}
