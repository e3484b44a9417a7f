package com.a.sdk.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.sdk.SDK;
import com.a.sdk.bean.Order;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.bean.SignUrl;
import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.mvc.interfaces.PayListener;
import com.a.sdk.mvc.model.PayModel;
import com.a.sdk.ui.dialog.LoadingDialog;
import com.a.sdk.ui.mypageview.ConfirmOrderLayout;
import com.a.sdk.ui.mypageview.ItemPayMethod;
import com.a.sdk.utils.Logs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's pay screen, shown by SplashActivity for the "Order" in its arguments: order number,
 * goods name, total and the order's enabled pay methods, one selected at a time. Pay now asks the
 * server for the selected method's pay page and shows it in the layout's web view. Leaving that
 * page (back, or the page reaching a callback URL) queries the order; the result goes to the SDK's
 * listener and closes the screen.
 */
public class ZFFragment extends JJBaseFragment implements PayListener {

    private Order mOrder;
    private PayModel mPayModel;
    private ConfirmOrderLayout mLayout;
    private LoadingDialog mLoadingDialog;
    private List<Order.PayMethod> mPayMethods;
    private List<ItemPayMethod> mPayMethodItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mOrder = (Order) getArguments().getSerializable("Order");
        mPayModel = new PayModel(getActivity(), mOrder, this);

        mLayout = new ConfirmOrderLayout(getActivity());
        mLayout.orderNumberValueTextView.setText(mOrder.getOrderid());
        mLayout.goodsNameValueTextView.setText(mOrder.getItem_name());
        mLayout.totalAmountTextView.setText(String.valueOf(mOrder.getAmount()));

        mPayMethods = mOrder.getMyPayList();
        boolean hasHidden = false;
        Order.PayMethod selected = null;
        for (Order.PayMethod payMethod : mPayMethods) {
            ItemPayMethod item = new ItemPayMethod(getActivity());
            item.nameTextView.setText(payMethod.getName());
            // The note shows under the name; without one the label stays hidden.
            if (!TextUtils.isEmpty(payMethod.getNote())) {
                item.recommendedTextView.setText(payMethod.getNote());
                item.recommendedTextView.setVisibility(View.VISIBLE);
            }
            // The icon comes as Base64 image data; one that doesn't decode leaves its space empty.
            try {
                byte[] decode = Base64.decode(payMethod.getIcon(), Base64.NO_PADDING | Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                item.iconImageView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                item.iconImageView.setVisibility(View.INVISIBLE);
            }
            // Hidden methods wait for "more payment methods".
            if (payMethod.getHide() == 1) {
                hasHidden = true;
                item.setVisibility(View.GONE);
            } else if (selected == null) {
                selected = payMethod;
            }
            final Order.PayMethod clicked = payMethod;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(clicked);
                }
            });
            mPayMethodItems.add(item);
            mLayout.payMethodLinearLayout.addView(item);
        }
        select(selected);

        mLayout.morePaymentMethodsTextView.setVisibility(hasHidden ? View.VISIBLE : View.GONE);
        mLayout.morePaymentMethodsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ItemPayMethod item : mPayMethodItems) {
                    item.setVisibility(View.VISIBLE);
                }
                mLayout.morePaymentMethodsTextView.setVisibility(View.GONE);
            }
        });

        mLayout.closeButLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        mLayout.payNowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payNow();
            }
        });
        return mLayout;
    }

    /**
     * Marks payMethod as the one selected and every other as not selected.
     */
    private void select(Order.PayMethod payMethod) {
        for (int i = 0; i < mPayMethods.size(); i++) {
            boolean isSelect = mPayMethods.get(i) == payMethod;
            mPayMethods.get(i).setSelect(isSelect);
            mPayMethodItems.get(i).checkImageView.setChecked(isSelect);
        }
    }

    private void payNow() {
        for (Order.PayMethod payMethod : mPayMethods) {
            if (payMethod.isSelect()) {
                Logs.i("ZFFragment pay", payMethod.getKey());
                Map<String, String> map = new HashMap<>();
                map.put("orderid", mOrder.getOrderid());
                map.put("payid", payMethod.getPayid());
                mPayModel.getPayInfo(map, new PublicBean<SignUrl>() {
                    @Override
                    public void onCallback(SignUrl signUrl) {
                        mPayModel.startPay(signUrl);
                    }
                });
                return;
            }
        }
    }

    /**
     * Back from the pay page hides it and queries the order; the answer closes the screen. Back
     * from the order itself leaves unpaid, reported to the SDK's listener as a failure.
     */
    @Override
    public boolean onBackPressed() {
        if (mLayout.h5PayWebView.getVisibility() == View.VISIBLE) {
            mLayout.h5PayWebView.setVisibility(View.GONE);
            mPayModel.queryOrder(mOrder, mOrder.getCpOrder());
            return false;
        }
        SDK.getInstance().getSDKListener().onPayFail("cancel");
        return true;
    }

    @Override
    public void wap(String url, String appCallBackUrl) {
        mLayout.h5PayWebView.setZFFragment(this);
        if (!TextUtils.isEmpty(appCallBackUrl)) {
            mLayout.h5PayWebView.setCallbackUrls(appCallBackUrl.split(","));
        }
        mLayout.h5PayWebView.setVisibility(View.VISIBLE);
        mLayout.h5PayWebView.loadUrl(url);
    }

    @Override
    public void onPayComplete(Order order) {
        SDK.getInstance().getSDKListener().onPayComplete(order.getCpOrder());
        getActivity().finish();
    }

    @Override
    public void onPayCancel(Order order) {
        SDK.getInstance().getSDKListener().onPayFail("cancel");
        getActivity().finish();
    }

    @Override
    public void error(String msg) {
        SDK.getInstance().getSDKListener().onPayFail(msg);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        mLoadingDialog = new LoadingDialog(getActivity(), MultilingualManager.getMultilingualManager().getCharacters(1));
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
}
