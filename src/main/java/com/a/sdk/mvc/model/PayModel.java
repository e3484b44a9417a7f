/*
 * Drives one payment attempt for a given order and reports to a PayListener. getPayInfo asks the
 * server for a signed pay description, decodes its callback URL, and hands the SignUrl to the
 * caller's callback. The caller can then pass it to startPay, which decodes the pay URL. startPay
 * then either sends the web page to listener.wap or reports completion directly for some pay ids.
 * queryOrder asks the server for the order's status afterwards and maps it to cancel or complete.
 */
package com.a.sdk.mvc.model;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.a.sdk.SDK;
import com.a.sdk.bean.BaseResponse;
import com.a.sdk.bean.Order;
import com.a.sdk.bean.OrderStatusQueryBean;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.bean.SignUrl;
import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.mvc.interfaces.PayListener;
import com.a.sdk.net.APIModel;
import com.a.sdk.ui.dialog.floatwindow.TopFloatviewManager;
import com.a.sdk.utils.EnDeHelp;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.rxjava.MyObserver;
import com.a.sdk.utils.rxjava.RetryWithDelay;
import com.a.sdk.utils.rxjava.RxUtils;

import java.util.HashMap;
import java.util.Map;

public class PayModel {

    private Order mOrder;
    private PayListener mPayListener;
    private Activity mActivity;
    /**
     * Holds the last decoded pay URL. It is only replaced when a new non-empty URL arrives.
     */
    private String payurl;

    public PayModel(Activity activity, Order order, PayListener payListener) {
        this.mActivity = activity;
        this.mOrder = order;
        this.mPayListener = payListener;
    }

    public void getPayInfo(Map<String, String> map, final PublicBean<SignUrl> publicBean) {
        APIModel.getInstance().createPayUrl(map)
                .compose(new RxUtils().applySchedulers(mActivity, MultilingualManager.getMultilingualManager().getCharacters(1)))
                .flatMap(new Function<BaseResponse<SignUrl>, ObservableSource<BaseResponse<SignUrl>>>() {
                    @Override
                    public ObservableSource<BaseResponse<SignUrl>> apply(BaseResponse<SignUrl> response) throws Exception {
                        if (mActivity.isFinishing()) {
                            return Observable.empty();
                        } else {
                            return Observable.just(response);
                        }
                    }
                })
                .subscribe(new MyObserver<BaseResponse<SignUrl>>() {
                    @Override
                    public void onNext(BaseResponse<SignUrl> response) {
                        if (response.isSuccess()) {
                            SignUrl.Pay pay = response.getResult().getPay();
                            // The encoded callback URL is replaced in place when non-empty, so
                            // startPay later reads the decoded value from the same SignUrl.
                            if (!TextUtils.isEmpty(pay.getCallbackurl()))
                                pay.setCallbackurl(EnDeHelp.urlDe(pay.getCallbackurl()));
                            publicBean.onCallback(response.getResult());
                        } else {
                            // On a server failure, only a toast is shown and publicBean is never
                            // called.
                            JJToastUtils.show(response.getMessage());
                        }
                    }
                });
    }

    /**
     * The query uses the server order id from order. Transport errors go to listener.error and a
     * toast.
     */
    public void queryOrder(final Order order, final String cporderid) {
        Map<String, String> map = new HashMap<>();
        map.put("orderid", order.getOrderid());
        APIModel.getInstance().queryOrder(map)
                .retryWhen(new RetryWithDelay(2, 200))
                .compose(new RxUtils().applySchedulers(mActivity, MultilingualManager.getMultilingualManager().getCharacters(1)))
                .subscribe(new MyObserver<BaseResponse<OrderStatusQueryBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        mPayListener.error(e.getMessage());
                        JJToastUtils.show(SDK.getInstance().getActivity(), e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<OrderStatusQueryBean> response) {
                        // The server's message is shown in the banner for every response,
                        // successful or not. A non-success response triggers no listener callback.
                        new TopFloatviewManager().show(SDK.getInstance().getActivity(), response.getMessage());
                        if (response.isSuccess()) {
                            final OrderStatusQueryBean result = response.getResult();
                            Bundle bundle = new Bundle();
                            bundle.putString("orderid", cporderid);
                            // A status of 2 counts as cancelled, and any other status counts as
                            // completed. For example, status 1 leads to onPayComplete.
                            if (result.getStatus() == 2) {
                                mPayListener.onPayCancel(order);
                            } else {
                                mPayListener.onPayComplete(order);
                            }
                        }
                    }
                });
    }

    public void startPay(final SignUrl signUrl) {
        String payid = signUrl.getPay().getPayid();
        int iswap = signUrl.getPay().getIswap();
        String payurl = signUrl.getPay().getPayurl();
        // An empty payurl leaves the field unchanged, so on a fresh instance it stays null.
        if (!TextUtils.isEmpty(payurl))
            this.payurl = EnDeHelp.payUrlDe(payurl);

        // An iswap of 1 sends the decoded pay URL and the server callback URL to the listener to
        // open as a web page.
        if (iswap == 1) {
            String callbackurl = signUrl.getPay().getCallbackurl();//服务器回调
            Logs.i("發起支付URL", this.payurl);
            Logs.i("appCallBackUrl", callbackurl);
            mPayListener.wap(this.payurl, callbackurl);
        } else {
            // When iswap is not 1, payid must be non-null. Only "voucher" and "plat_bi" reach
            // onPayComplete here; other ids get no callback from this method.
            if (payid.equals("voucher")) { //凭证信息
                mPayListener.onPayComplete(mOrder);
            } else {
                if (payid.equals("ali")) {
                } else {
                    if (payid.equals("plat_bi"))//购买币
                        mPayListener.onPayComplete(mOrder);
                }
            }
        }
    }

}
