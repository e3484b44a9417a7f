/*
 * Runs the whole game session through one lazily created singleton. Startup is a chain: init races
 * DNS lookups of the server host, showUserAgreement may show an agreement dialog, and init2
 * fetches an advertising ID and calls the init API. Only a successful init response fills
 * mInitBean, and login needs it. Login dialogs fill the user and login data, which pay, pay2 and
 * synchroniGameData need and logout clears. Init, logout and data-sync results reach the game
 * through the SDKListener, so setSDKListener must be called before init.
 */
package com.a.sdk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.a.sdk.bean.AppTipBean;
import com.a.sdk.bean.BaseResponse;
import com.a.sdk.bean.InitBean;
import com.a.sdk.bean.LoginBean;
import com.a.sdk.bean.Order;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.bean.SyncGameDataBean;
import com.a.sdk.bean.User;
import com.a.sdk.config.Constant;
import com.a.sdk.config.SDKParams;
import com.a.sdk.manager.BuglyManager;
import com.a.sdk.manager.FacebookManager;
import com.a.sdk.manager.FirebaseManager;
import com.a.sdk.manager.GAIDManager;
import com.a.sdk.manager.GoogleLoginManager;
import com.a.sdk.manager.GooglePayManager2;
import com.a.sdk.manager.UserLoginManager;
import com.a.sdk.mvc.interfaces.SDKListener;
import com.a.sdk.net.APIModel;
import com.a.sdk.net.Api;
import com.a.sdk.net.ApiService;
import com.a.sdk.open.bean.GameRoleData;
import com.a.sdk.open.bean.PayData;
import com.a.sdk.ui.a.SplashActivity;
import com.a.sdk.ui.dialog.BaseDialog;
import com.a.sdk.ui.dialog.ExitGameDialog;
import com.a.sdk.ui.dialog.LoginModeSelectDialog;
import com.a.sdk.ui.dialog.QuickLoginDialog;
import com.a.sdk.ui.dialog.UserAgreementDialog;
import com.a.sdk.ui.dialog.WebDialog;
import com.a.sdk.ui.dialog.floatwindow.FloatManager;
import com.a.sdk.utils.DNSUtils;
import com.a.sdk.utils.GsonUtils;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.SPUtils;
import com.a.sdk.utils.ScreenUtils;
import com.a.sdk.utils.rxjava.MyObserver;
import com.a.sdk.utils.rxjava.RetryWithDelay;
import com.a.sdk.utils.rxjava.RxUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SDK {
    public static final String SDK_VER = "6.6.5";
    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * creating one.
     */
    private static SDK mInstance = null;
    /**
     * Server configuration from a successful init response. It stays null until then, and login
     * refuses to run while it is null. Logout does not clear it, so login works again after a
     * logout without a new init.
     */
    private InitBean mInitBean;
    /**
     * The logged-in user, set from outside through setUser. While it is null, pay, pay2 and
     * synchroniGameData only log and return. A successful logout clears it.
     */
    private User mUser;
    private LoginBean mLoginBean;
    private SDKListener mSDKListener;//用于通知使用者登入回调
    /**
     * The activity given to init. Dialogs, schedulers, intents and preferences all use it, so
     * every other method depends on init having run first.
     */
    private Activity mActivity;
    /**
     * The tip web dialog from the last data sync, kept so that a newer tip can dismiss it before
     * showing its own.
     */
    private WebDialog fuLiTipDialog;
    /**
     * Addresses of the server host from whichever DNS query answered first in init; other code
     * reads them through getHostDnsInetAddress.
     */
    private List<InetAddress> mHostDnsInetAddress;
    /**
     * When a previous user exists, chooses the quick-login dialog over the mode-select dialog. It
     * starts true, and a successful logout turns it off.
     */
    private boolean isQuickLogin = true;

    private SDK() {

    }

    public static synchronized SDK getInstance() {
        if (mInstance == null) {
            mInstance = new SDK();
        }
        return mInstance;
    }

    //初始化
    public void init(final Activity activity) {
        // Crash reporting and FirebaseManager are set up first. Then the DNS race runs, and its
        // result starts the agreement step and then init2.
        this.mActivity = activity;
        BuglyManager.getInstance().init(mActivity);

        FirebaseManager.getFirebaseManager().init();

        // Six lookups of the same server host, each against a different resolver address. Each
        // lookup is an Observable that emits a list of addresses.
        List list = new ArrayList<>();

        list.add(new DNSUtils().dnsQuery(SDKParams.getInstance().getServerUrl(), "223.5.5.5"));
        list.add(new DNSUtils().dnsQuery(SDKParams.getInstance().getServerUrl(), "223.6.6.6"));
        list.add(new DNSUtils().dnsQuery(SDKParams.getInstance().getServerUrl(), "8.8.8.8"));
        list.add(new DNSUtils().dnsQuery(SDKParams.getInstance().getServerUrl(), "8.8.4.4"));
        list.add(new DNSUtils().dnsQuery(SDKParams.getInstance().getServerUrl(), "208.67.222.222"));
        list.add(new DNSUtils().dnsQuery(SDKParams.getInstance().getServerUrl(), "208.67.220.220"));

        // amb follows only the first query to send any signal, so the fastest resolver decides. If
        // that first signal is an error, the whole race errors, and retry() resubscribes all six
        // queries with no limit. The startup chain goes on only after some lookup succeeds.
        Observable
                .amb(list)//AMB: mirrors whichever of the DNS queries emits first
                .retry()
                .compose(new RxUtils().applySchedulers(getInstance().getActivity(), null))
                .subscribe(new MyObserver<List<InetAddress>>() {

                    @Override
                    public void onNext(List<InetAddress> list) {

                        // The addresses are stored before the next step; showUserAgreement is
                        // reached only from this successful DNS result.
                        getInstance().setHostDnsInetAddress(list);
                        showUserAgreement();
                    }
                });
    }


    private void showUserAgreement() {
        // The "userAgreement" flag defaults to true, so a first launch shows the agreement. It is
        // set to false only after the user accepts, and later launches then go straight to init2.
        boolean isShowUserAgreement = SPUtils.getInstance(Constant.SP_NAME).getBoolean("userAgreement", true);
        Logs.i("isShowUserAgreement", isShowUserAgreement);
        if (isShowUserAgreement) {
            // Fetches the agreement text. A failed request is retried through RetryWithDelay with
            // Long.MAX_VALUE and 1000L. init2 is reached only from this chain's onNext, so startup
            // waits on this response.
            Api.getInstance().create(ApiService.class)
                    .getAppTip()
                    .retryWhen(new RetryWithDelay(Long.MAX_VALUE, 1000L))
                    .compose(new RxUtils().applySchedulers(getInstance().getActivity(), null))
                    .subscribe(new MyObserver<BaseResponse<AppTipBean>>() {
                        @Override
                        public void onNext(BaseResponse<AppTipBean> appTipBeanBaseResponse) {
                            if (appTipBeanBaseResponse.isSuccess()) {
                                // The callback ignores the Boolean it receives. It always marks
                                // the agreement as accepted and then continues to init2.
                                UserAgreementDialog userAgreementDialog = new UserAgreementDialog(mActivity, appTipBeanBaseResponse.getResult(), new PublicBean<Boolean>() {
                                    @Override
                                    public void onCallback(Boolean aBoolean) {
                                        SPUtils.getInstance(Constant.SP_NAME).put("userAgreement", false);
                                        init2(mActivity);
                                    }
                                });
                                userAgreementDialog.show();
                            } else {
                                // A non-success response skips the dialog without storing the
                                // flag, so the agreement is fetched again on the next launch.
                                init2(mActivity);
                            }
                        }
                    });
        } else {
            init2(mActivity);
        }
    }

    private void init2(final Activity activity) {
        Logs.i("sdk init start...");

        // These locale values are only logged; nothing else in this method uses them.
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();
        String s = locale.toString();

        Logs.e(language);
        Logs.e(country);
        Logs.e(variant);
        Logs.e(s);

        // The chain starts from mActivity, not from the activity argument. The advertising-ID
        // lookup runs first, and its string is only logged before the init API call. retry() sits
        // after both flatMaps, so any error resubscribes from the start and repeats the ID lookup
        // as well as the API call, with no limit.
        Observable.just(mActivity)
                .flatMap(new Function<Activity, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Activity activity) throws Exception {
                        return GAIDManager.getInstance().initGAID(activity);
                    }
                })
                .flatMap(new Function<String, ObservableSource<BaseResponse<InitBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<InitBean>> apply(String aid) throws Exception {
                        Logs.i("gaid",aid);
                        return APIModel.getInstance().init(mActivity);
                    }
                })
                .retry()//失败重新初始化
                .compose(new RxUtils().applySchedulers(mActivity, null))
                .subscribe(new MyObserver<BaseResponse<InitBean>>(true) {

                    @Override
                    public void onNext(BaseResponse<InitBean> initBeanBaseResponse) {
                        Logs.i("sdk init ok");
                        // Only a success response stores mInitBean, which unlocks login. A
                        // non-success response is passed to onInitFail with the server's code and
                        // message and is not retried here.
                        if (initBeanBaseResponse.isSuccess()) {
                            Logs.i("sdk init Success");
                            mInitBean = initBeanBaseResponse.getResult();
                            getInstance().getSDKListener().onInitSuccess();
                        } else {
                            getInstance().getSDKListener().onInitFail(initBeanBaseResponse.getCode(), initBeanBaseResponse.getMessage());
                        }
                    }
                });


    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    /**
     * 用于通知使用者登入回调
     *
     * @return SDKListener
     */
    public SDKListener getSDKListener() {
        return mSDKListener;
    }

    public void setSDKListener(SDKListener SDKListener) {
        Logs.i("set SDKListener");
        mSDKListener = SDKListener;
    }


    public LoginBean getLoginBean() {
        return mLoginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        mLoginBean = loginBean;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public InitBean getInitBean() {
        return mInitBean;
    }

    public List<InetAddress> getHostDnsInetAddress() {
        return mHostDnsInetAddress;
    }

    public void setHostDnsInetAddress(List<InetAddress> inetAddress) {
        this.mHostDnsInetAddress = inetAddress;
    }

    public boolean isQuickLogin() {
        return isQuickLogin;
    }

    public void setQuickLogin(boolean quickLogin) {
        isQuickLogin = quickLogin;
    }

    public void login() {

        // Login needs the init result, so a call made before a successful init only logs and
        // returns.
        if (mInitBean == null) {
            Logs.e("請先 init sdk");
            return;
        }

        User user = UserLoginManager.getInstance().getLastUser(mActivity);
        Logs.i("最後一個登入的用戶", GsonUtils.gson.toJson(user));

        // Every open SDK dialog is closed first, so the new login dialog is the only one on
        // screen.
        BaseDialog.dismissAllDialog();

        // The mode-select dialog appears when getLastUser returns null or quick login is off.
        // Quick login is turned off by logout or by setQuickLogin(false). Otherwise a quick-login
        // dialog opens for the remembered user.
        if (user == null || !isQuickLogin) {
            LoginModeSelectDialog loginModeSelectDialog = new LoginModeSelectDialog(mActivity);
            loginModeSelectDialog.show();
        } else {
            QuickLoginDialog quickLoginDialog = new QuickLoginDialog(mActivity, user);
            quickLoginDialog.show();
        }

    }


    public void logout() {
        // Sends the logout request and retries a failure through RetryWithDelay with 1L and 200L.
        APIModel.getInstance()
                .logout()
                .retryWhen(new RetryWithDelay(1L, 200L))
                .compose(new RxUtils().applySchedulers(getInstance().getActivity(), null))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        SDKParams.getInstance(mActivity).setAppid(SDKParams.getInstance(mActivity).getOldAppId());
                    }
                })
                .subscribe(new MyObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        Logs.i("777888" + Thread.currentThread().getName());
                        // On success the floating view is hidden and removed, and the user, login
                        // data and quick-login flag are reset. The next login therefore shows the
                        // mode-select dialog. mInitBean is kept, so no new init is needed.
                        if (objectBaseResponse.isSuccess()) {
                            FloatManager.getInstance(mActivity).hintFloatView();
                            FloatManager.getInstance(mActivity).dismisView();
                            isQuickLogin = false;
                            mLoginBean = null;
                            mUser = null;
                            getInstance().getSDKListener().onLogOutSuccess();
                        } else {
                            // On a server failure the local session stays as it was, and the game
                            // hears only the code and message.
                            getInstance().getSDKListener().onLogOutFail(objectBaseResponse.getCode(), objectBaseResponse.getMessage());
                        }
                    }
                });

    }


    /**
     * This lifecycle hook and the ones below only log.
     */
    public void onStart(Activity activity) {
        Logs.i("onStart");
    }

    public void onResume(Activity activity) {
        Logs.i("onResume");
    }

    public void onPause(Activity activity) {
        Logs.i("onPause");
    }

    public void onStop(Activity activity) {
        Logs.i("onStop");
    }

    public void onDestroy(Activity activity) {
        Logs.i("onDestroy");
    }

    public void onCreate(Activity activity) {
        Logs.i("onCreate");
    }

    public void onRestart(Activity activity) {
        Logs.i("onRestart");
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Logs.i("onActivityResult");

        //Google Login onActivityResult
        GoogleLoginManager.getGoogleLoginManager().onActivityResult(requestCode, resultCode, data);

        //Facebook Login onActivityResult
        FacebookManager.getFacebookManager().onActivityResult(requestCode, resultCode, data);


        for (BaseDialog baseDialog : BaseDialog.mDialogs) {
            baseDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logs.i("onRequestPermissionsResult");
        // Permission answers are fanned out to every open dialog in the same way.
        for (BaseDialog baseDialog : BaseDialog.mDialogs) {
            baseDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void pay(PayData payData) {
        // A logged-in user is required; without one the method only logs.
        if (getInstance().getUser() == null) {
            Logs.e("請先登入");
            return;
        }

        // Seconds since the epoch, as a string: 123456789 ms becomes "123456".
        String tts = String.valueOf(System.currentTimeMillis() / 1000);

        // Every PayData field goes to the server as given. The server chooses the payment route
        // and returns it as isggpay.
        Map<String, String> params = new HashMap();
        params.put("cporder", payData.getCporder());
        params.put("sid", payData.getSid());
        params.put("amount", payData.getAmount());
        params.put("item_id", payData.getItem_id());
        params.put("item_name", payData.getItem_name());
        params.put("extra", payData.getExtra());
        params.put("role_id", payData.getRole_id());
        params.put("role_name", payData.getRole_name());
        params.put("tts", tts);

        // Unlike pay2, there is no retry here. A transport error is only shown as a toast with the
        // exception message.
        APIModel.getInstance().createPayOrder(params)
                .compose(new RxUtils().applySchedulers(getInstance().getActivity(), null))
                .subscribe(new MyObserver<BaseResponse<Order>>() {

                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Order> orderBaseResponse) {

                        Order order = orderBaseResponse.getResult();


                        if (orderBaseResponse.isSuccess()) {
                            int isggpay = order.getIsggpay();
                            Logs.i(isggpay);
                            // Any open SDK dialogs are closed before either payment screen
                            // appears.
                            BaseDialog.dismissAllDialog();

                            // The game's own order id is copied onto the server order, so both
                            // routes below carry it.
                            order.setCpOrder(payData.getCporder());

                            // isggpay 1 sends the order to GooglePayManager2 with the item id the
                            // game passed. Any other value opens SplashActivity with the Order
                            // serialized under the "Order" key.
                            if (isggpay == 1) {
                                GooglePayManager2.getInstance(SDK.getInstance().getActivity()).start(order, payData.getItem_id());
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("Order", order);

                                Intent intent = new Intent(SDK.getInstance().getActivity(), SplashActivity.class);
                                intent.putExtras(bundle);
                                SDK.getInstance().getActivity().startActivity(intent);
                            }

                        } else {
                            // The failure toast shows the message and then the code: a message
                            // "denied" with code 5 shows "denied(5)".
                            JJToastUtils.show(String.format("%s(%s)", orderBaseResponse.getMessage(), orderBaseResponse.getCode()));
                        }

                    }
                });
    }

    //内购支付方式，下单
    public void pay2(PayData payData) {
        // Uses the same login guard and the same request parameters as pay.
        if (getInstance().getUser() == null) {
            Logs.e("請先登入");
            return;
        }

        String tts = String.valueOf(System.currentTimeMillis() / 1000);

        Map<String, String> params = new HashMap();
        params.put("cporder", payData.getCporder());
        params.put("sid", payData.getSid());
        params.put("amount", payData.getAmount());
        params.put("item_id", payData.getItem_id());
        params.put("item_name", payData.getItem_name());
        params.put("extra", payData.getExtra());
        params.put("role_id", payData.getRole_id());
        params.put("role_name", payData.getRole_name());
        params.put("tts", tts);

        // This differs from pay in several ways. A failed request goes through RetryWithDelay with
        // 1L and 200L. Success always starts GooglePayManager2, and it uses the item id from the
        // server's order rather than the game's. It does not close dialogs or copy the game's
        // order id.
        APIModel.getInstance().createPayOrder(params)
                .retryWhen(new RetryWithDelay(1L, 200L))
                .compose(new RxUtils().applySchedulers(getInstance().getActivity(), null))
                .subscribe(new MyObserver<BaseResponse<Order>>() {

                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<Order> orderBaseResponse) {
                        Order order = orderBaseResponse.getResult();
                        if (orderBaseResponse.isSuccess()) {
                            GooglePayManager2.getInstance(SDK.getInstance().getActivity()).start(order, order.getItem_id());
                        } else {
                            JJToastUtils.show(String.format("%s(%s)", orderBaseResponse.getMessage(), orderBaseResponse.getCode()));
                        }
                    }
                });
    }

    public void synchroniGameData(GameRoleData gameRoleData) {

        // A logged-in user is required; without one the method only logs.
        if (mUser == null) {
            Logs.e("请先登录");
            return;
        }

        // Numeric role fields are turned into strings by appending "", so a level of 12 is sent as
        // "12".
        Map<String, String> params = new HashMap();
        params.put("sid", gameRoleData.getServer_id());
        params.put("sname", gameRoleData.getServer_name());
        params.put("role_id", gameRoleData.getRole_id());
        params.put("role_name", gameRoleData.getRole_name());
        params.put("role_level", gameRoleData.getRole_level() + "");
        params.put("role_ctime", gameRoleData.getRole_create_time() + "");
        params.put("data_type", gameRoleData.getData_type() + "");


        // Work runs on the I/O pool and comes back to the main thread directly, not through
        // applySchedulers. The tip dialog below has to be created on the main thread.
        APIModel.getInstance().syncGameData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<BaseResponse<SyncGameDataBean>>() {
                    @Override
                    public void onNext(BaseResponse<SyncGameDataBean> syncGameDataBeanBaseResponse) {
                        // The catch keeps an exception from the listener or the dialog inside
                        // onNext; it is only logged.
                        try {
                            if (syncGameDataBeanBaseResponse.isSuccess()) {
                                // Success is reported before the tip is handled, so a null result
                                // still counts as a successful sync.
                                getInstance().getSDKListener().onSubmitDataSuccess();
                                SyncGameDataBean syncGameDataBean = syncGameDataBeanBaseResponse.getResult();
                                if (syncGameDataBean == null) {
                                    return;
                                }
                                // When tipNum is 1, any previous tip dialog is dismissed and
                                // replaced by a new WebDialog of type 3, anchored to the start
                                // edge.
                                if (syncGameDataBean.getTipNum() == 1) {
                                    if (fuLiTipDialog != null) {
                                        fuLiTipDialog.dismiss();
                                        fuLiTipDialog = null;
                                    }
                                    fuLiTipDialog = new WebDialog(SDK.getInstance().getActivity(), 3);
                                    fuLiTipDialog.setCancelable(true);
                                    fuLiTipDialog.setCanceledOnTouchOutside(true);
                                    fuLiTipDialog.setGravity(Gravity.START);
                                    // The width is two thirds of the screen width: a width of 1080
                                    // gives 1080 - 360 = 720.
                                    fuLiTipDialog.setWidth(ScreenUtils.getScreenWidth(mActivity) - ScreenUtils.getScreenWidth(mActivity) / 3);
                                    fuLiTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                        }
                                    });
                                    // The dialog is shown first, and then loadUrl is called with
                                    // the tip path.
                                    fuLiTipDialog.show();
                                    fuLiTipDialog.loadUrl(syncGameDataBean.getTipPath());
                                }
                            } else {
                                getInstance().getSDKListener().onSubmitDataFail(syncGameDataBeanBaseResponse.getCode(), syncGameDataBeanBaseResponse.getMessage());
                            }
                        } catch (Exception e) {
                            Logs.e("同步失敗:" + e.getMessage());
                        }
                    }
                });
    }

    public void gameExit() {
        // Shows the exit dialog on the init activity; no server call is made here.
        ExitGameDialog exitGameDialog = new ExitGameDialog(mActivity);
        exitGameDialog.show();
    }
}
