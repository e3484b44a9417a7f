/*
 * Declares the Retrofit calls the SDK makes to its server. Each call is a POST to a path relative
 * to the base URL of the Retrofit instance that builds it. The calls cover activation, game-data
 * sync, registration and login variants, verification codes, password reset, payment order create,
 * pay and query, token refresh, logout, menus, login list, tips, third-party login and Google
 * purchase submission. Each returns an RxJava Observable of BaseResponse wrapping a typed result.
 * Methods marked FormUrlEncoded send the caller's map as form fields, and the rest send no fields
 * of their own.
 */
package com.a.sdk.net;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import com.a.sdk.bean.AppTipBean;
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

import java.util.LinkedList;
import java.util.Map;

/**
 * Only the declared return types tie a call to its result: one LoginBean result is shared by every
 * login, registration and refresh call, so their responses are handled alike.
 */
public interface ApiService {

    /**
     * 初始化
     */
    @POST("scada/active")
    Observable<BaseResponse<InitBean>> init();

    /**
     * 收集游戏数据
     */
    @FormUrlEncoded
    @POST("scada/gamedata")
    Observable<BaseResponse<SyncGameDataBean>> syncGameData(@FieldMap Map<String, String> params);

    /**
     * 邮箱注册
     */
    @FormUrlEncoded
    @POST("oauth2/emailReg")
    Observable<BaseResponse<LoginBean>> emailReg(@FieldMap Map<String, String> params);

    /**
     * 手机验证码注册
     */
    @FormUrlEncoded
    @POST("oauth2/mobilereg")
    Observable<BaseResponse<LoginBean>> phoneRegiter(@FieldMap Map<String, String> params);


    /**
     * 帐号注册
     */
    @FormUrlEncoded
    @POST("oauth2/accountReg")
    Observable<BaseResponse<LoginBean>> accountRegister(@FieldMap Map<String, String> params);

    /**
     * 手机验证码登录
     */
    @FormUrlEncoded
    @POST("oauth2/mobilelogin")
    Observable<BaseResponse<LoginBean>> mobileLogin(@FieldMap Map<String, String> params);


    /**
     * 游客创建
     */
    @FormUrlEncoded
    @POST("oauth2/visitorreg")
    Observable<BaseResponse<LoginBean>> visitorRegiter(@FieldMap Map<String, String> params);

    /**
     * 密码登录
     */
    @FormUrlEncoded
    @POST("oauth2/login")
    Observable<BaseResponse<LoginBean>> passwdLogin(@FieldMap Map<String, String> params);

    /**
     * 邮箱验证码发送
     */
    @FormUrlEncoded
    @POST("ecode/sendCode")
    Observable<BaseResponse<Object>> sendMailCode(@FieldMap Map<String, String> params);

    /**
     * 邮箱验证码重置密码
     */
    @FormUrlEncoded
    @POST("user/eret")
    Observable<BaseResponse<Object>> eResetPassWord(@FieldMap Map<String, String> params);

    /**
     * 手机验证码发送
     */
    @FormUrlEncoded
    @POST("code/sendcode")
    Observable<BaseResponse<Object>> sendCode(@FieldMap Map<String, String> params);

    /**
     * 手机验证码重置密码
     */
    @FormUrlEncoded
    @POST("user/mret")
    Observable<BaseResponse<Object>> resetPassWord(@FieldMap Map<String, String> params);

    /**
     * 下单
     */
    @FormUrlEncoded
    @POST("payment/create")
    Observable<BaseResponse<Order>> createPayOrder(@FieldMap Map<String, String> params);

    /**
     * 支付
     */
    @FormUrlEncoded
    @POST("payment/pay")
    Observable<BaseResponse<SignUrl>> createPayUrl(@FieldMap Map<String, String> params);

    /**
     * 订单状态查询
     */
    @FormUrlEncoded
    @POST("payment/orderQuery")
    Observable<BaseResponse<OrderStatusQueryBean>> queryOrder(@FieldMap Map<String, String> params);


    /**
     * Unlike most calls, this one also takes a header map. Headers set here are kept by
     * LoggingInterceptor, which then skips adding a common parameter of the same name as a header.
     */
    @FormUrlEncoded
    @POST("user/reInit")
    Observable<BaseResponse<ReInitBean>> reInit(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    /**
     * The result is left as a generic map rather than a bean, so callers read fields by key.
     * Headers work as in reInit.
     */
    @FormUrlEncoded
    @POST("web/setinfo/propupch")
    Observable<BaseResponse<Map<String,Object>>> propupch(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);



    /**
     * 刷新accesstoken
     */
    @FormUrlEncoded
    @POST("oauth2/refreshtoken")
    Observable<BaseResponse<LoginBean>> refreshToken(@FieldMap Map<String, String> params);

    /**
     * 注销
     */
    @POST("oauth2/logout")
    Observable<BaseResponse<Object>> logout();


    /**
     * This takes no fields and reuses the SyncGameDataBean result type of syncGameData, so both
     * responses are parsed into the same shape.
     */
    @POST("oauth2/loginShowMenu")
    Observable<BaseResponse<SyncGameDataBean>> getLoginShowMenu();

    /**
     * 获取最新登陆列表
     */
    @POST("common/loginlist")
    Observable<BaseResponse<LinkedList<LoginListBean>>> getLoginList();

    /**
     * 最新提示
     */
    @POST("common/appTip2")
    Observable<BaseResponse<AppTipBean>> getAppTip();

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("oauth2/sendReq")
    Observable<BaseResponse<AuthCodeBean>> getAuthCode(@FieldMap Map<String,String> params);

    /**
     * google 登录
     */
    @FormUrlEncoded
    @POST("open/oauth/googleLogin")
    Observable<BaseResponse<LoginBean>> googleLogin(@FieldMap Map<String,String> params);

    /**
     * google 支付提交
     */
    @FormUrlEncoded
    @POST("payaction/Googlepayrecv/index")
    Observable<BaseResponse<String>> googlePaySubmit(@FieldMap Map<String,String> params);

    /**
     * facebook 登录
     */
    @FormUrlEncoded
    @POST("open/oauth/facebookLogin")
    Observable<BaseResponse<LoginBean>> facebookLogin(@FieldMap Map<String,String> params);

}
