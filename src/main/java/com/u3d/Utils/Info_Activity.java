/*
 * Exposes device facts to callers: the battery level and GSM signal strength, plus the app
 * version, model, total memory, network type and raw asset bytes. onCreate registers a battery
 * broadcast receiver and a phone-state listener, which cache readings in fields that GetPower and
 * GetSignalNum return. Every other getter queries the system when it is called. onDestroy
 * unregisters the phone listener, so it pairs with the registration in onCreate. loadByte depends
 * on _assetManager, which onCreate sets.
 */
package com.u3d.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class Info_Activity extends LiuHai_Activity
{
	/**
	 * Latest battery level from the battery broadcast; it stays 0 until the first broadcast
	 * arrives.
	 */
	protected int _power;
	/**
	 * Latest GSM signal strength passed to the listener; it is 0 before the first callback.
	 */
	protected int _signalNum;
	protected AssetManager _assetManager;
	private Uri _selPhoto;
	/**
	 * Kept in a field so onDestroy can turn off the same listener with LISTEN_NONE.
	 */
	private PhoneStateListener m_phoneStateListener;
	/**
	 * Copies the stream into memory in 1024-byte chunks and closes both streams. If a read throws,
	 * the bytes gathered before the failure are still returned.
	 */
	private byte[] readtextbytes(InputStream is)      
    {   
        ByteArrayOutputStream bis = new ByteArrayOutputStream(); 
        byte[] bu = new byte[1024];   
        int len = 0;   
        try {   
            while ((len = is.read(bu)) != -1) {   
                bis.write(bu, 0, len);   
            }   
            bis.close();   
            is.close();   
        } catch (IOException e) {   
        		
        } 
        return bis.toByteArray();
    }
	protected	void	onCreate(Bundle b)
	{
		super.onCreate(b);
		// loadByte opens assets through this field, so it must be set before any loadByte call.
		_assetManager =  getAssets();
        Info_Activity.this.getWindow().setFlags(
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
			    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);  
	    BroadcastReceiver batteryReceiver = new BroadcastReceiver() 
	    {  
	        @Override  
	        public void onReceive(Context ctx, Intent intent) 
	        {  
	            // Stores the battery "level" extra, or -1 when the broadcast carries none.
	            _power = intent.getIntExtra("level",-1);  
	        }  
	    }; 
	    this.registerReceiver(batteryReceiver, batteryFilter);  
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        m_phoneStateListener = new PhoneStateListener() 
        {
	        public void onSignalStrengthsChanged(SignalStrength signalStrength){
	    		_signalNum = signalStrength.getGsmSignalStrength();
	        	super.onSignalStrengthsChanged(signalStrength);
	        }
        };
        // Signal callbacks start only after this call; onDestroy stops them by listening again
        // with LISTEN_NONE.
        telephonyManager.listen(m_phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}
	protected	void	onDestroy()
	{
		((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE)).listen(m_phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}
	public int	GetPower()
	{
		return _power;
	}
	public int	GetSignalNum()
	{
		return	_signalNum;
	}
	public String	GetVersion()
	{
		PackageManager	packageManager = getPackageManager();
		String	str = "";
        try 
        {
        	// Flag 0 asks for no extra package details, since only versionName is read; any
        	// failure keeps the empty string.
        	PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        	str = packageInfo.versionName;
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        return	str;
	}
	public String	getModel()
    {
    	return	Build.MODEL;
    }
	/**
	 * Reads only the first line of /proc/meminfo, strips every non-digit and divides the kB figure
	 * by 1024. For example, "MemTotal: 3891234 kB" gives 3891234 / 1024 = 3800. An IOException
	 * yields 0.
	 */
	public int	getPhoneMemorySize() 
	{  
	    try {  
	        FileReader fileReader = new FileReader("/proc/meminfo");  
	        BufferedReader bufferedReader = new BufferedReader(fileReader, 2048);  
	        String memTotal = bufferedReader.readLine();  
	        memTotal = memTotal.substring(memTotal.indexOf("MemTotal:"));  
	        bufferedReader.close();  
	        return  Integer.parseInt(memTotal.replaceAll("\\D+", "")) / 1024;  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	        return 0;  
	    }  
	}
	public	void		installApk(String	strFilePath) 
	{  
	    // Builds a VIEW intent that carries a file: Uri and the package-archive MIME type, with
	    // NEW_TASK so the installer starts in its own task.
	    File file = new File(strFilePath);  
	    Intent intent = new Intent();  
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	    intent.setAction(Intent.ACTION_VIEW);  
	    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
	    startActivity(intent);
	}
	/**
	 * The path is relative to the assets root. An asset that can't be opened gives null.
	 */
	public	byte[]	loadByte(String	str)
	{
		InputStream	inputStream = null;
		try
		{
			 inputStream = _assetManager.open(str);
		}
		catch (IOException e) 
		{
		    Log.e("unity",e.getMessage());
		    return null;
		}  
		// The open succeeded, so readtextbytes now owns the stream and closes it.
		return	readtextbytes(inputStream);
	}
	public	String	GetNetType()
	{
  	  // Gives "wifi" only when an active network exists and is Wi-Fi; no active network, mobile
  	  // data or any other type all give "carrier".
  	  ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);  
  	  NetworkInfo info = cm.getActiveNetworkInfo();  
  	  if(info != null && info.getType() == ConnectivityManager.TYPE_WIFI)
    	  return	"wifi";
  	  else 
      	  return	"carrier";
	}
}
