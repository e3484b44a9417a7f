/*
 * Bridges a Unity game to the JJYXSDK login, payment and account services. Unity posts string
 * events to AfSdk_Event, which dispatches on the event text. Results go back as strings through
 * UnityPlayer.UnitySendMessage to SDKManager.JavaEvent, often as "SetDic,key,value" entries
 * followed by an event name. The "Init" event must come first, since it installs the single result
 * listener and initializes the SDK with this activity and the bundle kept from onCreate. Login
 * state, the user ID and the last kept role data are shared between that listener and later
 * events, and each lifecycle override forwards to the SDK singleton after calling super.
 */
package com.u3d;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.melmetor.elvatix.JJYXSDK;
import com.melmetor.elvatix.SDKParams;
import com.melmetor.elvatix.bean.InitResult;
import com.melmetor.elvatix.bean.LogoutResult;
import com.melmetor.elvatix.bean.PayParams;
import com.melmetor.elvatix.bean.PayResult;
import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UToken;
import com.melmetor.elvatix.bean.UserExtraData;
import com.melmetor.elvatix.interfaces.DefaultJJYSDKListener;
import com.melmetor.elvatix.interfaces.IRealNameCallback;
import com.melmetor.elvatix.interfaces.IRedPacketCallback;
import com.melmetor.elvatix.interfaces.IUserExtraCallback;
import com.melmetor.elvatix.interfaces.IexitCallback;
import com.melmetor.elvatix.plugin.JJYXPay;
import com.melmetor.elvatix.plugin.JJYXUser;
import com.u3d.Utils.MainBaseActivity;
import com.unity3d.player.UnityPlayer;

public class  MainActivity extends MainBaseActivity{ //继承类 MainBaseActivity
	
	public static MainActivity  SdkActivity;
	
	/**
	 * Set from the token on each successful login and on each account switch, and copied into the
	 * role data built by the RoleInfo event.
	 */
	String UserID;
	/**
	 * Kept so the SDK's onCreate, which runs only when Unity sends Init, receives the state this
	 * activity was created with; it is null on a fresh start.
	 */
	Bundle _bundle;
	/**
	 * Set true by the login and switch callbacks and false by both logout callbacks; the Login
	 * event reads it to choose between switching account and a fresh login.
	 */
	boolean _isLogin;
	/**
	 * Role data from the last RoleInfo event whose data type was 2 or more; the Pay and
	 * openService events read it, so such a RoleInfo event has to arrive before them.
	 */
	UserExtraData _userData;
	
	@Override
	public boolean IsSdkLogin() {
		return  true;
	}

	@Override
	public boolean OpenQuitPanel() {
		return  true;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);

		// Android calls attachBaseContext before onCreate, so the SDK receives the base context
		// before any Unity event can reach this activity.
		JJYXSDK.getInstance().attachBaseContext(newBase);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Init event passes this static instance to the SDK. It points at the most recently
		// created activity until that one is destroyed.
		SdkActivity = this;
		_bundle = savedInstanceState;

	}
	//Unity sdk的事件处理
	@Override
	public void AfSdk_Event(final String evt) {
		// The base class handles the event first; the dispatch below is then posted to the UI
		// thread, whichever thread Unity called from.
		super.AfSdk_Event(evt);
		
		//UI线程里面
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Log.d("", "Unity.Java.MainActivity.AfSdk_Event:" + evt);
				if (evt.equals("Init"))
				{
					//开始sdk初始化
					JJYXSDK jjyxsdk =  JJYXSDK.getInstance();
					// One listener receives every SDK result; each handler turns a result into
					// Unity messages and keeps the login fields in step.
					jjyxsdk.setSDKListener(new DefaultJJYSDKListener(){
						@Override
						public void onInitResult(InitResult initResult) {
							// A nonzero init code is only logged; Unity receives no message for
							// it.
							if(initResult.getCode() != 0){
								Log.d("", "Unity.Java.MainActivity.onCreate.setSDKListener.onInitResult:失败,msg="+ initResult.getMsg() + ",code=" + initResult.getCode());
							}
						}

						@Override
						public void onLoginResult(UToken token) {
							if(token.getCode() == 0){
								UserID =  token.getUserID(); //用户ID

								String _sign = token.getToken(); //签名
								String extra = token.getExtra();
								Log.d("", " onLoginResult getExtra extra " + extra);
								// The extra, user ID and signature are sent as dictionary entries
								// before LoginSuccess, so Unity already holds them when it handles
								// that event.
								UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "SetDic,ExtraPlat," + extra); //UnitySendMessage是发送消息给Unity
								UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "SetDic,UserID," + UserID);
								UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "SetDic,Sign," + _sign);
								UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "LoginSuccess");

								_isLogin = true;
							}else{
								Log.d("", "Unity.Java.MainActivity.onCreate.setSDKListener.onLoginResult:msg="+token.getMsg()+  ",code=" + token.getCode());
							}

						}

						@Override
						public void onSdkSwitchAccount(UToken token) {
							// Unlike onLoginResult, no code is checked here; the new user is
							// always stored and Unity always receives SwitchSuccess.
							UserID =  token.getUserID(); //用户ID
							String _sign = token.getToken(); //签名
							String extra = token.getExtra();
							Log.d("", " onSdkSwitchAccount getExtra extra " + extra);
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "SetDic,ExtraPlat," + extra);
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "SetDic,UserID," + UserID);
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "SetDic,Sign," + _sign);
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "SwitchSuccess");

							_isLogin = true;
						}

						@Override
						public void onPayResult(PayResult payResult) {
							String ev = "";
							// Code 103 gives PaySuccess; 104 and every other code give PayFailed,
							// and only the other codes are logged with order ID and message.
							switch (payResult.getCode()) {
								case 103:ev="PaySuccess";break;
								case 104:ev="PayFailed";break;
								default:
									Log.d("", "Unity.Java.MainActivity.onCreate.setSDKListener.onPayResult:失败,orderID="+ payResult.getOrderID() +",code=" + payResult.getCode() + ",msg=" + payResult.getMsg());
									ev="PayFailed";break;
							}
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", ev);
						}

						@Override
						public void cpLogout(LogoutResult logoutResult) {
							// Only code 0 notifies Unity and clears the login flag; any other code
							// is just logged.
							if(logoutResult.getCode() == 0){

								UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "LogoutCallBack");
								_isLogin = false;
							}else{
								Log.d("", "Unity.Java.MainActivity.onCreate.setSDKListener.cpLogout:失败,msg="+ logoutResult.getMsg() + ",code=" + logoutResult.getCode());

							}
						}

						@Override
						public void debugMothod(String s) {
						}

						@Override
						public void sdkLogout() {
							// A logout started by the SDK always notifies Unity and clears the
							// flag, with no code to check.
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "LogoutCallBack");
							_isLogin = false;
						}

						@Override
						public void onNewMessageReminder(int count) {
							// For count 3 Unity receives "openService,3" then
							// "ShowMessageReminder"; for count 0 it receives "openService,0" then
							// "HideMessageReminder".
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "openService" + "," + count);
							String ev="";
							if (count > 0) {
								ev="ShowMessageReminder";
							}else{
								ev="HideMessageReminder";
							}
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", ev);
						}
					});
					


					// init gets the static instance that onCreate set to this activity, and the
					// SDK's onCreate then gets the bundle saved there.
					jjyxsdk.init(SdkActivity);
					jjyxsdk.onCreate(_bundle);


				}else if(evt.equals("SdkRightData")){
					SDKParams _data = JJYXSDK.getInstance().getSDKParams();
					// The agreement values come from the SDK parameters and are passed to Unity as
					// dictionary entries.
					UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "SetDic,JJYX_USER_AGREEMENT," +  _data.getString("JJYX_USER_AGREEMENT") );
					UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "SetDic,JJYX_PRIVACY_AGREEMENT," +  _data.getString("JJYX_PRIVACY_AGREEMENT") );
				}else if(evt.equals("CashRed")){
					JJYXUser.getInstance().redPacket(new IRedPacketCallback() {
						@Override
						public void onRedPacketCallback(int code) {
							String curStr = "0";
							// Code 110 is reported as "CashRed,0"; any other, such as 7, as
							// "CashRed,code=7".
							if (code != 110) {
								curStr = "code="+code;
							}
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "CashRed,"+curStr);
						}
					});
				}else if(evt.equals("ShareRed")){
					JJYXUser.getInstance().redShare();
				}else if(evt.equals("QuitUI")){
					JJYXUser.getInstance().exit(new IexitCallback() {
						@Override
						public void onExitFinish(int code) {
							// Code 108 closes this activity, 109 hands QuitUI back to Unity, and
							// any other code does nothing.
							switch (code){
								case 108:
									finish();
									break;
								case 109:
									UnityPlayer.UnitySendMessage("SDKManager","JavaEvent", "QuitUI");
									break;
							}

						}
					});
				}else if(evt.equals("Login")){

					JJYXUser ju =  JJYXUser.getInstance();
					// After a login or switch the SDK is asked to switch account; otherwise it
					// starts a fresh login.
					if (_isLogin) {
						ju.switchLogin();
					}else{
						ju.login();
					}
				}else if(evt.equals("Logout") || evt.equals("SwitchAccount")){

					JJYXUser.getInstance().logout();
				}else if(evt.startsWith("Pay,")){
					// The limit -1 keeps trailing empty fields, so a message ending in an empty
					// extension still has index 14; the message needs at least 15 comma-separated
					// fields, and field 12 must parse as an int.
					String[] data = evt.split("[,]", -1);
					PayParams payParams = new PayParams();
					// User and role fields come from _userData, not from the pay message itself.
					payParams.setUserID(_userData.getUserId());
					payParams.setServerId(_userData.getServerID());
					payParams.setServerName(_userData.getServerName());
					payParams.setRoleName(_userData.getRoleName());
					payParams.setRoleLevel(_userData.getRoleLevel());
					payParams.setRoleId(_userData.getRoleID());
					payParams.setExtension(data[14]);
					payParams.setCporderID(data[9]);//9订单信息
					payParams.setTime(System.currentTimeMillis()); //支付时间
					payParams.setCoinNum(100);//元宝数量
					payParams.setBuyNum(1); //购买商品的数量
					// Field 11 goes before field 10, so "Gems" at 11 and "x60" at 10 give the name
					// "Gemsx60"; the same text is used as name and description.
					String productDesc = data[11]+ data[10];
					payParams.setProductName(productDesc); //商品名称
					payParams.setProductDesc(productDesc); //商品描述
					payParams.setProductId(data[13]);//商品的ID
					payParams.setPrice( Integer.parseInt(data[12])); //订单金额
					payParams.setIcon("http://static.example/images/icon/800_480.png");//icon
					payParams.setPayNotifyUrl("http://xxxx");
					JJYXPay.getInstance().pay(payParams);
				}else if(evt.startsWith("RoleInfo,")){
					// Fields: 1 server ID, 2 server name, 3 role name, 4 role ID, 5 role level, 7
					// creation time parsed as a long, 8 data type parsed as an int.
					String[] data = evt.split("[,]", -1);
					//数据都从Unity传过来
					final UserExtraData userData = new UserExtraData();
					userData.setUserId(UserID);
					userData.setServerID(data[1]);
					userData.setServerName(data[2]);
					userData.setRoleName(data[3]);
					userData.setRoleLevel(data[5]);
					userData.setRoleID(data[4]);
					userData.setMoneyNum(0);
					userData.setRoleCreatetimer(Long.parseLong(data[7]));
					int type = Integer.parseInt(data[8]);
					userData.setDataType(type);
					// Every type is submitted to the SDK, but only types 2 and above replace the
					// role data kept for pay and customer service.
					if(type>=2){
						_userData = userData;
					}
					JJYXUser.getInstance().submitExtraData(userData,new IUserExtraCallback(){

						@Override
						public void onUserExtraCallback(int code)
						{
						}
					});
				}else if(evt.equals("showAccountCenter")){
					JJYXUser.getInstance().showAccountCenter();
				}else if(evt.equals("openRealName")){
					JJYXUser.getInstance().openRealName();
				}else if(evt.equals("IRealNameCallback")){
					JJYXUser.getInstance().realName(new IRealNameCallback()
					{
						@Override
						public void onRealNameCallback(int code, UToken token) 
						{
							String curStr = "";
							// Code 111 sends "IRealNameCallback,SUCCESS," plus the real-name
							// value, -111 sends "IRealNameCallback,Fail," plus the resume value,
							// and any other code returns without a message.
							int realName = token.getRealName();
							int resumeGame = token.getResumeGame();
							switch (code) { 
							case 111:
							{
								curStr = "IRealNameCallback,SUCCESS,"+realName;
								break;
							}
							case -111:
							{
								curStr = "IRealNameCallback,Fail,"+resumeGame;
								break;
							}
							default:
								return;
							}
							UnityPlayer.UnitySendMessage("SDKManager","JavaEvent",  curStr);
						}
					});
				}else if(evt.startsWith("openService")||evt.startsWith("CustomerServiceChat")){
					// Matching by prefix lets events carrying extra fields, such as
					// "openService,3", land here too; the role data is copied from _userData.
					RoleData roleData = new RoleData();
					roleData.setRoleID(_userData.getRoleID());
					roleData.setRoleLevel(_userData.getRoleLevel());
					roleData.setRoleName(_userData.getRoleName());
					roleData.setServerID(_userData.getServerID());
					roleData.setServerName(_userData.getServerName());
					roleData.setRoleCreateTime(_userData.getRoleCreatetimer());
					JJYXUser.getInstance().openService(roleData);
				}
			}
		});
	}
	
    @Override  
    public void onPause() {  
        super.onPause();
        JJYXSDK.getInstance().onPause();
    }  
 
    @Override  
    public void onResume() {  
        super.onResume();
        JJYXSDK.getInstance().onResume();
    }  
    
    @Override
   	public void onDestroy() {
    	super.onDestroy();
    	// The static reference is cleared only while it still points at this instance, so a newer
    	// activity that was created before this one is destroyed keeps its reference.
    	if (SdkActivity == this)
    		SdkActivity = null;
    	JJYXSDK.getInstance().onDestroy();
   	}

	@Override  
	public void onNewIntent(Intent data) {  
	    super.onNewIntent(data);

		JJYXSDK.getInstance().onNewIntent(data);
	}
    
    @Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);

		JJYXSDK.getInstance().onConfigurationChanged(configuration);
	}
    
	@Override
	public void onBackPressed() {
		// The SDK is told of the back press only after the default back handling has run.
		super.onBackPressed();

		JJYXSDK.getInstance().onBackPressed();
	}
	
	@Override
	public void onStart() {
		super.onStart();

		JJYXSDK.getInstance().onStart();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		JJYXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		JJYXSDK.getInstance().onActivityResult(requestCode,resultCode,data);
	}

	@Override
	public void onStop() {
		super.onStop();
		JJYXSDK.getInstance().onStop();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		JJYXSDK.getInstance().onRestart();
	}
}
