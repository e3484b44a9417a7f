/*
 * Button that requests a verification code by phone or email, then counts down 60 seconds before
 * allowing another request. The send time is saved in SPUtils under one key per method, so the
 * countdown survives leaving the screen. refreshUI computes the seconds since that time and either
 * shows the countdown and calls itself again one second later, or shows the idle or sending state.
 * sendCode picks the API call by send method, marks the button as sending on subscribe, stores the
 * time on success and resets the state in doFinally.
 */
package com.a.sdk.ui.widget;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.sdk.bean.BaseResponse;
import com.a.sdk.manager.MultilingualManager;
import com.a.sdk.net.APIModel;
import com.a.sdk.ui.mypageview.SendCodeLayout;
import com.a.sdk.utils.Logs;
import com.a.sdk.utils.SPUtils;
import com.a.sdk.utils.rxjava.MyObserver;
import com.a.sdk.utils.rxjava.RetryWithDelay;
import com.a.sdk.utils.rxjava.RxUtils;

public class JJSendCodeButton extends LinearLayout implements View.OnClickListener {

    private CompositeDisposable disposable = new CompositeDisposable();

    private Context mContext;

    private String mPhoneNumberOrEmail;

    private SendCodeLayout sendCodeLayout;

    private TextView textView;

    private ProgressBar progressBar;

    private String mType;

    private String mCountryCode;

    /**
     * 0 sends by phone and 1 by email; any other value makes refreshUI and sendCode return without
     * doing anything.
     */
    private int mJjSendCodeButtonSendMethod;

    /**
     * Seconds elapsed since the last successful send for the current method.
     */
    private long mDiffer;

    /**
     * 0:初始状态
     * 1:发送中状态
     */
    private int mState;

    public JJSendCodeButton(Context context) {
        this(context, null);
    }

    public JJSendCodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JJSendCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.mContext = context;
        this.setOnClickListener(this);

        sendCodeLayout = new SendCodeLayout(mContext);
        addView(sendCodeLayout);

        textView = sendCodeLayout.textView;
        progressBar = sendCodeLayout.progressBar;

        setOnClickListener(this);
    }

    public void setPhoneNumberOrEmail(String phoneNumberOrEmail) {
        mPhoneNumberOrEmail = phoneNumberOrEmail;
        refreshUI();
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setButtonSendMethod(int sendMethod) {
        mJjSendCodeButtonSendMethod = sendMethod;
    }

    @Override
    public void onClick(View v) {
        sendCode();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDetachedFromWindow = false;

        refreshUI();
    }

    /**
     * Set on detach so refreshUI stops updating and stops rescheduling itself.
     */
    private boolean isDetachedFromWindow;
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isDetachedFromWindow = true;
        // Disposing a pending request still runs doFinally, whose refreshUI call then returns
        // early because the view is detached.
        disposable.clear();
    }

    public void refreshUI() {
        String send = MultilingualManager.getMultilingualManager().getCharacters(32);
        String countDown = MultilingualManager.getMultilingualManager().getCharacters(33);
        String sending = MultilingualManager.getMultilingualManager().getCharacters(34);
        if (mContext != null && !isDetachedFromWindow) {
            long countdown = 0;
            if (mJjSendCodeButtonSendMethod == 0) {
                countdown = SPUtils.getInstance().getLong("SendPhoneCodeCountdown", 0);
            } else if (mJjSendCodeButtonSendMethod == 1) {
                countdown = SPUtils.getInstance().getLong("SendEmailCodeCountdown", 0);
            } else {
                return;
            }

            // Both values are in seconds. With a saved time of 1000 and a current time of 1015,
            // differ is 15 and the text shows 45. With no saved time the default 0 gives a large
            // differ, and the button is usable.
            mDiffer = (System.currentTimeMillis() / 1000) - countdown;

            Logs.i("currentTime", System.currentTimeMillis() / 1000);
            Logs.i("countdown", countdown);
            Logs.i("differ", mDiffer);

            if (mDiffer < 60) {
                setEnabled(false);
                setAlpha(0.5f);
                textView.setText(String.format("%s(%s)", countDown, String.valueOf(60 - mDiffer)));
                // Each pass posts the next one about a second later, until differ reaches 60 or
                // the view detaches.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI();
                    }
                }, 1000);
            } else {
                // The idle or sending state is applied only once the countdown is over; while
                // counting down, mState has no visible effect.
                if (mState == 0) {
                    // The idle button is enabled only when an address has been entered.
                    if (!TextUtils.isEmpty(mPhoneNumberOrEmail)) {
                        setEnabled(true);
                        setAlpha(1f);
                    } else {
                        setEnabled(false);
                        setAlpha(0.5f);
                    }
                    textView.setText(send);
                    progressBar.setVisibility(GONE);
                } else if (mState == 1) {
                    setEnabled(false);
                    setAlpha(1f);
                    textView.setText(sending);
                    progressBar.setVisibility(VISIBLE);
                }
            }
        }
    }

    public void sendCode() {
        Observable<BaseResponse<Object>> observable = null;
        if (mJjSendCodeButtonSendMethod == 0) {
            // Phone sends need both the country code and the type; the email path does not check
            // them.
            if (TextUtils.isEmpty(mCountryCode)) {
                Logs.e("mCountryCode Err");
                return;
            }

            if (TextUtils.isEmpty(mType)) {
                Logs.e("mType Err");
                return;
            }

            observable = APIModel.getInstance().sendCode(mCountryCode, mPhoneNumberOrEmail, mType);
        } else if (mJjSendCodeButtonSendMethod == 1) {
            observable = APIModel.getInstance().sendMailCode(mPhoneNumberOrEmail, mType);
        } else {
            return;
        }

        // Failed requests go through RetryWithDelay(2, 500) before an error reaches the observer.
        observable.retryWhen(new RetryWithDelay(2, 500))
                .compose(new RxUtils().io_main())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mState = 0;
                        progressBar.setVisibility(GONE);
                        refreshUI();
                    }
                })
                .subscribe(new MyObserver<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept in the composite so onDetachedFromWindow can dispose it.
                        disposable.add(d);
                        mState = 1;
                        refreshUI();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        // Only a successful response saves the send time; after a failed response
                        // the button becomes usable again once doFinally runs.
                        if (objectBaseResponse.isSuccess()) {
                            if (mJjSendCodeButtonSendMethod == 0) {
                                SPUtils.getInstance().put("SendPhoneCodeCountdown", System.currentTimeMillis() / 1000);
                            } else if (mJjSendCodeButtonSendMethod == 1) {
                                SPUtils.getInstance().put("SendEmailCodeCountdown", System.currentTimeMillis() / 1000);
                            } else {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
