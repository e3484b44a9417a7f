/*
 * A test dialog that stands in for an SDK's screens: the caller picks a panel to show, the user
 * presses a button to choose an outcome, and the dialog closes and reports that outcome as an
 * Action. Every view is looked up once in the constructor and kept in fields. The show methods
 * then switch panels between VISIBLE and GONE and set the shared hint text. A caller is expected
 * to construct the dialog, register a listener with setActionLisener, call showType or showPay,
 * and then show the dialog. onClick closes the dialog first and then passes the Action for the
 * pressed button to that listener.
 */
package com.melmetor.elvatix.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.melmetor.elvatix.R;

/**
 * Serves as its own click listener, so a single onClick method handles every button registered in
 * the constructor.
 */
public class SimpleWindow extends Dialog implements View.OnClickListener {
    /**
     * Panel containers found in the constructor; the show methods show the panel they select and
     * hide the others, and view_ll_user is the outer area that showType always makes visible.
     */
    View view_ll_user;
View ll_login1;
        View ll_login;
        View view_swilogin;
        View view_out_game;
        View view_ll_person;
        View view_ll_pay;
        View view_ll_pay1;
        View view_ll_outlog;
    View view_ll_submitExtraData;
    View view_ll_redPacketData;
    View view_ll_realNameData;
    /**
     * Outcome buttons; each one that is registered in the constructor maps to exactly one Action
     * in onClick.
     */
    Button btloginSucceed;
Button btlogincreate;
Button btlogin_upuser;
    Button btloginFail;
    Button btSwiloginSucceed;
    Button btSwiloginFail;
        Button bt_outlog_succeed;
        Button bt_outlog_fail;
        Button bt_submitExtraData_succeed;
        Button bt_submitExtraData_fail;
        Button  bt_redPacket_succeed;
        Button  bt_redPacket_fail;

    Button bt_realName_succeed;
    Button bt_person_logout;
        Button bt_pay_succeed;
        Button bt_pay_cancel;
        Button bt_pay_fail;
        Button bt_gopay;
    /**
     * Shared hint label; most show branches overwrite it, and some clear it to "" so text from an
     * earlier call does not remain.
     */
    TextView tvHint;
    TextView tvLoginHint;
    TextView tvLogin_upuser;
    /**
     * Order id label, written only by showPay.
     */
    TextView tvOrderId;
    Button bt_out_game_ok;
    Button bt_out_game_cancel;
    Button  bt_out_game_fail;
    /**
     * Outcomes passed to ActionLisener.listener, one per button press.
     */
    public enum Action {
        LOGIN_SUCCEED,
        LOGIN_FAIL,
        LOGIN_UP_USER,
        OUTLOG_SUCCEED,//退出登录成功
        OUTLOG_FAIL,//退出登录失败
        SWIT_SUCCEED,
        SWIT_FAIL,
        SDKLOGOUT,
        PAY_SUCCEED,
        PAY_CANCEL,
        PAY_FAIL,
        GO_PAY,
        OUT_GAME_OK,
        OUT_GAME_CANCEL,
        OUT_GAME_FAIL,
        submitExtraData_succeed,
        submitExtraData_fail,
        CREATE_USER,
        REDPACK_SUCCESS,
        REDPACK_FAIL,
        REALNAME_SUCCESS,
        REALNAME_FAIL;


        /**
         * Enum constants are singletons, so a value stored here is seen by every holder of that
         * constant for the life of the process.
         */
        public String ok_string;
    }

    /**
     * Callback that receives the chosen outcome; onClick calls it after the dialog has been
     * dismissed.
     */
    public interface ActionLisener {
        void listener(Action action);
    }

    /**
     * Panel selector: showType(Type) handles LOGIN1, SWILOGIN, PERSON, OUT_GAME, OUT_LOG,
     * REDPACKET and REALNAME; showType(Type, String) handles PAY, submitExtraData, LOGIN and
     * OPEN_SERVICE; any other value reaches the default branch of whichever overload is called.
     */
    public enum Type {
        LOGIN, LOGIN1, SWILOGIN,PERSON, PAY,REDPACKET,REALNAME, OPENREALNAME, GOPAY,OUT_LOG,submitExtraData,OPEN_SERVICE,OUT_GAME
    }

    /**
     * Null until setActionLisener is called, and onClick uses it without checking for null.
     */
    ActionLisener mActionLisener;

    /**
     * Builds the dialog from the layout, caches every view, and registers this dialog as the click
     * handler for the outcome buttons.
     */
    public SimpleWindow(Context context) {
        super(context);

        // Must run before setContentView, because Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // getWindow can return null, so the transparent background is applied only when a window
        // exists.
        Window win = getWindow();
        if (win != null) {
            //透明背景，去掉默认边框（四角边框）
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Content must be set before the findViewById calls below, which search this layout.
        setContentView(R.layout.merge_debug_window);

        // Each id must exist in the layout; a missing one leaves its field null and makes the
        // setOnClickListener calls below throw.
        view_ll_user = findViewById(R.id.ll_user);
        ll_login1 = findViewById(R.id.ll_login1);
        ll_login = findViewById(R.id.ll_login);
        view_swilogin = findViewById(R.id.ll_swilogin);
        view_out_game = findViewById(R.id.ll_out_game);
        view_ll_person = findViewById(R.id.ll_person);
        view_ll_pay = findViewById(R.id.ll_pay);
        view_ll_pay1 = findViewById(R.id.ll_pay1);
        view_ll_outlog = findViewById(R.id.ll_outlog);
        view_ll_submitExtraData = findViewById(R.id.ll_submitExtraData);
        view_ll_redPacketData = findViewById(R.id.ll_redPacketData);
        view_ll_realNameData = findViewById(R.id.ll_realNameData);
        btloginSucceed = findViewById(R.id.bt_login_succeed);
        btlogincreate = findViewById(R.id.bt_login_create);
        btlogin_upuser=findViewById(R.id.bt_login_upuser);
        btloginFail = findViewById(R.id.bt_login_fail);
        btSwiloginSucceed = findViewById(R.id.bt_swilogin_succeed);
        btSwiloginFail = findViewById(R.id.bt_swilogin_fail);
        bt_outlog_succeed = findViewById(R.id.bt_outlog_succeed);
        bt_outlog_fail = findViewById(R.id.bt_outlog_fail);
        bt_submitExtraData_succeed = findViewById(R.id.bt_submitExtraData);
        bt_submitExtraData_fail = findViewById(R.id.bt_submitExtraData_fail);
        bt_redPacket_succeed = findViewById(R.id.bt_redPacketData);
        bt_redPacket_fail = findViewById(R.id.bt_redPacketData_fail);
        bt_realName_succeed = findViewById(R.id.bt_realNameData);
        bt_person_logout = findViewById(R.id.bt_person_logout);
        bt_pay_succeed = findViewById(R.id.bt_pay_succeed);
        bt_pay_cancel = findViewById(R.id.bt_pay_cancel);
        bt_pay_fail = findViewById(R.id.bt_pay_fail);
        bt_gopay = findViewById(R.id.bt_pay_gopay);
        bt_out_game_ok = findViewById(R.id.bt_out_game_ok);
        bt_out_game_cancel = findViewById(R.id.bt_out_game_cancel);

        bt_out_game_fail = findViewById(R.id.bt_out_game_fail);
        tvHint = findViewById(R.id.tv_hint);
        tvLoginHint = findViewById(R.id.tv_login_hint);
        tvLogin_upuser = findViewById(R.id.tv_uplogin_user);
        tvOrderId = findViewById(R.id.tv_orderid);

        // Only buttons registered here trigger onClick; a button that is looked up but not
        // registered does nothing when pressed.
        btloginSucceed.setOnClickListener(this);
        btlogin_upuser.setOnClickListener(this);
        btloginFail.setOnClickListener(this);
        btSwiloginSucceed.setOnClickListener(this);
        btSwiloginFail.setOnClickListener(this);
        bt_pay_succeed.setOnClickListener(this);
        bt_pay_cancel.setOnClickListener(this);
        bt_pay_fail.setOnClickListener(this);
        bt_outlog_succeed.setOnClickListener(this);
        bt_outlog_fail.setOnClickListener(this);
        bt_submitExtraData_succeed.setOnClickListener(this);
        bt_submitExtraData_fail.setOnClickListener(this);
        bt_redPacket_succeed.setOnClickListener(this);
        bt_redPacket_fail.setOnClickListener(this);
        bt_realName_succeed.setOnClickListener(this);
        bt_gopay.setOnClickListener(this);
        btlogincreate.setOnClickListener(this);
        bt_out_game_ok.setOnClickListener(this);
        bt_out_game_cancel.setOnClickListener(this);
        bt_out_game_fail.setOnClickListener(this);
        bt_person_logout.setOnClickListener(this);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either value hides the label; for
     * example, "abc" shows it with that text.
     */
    public void setLoginHint(String hint) {
        if (TextUtils.isEmpty(hint)) {
            tvLoginHint.setVisibility(View.GONE);
        } else {
            tvLoginHint.setVisibility(View.VISIBLE);
            tvLoginHint.setText(hint);
        }
    }
    /**
     * One name controls both the label and the up-user button: "tom" shows both with the label
     * reading "tom", while null or "" hides both.
     */
    public  void setLoginUpuser(String name){

        if (TextUtils.isEmpty(name)) {
            tvLogin_upuser.setVisibility(View.GONE);
        } else {
            tvLogin_upuser.setVisibility(View.VISIBLE);
            tvLogin_upuser.setText(name);
        }
        // The button's visibility follows the same emptiness test as the label above.
        if(!TextUtils.isEmpty(name)){
            btlogin_upuser.setVisibility(View.VISIBLE);
        }else{
            btlogin_upuser.setVisibility(View.GONE);
        }
    }

    /**
     * Always shows view_ll_user and hides view_ll_pay first, then shows the panel for the given
     * type and hides the rest.
     */
    public void showType(Type type) {
        view_ll_user.setVisibility(View.VISIBLE);
        view_ll_pay.setVisibility(View.GONE);
        switch (type) {
            // LOGIN1 and SWILOGIN set the same hint text and differ only in which login panel they
            // show.
            case LOGIN1:

                view_ll_person.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                view_out_game.setVisibility(View.GONE);
                view_ll_pay1.setVisibility(View.GONE);
                view_ll_outlog.setVisibility(View.GONE);
                ll_login1.setVisibility(View.VISIBLE);
                view_swilogin.setVisibility(View.GONE);
                view_ll_submitExtraData.setVisibility(View.GONE);
                view_ll_redPacketData.setVisibility(View.GONE);
                view_ll_realNameData .setVisibility(View.GONE);
                tvHint.setText("点击登录模拟登录数据返回，点击切换登录模拟切换登录数据返回。\n也行您会问登录和切换登录有什么区别呢？其实区别不大，可能只是界面跳转不同(比如点击登录的话可能会直接快速进入游戏，那么点击切换登录的话就不会直接快速登录而是打开登录面板)");
                break;
            case SWILOGIN:

                view_ll_person.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                view_out_game.setVisibility(View.GONE);
                view_ll_pay1.setVisibility(View.GONE);
                view_ll_outlog.setVisibility(View.GONE);
                ll_login1.setVisibility(View.GONE);
                view_ll_submitExtraData.setVisibility(View.GONE);
                view_ll_redPacketData.setVisibility(View.GONE);
                view_ll_realNameData .setVisibility(View.GONE);
                view_swilogin.setVisibility(View.VISIBLE);
                tvHint.setText("点击登录模拟登录数据返回，点击切换登录模拟切换登录数据返回。\n也行您会问登录和切换登录有什么区别呢？其实区别不大，可能只是界面跳转不同(比如点击登录的话可能会直接快速进入游戏，那么点击切换登录的话就不会直接快速登录而是打开登录面板)");
                break;
            // Shows the personal-center panel, whose logout button reports SDKLOGOUT.
            case PERSON:
                ll_login.setVisibility(View.GONE);
                view_ll_person.setVisibility(View.VISIBLE);
                view_out_game.setVisibility(View.GONE);
                view_ll_pay1.setVisibility(View.GONE);
                ll_login1.setVisibility(View.GONE);
                view_ll_outlog.setVisibility(View.GONE);
                view_swilogin.setVisibility(View.GONE);
                view_ll_submitExtraData.setVisibility(View.GONE);
                view_ll_redPacketData.setVisibility(View.GONE);
                view_ll_realNameData .setVisibility(View.GONE);
                tvHint.setText("模拟sdk的个人中心。\n什么是切换账号？ 切换账号是sdk主动回调切换用户登录的信号并且携带新的uid。\n什么是注销？这个注销是sdk主动回调cp退出游戏的信号");
                break;
            // The hint is cleared so that text from an earlier call does not stay under the
            // exit-game buttons.
            case OUT_GAME:
                tvHint.setText("");
                ll_login.setVisibility(View.GONE);
                view_ll_person.setVisibility(View.GONE);
                view_ll_pay1.setVisibility(View.GONE);
                view_out_game.setVisibility(View.VISIBLE);
                ll_login1.setVisibility(View.GONE);
                view_swilogin.setVisibility(View.GONE);
                view_ll_outlog.setVisibility(View.GONE);
                view_ll_submitExtraData.setVisibility(View.GONE);
                view_ll_redPacketData.setVisibility(View.GONE);
                view_ll_realNameData .setVisibility(View.GONE);
                break;
            // Like OUT_GAME, this clears the hint and shows only the logout-result panel.
            case OUT_LOG:
                tvHint.setText("");
                ll_login.setVisibility(View.GONE);
                view_ll_person.setVisibility(View.GONE);
                view_ll_pay1.setVisibility(View.GONE);
                view_out_game.setVisibility(View.GONE);
                ll_login1.setVisibility(View.GONE);
                view_swilogin.setVisibility(View.GONE);
                view_ll_submitExtraData.setVisibility(View.GONE);
                view_ll_redPacketData.setVisibility(View.GONE);
                view_ll_realNameData .setVisibility(View.GONE);
                view_ll_outlog.setVisibility(View.VISIBLE);
                break;
            // REDPACKET and REALNAME each set a fixed hint and show their own result panel.
            case REDPACKET:
                tvHint.setText("红包绑定状态");
                ll_login.setVisibility(View.GONE);
                view_ll_person.setVisibility(View.GONE);
                view_ll_pay.setVisibility(View.GONE);
                view_out_game.setVisibility(View.GONE);
                view_ll_pay1.setVisibility(View.GONE);
                ll_login1.setVisibility(View.GONE);
                view_swilogin.setVisibility(View.GONE);
                view_ll_outlog.setVisibility(View.GONE);
                view_ll_submitExtraData.setVisibility(View.GONE);
                view_ll_redPacketData.setVisibility(View.VISIBLE);
                view_ll_realNameData.setVisibility(View.GONE);
                break;
            case REALNAME:
                tvHint.setText("实名认证");
                ll_login.setVisibility(View.GONE);
                view_ll_person.setVisibility(View.GONE);
                view_ll_pay.setVisibility(View.GONE);
                view_out_game.setVisibility(View.GONE);
                view_ll_pay1.setVisibility(View.GONE);
                ll_login1.setVisibility(View.GONE);
                view_swilogin.setVisibility(View.GONE);
                view_ll_outlog.setVisibility(View.GONE);
                view_ll_submitExtraData.setVisibility(View.GONE);
                view_ll_redPacketData.setVisibility(View.GONE);
                view_ll_realNameData.setVisibility(View.VISIBLE);
                break;
            // Types handled only by the two-argument overload (PAY, LOGIN, etc.) end here, so they
            // get only the two leading visibility changes and the other panels keep their previous
            // state.
            default:
                break;
        }

    }

    /**
     * Same leading steps as showType(Type), but each handled case also writes the caller's hint
     * into tvHint.
     */
    public void showType(Type type, String hint) {
        view_ll_user.setVisibility(View.VISIBLE);
        view_ll_pay.setVisibility(View.GONE);
        switch (type) {
            case PAY:
                // The hint is appended after a fixed line and a blank line. For example, hint
                // "order 42" shows the fixed text, an empty line, then "order 42". This case shows
                // view_ll_pay1, not the view_ll_pay panel used by showPay.
                tvHint.setText("后台同样是可以跑通的，点击支付成功 后台同样可以收到回调 \n\n" + hint);
                view_ll_person.setVisibility(View.GONE);
                view_ll_pay.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                view_out_game.setVisibility(View.GONE);
                view_ll_pay1.setVisibility(View.VISIBLE);
                ll_login1.setVisibility(View.GONE);
                view_swilogin.setVisibility(View.GONE);
                view_ll_outlog.setVisibility(View.GONE);
                view_ll_submitExtraData.setVisibility(View.GONE);
                view_ll_redPacketData.setVisibility(View.GONE);
                view_ll_realNameData .setVisibility(View.GONE);
                break;
            // Shows the caller's hint with the extra-data succeed and fail buttons.
            case submitExtraData:
                tvHint.setText(hint);
                ll_login.setVisibility(View.GONE);
                view_ll_person.setVisibility(View.GONE);
                view_ll_pay.setVisibility(View.GONE);
                view_out_game.setVisibility(View.GONE);
                view_ll_pay1.setVisibility(View.GONE);
                ll_login1.setVisibility(View.GONE);
                view_swilogin.setVisibility(View.GONE);
                view_ll_outlog.setVisibility(View.GONE);
                view_ll_redPacketData.setVisibility(View.GONE);
                view_ll_realNameData .setVisibility(View.GONE);
                view_ll_submitExtraData.setVisibility(View.VISIBLE);
                break;
                // The hint also controls the up-user button: a non-empty hint shows it, while null
                // or "" hides it. This overrides any visibility set earlier by setLoginUpuser.
                case LOGIN:
                        tvHint.setText(hint);
                    if(TextUtils.isEmpty(hint)){
                        btlogin_upuser.setVisibility(View.GONE);
                    }else{
                        btlogin_upuser.setVisibility(View.VISIBLE);
                    }
                        ll_login.setVisibility(View.VISIBLE);
                        view_ll_person.setVisibility(View.GONE);
                        view_ll_pay1.setVisibility(View.GONE);
                    view_out_game.setVisibility(View.GONE);
                        ll_login1.setVisibility(View.GONE);
                        view_swilogin.setVisibility(View.GONE);
                        view_ll_submitExtraData.setVisibility(View.GONE);
                        view_ll_outlog.setVisibility(View.GONE);
                        view_ll_redPacketData.setVisibility(View.GONE);
                        view_ll_realNameData .setVisibility(View.GONE);
                    break;
                // Hides every panel, leaving only the hint text inside view_ll_user.
                case OPEN_SERVICE:
                    tvHint.setText(hint);
                    ll_login.setVisibility(View.GONE);
                    view_ll_person.setVisibility(View.GONE);
                    view_ll_pay.setVisibility(View.GONE);
                    view_out_game.setVisibility(View.GONE);
                    view_ll_pay1.setVisibility(View.GONE);
                    ll_login1.setVisibility(View.GONE);
                    view_swilogin.setVisibility(View.GONE);
                    view_ll_outlog.setVisibility(View.GONE);
                    view_ll_submitExtraData.setVisibility(View.GONE);
                    view_ll_redPacketData.setVisibility(View.GONE);
                    view_ll_realNameData .setVisibility(View.GONE);
                    break;
            // Types handled only by the one-argument overload get just the two leading visibility
            // changes here, and their hint is ignored.
            default:
                break;
        }
    }

    /**
     * Sets tvHint to nickName and tvOrderId to orderId, then shows only the view_ll_pay panel.
     * Unlike showType, it does not change view_ll_user's visibility.
     */
    public void showPay(String nickName, String orderId) {
        tvHint.setText(nickName);
        tvOrderId.setText(orderId);
        ll_login.setVisibility(View.GONE);
        view_ll_person.setVisibility(View.GONE);
        view_out_game.setVisibility(View.GONE);
        view_ll_pay1.setVisibility(View.GONE);
        ll_login1.setVisibility(View.GONE);
        view_swilogin.setVisibility(View.GONE);
        view_ll_outlog.setVisibility(View.GONE);
        view_ll_submitExtraData.setVisibility(View.GONE);
        view_ll_redPacketData.setVisibility(View.GONE);
        view_ll_realNameData .setVisibility(View.GONE);
        view_ll_pay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before dispatching means the dialog is already closing when the listener
        // runs, for every click including ones that match no branch.
        dismiss();
        // Matching is by view id, so each registered button needs a distinct id; if two shared an
        // id, the first matching branch below would win.
        int viewId = v.getId();
        // Requires a listener set through setActionLisener, since each branch calls mActionLisener
        // directly.
        if (viewId == (btloginSucceed.getId())) {
            mActionLisener.listener(Action.LOGIN_SUCCEED);
        } else if (viewId == (btloginFail.getId())) {
            mActionLisener.listener(Action.LOGIN_FAIL);
        }
        else if (viewId == (btSwiloginSucceed.getId())) {
            mActionLisener.listener(Action.SWIT_SUCCEED);
        } else if (viewId == (btSwiloginFail.getId())) {
            mActionLisener.listener(Action.SWIT_FAIL);
        }else if (viewId == (bt_person_logout.getId())) {
            mActionLisener.listener(Action.SDKLOGOUT);
        } else if (viewId == (bt_pay_succeed.getId())) {
            mActionLisener.listener(Action.PAY_SUCCEED);
        }else if (viewId == (bt_pay_cancel.getId())) {
            mActionLisener.listener(Action.PAY_CANCEL);
        }else if (viewId == (bt_pay_fail.getId())) {
            mActionLisener.listener(Action.PAY_FAIL);
        }else if (viewId == (btlogin_upuser.getId())) {
            mActionLisener.listener(Action.LOGIN_UP_USER);
        }else if (viewId == (bt_outlog_succeed.getId())) {
        mActionLisener.listener(Action.OUTLOG_SUCCEED);
    }else if (viewId == (bt_outlog_fail.getId())) {
        mActionLisener.listener(Action.OUTLOG_FAIL);
    }else if (viewId == (bt_out_game_ok.getId())) {
            mActionLisener.listener(Action.OUT_GAME_OK);
        } else if (viewId == (bt_out_game_cancel.getId())) {
            mActionLisener.listener(Action.OUT_GAME_CANCEL);
        } else if (viewId == (bt_out_game_fail.getId())) {
            mActionLisener.listener(Action.OUT_GAME_FAIL);
        }
        else if (viewId == (bt_submitExtraData_succeed.getId())) {
            mActionLisener.listener(Action.submitExtraData_succeed);
        }

        else if (viewId == (bt_gopay.getId())) {
            mActionLisener.listener(Action.GO_PAY);
        } else if (viewId == (btlogincreate.getId())) {
            mActionLisener.listener(Action.CREATE_USER);
        }
        else if (viewId == (bt_submitExtraData_fail.getId())) {
            mActionLisener.listener(Action.submitExtraData_fail);
        }
        else if (viewId == (bt_redPacket_fail.getId())) {
            mActionLisener.listener(Action.REDPACK_FAIL);
        }
        else if (viewId == (bt_redPacket_succeed.getId())) {
            mActionLisener.listener(Action.REDPACK_SUCCESS);
        }
        else if (viewId == (bt_realName_succeed.getId())) {
            mActionLisener.listener(Action.REALNAME_SUCCESS);
        }
    }

    /**
     * Replaces any earlier listener, so only the most recent one receives outcomes; call it before
     * the dialog is shown.
     */
    public void setActionLisener(ActionLisener actionLisener) {
        mActionLisener = actionLisener;
    }

}
