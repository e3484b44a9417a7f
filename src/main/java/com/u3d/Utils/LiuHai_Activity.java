/*
 * Works out a notch value and the safe-area insets for this activity's window. GetLiuHai calls
 * StartScreenAdapation once, lazily. On Android P and above that first posts a platform cutout
 * check, then it picks one of several device-specific probes by matching Build.MANUFACTURER. Each
 * probe writes _iLiuHai: 0 when no notch is found, otherwise 64 or a status bar height.
 * Separately, onCreate requests short-edges cutout layout. onAttachedToWindow then records whether
 * that mode is in effect and builds the insets string that GetSafeInsets returns.
 */
package com.u3d.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.u3d.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public class LiuHai_Activity extends Photo_Activity
{
	/**
	 * -1 means not yet computed; GetLiuHai sets it to 0 before probing, so repeated GetLiuHai
	 * calls probe only once.
	 */
	public int _iLiuHai = -1;
	private boolean isFullScreen = false;
	/**
	 * Comma-separated inset values that stay "0,0,0,0" unless onAttachedToWindow finds a cutout;
	 * their order depends on orientation and rotation.
	 */
	private String safeInsets = "0,0,0,0";

	public int GetLiuHai() {
		if (this._iLiuHai < 0) {
			this._iLiuHai = 0;
			// The context passed in is the static MainActivity.SdkActivity, not necessarily this
			// activity.
			StartScreenAdapation(MainActivity.SdkActivity);
		}
		return this._iLiuHai;
	}

	/**
	 * Sets _iLiuHai to the system status bar height in pixels. If that lookup gives a negative
	 * value it tries reflection on the internal dimen class, then uses 64 if the height is still
	 * negative. An exception in the outer block gives 0.
	 */
	private void SamsungScreenAdaptation(Context context) {
		int height = 0;
		try {
			Resources resources = context.getResources();
			int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
			String resourceName = null;
			if (resourceId > 0) {
				resourceName = resources.getString(resourceId);
			}
			if (resourceName != null) {
				TextUtils.isEmpty(resourceName);
			}
			resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				height = resources.getDimensionPixelSize(resourceId);
			}
			if (height < 0) {
				// fall back to the internal status bar height resource
				try {
					Class<?> c = Class.forName("com.android.internal.R$dimen");
					Object obj = c.newInstance();
					Field field = c.getField("status_bar_height");
					height = context.getResources().getDimensionPixelSize(Integer.parseInt(field.get(obj).toString()));
				} catch (Exception exception) {
					height = 0;
				}
			}
		} catch (Exception e) {
			Log.e("", "hasNotchInScreen Exception");
			this._iLiuHai = 0;
			return;
		}

		if (height < 0) {
			height = 64;
		}
		this._iLiuHai = height;
	}

	/**
	 * Calls hasNotchInScreen on a vendor utility class by reflection. A result whose text equals
	 * TRUE, ignoring case, gives 64; null, any other value or a reflection failure gives 0.
	 */
	private void huaWeiScreenAdaptation(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen", new Class[0]);
			Object obj = get.invoke(HwNotchSizeUtil, new Object[0]);
			if (obj != null) {
				ret = obj.toString().toUpperCase().equals("TRUE");
			} else {
				ret = false;
			}
		} catch (Exception ex) {
			Log.e("", "error hasNotchInScreen Exception:" + ex.getMessage());
			ret = false;
		}

		this._iLiuHai = ret ? 64 : 0;
	}


	private void oppoScreenAdaptation(Context context) {
		// Checks a vendor system feature through PackageManager: present gives 64, absent gives 0.
		this._iLiuHai = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism") ? 64 : 0;
	}

	/**
	 * Calls a vendor feature query by reflection with 32, retrying with 8 only when the first call
	 * returns null. A TRUE result gives 64; anything else gives 0.
	 */
	private void vivoScreenAdaptation(Context context) {
		boolean hasNotch = false;
		try {
			Class _FtFeature = context.getClassLoader().loadClass("android.util.FtFeature");
			Method _get = _FtFeature.getMethod("isFeatureSupport", new Class[]{Integer.TYPE});
			Object obj = _get.invoke(_FtFeature, new Object[]{Integer.valueOf(32)});
			if (obj == null) {
				obj = _get.invoke(_FtFeature, new Object[]{Integer.valueOf(8)});
			}
			if (obj != null) {
				hasNotch = obj.toString().toUpperCase().equals("TRUE");
			}
		} catch (Exception e) {
			Log.e("", "hasNotchInScreen Exception");
			hasNotch = false;
		}
		this._iLiuHai = hasNotch ? 64 : 0;
	}

	/**
	 * Reads a system property through the hidden SystemProperties.get by reflection. Exactly "1"
	 * gives 64; any other value or a failure gives 0.
	 */
	private void xiaomiScreenAdaptation(Context context) {
		boolean ret = false;
		try {
			ClassLoader cl = context.getClassLoader();
			Class SystemProperties = cl.loadClass("android.os.SystemProperties");
			Method get = SystemProperties.getMethod("get", String.class);
			Object obj = get.invoke(SystemProperties, "ro.miui.notch");
			if (obj != null && "1".equals(obj)) {
				ret = true;
			} else {
				ret = false;
			}

		} catch (Exception ex) {
			Log.e("", "error hasNotchInScreen_Xiaomi Exception:" + ex.getMessage());
			ret = false;
		}

		this._iLiuHai = ret ? 64 : 0;
	}

	public String GetSafeInsets() {
		return this.safeInsets;
	}

	public void GoogleAdaptation() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return ;
        }
		final View decorView = getWindow().getDecorView();
		// The cutout check is posted to the decor view's queue, so _iLiuHai changes when this
		// Runnable runs, not before GoogleAdaptation returns.
		decorView.post(new Runnable() {
			public void run() {
				boolean hasCutOut = true;
				try {
					WindowInsets windowInsets = decorView.getRootWindowInsets();
					// Root insets are null while the view is unattached; returning leaves _iLiuHai
					// unchanged.
					if (windowInsets == null) {
						return;
					}
					// requireNonNull throws when there is no cutout; the catch below then logs and
					// leaves _iLiuHai as it was.
					DisplayCutout cutout = Objects.requireNonNull(windowInsets.getDisplayCutout());
					List<Rect> cutoutRects = cutout.getBoundingRects();
					if (cutoutRects == null || cutoutRects.size() == 0) {
						hasCutOut = false;
					} else {
						hasCutOut = true;
					}

					LiuHai_Activity.this._iLiuHai = hasCutOut ? 64 : 0;
				} catch (Exception e) {
					Log.e("", "hasNotchInScreen Exception");
				}
			}
		});
		return;
	}

	public boolean IsFullScreen() {
		return this.isFullScreen;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Short-edges mode lets the window extend into the cutout area and needs API level P,
			// hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				getWindow().setAttributes(lp);
			}
		} catch (Throwable catchAll) {
			Log.e("", "NotchSetFullScreen:" + catchAll.getMessage());
		}
	}

	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			try {
				// Records whether the short-edges request from onCreate is still present in the
				// window attributes at attach time.
				this.isFullScreen = getWindow().getAttributes().layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			} catch (Throwable catchAll) {
				Log.e("", "IsFullScreen Exception " + catchAll.getMessage());
			}
			try {
				WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
				// With no insets or no cutout, safeInsets keeps its previous value.
				if (windowInsets != null) {
					DisplayCutout cutout = windowInsets.getDisplayCutout();
					if (cutout != null) {
						int left = cutout.getSafeInsetLeft();
						int right = cutout.getSafeInsetRight();
						int top = cutout.getSafeInsetTop();
						int bottom = cutout.getSafeInsetBottom();
						int orientation = getResources().getConfiguration().orientation;
						int rotation = getWindowManager().getDefaultDisplay().getRotation();
						// Reorders the insets by orientation and rotation. For example, landscape
						// at ROTATION_270 with left 0, right 80, top 0 and bottom 0 yields
						// "80,0,0,0".
						if (orientation == Configuration.ORIENTATION_PORTRAIT) {
							if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) {
								this.safeInsets = top + "," + bottom + "," + right + "," + left;
								return;
							} else {
								this.safeInsets = bottom + "," + top + "," + right + "," + left;
								return;
							}
						} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
							if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
								this.safeInsets = left + "," + right + "," + top + "," + bottom;

								return;
							} else {
								this.safeInsets = right + "," + left + "," + top + "," + bottom;
							}
						}
					}
				}
			} catch (Throwable th) {
				Log.e("", "GetSafeInsets Exception " + th.getMessage());
			}
		}
	}

	public void StartScreenAdapation(Context context) {
		// On P and above the platform check runs first, and a positive value ends the method.
		// Because that check is posted, the value read here is usually the one set before the
		// call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			GoogleAdaptation();
			if (this._iLiuHai > 0) {
				return;
			}
		}
		// Upper-cases the manufacturer and matches substrings in a fixed order, so the first match
		// picks the probe. Unmatched devices fall back to GoogleAdaptation, which does nothing
		// below P.
		String MANUFACTURER = Build.MANUFACTURER.toUpperCase();
		if (MANUFACTURER.contains("HUAWEI")) {
			huaWeiScreenAdaptation(context);
		} else if (MANUFACTURER.contains("XIAOMI")) {
			xiaomiScreenAdaptation(context);

		} else if (MANUFACTURER.contains("OPPO")) {
			oppoScreenAdaptation(context);

		} else if (MANUFACTURER.contains("VIVO")) {
			vivoScreenAdaptation(context);

		} else if (MANUFACTURER.contains("SAMSUNG")) {
			SamsungScreenAdaptation(context);
		} else {
			GoogleAdaptation();
		}

	}

}
