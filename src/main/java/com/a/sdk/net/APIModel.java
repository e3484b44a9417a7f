/*
 * Wraps the SDK's HTTP endpoints as RxJava observables for login, registration, verification
 * codes, password reset, payment and game data sync. Most methods fill a parameter map stamped
 * with "tts", the current time in whole seconds, and hand it to the Retrofit ApiService from
 * Api.getInstance(). Each login or registration method that succeeds logs analytics events and
 * then goes through reInitBean. reInitBean stores the decoded user in SDK, may show a blocking web
 * popup, and calls reInit before emitting the final User. Only getLoginShowMenu and reInitBean
 * choose schedulers; the first request of every other method runs on the thread that subscribes.
 */
package com.a.sdk.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.a.sdk.SDK;
import com.a.sdk.bean.AuthCodeBean;
import com.a.sdk.bean.BaseResponse;
import com.a.sdk.bean.InitBean;
import com.a.sdk.bean.LoginBean;
import com.a.sdk.bean.LoginListBean;
import com.a.sdk.bean.Order;
import com.a.sdk.bean.OrderStatusQueryBean;
import com.a.sdk.bean.ReInitBean;
import com.a.sdk.bean.SignUrl;
import com.a.sdk.bean.SyncGameDataBean;
import com.a.sdk.bean.User;
import com.a.sdk.config.SDKParams;
import com.a.sdk.manager.AppsFlyerManager;
import com.a.sdk.manager.BuglyManager;
import com.a.sdk.manager.FirebaseManager;
import com.a.sdk.manager.GameBaseInfoManager;
import com.a.sdk.ui.dialog.WebDialog;
import com.a.sdk.utils.EnDeHelp;
import com.a.sdk.utils.EncryptUtils;
import com.a.sdk.utils.GsonUtils;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.Logs;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class APIModel {
    /**
     * Holds the last instance made by getInstance; nothing else in this class reads it.
     */
    private static APIModel mAPIModel;

    public APIModel() {

    }

    /**
     * Builds a new APIModel on every call instead of reusing mAPIModel; the class keeps no
     * per-instance state, so any returned instance behaves the same.
     */
    public static synchronized APIModel getInstance() {
        mAPIModel = new APIModel();
        return mAPIModel;
    }

    
    //获取登录设置
    public Observable<BaseResponse<SyncGameDataBean>> getLoginShowMenu() {
        // The only request here with its own schedulers: it subscribes on the io pool, delivers on
        // the Android main thread, and fails with a TimeoutException if nothing arrives within
        // 3000 ms, well under the 7 s client timeouts set in Api.
        return Api.getInstance().create(ApiService.class).getLoginShowMenu().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(3000, TimeUnit.MILLISECONDS);
    }

    //游戏初始化
    public Observable<BaseResponse<InitBean>> init(Context context) {
        // Returns the raw Retrofit observable; because Api uses
        // RxJava2CallAdapterFactory.create(), the call executes on whichever thread subscribes, so
        // the caller must pick schedulers.
        return Api.getInstance().create(ApiService.class).init();
    }

    //获取登录方式列表
    public Observable<BaseResponse<LinkedList<LoginListBean>>> getLoginList() {
        return Api.getInstance().create(ApiService.class).getLoginList();
    }

    //获取图形验证码
    public Observable<BaseResponse<AuthCodeBean>> getAuthCode() {
        // The captcha is requested with type fixed to "login"; passwdLogin and phoneLogin take the
        // resulting AuthCodeBean.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "login");
        // Seconds, not milliseconds: for example 1700000000123 ms / 1000 gives the string
        // "1700000000".
        paramsMap.put("tts", String.valueOf(System.currentTimeMillis() / 1000));
        return Api.getInstance().create(ApiService.class).getAuthCode(paramsMap);
    }

    //发送验证码
    public Observable<BaseResponse<Object>> sendCode(String countryCode, String phone, String type) {
        Map<String, String> paramsMap = new HashMap<>();
        // When countryCode is null or "", the field is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(countryCode)) {
            paramsMap.put("countryCode", countryCode);
        }
        paramsMap.put("tts", String.valueOf(System.currentTimeMillis() / 1000));
        // tts must already be in the map here, because the mobile number is passed to
        // EnDeHelp.aesEn together with it; the sent tts and the encoded number therefore come from
        // the same timestamp.
        paramsMap.put("mobile", EnDeHelp.aesEn(phone, paramsMap.get("tts")));
        paramsMap.put("type", type);
        // The server message is toasted either way. A failed response becomes Observable.empty(),
        // so the subscriber gets onComplete with no onNext and no onError, and must treat a
        // completion without a value as failure.
        return Api.getInstance().create(ApiService.class).sendCode(paramsMap).flatMap(new Function<BaseResponse<Object>, ObservableSource<BaseResponse<Object>>>() {
            @Override
            public ObservableSource<BaseResponse<Object>> apply(BaseResponse<Object> objectBaseResponse) throws Exception {
                if (objectBaseResponse.isSuccess()) {
                    JJToastUtils.show(objectBaseResponse.getMessage());
                    return Observable.just(objectBaseResponse);
                } else {
                    JJToastUtils.show(objectBaseResponse.getMessage());
                    return Observable.empty();
                }
            }
        });
    }

    //发送验证码
    public Observable<BaseResponse<Object>> sendMailCode(String email, String type) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tts", String.valueOf(System.currentTimeMillis() / 1000));
        paramsMap.put("email", EnDeHelp.aesEn(email, paramsMap.get("tts")));
        paramsMap.put("type", type);
        // Unlike sendCode, the response is always passed on after the toast, success or not, so
        // subscribers must check isSuccess themselves.
        return Api.getInstance().create(ApiService.class).sendMailCode(paramsMap).flatMap(new Function<BaseResponse<Object>, ObservableSource<BaseResponse<Object>>>() {
            @Override
            public ObservableSource<BaseResponse<Object>> apply(BaseResponse<Object> objectBaseResponse) throws Exception {
                if (objectBaseResponse.isSuccess()) {
                    JJToastUtils.show(objectBaseResponse.getMessage());
                } else {
                    JJToastUtils.show(objectBaseResponse.getMessage());
                }
                return Observable.just(objectBaseResponse);

            }
        });
    }

    //验证码注册
    public Observable<User> phoneRegiter(String phone, String passworld, String code) {
        // One tts string is reused for the tts field, the encoded mobile, the password and the ts
        // field, so all four carry the same second.
        String tts = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tts", tts);
        paramsMap.put("mobile", EnDeHelp.aesEn(phone, paramsMap.get("tts")));
        paramsMap.put("passwd", EnDeHelp.userRegiter(passworld, tts));
        paramsMap.put("ts", tts);
        paramsMap.put("code", code);
        // On success, records a Firebase event and an AppsFlyer registration event, then continues
        // with reInitBean. A failed response becomes an error carrying the server message, which
        // reaches the subscriber as onError.
        return Api.getInstance().create(ApiService.class).phoneRegiter(paramsMap).flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(BaseResponse<LoginBean> objectBaseResponse) throws Exception {
                if (objectBaseResponse.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "phoneRegiter");
                    FirebaseManager.getFirebaseManager().logEvent("phoneRegiter", bundle);
                    AppsFlyerManager.getAppsFlyerManager().registerLoginEvent("phoneRegiter");
                    return reInitBean(objectBaseResponse);
                }
                return Observable.error(new Exception(objectBaseResponse.getMessage()));
            }
        });
    }

    //游客注册
    public Observable<User> visitorReg() {
        // Only the timestamp is sent; no user-supplied credentials go with this request.
        String tts = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tts", tts);
        // Same success and failure handling as phoneRegiter, with "visitorReg" as the event name.
        return Api.getInstance().create(ApiService.class).visitorRegiter(paramsMap).flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(BaseResponse<LoginBean> objectBaseResponse) throws Exception {
                if (objectBaseResponse.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "visitorReg");
                    FirebaseManager.getFirebaseManager().logEvent("visitorReg", bundle);
                    AppsFlyerManager.getAppsFlyerManager().registerLoginEvent("visitorReg");
                    return reInitBean(objectBaseResponse);
                }
                return Observable.error(new Exception(objectBaseResponse.getMessage()));
            }
        });
    }

    //用户名注册
    public Observable<User> accountRegister(String account, String pass) {
        String tts = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tts", tts);
        // The username is encoded with EnDeHelp.aesEn and tts, as the mobile number is in
        // phoneRegiter.
        paramsMap.put("username", EnDeHelp.aesEn(account, paramsMap.get("tts")));
        // The password goes through EnDeHelp.userRegiter with the same tts, as in phoneRegiter.
        paramsMap.put("passwd", EnDeHelp.userRegiter(pass, tts));
        return Api.getInstance().create(ApiService.class).accountRegister(paramsMap).flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(BaseResponse<LoginBean> objectBaseResponse) throws Exception {
                // Success logs "accountRegister" to Firebase and AppsFlyer before reInitBean;
                // failure becomes an error with the server message.
                if (objectBaseResponse.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "accountRegister");
                    FirebaseManager.getFirebaseManager().logEvent("accountRegister", bundle);
                    AppsFlyerManager.getAppsFlyerManager().registerLoginEvent("accountRegister");
                    return reInitBean(objectBaseResponse);
                }
                return Observable.error(new Exception(objectBaseResponse.getMessage()));
            }
        });
    }

    //密码找回
    public Observable<BaseResponse<Object>> resetPassWord(String phone, String passtext, String code) {
        Map<String, String> paramsMap = new HashMap<>();
        String tts = String.valueOf(System.currentTimeMillis() / 1000);
        paramsMap.put("tts", tts);
        paramsMap.put("mobile", EnDeHelp.aesEn(phone, paramsMap.get("tts")));
        // Here the verification code, not tts, is the second argument to EnDeHelp.findPassword.
        // The value in newpw therefore depends on the same code that is also sent in the code
        // field.
        paramsMap.put("newpw", EnDeHelp.findPassword(passtext, code));
        paramsMap.put("code", code);
        paramsMap.put("type", "ret");

        // The response is returned unfiltered, failures included, so callers must check isSuccess.
        return Api.getInstance().create(ApiService.class).resetPassWord(paramsMap);
    }

    //密码找回邮件
    public Observable<BaseResponse<Object>> eResetPassWord(String phone, String passtext, String code) {
        Map<String, String> paramsMap = new HashMap<>();
        String tts = String.valueOf(System.currentTimeMillis() / 1000);
        paramsMap.put("tts", tts);
        // The parameter named phone carries an email address here and is sent in the email field.
        paramsMap.put("email", EnDeHelp.aesEn(phone, paramsMap.get("tts")));
        paramsMap.put("newpw", EnDeHelp.findPassword(passtext, code));
        paramsMap.put("code", code);
        paramsMap.put("type", "ret");
        return Api.getInstance().create(ApiService.class).eResetPassWord(paramsMap);
    }


    //密码登录
    public Observable<User> passwdLogin(String account, String pass, AuthCodeBean authCodeBean) {
        Map<String, String> paramsMap = new HashMap<>();
        String tts = String.valueOf(System.currentTimeMillis() / 1000);
        paramsMap.put("tts", tts);
        paramsMap.put("username", EnDeHelp.aesEn(account, paramsMap.get("tts")));
        // authCodeBean must be non-null. Its captcha value both feeds EnDeHelp.userLogin for the
        // password and is sent as authcode.
        paramsMap.put("passwd", EnDeHelp.userLogin(pass, authCodeBean.getAuthcode()));
        paramsMap.put("authcode", authCodeBean.getAuthcode());
        // Login methods call AppsFlyer loginLogEvent, while the registration methods call
        // registerLoginEvent.
        return Api.getInstance().create(ApiService.class).passwdLogin(paramsMap).flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(BaseResponse<LoginBean> objectBaseResponse) throws Exception {
                if (objectBaseResponse.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "passwd");
                    FirebaseManager.getFirebaseManager().logEvent("passwd", bundle);
                    AppsFlyerManager.getAppsFlyerManager().loginLogEvent("passwdLogin");
                    return reInitBean(objectBaseResponse);
                }
                return Observable.error(new Exception(objectBaseResponse.getMessage()));
            }
        });
    }

    //邮箱注册
    public Observable<User> emailReg(String email, String pass, String code) {
        Map<String, String> paramsMap = new HashMap<>();
        String tts = String.valueOf(System.currentTimeMillis() / 1000);
        paramsMap.put("tts", tts);
        paramsMap.put("email", EnDeHelp.aesEn(email, paramsMap.get("tts")));
        // The password goes through EnDeHelp.aesEn with tts, the same routine as the email. The
        // other registrations use EnDeHelp.userRegiter instead.
        paramsMap.put("passwd", EnDeHelp.aesEn(pass, paramsMap.get("tts")));
        paramsMap.put("code", code);
        return Api.getInstance().create(ApiService.class).emailReg(paramsMap).flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(BaseResponse<LoginBean> objectBaseResponse) throws Exception {
                if (objectBaseResponse.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "emailReg");
                    FirebaseManager.getFirebaseManager().logEvent("emailReg", bundle);
                    AppsFlyerManager.getAppsFlyerManager().registerLoginEvent("emailReg");
                    return reInitBean(objectBaseResponse);
                }
                return Observable.error(new Exception(objectBaseResponse.getMessage()));
            }
        });
    }

    //验证码登录
    public Observable<User> phoneLogin(String phone, String code, AuthCodeBean authCodeBean) {

        Map<String, String> paramsMap = new HashMap<>();
        String tts = String.valueOf(System.currentTimeMillis() / 1000);
        paramsMap.put("tts", tts);
        paramsMap.put("mobile", EnDeHelp.aesEn(phone, paramsMap.get("tts")));
        paramsMap.put("code", code);
        // As in passwdLogin, authCodeBean must not be null, or building the map throws before any
        // request is made.
        paramsMap.put("authcode", authCodeBean.getAuthcode());
        return Api.getInstance().create(ApiService.class).mobileLogin(paramsMap).flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(BaseResponse<LoginBean> objectBaseResponse) throws Exception {
                if (objectBaseResponse.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "phoneLogin");
                    FirebaseManager.getFirebaseManager().logEvent("phoneLogin", bundle);
                    AppsFlyerManager.getAppsFlyerManager().loginLogEvent("phoneLogin");
                    return reInitBean(objectBaseResponse);
                }
                return Observable.error(new Exception(objectBaseResponse.getMessage()));
            }
        });
    }

    //Facebook登陆
    public Observable<User> facebookLogin(Map<String, String> paramsMap) {
        // The caller builds the whole parameter map and it is forwarded untouched. On success
        // "facebookLogin" is logged before reInitBean.
        return Api.getInstance().create(ApiService.class).facebookLogin(paramsMap).flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(BaseResponse<LoginBean> objectBaseResponse) throws Exception {
                if (objectBaseResponse.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "facebookLogin");
                    FirebaseManager.getFirebaseManager().logEvent("facebookLogin", bundle);
                    AppsFlyerManager.getAppsFlyerManager().loginLogEvent("facebookLogin");
                    return reInitBean(objectBaseResponse);
                }
                return Observable.error(new Exception(objectBaseResponse.getMessage()));
            }
        });
    }

    //Google登陆
    public Observable<User> googleLogin(Map<String, String> paramsMap) {
        // Same handling as facebookLogin, with "googleLogin" as the event name.
        return Api.getInstance().create(ApiService.class).googleLogin(paramsMap).flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(BaseResponse<LoginBean> objectBaseResponse) throws Exception {
                if (objectBaseResponse.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("value", "googleLogin");
                    FirebaseManager.getFirebaseManager().logEvent("googleLogin", bundle);
                    AppsFlyerManager.getAppsFlyerManager().loginLogEvent("googleLogin");
                    return reInitBean(objectBaseResponse);
                }
                return Observable.error(new Exception(objectBaseResponse.getMessage()));
            }
        });
    }

    //通知后台，游戏运营平台付款
    public Observable<BaseResponse<Order>> createPayOrder(Map<String, String> paramsMap) {
        // Forwarded as built by the caller, with no success check or scheduler.
        return Api.getInstance().create(ApiService.class).createPayOrder(paramsMap);
    }

    //创建支付跳转路径
    public Observable<BaseResponse<SignUrl>> createPayUrl(Map<String, String> paramsMap) {
        return Api.getInstance().create(ApiService.class).createPayUrl(paramsMap);
    }

    //通知后台，订单完成支付
    public Observable<BaseResponse<String>> googlePaySubmit(Map<String, String> paramsMap) {
        // Returns the raw response; the caller decides what a failed submit means.
        return Api.getInstance().create(ApiService.class).googlePaySubmit(paramsMap);
    }

    //修改用户初始化数据
    public Observable<User> reInitBean(BaseResponse<LoginBean> objectBaseResponse) {
        // Turns a login response into the final User in three network steps: propupch, an optional
        // popup, then reInit. The isSuccess check repeats the callers' own check, so refreshToken,
        // which does not check, still gets an error for a failed response.
        if (objectBaseResponse.isSuccess()) {
            final LoginBean result = objectBaseResponse.getResult();
            // The login bean and decoded user are stored in SDK before any follow-up request, so
            // they stay set even if a later step fails.
            SDK.getInstance().setLoginBean(result);
            // The user JSON is decoded with EnDeHelp.userDe using the response's secrect, and that
            // secrect is then set on the User explicitly.
            final User user = GsonUtils.gson.fromJson(EnDeHelp.userDe(result.getUser(), result.getSecrect()), User.class);
            user.setSecrect(objectBaseResponse.getResult().getSecrect());
            SDK.getInstance().setUser(user);
            Logs.i("密码登录用户", user.getUid());
            // Bugly gets the uid from this first login; the later reInit step may change user's
            // uid but does not update this value.
            BuglyManager.getInstance().putUserData("SdkMainUid", user.getUid());
            // heards and data are captured by the later reInit call unchanged, so both requests
            // carry the first login's uid, token and secrect.
            final Map<String, String> heards = new HashMap<>();
            heards.put("uid", user.getUid());
            heards.put("token", user.getToken());
            Map<String, String> data = new HashMap<>();
            data.put("secrect", objectBaseResponse.getResult().getSecrect());

            // propupch subscribes on the io pool and its result is handled on the main thread,
            // because the popup branch creates and shows a dialog.
            return Api.getInstance().create(ApiService.class).propupch(heards, data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<BaseResponse<Map<String, Object>>, ObservableSource<Boolean>>() {
                @Override
                public ObservableSource<Boolean> apply(BaseResponse<Map<String, Object>> pushResponse) throws Exception {
                    // Gson reads JSON numbers in a Map<String, Object> as Double, hence the double
                    // cast. A missing result or type fails this unboxing, and the chain ends with
                    // an error.
                    double popupType = (double) pushResponse.getResult().get("type");
                    final String url = (String) pushResponse.getResult().get("url");
                    // Only type 10 shows the web page; any other value emits false and moves on to
                    // reInit at once.
                    if (popupType == 10) {
                        // A hand-built Observable, so emission waits on the user: nothing is
                        // emitted until the dialog is dismissed.
                        return new Observable<Boolean>() {
                            @Override
                            public void subscribeActual(Observer<? super Boolean> observer) {
                                // Session and device details (uid, token, appid, package name,
                                // signature, versions, locale, simulator flag) go to the dialog as
                                // headers through setHead.
                                Map<String, String> paramsMap = new HashMap<>();
                                paramsMap.put("uid", user.getUid());
                                paramsMap.put("token", user.getToken());
                                paramsMap.put("appid", SDKParams.getInstance(SDK.getInstance().getActivity()).getAppId());
                                paramsMap.put("packageName", "" + SDK.getInstance().getActivity().getPackageName());
                                paramsMap.put("signature", "" + GameBaseInfoManager.getInstance().getSignatureMD5());
                                paramsMap.put("version", SDK.SDK_VER);
                                paramsMap.put("os", "Android");
                                paramsMap.put("language", "" + Locale.getDefault().getLanguage());
                                paramsMap.put("country", "" + Locale.getDefault().getCountry());
                                paramsMap.put("simulator", "" + GameBaseInfoManager.getInstance().isSimulator());
                                paramsMap.put("packageType", "" + SDKParams.getInstance(SDK.getInstance().getActivity()).getPackageType());
                                paramsMap.put("versionCode", "" + GameBaseInfoManager.getInstance().getPackageVersionCode());
                                paramsMap.put("versionName", "" + GameBaseInfoManager.getInstance().getPackageVersionName());
                                WebDialog webDialog = new WebDialog(SDK.getInstance().getActivity(), 5);
                                // With setCancelable(false), back and outside touches do not close
                                // the dialog, so the chain stays paused until it is dismissed some
                                // other way.
                                webDialog.setCancelable(false);
                                webDialog.setHead(paramsMap);

                                // Dismissal is the only path to onNext(true) and onComplete, which
                                // is what lets the chain continue to reInit.
                                webDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        observer.onNext(true);
                                        observer.onComplete();
                                    }
                                });
                                webDialog.show();
                                // The popup url is resolved against the configured server url the
                                // way java.net.URL does: a relative path resolves from the server
                                // url, while an absolute url is used as is. If either is
                                // malformed, the exception is only printed and the dialog stays
                                // shown without a page.
                                try {
                                    URL serverUrl = new URL(SDKParams.getInstance(SDK.getInstance().getActivity()).getServerUrl());
                                    URL pageUrl = new URL(serverUrl, url);
                                    webDialog.loadUrl(pageUrl.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };


                    } else {
                        return Observable.just(false);
                    }
                }
            }).observeOn(Schedulers.io())
                    .flatMap(new Function<Boolean, ObservableSource<BaseResponse<ReInitBean>>>() {
                // The preceding observeOn moves back to the io pool, so reInit is not sent from
                // the main thread. Both popup outcomes lead here, and the Boolean is not read.
                @Override
                public ObservableSource<BaseResponse<ReInitBean>> apply(Boolean aBoolean) throws Exception {
                    return Api.getInstance().create(ApiService.class).reInit(heards, data);
                }
            }).map(new Function<BaseResponse<ReInitBean>, User>() {
                                @Override
                                public User apply(BaseResponse<ReInitBean> reInitBeanBaseResponse) throws Exception {
                                    // On success, the cp LoginBean replaces the stored login bean.
                                    // Its decoded user's token, username, mobile, uid and type
                                    // overwrite the same User object, together with the new
                                    // secrect and extra.
                                    if (reInitBeanBaseResponse.isSuccess()) {
                                        Activity activity = SDK.getInstance().getActivity();
                                        ReInitBean reinit = reInitBeanBaseResponse.getResult();

                                        String appid = reinit.getAppid();
                                        String extra = reinit.getExtra();

                                        final LoginBean result = reinit.getCp();
                                        final User cpUser = GsonUtils.gson.fromJson(EnDeHelp.userDe(result.getUser(), result.getSecrect()), User.class);
                                        Logs.i("重新初始化后的用户", cpUser.getUid());
                                        SDK.getInstance().setLoginBean(result);
                                        // The appid from reInit replaces the one in SDKParams,
                                        // which later requests such as refreshToken read through
                                        // getAppId.
                                        SDKParams.getInstance(activity).setAppid(appid);
                                        user.setSecrect(result.getSecrect());
                                        user.setToken(cpUser.getToken());
                                        user.setUsername(cpUser.getUsername());
                                        user.setMobile(cpUser.getMobile());
                                        user.setUid(cpUser.getUid());
                                        user.setType(cpUser.getType());
                                        user.setExtra(extra);
                                        return user;
                                    } else if (reInitBeanBaseResponse.getCode() == 10000) {
                                        return user;
                                    }
                                    // Any other failure is thrown here and reaches the subscriber
                                    // as onError with the server message.
                                    throw new Exception(reInitBeanBaseResponse.getMessage());

                                }
                            });
        } else {
            return Observable.error(new Exception(objectBaseResponse.getMessage()));
        }
    }

    //刷新机密
    public Observable<User> refreshToken(User user) {
        // Needs SDK's activity and a user that already has uid, token and secrect, such as the one
        // reInitBean produced.
        Activity activity = SDK.getInstance().getActivity();
        String oldAppId = SDKParams.getInstance(activity).getOldAppId();
        //md5加密方法
        String s = EncryptUtils.getMD5(user.getUid() + SDKParams.getInstance(activity).getAppId() + oldAppId + user.getSecrect()).substring(16, 24);
        // substring(16, 24) keeps characters 16 through 23 of the digest string, 8 characters,
        // placed before the current token; for a token "t1" the field is those 8 characters
        // followed by "t1".
        Map<String, String> data = new HashMap<>();
        data.put("refresh_token", s + user.getToken());

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", user.getUid());
        // The response goes straight to reInitBean without an analytics event. A successful
        // refresh repeats the popup and reInit steps, and a failed one ends as an error.
        return Api.getInstance().create(ApiService.class).refreshToken(data).flatMap(new Function<BaseResponse<LoginBean>, ObservableSource<User>>() {
            @Override
            public ObservableSource<User> apply(BaseResponse<LoginBean> objectBaseResponse) throws Exception {
                return reInitBean(objectBaseResponse);
            }
        });
    }

    //退出登录
    public Observable<BaseResponse<Object>> logout() {
        // No parameters are added here; the request carries only what the Retrofit client itself
        // attaches.
        return Api.getInstance().create(ApiService.class).logout();
    }

    public Observable<BaseResponse<OrderStatusQueryBean>> queryOrder(Map<String, String> paramsMap) {
        // Pass-through; the caller supplies the order parameters and checks the response.
        return Api.getInstance().create(ApiService.class).queryOrder(paramsMap);
    }

    public Observable<BaseResponse<SyncGameDataBean>> syncGameData(Map<String, String> paramsMap) {
        // Pass-through with no scheduler, unlike getLoginShowMenu, which returns the same response
        // type.
        return Api.getInstance().create(ApiService.class).syncGameData(paramsMap);
    }
}
