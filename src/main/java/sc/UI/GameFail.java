/*
 * Builds the level-failed panel: a full-screen backdrop, then a card that drops in from above
 * showing the level number, a failure reason and a retry button. The card lives in a batch layer
 * wrapped by a TouchInterceptLayer, and both are added to this node. The constructor must create
 * the digit map before the card, because the level label draws from it. Both click handlers record
 * a score with LevelSystem and switch to the level-choice UI.
 */
package sc.UI;

import com.aliclear.mms.R;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.ResolutionIndependent;

import dyk.subSystem.LevelSystem;

import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.adapt.AdaptManager;
import pzy.libs.plib.PWiyunToolCase.PAction.PAction_Elasticity;
import pzy.pApplication.uiManager.PUI;
import pzy.pApplication.uiManager.UIManager;

public class GameFail extends Node {
    /**
     * Static, so one value is shared by every GameFail and read only while the card is built.
     * Values 0 and 1 both pick the target-score message, and 2 and 3 pick the badge and ice
     * messages.
     */
    static int condition = 0;
    BitmapFontLabel CurrentScore,reasonLabel;
    /**
     * Field initialisers run before the constructor body, so this captures the score from
     * Scene_GameStart.lastInstance when the panel is created, not when a button is pressed.
     */
    int  Current_Score =  Scene_GameStart.lastInstance.getScore();
    ScrollableLayer game_Fail;
    Layer game_Fail_batchLayer;
    PUI pui;
    WYSize s;
    int levelNumber;
    CharMap numMap;//字符映射表
    Texture2D passNum;//数字图片
    /**
     * Set while building the card: true when physical strength was zero or less, so the button
     * reads return instead of retry.
     */
    boolean isRetrun;
    BitmapFont font;
    public GameFail(PUI _pui){
        pui=_pui;
        // The level index is zero-based, so the first level shows as 1.
        levelNumber=LevelSystem.getInstance().getCurrentLevelIndex()+1;
        // Must run before createGameFailLayer, which builds the level AtlasLabel from numMap and
        // passNum.
        CreateNumber();
        s = Director.getInstance().getWindowSize();
        font = BitmapFont.loadFont("sc.UI/DFBuDingW12-GB..fnt", false, 1, AdaptManager.getInstance().getDensity());
        //背景图片
        Sprite bg = Sprite.make((Texture2D) (Texture2D.make("sc.UI/main/b13.png").autoRelease()));
        bg.setPosition(s.width / 2f, s.height / 2f);
        addChild(bg);
        createGameFailLayer();
    }
    /**
     * Maps each digit character to its rectangle in the pass_Numer image, all in one row 23 dp
     * high, with offsets and widths converted from dp by resolveDp. For level 12, AtlasLabel draws
     * '1' from x 29 with width 25, then '2' from x 56 with width 29.
     */
    public void CreateNumber(){
        numMap = CharMap.make();
        numMap.autoRelease();
        numMap.mapChar(WYRect.make(0.0f, 0.0f, ResolutionIndependent.resolveDp(29f), ResolutionIndependent.resolveDp(23f)), '0');
        numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(29f), 0.0f, ResolutionIndependent.resolveDp(25f), ResolutionIndependent.resolveDp(23f)), '1');
        numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(56f), 0.0f, ResolutionIndependent.resolveDp(29f), ResolutionIndependent.resolveDp(23f)), '2');
        numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(84f), 0.0f, ResolutionIndependent.resolveDp(29f), ResolutionIndependent.resolveDp(23f)), '3');
        numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(112f), 0.0f, ResolutionIndependent.resolveDp(29f), ResolutionIndependent.resolveDp(23f)), '4');
        numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(145f), 0.0f, ResolutionIndependent.resolveDp(29f), ResolutionIndependent.resolveDp(23f)), '5');
        numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(174f), 0.0f, ResolutionIndependent.resolveDp(29f), ResolutionIndependent.resolveDp(23f)), '6');
        numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(203f), 0.0f, ResolutionIndependent.resolveDp(29f), ResolutionIndependent.resolveDp(23f)), '7');
        numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(232f), 0.0f, ResolutionIndependent.resolveDp(29f), ResolutionIndependent.resolveDp(23f)), '8');
        numMap.mapChar(WYRect.make(ResolutionIndependent.resolveDp(261f), 0.0f, ResolutionIndependent.resolveDp(29f), ResolutionIndependent.resolveDp(23f)), '9');
        passNum = Texture2D.make("dyk/ui/chooselevel/startLevelMenu/pass_Numer.png");
    }
    private void createGameFailLayer(){
        //拦截事件的层
        game_Fail = new TouchInterceptLayer();
        //存放滑动物体的层
        game_Fail_batchLayer = Layer.make();
        game_Fail_batchLayer = Layer.make();
        Sprite bg = Sprite.make(Texture2D.make("sc.UI/gamesuccess/ui-helpPanel.png"));
        // Starts the card 700 above screen centre. The later MoveBy of -700 brings it back to
        // centre.
        bg.setPosition(s.width / 2f,s.height / 2f + 700);
        game_Fail_batchLayer.addChild(bg);
        //当前关卡的背景图片
        Sprite level=Sprite.make(Texture2D.make("sc.UI/gamefail/pass_Numer_bg.png"));
        // The level badge sits 10 below the card's top edge, in the card's own coordinates.
        level.setPosition(bg.getWidth()/2,bg.getHeight()-10);
        bg.addChild(level);
        //显示关卡数
        AtlasLabel number = AtlasLabel.make(String.valueOf(levelNumber),passNum,numMap);
        number.setScale(0.8f);
        number.setPosition(level.getWidth() / 2,level.getHeight()/2 + 5);
        level.addChild(number);
        //背景图片
        Sprite Animation = Sprite.make(Texture2D.make("sc.UI/gamesuccess/ui_com_bg2.png"));
        // Placed just under the level badge: card height minus badge height minus 10.
        Animation.setPosition(bg.getWidth() / 2f, bg.getHeight() - level.getHeight() - 10);
        //失败字样
        Sprite failSprite = Sprite.make(Texture2D.make("sc.UI/gamefail/ui-FailWord.png"));
        failSprite.setPosition(Animation.getWidth() / 2f, Animation.getHeight() / 2f);
        Animation.addChild(failSprite);
        bg.addChild(Animation);
        //失败原因
        //分数的背景图
        Sprite scoreSprite = Sprite.make(Texture2D.make("sc.UI/gamesuccess/ui-mainpanel_score.png"));
        scoreSprite.setPosition(bg.getWidth() / 2f,bg.getHeight() / 2f - 10);
        scoreSprite.scale(1f);
        // Any condition outside 0 to 3 leaves reasonLabel null, and the setPosition call below
        // then throws.
        switch (condition){
            case 0:
                reasonLabel = (new BitmapFontLabel(font,"未达到目标分数"));
                break;
            case 1:
                reasonLabel = (new BitmapFontLabel(font,"未达到目标分数"));
                break;
            case 2:
                reasonLabel = (new BitmapFontLabel(font,"未将徽章全部离屏"));
                break;
            case 3:
                reasonLabel = (new BitmapFontLabel(font,"未消除全部冰块"));
                break;
            default:
                break;
        }

        reasonLabel.setPosition(scoreSprite.getWidth()/2, scoreSprite.getHeight()/2 - 2);
        reasonLabel.setColor(WYColor3B.make(221, 34, 34));
        scoreSprite.addChild(reasonLabel);
        bg.addChild(scoreSprite);
        //阿里克
        Sprite failAli = Sprite.make(Texture2D.make("sc.UI/gamefail/gamefail_ali.png"));
        failAli.setPosition(bg.getWidth() / 2f, bg.getHeight() / 2f);
        bg.addChild(failAli);
        //重试
        Button retryButton = Button.make(Sprite.make(Texture2D.make("button_r.png")),Sprite.make(Texture2D.make("button_r_0.png")),
                null,null,this,"onFailreClicked");
        retryButton.setPosition(bg.getWidth()/2, bg.getHeight()/2 - 110);
        bg.addChild(retryButton);
        // Read once at build time, so the label does not change if strength changes while the
        // panel is open.
        int strength= ActivationManager.getInstance().getPhysicalStrength();
        BitmapFontLabel retryLabel;
        if (strength>0) {
            retryLabel = BitmapFontLabel.make(font, "重    试");
            isRetrun=false;
        }
        else {
            retryLabel = BitmapFontLabel.make(font, "返    回");
              isRetrun=true;
        }
        retryLabel.setPosition(retryButton.getWidth()/2,retryButton.getHeight()/2 - 3);
        retryLabel.scale(0.5f);
        retryButton.addChild(retryLabel);
        // Entrance: wait 1.8 s, slide down 700 in 0.2 s, then the elastic settle. With a 480-high
        // window the card goes from y 940 to 240.
        IntervalAction Dt = DelayTime.make(1.8f);
        IntervalAction Down = (IntervalAction) MoveBy.make(0.2f, 0, -700).autoRelease();
        Sequence ela=PAction_Elasticity.make(true);
        IntervalAction seq0=Sequence.make(Dt, Sequence.make(Down, ela));
        game_Fail_batchLayer.runAction(seq0);
        game_Fail.addChild(game_Fail_batchLayer);
        // The backdrop was added in the constructor before this call, so it is the earlier child
        // and the card comes after it.
        super.addChild(game_Fail);
    }
    /**
     * Uses the score captured in Current_Score at construction, not the live one.
     */
    public void onSuccessQuitClicked() {
        if (UserSetting.is_SouON) {
            AudioManager.playEffect(R.raw.button_press);
        }
        LevelSystem.getInstance().setStarAndHighScore(Current_Score);
        UIManager.getLastInstance().gotoUI("UI_CHOOSE_LEVEL", null);
    }
    /**
     * Named in the retry Button's selector string, so it must keep this name. Unlike
     * onSuccessQuitClicked, it reads the score live from Scene_GameStart.lastInstance. It goes to
     * level choice whether the label says retry or return.
     */
    public void onFailreClicked() {
        if (UserSetting.is_SouON) {
            AudioManager.playEffect(R.raw.button_press);
        }
            //保存分数信息
            LevelSystem.getInstance().setCurrentLevelIndex(LevelSystem.getInstance().getCurrentLevelIndex());
            LevelSystem.getInstance().setStarAndHighScore(Scene_GameStart.lastInstance.getScore());
            //切换到选关
            UIManager.getLastInstance().gotoUI("UI_CHOOSE_LEVEL", null);
            autoRelease();
         }
}
