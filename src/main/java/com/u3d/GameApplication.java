/*
 * Game application class built on JJYXApplication that also implements IApplicationListener with
 * every method body empty, so it adds no handling of its own for creation, base context attachment
 * or configuration changes.
 */
package com.u3d;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.melmetor.elvatix.JJYXApplication;
import com.melmetor.elvatix.interfaces.IApplicationListener;

public class GameApplication extends JJYXApplication implements IApplicationListener {

	public void onProxyCreate() {
	}

	@Override
	public void onProxyCreate(Application application) {
	}

	public void onProxyAttachBaseContext(Context base) {
	}

	@Override
	public void onProxyAttachBaseContext(Context base, Application application) {

	}

	public void onProxyConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void onProxyConfigurationChanged(Configuration newConfig, Application application) {
	}
}
