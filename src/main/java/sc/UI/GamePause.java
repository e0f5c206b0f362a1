/*
 * Pause menu: a card parked below the screen that isshow(true) raises and isshow(false) drops
 * away, with buttons for home, settings, continue and close. Home and settings hide the card and
 * open a GameBack or Game_SetDialog child, passing this node as the DialogInter. isPause is set
 * when one of those opens and cleared in show. The constructor builds the card and schedules a
 * selector but does not raise the card.
 */
package sc.UI;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.TargetSelector;

import dyk.self.com.DialogInter;

import pzy.ddb.subSystem.adapt.AdaptManager;
import pzy.libs.plib.PWiyunToolCase.PAction.PAction_Elasticity;
import pzy.pApplication.uiManager.PUI;

public class GamePause extends Node implements DialogInter {
    Game_SetDialog settingsDialog;
    ScrollableLayer game_Pause;
    Layer game_Pause_batchLayer;
    PUI pui;
    WYSize s;
    BitmapFontLabel score;
    BitmapFont font;
    Sprite beijing;
    /**
     * Set true by onBackChoise, and by onSetPause when a PUI exists. Cleared by show.
     */
    boolean isPause;
    public GamePause(PUI _pui){
        pui=_pui;
        s = Director.getInstance().getWindowSize();
        font = BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt", false, 1, AdaptManager.getInstance().getDensity());
        isPause=false;
        createGamePauseLayer();

        // Registers a TargetSelector for update(float) on this node, with 0.0f as its argument.
        schedule(new TargetSelector(this, "update(float)",new Object[]{0.0f}));
    }


    private void createGamePauseLayer(){
        game_Pause = new TouchInterceptLayer();
        game_Pause_batchLayer = Layer.make();
        //创建弹出对话框
        Sprite bg = Sprite.make((Texture2D) (Texture2D.make("sc.UI/gamepause/ui-FailPanel.png").autoRelease()));
        // Starts below the bottom edge. isshow(true) resets the layer and lifts it by s.height/2 +
        // 150, leaving the card centre at s.height/2 - 40.
        bg.setPosition(s.width / 2f, -190);
        game_Pause_batchLayer.addChild(bg);
        //“暂停”图片
        Sprite Topic=Sprite.make((Texture2D) (Texture2D.make("sc.UI/gamepause/game_ti_pause.png").autoRelease()));
        // The title sits 125 plus its own height above the card centre.
        Topic.setPosition(bg.getWidth()/2,bg.getHeight()/2+125+Topic.getHeight());
        bg.addChild(Topic);
        //背景图片
        Sprite start_bg = Sprite.make((Texture2D) (Texture2D.make("sc.UI/gamepause/ui_com_bg.png").autoRelease()));
        start_bg.setPosition(bg.getWidth() / 2f, bg.getHeight() / 2f);

        Sprite ui_bg = Sprite.make((Texture2D) (Texture2D.make("sc.UI/gamepause/ui_com_bg.png").autoRelease()));
        // Raised by half its height so its lower edge rests on the card's centre line.
        ui_bg.setPosition(WYPoint.make(bg.getWidth() / 2f,bg.getHeight() / 2f + ui_bg.getHeight() / 2f));
        bg.addChild(ui_bg);
                //返回选关
            Button BackChoise=Button.make(Sprite.make(Texture2D.make("home.png")), Sprite.make(Texture2D.make("home1.png")),
                    null,null,this,"onBackChoise");
        // The home and settings buttons sit 50 to either side of ui_bg's centre.
        BackChoise.setPosition(ui_bg.getWidth()/2-50,ui_bg.getHeight()/2);
        ui_bg.addChild(BackChoise);

        //设置
        Button settingsButton=Button.make(Sprite.make(Texture2D.make("set1.png")),Sprite.make(Texture2D.make("set2.png")),
                null,null,this,"onSetPause");
        settingsButton.setPosition(ui_bg.getWidth() / 2 + 50,ui_bg.getHeight() / 2);
        ui_bg.addChild(settingsButton);
                //继续游戏
            Button Continue = Button.make(Sprite.make(Texture2D.make("button_g.png")), Sprite.make(Texture2D.make("button_g_0.png")),
                    null, null, this, "onContinueClicked");
        Continue.setPosition(bg.getWidth() / 2,bg.getHeight() / 2 - 100);
        bg.addChild(Continue);

        BitmapFontLabel continue_Label = new BitmapFontLabel(font, "继续游戏");
        continue_Label.setPosition(Continue.getWidth() / 2 - 40,Continue.getHeight() / 2 - 2);
        continue_Label.scale(0.5f);
        //退出按钮
            Button endButton = Button.make(Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/btn_exit.png")),
                    Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/btn_exit.png")), null, null, this, "onEndClicked");
        endButton.setPosition(bg.getWidth() - 30,bg.getHeight() - 30);
        bg.addChild(endButton);
        IntervalAction Down = (IntervalAction) MoveBy.make(0.2f, 0, -700).autoRelease();
        Sequence ela=PAction_Elasticity.make(true);
        Sequence.make(Down, ela);

        game_Pause.addChild(game_Pause_batchLayer);
        super.addChild(game_Pause);
    }

    public void updata(float delta){
        // Pulls the live score and pass score from the most recent Scene_GameStart.
        updata_score(Scene_GameStart.lastInstance.getScore(),Scene_GameStart.lastInstance.getThroughScore());
    }
    private void updata_score(int currentscore,int throughscore){

    }

    public void onreNewGame(){
        // Replaces the whole running scene with a fresh Scene_GameStart built on the same PUI.
        Director.getInstance().replaceScene(new Scene_GameStart(pui));
    }
    public void onBackChoise(){
        isPause=true;
        // Hides the card before the GameBack child appears. Tag 121 lets that child be looked up
        // by tag, and z-order 1 places it above default children.
        isshow(false);
        GameBack gameBack =new GameBack(pui,this);
        gameBack.setTag(121);
        super.addChild(gameBack, 1);
        gameBack.isshow(true);
    }

    public void onSetPause(){
        isshow(false);
        // With no PUI, nothing else happens and isPause stays unchanged, but the card has already
        // dropped because isshow(false) ran first.
        if (pui!=null) {
                // Created once and kept, so later presses reuse the same dialog instead of adding
                // another child.
                if (settingsDialog == null) {
                    settingsDialog = new Game_SetDialog(pui,this);
                    super.addChild(settingsDialog);
                }
                settingsDialog.isshow(true);
                isPause = true;
            }
    }
    public void onContinueClicked(){
        // Only drops the card. isPause is left unchanged.
        isshow(false);
    }
    public void onEndClicked(){
        // Same drop and disable as isshow(false).
        IntervalAction Down = (IntervalAction) MoveBy.make(0.2f, 0, -800).autoRelease();
        Sequence ela=PAction_Elasticity.make(true);
        Sequence drop=Sequence.make(Down, ela);
        game_Pause_batchLayer.runAction(drop);
        game_Pause.setEnabled(false);
    }

    public void isshow(boolean isShow){
        if(isShow){
            game_Pause.setEnabled(true);
            // Resets the layer to its origin first, so each show starts from the same place
            // instead of adding to the last offset. With an 800-high window the layer rises 550,
            // moving the card centre from -190 to 360.
            game_Pause_batchLayer.setPosition(0, 0);
            IntervalAction move = (IntervalAction) MoveBy.make(0.2f, 0, s.height / 2f + 150).autoRelease();
            IntervalAction back = PAction_Elasticity.make(true);
            IntervalAction seq = Sequence.make(move, back);
            game_Pause_batchLayer.runAction(seq.copy());
        }else {
            // Drops 800 relative to wherever the layer is, then disables the intercepting layer.
            IntervalAction Down = (IntervalAction) MoveBy.make(0.2f, 0, -800).autoRelease();
            Sequence ela=PAction_Elasticity.make(true);
            Sequence drop=Sequence.make(Down, ela);
            game_Pause_batchLayer.runAction(drop);
            game_Pause.setEnabled(false);
        }
}

    @Override
    public void show(int num) {

        // The argument is ignored, and every show call clears isPause.
        isPause=false;
    }

    @Override
    public void unshow() {

    }
}
