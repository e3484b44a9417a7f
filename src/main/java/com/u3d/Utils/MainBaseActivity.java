/*
 * Turns string commands from callers into Android actions. AfSdk_Event runs each command on the UI
 * thread and dispatches by prefix: toggle logging, request permissions, exit the process or scan a
 * saved photo. On Android M and above the permission helpers check and request runtime
 * permissions. When the request code matches _iRightUI, the result callback notifies the Unity
 * object SDKManager via JavaEvent with "RightChange".
 */
package com.u3d.Utils;

import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.u3d.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainBaseActivity extends Info_Activity
{
	/**
	 * Logging switch set by the "SetDic,sdk_log," command; SdkLog writes only when the value is
	 * exactly "1".
	 */
	String											_sSdkLog = null;
	/**
	 * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
	 */
	int												_iRightUI = 0xA7;
	public  boolean		   IsSdkLogin(){return	false;}
	public boolean OpenQuitPanel()
	{
		return false;
	}
	
	protected void SdkLog(String sLog)
	{
		if(!"1".equals(_sSdkLog))
			return;
		Log.d("","Unity.Java."+sLog);
	}
	protected void onCreate(Bundle b)
	{
		super.onCreate(b);
        MainBaseActivity.this.getWindow().setFlags(
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void AfSdk_Event(final String sNam)
	{
		// Prefixes are stripped by fixed lengths. For example, "AskRight,a,b" passes "a,b" on, and
		// "SetDic,sdk_log,1" sets _sSdkLog to "1". Unmatched commands do nothing.
		runOnUiThread(new Runnable() 
		{ 
          public void run() 
          {        			
        	if(sNam.startsWith("SetDic,"))
        	{
        		String	sDicParams = sNam.substring(7);
        		if(sDicParams.startsWith("sdk_log,"))
        			_sSdkLog = sDicParams.substring(8);
        	}
        	else if(sNam.startsWith("AskRight,"))
        	{
        		String	sRights = sNam.substring(9);
        		RequestPermission(sRights);
        	}
        	else if(sNam.equals("System.exit") == true)
    			System.exit(0);
        	else if(sNam.equals("GetMac"))
        		return;
        	else if(sNam.startsWith("SavePhoto,"))
        	{
        		String	strPicPath = sNam.substring(10);
        		// Asks the media scanner to index the saved file as image/png; the completion
        		// callback does nothing.
        		MediaScannerConnection.scanFile(MainActivity.SdkActivity,new String[] {strPicPath},new String[]{ "image/png"}, new MediaScannerConnection.OnScanCompletedListener()
        		{   
        		    @Override 
        		    public void onScanCompleted(String path, Uri uri)
        		    {   

        		    } 
        		});
        	}
          }
		});
	}
	public boolean CanAskRight(String strRight)
	{
		if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M)
			return	true;
		// On M and above this returns the platform rationale flag, which is false both before the
		// first request and after a permanent denial.
		return	shouldShowRequestPermissionRationale(strRight);
	}
	public boolean HasRight(String strRight)
	{
		if(android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M)
			return	true;
		if(checkSelfPermission(strRight) != PackageManager.PERMISSION_GRANTED)
			return	false;
		return	true;
	}
	public void RequestPermission(String  strRights)
	{
		if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
			return;
		// Splits on commas and requests only names not yet granted, with duplicates kept. Nothing
		// is requested when every name is already granted.
		String[] strRightArray = strRights.split("[,]");
        List<String> lstRequested = new ArrayList<String>();
        for (int i = 0; i < strRightArray.length; i++) 
        {
            String s = strRightArray[i];
            if (s != null && checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED)
                lstRequested.add(s);
        }
        if(lstRequested.size() > 0)   
            requestPermissions(lstRequested.toArray(new String[lstRequested.size()]), _iRightUI);
	}    
	 public void onRequestPermissionsResult(int requestCode, String[] strArray, int[] iRightArray)
	{        
		super.onRequestPermissionsResult(requestCode, strArray, iRightArray);
        // Every result with this code, granted or denied, sends "RightChange", so the receiver has
        // to check again with HasRight.
        if(requestCode == _iRightUI)
        	UnityPlayer.UnitySendMessage("SDKManager", "JavaEvent", "RightChange");
	}      
}
