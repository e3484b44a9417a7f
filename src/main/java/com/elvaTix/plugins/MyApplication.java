/*
 * Passes application events from JJYXSDK to the channel's SDKApplication. Only creation is
 * forwarded, and the no-argument overloads fetch the application from JJYXSDK; attaching a base
 * context and configuration changes do nothing.
 */
package com.elvaTix.plugins;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.a.sdk.SDKApplication;
import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.interfaces.IApplicationListener;

public class MyApplication implements IApplicationListener {

	public void onProxyCreate() {
		onProxyCreate(JJYXSDK.getInstance().getApplication());
	}

	@Override
	public void onProxyCreate(Application application) {

		// Lets the channel SDK set itself up from the application object.
		SDKApplication.getInstance().onCreate(application);

	}

	public void onProxyAttachBaseContext(Context base) {
		onProxyAttachBaseContext(base, JJYXSDK.getInstance().getApplication());

	}

	@Override
	public void onProxyAttachBaseContext(Context base, Application application) {
	}

	public void onProxyConfigurationChanged(Configuration newConfig) {
		onProxyConfigurationChanged(newConfig, JJYXSDK.getInstance().getApplication());

	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig, Application application) {
	}

}
