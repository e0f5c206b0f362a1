/*
 * Offers a failed player one more go: a card drops in showing an add-step prop and a continue
 * button, plus a close button that accepts the failure. Continuing either uses an owned
 * GAMING_ADD_STEP prop through the GameBuyIn callback or, when none is owned, hands over to the
 * GameBuy_Adstep child. Closing spends physical strength and layers a GameFail panel on top. The
 * DialogBuyinter callbacks have empty bodies.
 */
package sc.UI;

import com.aliclear.mms.R;
import com.wiyun.engine.actions.DelayTime;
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
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;

import dyk.self.com.DialogBuyinter;
import dyk.subSystem.LevelSystem;

import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.adapt.AdaptManager;
import pzy.libs.plib.PWiyunToolCase.GameBuyIn;
import pzy.libs.plib.PWiyunToolCase.PAction.PAction_Elasticity;
import pzy.pApplication.uiManager.PUI;

public class GameNewLife extends Node implements DialogBuyinter {

    static int condition = 0;
    BitmapFontLabel CurrentScore,current_score;
    /**
     * Captured from Scene_GameStart.lastInstance when this node is created.
     */
    int  Current_Score =  Scene_GameStart.lastInstance.getScore();
    ScrollableLayer game_Fail;
    Layer game_Fail_batchLayer;
    PUI pui;
    WYSize s;
    int levelNumber;
    boolean isRetrun;
    BitmapFont font;
    GameBuyIn buyIn;
    /**
     * Built in the field initialiser with this node as its owner. The constructor adds it after
     * the card, so it is the later child.
     */
    GameBuy_Adstep game_Step=new GameBuy_Adstep(this);
    public GameNewLife(PUI _pui,GameBuyIn _buyin){
        pui=_pui;
        levelNumber=LevelSystem.getInstance().getCurrentLevelIndex()+1;
        s = Director.getInstance().getWindowSize();
        font = BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt", false, 1, AdaptManager.getInstance().getDensity());
        buyIn=_buyin;
        createGameNewLayer();
        // Added after createGameNewLayer, so it comes after the card among this node's children.
        super.addChild(game_Step);
    }

    private void createGameNewLayer(){
        //拦截事件的层
        game_Fail = new TouchInterceptLayer();
        //存放滑动物体的层
        game_Fail_batchLayer = Layer.make();
        game_Fail_batchLayer = Layer.make();
        Sprite bg = Sprite.make(Texture2D.make("sc.UI/gamepause/ui_com_back.png"));
        // As in GameFail, the card starts 700 above centre. After the 1.8 s delay, the -700 MoveBy
        // brings it to centre.
        bg.setPosition(s.width / 2f,s.height / 2f + 700);
        game_Fail_batchLayer.addChild(bg);
        //提示框
        Sprite failWordBg=Sprite.make(Texture2D.make("sc.UI/gamesuccess/ui_com_bg3.png"));
        failWordBg.setPosition(bg.getWidth()/2,bg.getHeight()/2 + 90);
        Sprite failSprite = Sprite.make(Texture2D.make("sc.UI/gamefail/continue.png"));
        failSprite.setPosition(failWordBg.getWidth()/2,failWordBg.getHeight()/2 );
        failWordBg.addChild(failSprite);
        bg.addChild(failWordBg);
        //加步数图标
        Sprite sp_stepbg = Sprite.make((Texture2D) (Texture2D.make("sc.UI/gamesuccess/ui_com_bg.png").autoRelease()));
        sp_stepbg.setPosition(bg.getWidth() / 2f,bg.getHeight() / 2f);
        Sprite sp_Step = Sprite.make((Texture2D) (Texture2D.make("sc.UI/prop/skill_step1.png").autoRelease()));
        sp_Step.setPosition(sp_stepbg.getWidth() / 2f,sp_stepbg.getHeight() / 2f);
        sp_stepbg.addChild(sp_Step);
        bg.addChild(sp_stepbg);
        //按钮
        Button continueButton = Button.make(Sprite.make(Texture2D.make("button_g.png")),Sprite.make(Texture2D.make("button_g_0.png")),
                null,null,this,"onreStart");
        continueButton.setPosition(bg.getWidth()/2, bg.getHeight()/2 - 90);
        bg.addChild(continueButton);
      //退出按钮
        Button close = Button.make(Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/btn_exit.png")),
                Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/btn_exit.png")),null,null,this,"onFail");
        // Offsets by half the button's own size so its edges meet the card's top-right corner.
        close.setPosition(bg.getWidth() - close.getWidth() / 2f,bg.getHeight() - close.getHeight()/2f);
        bg.addChild(close);
        IntervalAction Dt = DelayTime.make(1.8f);
        IntervalAction Down = (IntervalAction) MoveBy.make(0.2f, 0, -700).autoRelease();
        Sequence ela=PAction_Elasticity.make(true);
        IntervalAction seq0=Sequence.make(Dt, Sequence.make(Down, ela));
        game_Fail_batchLayer.runAction(seq0);
        game_Fail.addChild(game_Fail_batchLayer);
        super.addChild(game_Fail);
    }
    public void onFail(){
        if (UserSetting.is_SouON) {
            AudioManager.playEffect(R.raw.button_press);
        }
        // Called before GameFail is built, because GameFail reads the strength to choose between
        // retry and return.
        ActivationManager.getInstance().changedPhysicalStrength(-1);
        // Added as a child of this node, so the failure panel appears inside this dialog's node
        // tree rather than replacing it.
        GameFail gameFail=  new GameFail(pui);
        super.addChild(gameFail);

    }

    public void onreStart(){
        PropManager manager = PropManager.getInstance();
        int count = manager.getPorpCount(PropManager.PropType.GAMING_ADD_STEP);
          // A count of zero or less means there is nothing to use, so game_Step takes over.
          if(count <= 0)
            game_Step.onOkButton();
          //已有加步道具
           else {
            buyIn.buyOk();
              // Cancels the entrance sequence if it is still running, so it cannot compete with
              // the exit move.
              game_Fail_batchLayer.stopAllActions();
              //隐藏
              game_Fail_batchLayer.setPosition(0.0f,s.height / 2f + 0 + 120);
              // The layer is placed at s.height/2 + 120 and slid down by the same amount to 0,
              // which leaves the card at its starting point 700 above centre. For an 800-high
              // window: 520 down to 0, card at y 1100.
              IntervalAction move = (IntervalAction) MoveBy.make(0.2f, 0, -(s.height / 2f + 120)).autoRelease();
              IntervalAction back = PAction_Elasticity.make(true);
              IntervalAction seq = (IntervalAction) Sequence.make(move, back).autoRelease();
              game_Fail_batchLayer.runAction(seq);
              // Both layers are disabled once the card is sent back out of view.
              game_Fail_batchLayer.setEnabled(false);
              game_Fail.setEnabled(false);
          }
    }

    @Override
    public void onBuyok() {
    }
    @Override
    public void onBuyFail() {
    }
}
