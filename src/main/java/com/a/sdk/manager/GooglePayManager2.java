/*
 * Runs one-time in-app purchases through the Play Billing library and reports each purchase to the
 * backend through APIModel.googlePaySubmit. start stores the order and product id and connects
 * through connectionGooglePay; queryProduct then looks up the product, and buyIt launches the
 * purchase flow on the current Activity. The store's answer reaches MyPurchasesUpdatedListener,
 * which hands the first purchase to onSuccess: report, consume, report again, then notify the SDK
 * listener. consumeAsync separately consumes and reports purchases the store still lists as
 * PURCHASED. The state is shared: mOrder and mProductId are written by start and read in later
 * callbacks, and the feature flag set on connection picks the ProductDetails or SkuDetails calls
 * in queryProduct, buyIt and consumeAsync.
 */
package com.a.sdk.manager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.a.sdk.SDK;
import com.a.sdk.bean.BaseResponse;
import com.a.sdk.bean.Order;
import com.a.sdk.net.APIModel;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.rxjava.MyObserver;
import com.a.sdk.utils.rxjava.RetryWithDelay;
import com.a.sdk.utils.rxjava.RxUtils;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one BillingClient for the life of the singleton. The inner MyPurchasesUpdatedListener is a
 * non-static class because it needs this instance for onSuccess, billingClient and mOrder.
 */
public class GooglePayManager2 {
    /**
     * The single instance. Each getInstance call hands it that call's Activity, on which the
     * purchase flow is launched.
     */
    private static GooglePayManager2 mGooglePayManager2;
    /**
     * Order of the purchase in progress, set by start. buyIt puts its order id into the account-id
     * slot of the flow params, and the reports read it back from AccountIdentifiers as jjyOrderId.
     * onSuccess uses it for the payComplete events and onPayComplete. It is kept after a purchase
     * until the next start replaces it.
     */
    public Order mOrder;
    /**
     * Id of the single INAPP product that queryProduct looks up. start sets it just before
     * connecting.
     */
    public String mProductId;
    /**
     * Replaced on every getInstance call. Only the Activity of the first call reaches
     * BillingClient.newBuilder in init. launchBillingFlow uses whichever Activity was stored last.
     */
    private Activity mActivity;
    /**
     * Becomes true only after init has built the client. start and consumeAsync return at once
     * while it is false, so without the billing library both do nothing and report no error.
     */
    private boolean isEnable;
    /**
     * Built once in init. It stays null if init failed, and then isEnable is false too.
     */
    private BillingClient billingClient;
    /**
     * Starts false and is rewritten on each fresh successful connection from isFeatureSupported.
     * True selects the ProductDetails calls and false selects the SkuDetails calls in
     * queryProduct, buyIt and consumeAsync.
     */
    private boolean mIsFeatureSupportedPRODUCT_DETAILS;

    /**
     * Called only from getInstance. init runs inside the constructor, so the client exists, or
     * isEnable stays false, before the instance is handed out.
     */
    private GooglePayManager2(Activity activity) {
        // This must be assigned before init, because init passes it to BillingClient.newBuilder.
        mActivity = activity;
        init();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two BillingClients. Each call's
     * activity replaces the one kept before.
     */
    public static synchronized GooglePayManager2 getInstance(Activity activity) {
        // Only the first call constructs the instance. That means only its Activity becomes the
        // client's context, and the client is never rebuilt.
        if (mGooglePayManager2 == null) {
            mGooglePayManager2 = new GooglePayManager2(activity);
        }
        mGooglePayManager2.mActivity = activity;
        return mGooglePayManager2;
    }

    /**
     * Builds the BillingClient once. Any Exception from the steps inside the try is logged and
     * leaves isEnable false, which turns the public entry points into no-ops.
     */
    private void init() {
        try {
            // When the billing library is missing, this throws ClassNotFoundException. That is an
            // Exception, so the catch below handles it before any builder call is made.
            Class.forName("com.android.billingclient.api.BillingClient");
            MyPurchasesUpdatedListener mMyPurchasesUpdatedListener = new MyPurchasesUpdatedListener();

            // The single listener built above receives the purchase results of every flow that
            // this client launches.
            billingClient = BillingClient.newBuilder(mActivity)
                    .setListener(mMyPurchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
            // Set as the last step, so it stays false if anything above threw.
            isEnable = true;
        } catch (Exception e) {
            Logs.e("com.android.billingclient.api.BillingClient");
        }
    }

    /**
     * 尝试连接商店服务器
     *
     * @return 已连接或连接成功时发出 true
     */
    private Observable<Boolean> connectionGooglePay() {
        // A client that is already ready emits true at once and skips the feature check. The flag
        // therefore keeps the value from the connection that last set it.
        if (billingClient.isReady()) {
            return Observable.just(true);
        } else {
            // The connection is deferred until subscription, and each new subscription calls
            // startConnection again. A single subscription emits true once and completes, or fails
            // with an error.
            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(final ObservableEmitter<Boolean> observableEmitter) throws Exception {
                    billingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            int responseCode = billingResult.getResponseCode();
                            // A non-OK setup result ends the stream with an error, so downstream
                            // steps such as queryProduct or the purchase query do not run.
                            if (responseCode != BillingClient.BillingResponseCode.OK) {
                                //初始化失败
                                String debugMessage = billingResult.getDebugMessage();
                                // responseCode and the debug message are inserted through %s. The
                                // same text is logged and becomes the error message that callers
                                // show as a toast.
                                String failure = String.format("連接到GooglePay失敗code=%s,msg=%s", responseCode, debugMessage);
                                Logs.e(failure);
                                // tryOnError is used rather than onError. If the stream has
                                // already ended or been disposed, the error is dropped instead of
                                // being sent to RxJava's global error handler.
                                observableEmitter.tryOnError(new Exception(failure));
                            } else {
                                Logs.e("连接到GooglePay成功");
                                //连接成功

                                //检查商品详情接口是否可用
                                BillingResult billingResult1 = billingClient.isFeatureSupported("fff");
                                // Only an OK answer sets the flag. Any other code sends
                                // queryProduct, buyIt and later consumeAsync calls down the
                                // SkuDetails path.
                                mIsFeatureSupportedPRODUCT_DETAILS = billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK;
                                Logs.i("isFeatureSupported PRODUCT_DETAILS", mIsFeatureSupportedPRODUCT_DETAILS);

                                // true is emitted once and then the stream completes, so each
                                // caller's next step runs exactly once per successful connection.
                                observableEmitter.onNext(true);
                                observableEmitter.onComplete();
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                            // A disconnect ends the stream with an error, unless it has already
                            // ended. A new subscription calls startConnection again.
                            observableEmitter.tryOnError(new Exception("連接到GooglePay失敗，請重試"));
                        }
                    });
                }
            });
        }
    }

    /**
     * 查询商品
     */
    private void queryProduct() {
        // Called from start's onNext on the main thread after a connection, and it reads
        // mProductId. The flag must be the same here and in buyIt: the ProductDetails path gives
        // buyIt only a ProductDetails, and the SkuDetails path gives it only a SkuDetails.
        if (mIsFeatureSupportedPRODUCT_DETAILS) {
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            // The request names one INAPP product, so at most one detail is expected back, and the
            // first entry is the one bought.
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(mProductId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            // The callback runs on a thread chosen by the library, and it launches the flow
            // directly from there.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResult, @NonNull List<ProductDetails> productDetailsList) {
                    int responseCode = billingResult.getResponseCode();
                    Logs.i("查询完成:", Thread.currentThread().getName());
                    Logs.i("查询完成:", billingResult.getResponseCode());
                    Logs.i("查询完成:", billingResult.getDebugMessage());
                    Logs.i("查询完成:", productDetailsList.size());

                    // SERVICE_DISCONNECTED shows a toast and buys nothing. With any other code, a
                    // non-empty list still goes on to buyIt and an empty list does nothing. For
                    // example, an error code with an empty list ends silently.
                    if (responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                        JJToastUtils.show("SERVICE_DISCONNECTED");
                    } else if (productDetailsList.size() > 0) {
                        // The SkuDetails argument is null because buyIt reads only productDetails
                        // while the flag is true.
                        buyIt(null, productDetailsList.get(0));
                    }

                }
            });
        } else {
            // Same single INAPP lookup, made through the older SkuDetails API for clients whose
            // feature check did not return OK.
            List<String> skuList = new ArrayList<>();
            skuList.add(mProductId);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, final List<SkuDetails> skuDetailsList) {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    Logs.e("查询商品完成", responseCode, debugMessage);

                    // A null or empty list shows a toast and stops, whatever the response code
                    // was.
                    if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                        JJToastUtils.show("query is null");
                        return;
                    }

                    Logs.i("商品数量", skuDetailsList.size());
                    // Unlike the ProductDetails path, this one also requires an OK code before it
                    // buys.
                    if (responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.size() > 0) {
                        Logs.e("查询商品成功");
                        // productDetails is null here because buyIt reads only skuDetails while
                        // the flag is false.
                        buyIt(skuDetailsList.get(0), null);
                    }
                }
            });
        }
    }

    /**
     * 买它
     */
    private void buyIt(SkuDetails skuDetails, ProductDetails productDetails) {
        // The flag is read again here, so its value must match the one queryProduct saw. Only the
        // argument that matches that path is non-null.
        if (mIsFeatureSupportedPRODUCT_DETAILS) {
            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
            BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build();
            productDetailsParamsList.add(productDetailsParams);

            // mOrder's order id goes into the account-id slot of the flow. It comes back through
            // Purchase.getAccountIdentifiers and is sent as jjyOrderId, which is how the backend
            // ties a purchase to the order. mOrder must be set by start first.
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(mOrder.getOrderid())
                    .build();
            // The outcome of the purchase comes later through
            // MyPurchasesUpdatedListener.onPurchasesUpdated, not from this call.
            BillingResult billingResult = billingClient.launchBillingFlow(mActivity, billingFlowParams);
        } else {
            // The SkuDetails found by queryProduct feeds setSkuDetails, and the same order id goes
            // into the account-id slot.
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId(mOrder.getOrderid())
                    .build();
            BillingResult billingResult = billingClient.launchBillingFlow(mActivity, billingFlowParams);
            int code = billingResult.getResponseCode();
            String msg = billingResult.getDebugMessage();
            // Only the immediate launch result is logged here. The purchase itself arrives through
            // the listener.
            Logs.e("购买商品    code = " + code + "    msg = " + msg, skuDetails.toString());
        }
    }


    /**
     * 查询已购买的商品，消耗后上报后台
     */
    public void consumeAsync() {
        // Goes over purchases the store still lists as owned. Each PURCHASED one is consumed and
        // then reported once, and unlike onSuccess the report carries no consumption entry.
        Logs.i("consumeAsync");
        // The client was never built, so the call returns before any connection is attempted.
        if (!isEnable) {
            return;
        }
        Logs.i("start consumeAsync");

        Observable<BaseResponse<String>> observable;
        MyObserver<BaseResponse<String>> mBaseResponseMyObserver;
        // The flag is read before connectionGooglePay below runs. On a call made before any
        // connection has finished, it is still false and the SkuDetails-era query is used.
        if (mIsFeatureSupportedPRODUCT_DETAILS) {
            // The connection and every later step are scheduled on the io pool, and only the final
            // observer runs on the main thread.
            observable = connectionGooglePay()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Boolean, ObservableSource<List<Purchase>>>() {
                        @Override
                        public ObservableSource<List<Purchase>> apply(@NonNull Boolean aBoolean) throws Exception {
                            // Wraps the callback query in a single-emission Observable so it can
                            // join the chain. It runs only after the connection has emitted true.
                            return Observable.create(new ObservableOnSubscribe<List<Purchase>>() {
                                @Override
                                public void subscribe(final ObservableEmitter<List<Purchase>> observableEmitter) throws Exception {
                                    QueryPurchasesParams queryPurchaseParams =
                                            QueryPurchasesParams.newBuilder()
                                                    .setProductType(BillingClient.ProductType.INAPP)
                                                    .build();
                                    // Lists the INAPP purchases the store reports as owned. A
                                    // non-OK code ends the whole chain with an error, which is
                                    // shown as a toast.
                                    billingClient.queryPurchasesAsync(
                                            queryPurchaseParams,
                                            new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(@NonNull
                                                                                     BillingResult billingResult,
                                                                                     @NonNull
                                                                                     List<Purchase> purchases) {
                                                    Logs.i("onQueryPurchasesResponse" +
                                                            "code = " + billingResult.getResponseCode() + "    msg = " + billingResult.getDebugMessage());
                                                    // OK together with a list emits the list once and
                                                    // completes. Any other code becomes an error whose
                                                    // message joins the code, the debug message and the
                                                    // list.
                                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                                                        Logs.i("onQueryPurchasesSize = " + purchases.size());

                                                        // 获取购买信息成功
                                                        observableEmitter.onNext(purchases);
                                                        observableEmitter.onComplete();
                                                    } else {
                                                        observableEmitter.onError(new Exception(billingResult.getResponseCode() + " " + billingResult.getDebugMessage() + " " + purchases));
                                                    }
                                                }
                                            }
                                    );

                                }
                            });
                        }
                    }).flatMapIterable(new Function<List<Purchase>, Iterable<Purchase>>() {
                        @Override
                        public Iterable<Purchase> apply(List<Purchase> purchases) throws Exception {
                            // Splits the list into single purchases. An empty list completes the
                            // chain without ever calling the observer's onNext.
                            return purchases;
                        }
                    }).filter(new Predicate<Purchase>() {
                        @Override
                        public boolean test(Purchase purchase) throws Exception {
                            // Purchases in pending or any other state are skipped. Only PURCHASED
                            // ones go on to be consumed.
                            return purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
                        }
                    }).flatMap(new Function<Purchase, ObservableSource<Purchase>>() {
                        @Override
                        public ObservableSource<Purchase> apply(@NonNull final Purchase purchase) throws Exception {
                            // Each purchase is expected to hold at least one product. Only the
                            // first product id is logged and reported.
                            Logs.i("消耗Purchase = " + purchase.getProducts().get(0));
                            Logs.i("消耗Purchase = " + purchase.getPurchaseState());

                            // One consume runs per purchase. flatMap merges them, so several
                            // consumes can be in flight at once. The first failure ends the whole
                            // chain, and purchases not yet reported are left for a later run.
                            return Observable.create(new ObservableOnSubscribe<Purchase>() {
                                @Override
                                public void subscribe(final ObservableEmitter<Purchase> observableEmitter) throws Exception {

                                    ConsumeParams consumeParams =
                                            ConsumeParams.newBuilder()
                                                    .setPurchaseToken(purchase.getPurchaseToken())
                                                    .build();
                                    billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                        @Override
                                        public void onConsumeResponse(BillingResult billingResult, String outToken) {
                                            int responseCode = billingResult.getResponseCode();
                                            String debugMessage = billingResult.getDebugMessage();
                                            Logs.e("消耗consumeAsync：code = " + responseCode + "    msg = " + debugMessage);

                                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                                // The Purchase is emitted rather than outToken, so
                                                // that the report step can read all of its fields.
                                                observableEmitter.onNext(purchase);
                                                observableEmitter.onComplete();
                                            } else {
                                                // A failed consume errors with the token and the
                                                // debug message, and that text becomes the toast.
                                                observableEmitter.onError(new Exception(outToken + " " + debugMessage));
                                            }
                                        }
                                    });

                                }
                            });
                        }
                    })
                    .flatMap(new Function<Purchase, ObservableSource<BaseResponse<String>>>() {
                        @Override
                        public ObservableSource<BaseResponse<String>> apply(@NonNull Purchase purchase1) throws Exception {
                            // Builds the raw Map sent to the backend. purchaseTime becomes a
                            // String by concatenation, so 1234 becomes "1234".
                            final Map map = new HashMap();
                            map.put("purchaseToken", purchase1.getPurchaseToken());
                            map.put("productId", purchase1.getProducts().get(0));
                            map.put("packageName", purchase1.getPackageName());
                            map.put("transactionId", purchase1.getOrderId());
                            map.put("purchaseTime", purchase1.getPurchaseTime() + "");
                            AccountIdentifiers accountIdentifiers = purchase1.getAccountIdentifiers();
                            // jjyOrderId is added only when the purchase carries account
                            // identifiers, which is the case for flows launched with an account id
                            // in buyIt.
                            if (accountIdentifiers != null) {
                                map.put("jjyOrderId", accountIdentifiers.getObfuscatedAccountId());
                            }
                            // Each consumed purchase makes one backend request, and the responses
                            // reach the observer one at a time.
                            return APIModel.getInstance().googlePaySubmit(map);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread());
            // Any error from a connect, query, consume or request ends the chain with a toast of
            // its message. A response that is not successful shows its message, and a successful
            // one shows nothing.
            mBaseResponseMyObserver = new MyObserver<BaseResponse<String>>(){

                @Override
                public void onError(Throwable e) {
                    JJToastUtils.show(e.getMessage());
                }

                @Override
                public void onNext(BaseResponse<String> baseResponse) {
                    if (!baseResponse.isSuccess()) {
                        JJToastUtils.show(baseResponse.getMessage());
                    }
                }
            };
        } else {
            // Same pipeline as the branch above. The difference is that purchases are queried
            // through the queryPurchasesAsync overload that takes a SkuType string.
            observable =
                    connectionGooglePay()
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .flatMap(new Function<Boolean, ObservableSource<List<Purchase>>>() {
                                @Override
                                public ObservableSource<List<Purchase>> apply(@NonNull Boolean aBoolean) throws Exception {
                                    return Observable.create(new ObservableOnSubscribe<List<Purchase>>() {
                                        @Override
                                        public void subscribe(final ObservableEmitter<List<Purchase>> observableEmitter) throws Exception {
                                            // Same handling as above: OK with a list is emitted
                                            // once, and anything else ends the chain with an
                                            // error.
                                            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                                                @Override
                                                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                                                    Logs.i("onQueryPurchasesResponse" + "code = " + billingResult.getResponseCode() + "    msg = " + billingResult.getDebugMessage());
                                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                                                        Logs.i("onQueryPurchasesSize = " + purchases.size());
                                                        // 获取购买信息成功
                                                        observableEmitter.onNext(purchases);
                                                        observableEmitter.onComplete();
                                                    } else {
                                                        observableEmitter.onError(new Exception(billingResult.getResponseCode() + " " + billingResult.getDebugMessage() + " " + purchases));
                                                    }
                                                }
                                            });

                                        }
                                    });
                                }
                            }).flatMapIterable(new Function<List<Purchase>, Iterable<Purchase>>() {
                                @Override
                                public Iterable<Purchase> apply(List<Purchase> purchases) throws Exception {
                                    // An empty list completes the chain with no reports.
                                    return purchases;
                                }
                            }).filter(new Predicate<Purchase>() {
                                @Override
                                public boolean test(Purchase purchase) throws Exception {
                                    // Only PURCHASED purchases are consumed and reported.
                                    return purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
                                }
                            }).flatMap(new Function<Purchase, ObservableSource<Purchase>>() {
                                @Override
                                public ObservableSource<Purchase> apply(@NonNull final Purchase purchase) throws Exception {
                                    Logs.i("消耗Purchase = " + purchase.getProducts().get(0));
                                    Logs.i("消耗Purchase = " + purchase.getPurchaseState());

                                    // A failure to consume any one purchase ends this run for
                                    // every purchase not yet reported.
                                    return Observable.create(new ObservableOnSubscribe<Purchase>() {
                                        @Override
                                        public void subscribe(final ObservableEmitter<Purchase> observableEmitter) throws Exception {
                                            ConsumeParams consumeParams =
                                                    ConsumeParams.newBuilder()
                                                            .setPurchaseToken(purchase.getPurchaseToken())
                                                            .build();
                                            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                                @Override
                                                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                                                    int responseCode = billingResult.getResponseCode();
                                                    String debugMessage = billingResult.getDebugMessage();
                                                    Logs.e("消耗consumeAsync：code = " + responseCode + "    msg = " + debugMessage);
                                                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                                                        observableEmitter.onNext(purchase);
                                                        observableEmitter.onComplete();
                                                    } else {
                                                        observableEmitter.onError(new Exception(outToken + " " + debugMessage));
                                                    }
                                                }
                                            });

                                        }
                                    });
                                }
                            })
                            .flatMap(new Function<Purchase, ObservableSource<BaseResponse<String>>>() {
                                @Override
                                public ObservableSource<BaseResponse<String>> apply(@NonNull Purchase purchase1) throws Exception {
                                    // Same fields as the other branch, with no consumption entry.
                                    final Map map = new HashMap();
                                    map.put("purchaseToken", purchase1.getPurchaseToken());
                                    map.put("productId", purchase1.getProducts().get(0));
                                    map.put("packageName", purchase1.getPackageName());
                                    map.put("transactionId", purchase1.getOrderId());
                                    map.put("purchaseTime", purchase1.getPurchaseTime() + "");
                                    AccountIdentifiers accountIdentifiers = purchase1.getAccountIdentifiers();
                                    if (accountIdentifiers != null) {
                                        map.put("jjyOrderId", accountIdentifiers.getObfuscatedAccountId());
                                    }
                                    // One request per consumed purchase. A failed request ends the
                                    // chain without retrying here.
                                    return APIModel.getInstance().googlePaySubmit(map);
                                }
                            }).observeOn(AndroidSchedulers.mainThread());
            // Same result handling as the other branch: errors and unsuccessful responses become
            // toasts.
            mBaseResponseMyObserver = new MyObserver<BaseResponse<String>>(){

                @Override
                public void onError(Throwable e) {
                    JJToastUtils.show(e.getMessage());
                }

                @Override
                public void onNext(BaseResponse<String> baseResponse) {
                    if (!baseResponse.isSuccess()) {
                        JJToastUtils.show(baseResponse.getMessage());
                    }
                }
            };
        }
        // Subscribing is what starts the connection. Nothing above runs until this line.
        observable.subscribe(mBaseResponseMyObserver);
    }

    /**
     * 去谷歌商店付款
     *
     * @param order
     * @param productId
     */
    public void start(Order order, String productId) {
        // The client was never built, so the call returns quietly and the caller gets no error.
        if (!isEnable) {
            return;
        }
        // Both fields are written before connecting because queryProduct, buyIt and onSuccess read
        // them later from callbacks. A second start before the first purchase returns replaces
        // both.
        mOrder =order;
        mProductId =productId;
        // Connects on the io pool and then runs queryProduct on the main thread. Only onNext is
        // overridden here.
        connectionGooglePay().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        queryProduct();

                    }
                });
    }

    /**
     * 支付结果回调监听
     */
    public class MyPurchasesUpdatedListener implements PurchasesUpdatedListener {

        /**
         * Called by the BillingClient for flows launched in buyIt, with the result code and
         * possibly a null list.
         */
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            Logs.e("onPurchasesUpdated：code = " + responseCode + "    msg = " + debugMessage);

            // Every purchase in the update is logged, including ones that are not handed to
            // onSuccess.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    Logs.e("onPurchasesUpdated：" + purchase.toString());
                }
            }

            // A successful update hands only its first purchase to onSuccess. USER_CANCELED and
            // every other code are only logged, with no toast or callback.
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                onSuccess(purchases.get(0));
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Logs.e("code BillingClient.BillingResponseCode.USER_CANCELED");
            } else {
                Logs.e("pay shibai：code = " + responseCode + "    msg = " + debugMessage);
            }
        }
    }

    /**
     * 上报后台
     */
    private void onSuccess(Purchase purchase) {
        // Runs three stages in order: a report with consumption set to "1", the consume, then a
        // second report. Each stage waits for the one before it. An error that outlasts its
        // retries stops the later stages and shows a toast.
        Logs.e("支付成功");
        Logs.e(purchase);

        // RxUtils.applySchedulers is applied first, with the SDK's Activity and
        // MultilingualManager's getCharacters(1). The observeOn calls after it move each stage
        // onto the io pool.
        Observable.just(purchase)
                .compose(new RxUtils<Purchase>().applySchedulers(SDK.getInstance().getActivity(), MultilingualManager.getMultilingualManager().getCharacters(1)))
                //上报服务器
                .observeOn(Schedulers.io())
                .flatMap(new Function<Purchase, ObservableSource<Purchase>>() {
                    @Override
                    public ObservableSource<Purchase> apply(@NonNull final Purchase purchase) throws Exception {

                        // Same request fields as in consumeAsync. Only this first report adds
                        // consumption set to "1".
                        final Map map = new HashMap();
                        map.put("purchaseToken", purchase.getPurchaseToken());
                        map.put("productId", purchase.getProducts().get(0));
                        map.put("packageName", purchase.getPackageName());
                        map.put("transactionId", purchase.getOrderId());
                        map.put("purchaseTime", purchase.getPurchaseTime() + "");
                        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                        if (accountIdentifiers != null) {
                            map.put("jjyOrderId", accountIdentifiers.getObfuscatedAccountId());
                        }

                        //一次性消耗商品
                        map.put("consumption", "1");

                        // A response that is not successful is turned into an error so that it is
                        // retried too, twice, half a second apart; then the error is shown.
                        return APIModel.getInstance().googlePaySubmit(map)
                                .flatMap(new Function<BaseResponse<String>, ObservableSource<Purchase>>() {
                                    @Override
                                    public ObservableSource<Purchase> apply(@NonNull BaseResponse<String> stringBaseResponse) throws Exception {
                                        // Success passes the same Purchase on to the consume
                                        // stage. Failure becomes an error carrying the server's
                                        // message, so the retry below covers it too.
                                        if (stringBaseResponse.isSuccess()) {
                                            return Observable.just(purchase);
                                        } else {
                                            return Observable.error(new Exception(stringBaseResponse.getMessage()));
                                        }
                                    }
                                })
                                .retryWhen(new RetryWithDelay(2, 500));
                    }
                })
                //消耗商品
                .observeOn(Schedulers.io())
                .flatMap(new Function<Purchase, ObservableSource<Purchase>>() {
                    @Override
                    public ObservableSource<Purchase> apply(@NonNull final Purchase purchase) throws Exception {
                        // A consume the store refuses is repeated twice, half a second apart;
                        // later steps wait until then.
                        return Observable.create(new ObservableOnSubscribe<Purchase>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Purchase> observableEmitter) throws Exception {

                                ConsumeParams consumeParams =
                                        ConsumeParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build();
                                // The consume runs only after the server has accepted the first
                                // report.
                                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult billingResult, String outToken) {
                                        int responseCode = billingResult.getResponseCode();
                                        String debugMessage = billingResult.getDebugMessage();
                                        Logs.e("消耗consumeAsync：code = " + responseCode + "    msg = " + debugMessage);

                                        // Success hands the same Purchase to the second report.
                                        // Any other code becomes an error that the retry below
                                        // repeats.
                                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                                            observableEmitter.onNext(purchase);
                                            observableEmitter.onComplete();
                                        } else {
                                            observableEmitter.onError(new Exception(outToken + " " + debugMessage));
                                        }
                                    }
                                });

                            }
                        }).retryWhen(new RetryWithDelay(2, 500));
                    }
                })
                //消耗完成后再次上报
                .observeOn(Schedulers.io())
                .flatMap(new Function<Purchase, ObservableSource<BaseResponse<String>>>() {
                    @Override
                    public ObservableSource<BaseResponse<String>> apply(@NonNull Purchase purchase1) throws Exception {
                        // The second report sends the same fields as the first, without
                        // consumption.
                        final Map map = new HashMap();
                        map.put("purchaseToken", purchase1.getPurchaseToken());
                        map.put("productId", purchase1.getProducts().get(0));
                        map.put("packageName", purchase1.getPackageName());
                        map.put("transactionId", purchase1.getOrderId());
                        map.put("purchaseTime", purchase1.getPurchaseTime() + "");
                        AccountIdentifiers accountIdentifiers = purchase1.getAccountIdentifiers();
                        if (accountIdentifiers != null) {
                            map.put("jjyOrderId", accountIdentifiers.getObfuscatedAccountId());
                        }
                        // A failed request is repeated twice, half a second apart. A response
                        // that is not successful is not retried here and only shows a toast in
                        // onNext.
                        return APIModel.getInstance().googlePaySubmit(map).retryWhen(new RetryWithDelay(2, 500));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        // Only a successful second report fires the events and onPayComplete. Any
                        // other response shows the server's message.
                        if (baseResponse.isSuccess()) {
                            try {
                                // mOrder comes from the latest start call. If start never ran, the
                                // events below and the SDK callback are both skipped.
                                if(mOrder != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Item_id", mOrder.getItem_id());
                                    bundle.putString("Item_name", mOrder.getItem_name());
                                    // The amount is turned into a String by concatenating it with
                                    // an empty string.
                                    bundle.putString("Amount", mOrder.getAmount() + "");
                                    bundle.putString("Orderid", mOrder.getOrderid());
                                    FirebaseManager.getFirebaseManager().logEvent("payComplete", bundle);
                                    // The same amount, item id and order id are passed to
                                    // AppsFlyerManager.payEvent.
                                    AppsFlyerManager.getAppsFlyerManager().payEvent(mOrder.getAmount(), mOrder.getItem_id(), mOrder.getOrderid());
                                }
                            } catch (Exception e) {
                                // An exception from the bundle or either manager call is only
                                // printed. It does not stop onPayComplete below.
                                e.printStackTrace();
                            }
                            if (mOrder != null) {
                                // The game's own order reference, from getCpOrder, is what the SDK
                                // listener receives.
                                SDK.getInstance().getSDKListener().onPayComplete(mOrder.getCpOrder());
                            }
                        } else {
                            JJToastUtils.show(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error from any stage that is left after its retries ends here as a
                        // toast.
                        JJToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
