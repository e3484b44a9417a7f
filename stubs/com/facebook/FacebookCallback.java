// Stand-in for the Facebook SDK (com.facebook.android:facebook-login / facebook-core, AARs this build can't have):
// told how a Facebook call (here the login) ended.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
