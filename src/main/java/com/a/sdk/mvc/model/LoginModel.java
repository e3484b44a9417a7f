/*
 * Runs each login and registration path against the server and finishes every success through one
 * shared routine. Each public method builds an RxJava chain that emits a User and applies a retry
 * policy. It also applies the schedulers with a localized loading text, shows errors as a toast,
 * and passes the user to onLoginSucceed. That routine records the user, saves it locally, and
 * updates SDK state and overlays. It checks unconsumed purchases and notifies the game's
 * SDKListener. It then asks the server whether to show a web page.
 */
package com.a.sdk.mvc.model;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.a.sdk.SDK;
import com.a.sdk.bean.AuthCodeBean;
import com.a.sdk.bean.BaseResponse;
import com.a.sdk.bean.SyncGameDataBean;
import com.a.sdk.bean.User;
import com.a.sdk.manager.BuglyManager;
import com.a.sdk.manager.GooglePayManager2;
import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.manager.UserLoginManager;
import com.a.sdk.net.APIModel;
import com.a.sdk.ui.dialog.BaseDialog;
import com.a.sdk.ui.dialog.VisitorRegDialog;
import com.a.sdk.ui.dialog.WebDialog;
import com.a.sdk.ui.dialog.floatwindow.FloatManager;
import com.a.sdk.ui.dialog.floatwindow.TopFloatviewManager;
import com.a.sdk.utils.EnDeHelp;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.ScreenUtils;
import com.a.sdk.utils.rxjava.MyObserver;
import com.a.sdk.utils.rxjava.RetryWithDelay;
import com.a.sdk.utils.rxjava.RxUtils;

import java.util.Map;

public class LoginModel {

    /**
     * The order matters. The suid is set before saveUser, so the stored record carries it. The SDK
     * user is set before onLoginSuccess, so the game sees the new user when the callback runs.
     */
    private void onLoginSucceed(Context context, User user) {
        BuglyManager.getInstance().setUserId(user.getUid());

        Logs.i(user.getUid());
        Logs.i("LoginSucceed");
        // When the init config has opensuser equal to 1, the first sub-user's suid is used;
        // otherwise the uid is copied. For example, opensuser 1 with suser [{suid "s1"}] gives
        // suid "s1". In that case suser must be non-empty.
        user.setSuid(SDK.getInstance().getInitBean().getOpensuser() == 1 ? user.getSuser().get(0).getSuid() : user.getUid());
        // Saving moves this user to the end of the stored list, so it becomes the one getLastUser
        // returns.
        UserLoginManager.getInstance().saveUser(context, user);
        BaseDialog.dismissAllDialog();
        // quickLogin's failure path sets this back to false before restarting the normal login.
        SDK.getInstance().setQuickLogin(true);
        SDK.getInstance().setUser(user);
        // Text 31 is shown in the top banner in the current language.
        new TopFloatviewManager().show(SDK.getInstance().getActivity(), MultilingualManager.getMultilingualManager().getCharacters(31));
        //登录小悬浮窗
        FloatManager.getInstance(SDK.getInstance().getActivity()).showFloatView();
        //登录后检查是否有未消费的订单
        GooglePayManager2.getInstance(SDK.getInstance().getActivity()).consumeAsync();
        SDK.getInstance().getSDKListener().onLoginSuccess(user.getSuid(), user.getToken(), user.getExtra());

        // This request starts only after the game has been told of the login, so its result never
        // delays or undoes the login.
        new APIModel().getLoginShowMenu().subscribe(new MyObserver<BaseResponse<SyncGameDataBean>>() {
            @Override
            public void onNext(BaseResponse<SyncGameDataBean> bean) {
                try {
                    SyncGameDataBean result = bean.getResult();
                    // A tipNum of 1 opens a web dialog at tipPath. Any other value, or a missing
                    // result, shows nothing.
                    if (result != null && result.getTipNum() == 1) {//登录后显示H5网页
                        Activity activity = SDK.getInstance().getActivity();
                        WebDialog webDialog = new WebDialog(SDK.getInstance().getActivity(), 2);
                        webDialog.setCancelable(true);
                        webDialog.setCanceledOnTouchOutside(true);
                        webDialog.setGravity(Gravity.START);
                        // The dialog is anchored at the start edge and given the full screen
                        // width.
                        webDialog.setWidth(ScreenUtils.getScreenWidth(activity));
                        webDialog.show();
                        webDialog.loadUrl(result.getTipPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An auth code is fetched first, and its result is passed to the password login. If the
     * auth-code response is not successful, a toast is shown and the chain completes empty, so
     * onNext and onLoginSucceed never run.
     */
    public void login(Context context, final String name, final String pass) {
        APIModel.getInstance().getAuthCode()
                .flatMap(new Function<BaseResponse<AuthCodeBean>, ObservableSource<User>>() {
                    @Override
                    public ObservableSource<User> apply(BaseResponse<AuthCodeBean> response) throws Exception {
                        if (response.isSuccess()) {
                            return APIModel.getInstance().passwdLogin(name, pass, response.getResult());
                        } else {
                            JJToastUtils.show(response.getMessage());
                            return Observable.empty();
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(1, 500))
                .compose(new RxUtils().applySchedulers(SDK.getInstance().getActivity(), MultilingualManager.getMultilingualManager().getCharacters(55)))
                .subscribe(new MyObserver<User>() {
                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // The typed password is stored encrypted with dbPassEn on the user before
                        // it is saved locally.
                        user.setPasswd(EnDeHelp.dbPassEn(pass));
                        onLoginSucceed(context, user);
                    }
                });
    }

    public void accountRegister(Context context, final String acc, final String pass) {
        APIModel.getInstance().accountRegister(acc, pass)
                .compose(new RxUtils().applySchedulers((Activity) context, MultilingualManager.getMultilingualManager().getCharacters(56)))
                .subscribe(new MyObserver<User>() {
                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        user.setPasswd(EnDeHelp.dbPassEn(pass));
                        onLoginSucceed(context, user);
                    }
                });
    }

    public void emailReg(Context context, final String email, final String pass, final String captcha) {
        APIModel.getInstance().emailReg(email, pass, captcha)
                .retryWhen(new RetryWithDelay(2, 500))
                .compose(new RxUtils().applySchedulers((Activity) context, MultilingualManager.getMultilingualManager().getCharacters(56)))
                .subscribe(new MyObserver<User>() {
                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        user.setPasswd(EnDeHelp.dbPassEn(pass));
                        onLoginSucceed(context, user);
                    }
                });
    }

    public void facebookLogin(Context context, Map<String, String> map) {
        APIModel.getInstance().facebookLogin(map)
                .retryWhen(new RetryWithDelay(1, 200))
                .compose(new RxUtils().applySchedulers(SDK.getInstance().getActivity(), MultilingualManager.getMultilingualManager().getCharacters(55)))
                .subscribe(new MyObserver<User>() {
                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // Social logins set no password, so the saved record holds whatever
                        // password field the server's User carries.
                        onLoginSucceed(context, user);
                    }
                });

    }

    public void googleLogin(Context context, Map<String, String> map) {
        APIModel.getInstance().googleLogin(map)
                .retryWhen(new RetryWithDelay(1, 200))
                .compose(new RxUtils().applySchedulers(SDK.getInstance().getActivity(), MultilingualManager.getMultilingualManager().getCharacters(55)))
                .subscribe(new MyObserver<User>() {
                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        onLoginSucceed(context, user);
                    }
                });
    }

    /**
     * The applySchedulers call passes null instead of a loading text.
     */
    public void visitorReg(final Context context) {
        APIModel.getInstance().visitorReg()
                .retryWhen(new RetryWithDelay(1, 500))
                .compose(new RxUtils().applySchedulers((Activity) context, null))
                .subscribe(new MyObserver<User>() {
                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // The server issues the visitor password, which is encrypted before
                        // storage. Register type 1 is set here, and saveUser keeps it for later
                        // logins with the same uid.
                        user.setPasswd(EnDeHelp.dbPassEn(user.getPasswd()));
                        user.setRegiterType(1);
                        VisitorRegDialog visitorRegDialog = new VisitorRegDialog(context);
                        // The dialog cannot be dismissed, so login completes only when the user
                        // presses its OK button.
                        visitorRegDialog.setCancelable(false);
                        visitorRegDialog.okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onLoginSucceed(context, user);
                            }
                        });
                        visitorRegDialog.show();
                    }
                });
    }

    public void phoneLogin(Context context, final String phone, final String code) {
        APIModel.getInstance().getAuthCode()
                .flatMap(new Function<BaseResponse<AuthCodeBean>, ObservableSource<User>>() {
                    @Override
                    public ObservableSource<User> apply(BaseResponse<AuthCodeBean> response) throws Exception {
                        if (response.isSuccess()) {
                            return APIModel.getInstance().phoneLogin(phone, code, response.getResult());
                        } else {
                            JJToastUtils.show(response.getMessage());
                            return Observable.empty();
                        }
                    }
                })
                .retryWhen(new RetryWithDelay(1, 500))
                .compose(new RxUtils().applySchedulers(SDK.getInstance().getActivity(), MultilingualManager.getMultilingualManager().getCharacters(55)))
                .subscribe(new MyObserver<User>() {
                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        // A phone login has no password, so an empty one is stored. saveUser
                        // replaces any earlier entry for this uid, which also drops a previously
                        // saved password.
                        user.setPasswd("");
                        onLoginSucceed(context, user);
                    }
                });
    }

    public void phoneRegiter(Context context, final String username, final String pass, final String vcode) {
        APIModel.getInstance().phoneRegiter(username, pass, vcode)
                .retryWhen(new RetryWithDelay(2, 500))
                .compose(new RxUtils().applySchedulers((Activity) context, MultilingualManager.getMultilingualManager().getCharacters(56)))
                .subscribe(new MyObserver<User>() {
                    @Override
                    public void onError(Throwable e) {
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onNext(User user) {
                        user.setPasswd(EnDeHelp.dbPassEn(pass));
                        onLoginSucceed(context, user);
                    }
                });
    }

    /**
     * Refreshes the token of a stored user. Threads are set here directly with io and main instead
     * of RxUtils, so no loading text is passed.
     */
    public void quickLogin(Context context, User oldUser) {
        APIModel.getInstance().refreshToken(oldUser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryWithDelay(1, 500))
                .subscribe(new MyObserver<User>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure, dialogs are closed, the quick-login flag is cleared, and the
                        // SDK's full login flow is started instead.
                        JJToastUtils.show(e.getMessage());
                        BaseDialog.dismissAllDialog();
                        SDK.getInstance().setQuickLogin(false);
                        SDK.getInstance().login();
                    }

                    @Override
                    public void onNext(User user) {
                        BaseDialog.dismissAllDialog();
                        // The refreshed User takes its password from oldUser, so the value saved
                        // again stays the stored, already encrypted one.
                        user.setPasswd(oldUser.getPasswd());
                        onLoginSucceed(context, user);
                    }

                });
    }


}
