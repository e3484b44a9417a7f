/*
 * Runs Google sign-in and also launches the Play in-app review flow. initGoogleLogin reads the ID
 * token client id from SDKParams. When the sign-in library is present and that value is set, it
 * stores the context and result callback and marks the manager ready. startActivityForResult signs
 * out any cached account and opens the sign-in screen from the SDK's activity under the Google
 * login request code. The host must pass its activity results to onActivityResult, which turns a
 * successful account into a map with one JSON string under data and calls the stored callback; a
 * failed sign-in shows a toast with the status name instead.
 */
package com.a.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.a.sdk.SDK;
import com.a.sdk.bean.PublicBean;
import com.a.sdk.config.Constant;
import com.a.sdk.config.SDKParams;
import com.a.sdk.utils.GsonUtils;
import com.a.sdk.utils.JJToastUtils;
import com.a.sdk.utils.Logs;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.HashMap;
import java.util.Map;

public class GoogleLoginManager {
    private static GoogleLoginManager mGoogleLoginManager;
    private Context mContext;
    private String mGoogleRequestIdToken;
    private PublicBean<Map<String, String>> publicBean;
    /**
     * Used both to start sign-in and to match its result; it is copied from Constant when the
     * singleton is built, so later changes to Constant do not affect it.
     */
    private final int RequestCode_GOOGLE_LOGIN = Constant.ActivityRequestCode_GOOGLE_LOGIN;
    private boolean initOk = false;

    public static GoogleLoginManager getGoogleLoginManager() {
        if (mGoogleLoginManager == null) {
            mGoogleLoginManager = new GoogleLoginManager();
        }
        return mGoogleLoginManager;
    }

    private GoogleLoginManager() {
    }

    public void initGoogleLogin(Context context, PublicBean<Map<String, String>> callback) {
        // Read before the class check, so the value is stored even when init then returns early.
        mGoogleRequestIdToken = SDKParams.getInstance(context).getGoogleRequestIdToken();
        try {
            Class.forName("com.google.android.gms.auth.api.signin.GoogleSignInClient");
        } catch (Exception e) {
            return;
        }
        if (TextUtils.isEmpty(mGoogleRequestIdToken)) {
            Logs.e("No GoogleLogin Par");
            return;
        }
        this.mContext = context;
        this.publicBean = callback;
        initOk = true;
        Logs.i("gg init ok");
    }

    public boolean isFindSDK() {
        try {
            Class.forName("com.google.android.gms.auth.api.signin.GoogleSignInClient");
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public boolean isInitOk() {
        return initOk;
    }

    /**
     * Does not check initOk, so it works even when sign-in was never set up.
     */
    public void launchReviewFlow(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The review info must be requested first because launchReviewFlow needs the ReviewInfo it
        // returns.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // The flow has finished. The API does not indicate whether the user
                        // reviewed or not, or even whether the review dialog was shown. Thus, no
                        // matter the result, we continue our app flow.
                    }
                });
            } else {
                // There was some problem, continue regardless of the result.
                Logs.e(((ReviewException) task.getException()).getErrorCode());
                Logs.e(GsonUtils.gson.toJson(task));
            }
        });
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!initOk) {
            Logs.i("no init");
            return;
        }
        // Other request codes are ignored, so the host can forward every result here.
        if (requestCode == RequestCode_GOOGLE_LOGIN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    Map<String, String> loginMap = new HashMap<>();
                    // Appending an empty string turns a null id, token or email into the text null
                    // rather than omitting the key, so a missing email gives email=null.
                    loginMap.put("openid", account.getId() + "");
                    loginMap.put("openToken", account.getIdToken() + "");
                    // Family name comes first, then given name, so family Lee and given Ann give
                    // Lee Ann; a missing part shows as null.
                    loginMap.put("openNickname", String.format("%s %s", account.getFamilyName(), account.getGivenName()));
                    loginMap.put("email", account.getEmail() + "");
                    loginMap.put("googleJson", account.zad());
                    Map<String, String> dataMap = new HashMap<>();
                    // The callback gets one key, data, holding the JSON text of the login map.
                    dataMap.put("data", GsonUtils.gson.toJson(loginMap));
                    publicBean.onCallback(dataMap);
                }
            } catch (ApiException e) {
                // Google Sign In failed
                e.printStackTrace();
                // The status code is shown by its name, and no callback is made on failure.
                JJToastUtils.show(GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
                Logs.e(e.getStatusCode() + "  " + GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));
            }
        }
    }

    public void startActivityForResult() {
        if (!initOk) {
            Logs.i("no init");
            return;
        }
        Logs.i("start gg");
        // A cached account from an earlier sign-in leads to signOut below, so the chooser is shown
        // again.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mContext);

        // Requesting an ID token with the configured client id is what supplies openToken in the
        // result.
        GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN))
                .requestId()
                .requestProfile()
                .requestIdToken(mGoogleRequestIdToken)
                .requestEmail()
                .build();
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);
        if (account != null) {
            mGoogleSignInClient.signOut();
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // Launched from the SDK's activity, so that activity's onActivityResult must pass this
        // request code on to this manager.
        SDK.getInstance().getActivity().startActivityForResult(signInIntent, RequestCode_GOOGLE_LOGIN);
    }
}
