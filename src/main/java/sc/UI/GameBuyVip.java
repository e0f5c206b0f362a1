/*
 * Shows a modal VIP purchase dialog. When the platform billing flow reports success, it grants
 * large stocks of five prop types, marks activation, saves and tells the caller through
 * DialogBuyVipInter. The constructor builds a dimmed backdrop and a PView_View holding the board
 * image and two buttons, then hides itself. The OK button starts the purchase through the
 * IBillingExtension that the Director's context must implement, and an anonymous IBillingCallback
 * handles the result. The failure callback and the close button both hide the dialog and report
 * buyFaile to the same listener.
 */
package sc.UI;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

import dyk.self.com.DialogBuyVipInter;

import pzy.ddb.prop.PropManager;
import pzy.ddb.subSystem.activation.ActivationManager;
import pzy.ddb.subSystem.activation.IBillingCallback;
import pzy.ddb.subSystem.activation.IBillingExtension;
import pzy.ddb.view.PView_View;
import pzy.pApplication.PApplicationSystem;

public class GameBuyVip extends Node {

    PView_View view;
    String path_backboard = "pzy/ddb/controller/PCtrl_Activation/vip.png";

    String path_okButton = "pzy/ddb/controller/PCtrl_Activation/okButtonv.png";
    String path_okButton1 = "pzy/ddb/controller/PCtrl_Activation/okButtonvb.png";
    String path_closeButton = "pzy/ddb/controller/PCtrl_Activation/closeButton.png";

    WYSize size;
    DialogBuyVipInter inter;
    public GameBuyVip(DialogBuyVipInter inter) {
        this.inter=inter;
        // The window size is read before createBackGround, which positions the backdrop from it.
        // The backdrop is added before the view, so it is a lower child and drawn beneath the
        // board and buttons.
        size = Director.getInstance().getWindowSize();
        createBackGround();
        Sprite sBackboard = Sprite.make((Texture2D) Texture2D.make(path_backboard).autoRelease());

        Sprite sokButton = Sprite.make((Texture2D) Texture2D.make(path_okButton).autoRelease());
        Sprite sokButton1 = Sprite.make((Texture2D) Texture2D.make(path_okButton1).autoRelease());
        // The last argument names the method on this node that the button calls, so it must match
        // onOkButton exactly.
        Button okButton = Button.make(sokButton, sokButton1, null, null, this, "onOkButton");

        Sprite scloseButton = Sprite.make((Texture2D) Texture2D.make(path_closeButton).autoRelease());
        Button closeButton = Button.make(scloseButton, null, null, null, this, "onCloseButton");

        view = new PView_View(sBackboard, okButton, closeButton);

        view.setPosition(size.width / 2,size.height / 2);
        super.addChild(view);
        super.sizeToFit();
        // The dialog starts hidden and appears only after a caller passes true to setShow.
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
     * Showing recentres the node on the current window each time. For an 800x480 window the
     * centre-anchored node lands at (400, 240). Hiding only toggles visibility.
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
        // The cast throws ClassCastException unless the Director's context object implements
        // IBillingExtension.
        IBillingExtension ext = (IBillingExtension) Director.getInstance().getContext();
        ext.buy("30000825719110", "B_VIP", new IBillingCallback() {
            @Override
            public void onBuyProductOK(String pid) {

                // Each of the five types gets 999 added to its current count rather than set to
                // 999.
                PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_EATE_A_ITEM, 999);
                PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_EATE_ALL, 999);
                PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_ADD_STEP, 999);
                PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_TW, 999);
                PropManager.getInstance().increaseProp(PropManager.PropType.GAMING_CHANGE_TO_BOOM, 999);
                PropManager.getInstance().buyGift(true);

                ActivationManager.getInstance().setActiated(true);

                // Saving runs before buyOk, so the listener sees the granted props and activation
                // flag already saved.
                PApplicationSystem.getLastPApplicationSystem().subSystemManager.save();

                inter.buyOk();

                setShow(false);
            }

            @Override
            public void onBuyProductFailed(String pid) {
                inter.buyFaile();
                setShow(false);
            }
        });
    }

    public void onCloseButton() {
        setShow(false);
        inter.buyFaile();
    }

}
