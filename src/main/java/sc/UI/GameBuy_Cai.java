/*
 * Shows a modal dialog offering GAMING_TW props for purchase. It is built the same way as the
 * other buy dialogs: a dimmed backdrop under a PView_Activation with an OK button and a close
 * button, hidden until setShow(true). OK sends a buy request through the IBillingExtension
 * obtained from the Director's context. On success the callback adds five GAMING_TW props, saves
 * and then notifies the DialogBuyinter. Failure and close also hide the dialog before reaching the
 * listener.
 */
package sc.UI;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

import dyk.self.com.DialogBuyinter;

import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.IBillingCallback;
import pzy.ddb.subSystem.activation.IBillingExtension;
import pzy.ddb.view.PView_Activation;
import pzy.pApplication.PApplicationSystem;

public class GameBuy_Cai extends Node {

    PView_Activation view;
    String path_backboard = "pzy/ddb/controller/PCtrl_Activation/caihong.png";

    String path_okButton = "pzy/ddb/controller/PCtrl_Activation/okButton.png";
    String path_okButton1 = "pzy/ddb/controller/PCtrl_Activation/okButton1.png";
    String path_closeButton = "pzy/ddb/controller/PCtrl_Activation/closeButton.png";

    WYSize size;
    DialogBuyinter inter;
    public GameBuy_Cai(DialogBuyinter inter) {
        this.inter=inter;
        size = Director.getInstance().getWindowSize();
        // The backdrop must come before the view so it draws under it, and it relies on size,
        // which is assigned just above.
        createBackGround();
        Sprite sBackboard = Sprite.make((Texture2D) Texture2D.make(path_backboard).autoRelease());

        Sprite sokButton = Sprite.make((Texture2D) Texture2D.make(path_okButton).autoRelease());
        Sprite sokButton1 = Sprite.make((Texture2D) Texture2D.make(path_okButton1).autoRelease());
        // The selector strings "onOkButton" and "onCloseButton" are looked up on this node by name
        // and must stay in step with the method names below.
        Button okButton = Button.make(sokButton, sokButton1, null, null, this, "onOkButton");

        Sprite scloseButton = Sprite.make((Texture2D) Texture2D.make(path_closeButton).autoRelease());
        Button closeButton = Button.make(scloseButton, null, null, null, this, "onCloseButton");

        view = new PView_Activation(sBackboard, okButton, closeButton);

        view.setPosition(size.width / 2,size.height / 2);
        super.addChild(view);
        super.sizeToFit();
        setShow(false);
    }
    Button btn_bg;
    // Semi-transparent backdrop behind the dialog
    private void createBackGround() {
        Sprite back = Sprite.make(Texture2D.make("dyk/ui/chooselevel/startLevelMenu/back.png"));
        btn_bg = Button.make(back, null, null, null);
        btn_bg.setAlpha(200);
        btn_bg.setPosition(size.width / 2, size.height / 2);
        super.addChild(btn_bg);
    }


    /**
     * The node is re-anchored at its centre and moved to the window centre on every show. A
     * 960x540 window puts it at (480, 270).
     */
    public void setShow(boolean isShow) {
        if (isShow) {
            WYSize winSize = Director.getInstance().getWindowSize();
            setAnchor(0.5f, 0.5f);
            setPosition(winSize.width / 2, winSize.height / 2);
            setVisible(true);
        } else {
            setVisible(false);
        }
    }

    public void onOkButton() {
        // ClassCastException follows if the running context does not implement IBillingExtension.
        IBillingExtension ext = (IBillingExtension) Director.getInstance().getContext();
        ext.buy("30000825719104", "prop_caihong", new IBillingCallback() {
            @Override
            public void onBuyProductOK(String pid) {
                // The count grows by five from its current value, so 2 becomes 7, and the save on
                // the next line keeps it.
                PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_TW, 5);
                PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();
                setShow(false);
                inter.onBuyok();

            }

            @Override
            public void onBuyProductFailed(String pid) {
                setShow(false);
                inter.onBuyFail();
            }
        });
    }

    public void onCloseButton() {
        setShow(false);
        inter.onBuyok();
    }

}
