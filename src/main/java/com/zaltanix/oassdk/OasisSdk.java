/*
 * Implements SdkInterface on top of the OASISPlatform library. init takes the activity from
 * SdkManager, fills the product table, initialises the platform and registers an inner callback
 * object. Game requests become platform calls, with login, logout and purchase posted to the UI
 * thread. The platform answers through OasisInterfaceImpl, which relays login and payment results
 * to Unity via UnityPipe and stores the logged-in UserInfo. The two paths share m_userInfo and
 * m_isNewToken from login and m_ext from the latest pay call, while activity lifecycle events go
 * to the platform's track calls.
 */
package com.zaltanix.oassdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lannorio.sdk.CurrencyCode;
import com.lannorio.sdk.OASISPlatform;
import com.lannorio.sdk.OASISPlatformConstant;
import com.lannorio.sdk.OASISPlatformInterface;
import com.lannorio.sdk.OasisCallback;
import com.lannorio.sdk.base.entity.FBPageInfo;
import com.lannorio.sdk.base.entity.FriendInfo;
import com.lannorio.sdk.base.entity.UserInfo;
import com.zaltanix.comsdk.PlayerInfo;
import com.zaltanix.comsdk.SdkInterface;
import com.zaltanix.comsdk.SdkManager;
import com.zaltanix.comsdk.UnityPipe;

import java.util.HashMap;

public class OasisSdk implements SdkInterface {

	static final String TAG = "OasisSdk";

	private Activity m_activity;

	private UserInfo m_userInfo;

	/**
	 * Can be changed before the platform is initialised; initOasisSDK applies whatever value is
	 * here when it runs.
	 */
	private OASISPlatformConstant.Language m_currentGameLanguage = OASISPlatformConstant.Language.EN;

	private final int PRODUCT_COUNT = 9;
	private HashMap<String, String> m_productMap = new HashMap<String, String>(
			PRODUCT_COUNT);

	private boolean m_isInited = false;
	private boolean m_isNewToken = false;
	private String m_ext;

	private boolean m_isShowMenu = false;

	/**
	 * Translates the game's product ids into the platform's product strings; an id not listed here
	 * makes OASISPurchase pass a null product id. Example: good_id "601" becomes propPrefix +
	 * "55.101628", that is "prop.mpfen.55.101628".
	 */
	private void initProductMap() {
		m_productMap.put("1", "mcard.mpfen.825.101636");
		m_productMap.put("2", "mcard.mpfen.275.101635");
		m_productMap.put("3", "oas.mpfen.275.101626");
		m_productMap.put("4", "oas.mpfen.550.101631");
		m_productMap.put("5", "oas.mpfen.1100.101620");
		m_productMap.put("6", "oas.mpfen.2750.101619");
		m_productMap.put("7", "oas.mpfen.5500.101623");

		String propPrefix = "prop.mpfen.";
		m_productMap.put("601", propPrefix + "55.101628");
		m_productMap.put("1201", propPrefix + "110.101627");
		m_productMap.put("3001", propPrefix + "275.101625");
		m_productMap.put("6801", propPrefix + "550.101618");
		m_productMap.put("9801", propPrefix + "825.101630");
		m_productMap.put("12801", propPrefix + "1100.101632");
		m_productMap.put("19801", propPrefix + "1650.101624");
		m_productMap.put("32801", propPrefix + "2750.101616");
		m_productMap.put("44801", propPrefix + "3850.101622");
		m_productMap.put("64801", propPrefix + "5500.101617");
	}

	private void OASISLogin() {

		// Posted to the UI thread, so the platform's login starts there whichever thread called
		// login.
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

	             OASISPlatform.login(m_activity, -1);
			}
		});
	}

	private void OASISswitchUser() {

		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OASISPlatform.switchUser(m_activity);
			}
		});
	}

	@Override
	public void login() {
		OASISLogin();
	}

	@Override
	public void logout() {
		OASISswitchUser();
	}

	@Override
	public void init() {
        m_activity = SdkManager.instance().getActivity();
		initProductMap();
		initOasisSDK();
	}

	@Override
	public void setLanguage(int index) {
		// Example: 1 selects ZH, 2 selects ZH_TW, and any other value, including 0 or a negative,
		// selects EN.
		if (index == 1) {
			m_currentGameLanguage = OASISPlatformConstant.Language.ZH;
		} else if (index == 2) {
			m_currentGameLanguage = OASISPlatformConstant.Language.ZH_TW;
		} else {
			m_currentGameLanguage = OASISPlatformConstant.Language.EN;
		}
		// Before init the choice is only remembered; initOasisSDK applies it when it runs.
		if (m_isInited) {
			OASISPlatform.setLanguage(m_activity, m_currentGameLanguage);
		}
	}

	@Override
	public boolean hasAccountSystem() {
		return true;
	}

	@Override
	public String getGameID() {
		return SdkManager.instance().getStrFromMetaData("gameID");
	}

	@Override
	public String getGameCode() {
		return "mpfen";
	}

	@Override
	public String getUserID() {
		// m_userInfo is set only by reloadGame, so before a successful login this and getSessionID
		// throw NullPointerException.
		return m_userInfo.getUid();
	}

	@Override
	public int getLogicId() {
		return 2;
	}

	@Override
	public int getChannelId() {
		return 9999;
	}

	@Override
	public String getSessionID() {
		return m_userInfo.getToken();
	}

	private void OASISPurchase(String good_id, String name, String price,
			String pay_dev_data) {
		// Only the mapped product id reaches the platform; name and price are not forwarded, and
		// the amount sent is 0.0 USD. pay_dev_data is kept in m_ext so getExtendValue can return
		// it when the platform calls it.
		final String productId = m_productMap.get(good_id);
		m_ext = pay_dev_data;
		Log.e("oasis", "pay..." + productId);
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				OASISPlatform.purchase(m_activity, productId, 0.0, 0, CurrencyCode.USD);
			}
		});
	}

	@Override
	public void pay(String good_id, String name, String price,
			String pay_dev_data) {
		OASISPurchase(good_id, name, price, pay_dev_data);
	}

	@Override
	public void setUserInfo() {
		// Sends player info to the platform only once per login: reloadGame sets the flag and the
		// first call after it clears it. Later calls with changed data are therefore ignored until
		// the next login. Requires SdkManager to hold a PlayerInfo, which SdkManager.setUserInfo
		// stores before calling here.
		if (m_isNewToken) {
			PlayerInfo info = SdkManager.instance().getPlayerInfo();
			String serverId = info.serverId;
			String serverName = info.serverName;
			String userName = info.userName;
			String roleID = info.roleId;
			String serverType = "all";
			OASISPlatform.setUserInfo(serverId, serverName, serverType, userName,
					roleID);
			m_isNewToken = false;
		}
	}

	@Override
	public void switchUser() {
		OASISPlatform.switchUser(m_activity);
	}

	@Override
	public void quitGame() {
		// Reports FAILD_CODE to Unity without asking the platform to quit.
		UnityPipe.onSdkQuitCallBack(UnityPipe.FAILD_CODE);
	}

	@Override
	public void contactCustomService() {
		OASISPlatform.contactCustomerService(m_activity);
	}

	/**
	 * Sets the language before registering callbacks and marks m_isInited only after the platform
	 * init, so setLanguage forwards changes from then on.
	 */
	private void initOasisSDK() {
		OASISPlatform.init(m_activity);
		OASISPlatform.setLanguage(m_activity, m_currentGameLanguage);
		OASISPlatform.setOASISPlatformInterfaceImpl(new OasisInterfaceImpl());
		OASISPlatform.trackOnCreate(m_activity);
		m_isInited = true;
	}

	@Override
	public void hideMenu() {
		// The flag makes repeated hide or show requests no-ops, so the platform sees a call only
		// when the visible state changes.
		if (m_isShowMenu) {
			Log.e("oasis", "hide og menu");
			OASISPlatform.showMenu(m_activity,
					1, false);
			m_isShowMenu = false;
		}
	}

	@Override
	public void showMenu() {
		if (!m_isShowMenu) {
			Log.e("oasis", "show og menu");
			OASISPlatform.showMenu(m_activity, 1,
					true);
			m_isShowMenu = true;
		}
	}

	@Override
	public void track(String key, HashMap<String, String> param) {
		Track.play(key, param);
	}

	/**
	 * 调用到OG提供的检查权限的接口。
	 */
	private void oasCheckPermissions() {

		// Both arrays are empty; the request code 1103 is the same one onActivityResult watches
		// for.
		String[] permissions ={};
		String[] permissionNotices = {};

		OASISPlatform.checkPermissions(m_activity, 1103, permissions, permissionNotices,
				m_currentGameLanguage);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("unity", "result" + requestCode + " resultCode:" + resultCode);
		// A result for 1103 that is not RESULT_OK starts the check again with the same code.
		if (requestCode == 1103 && resultCode != Activity.RESULT_OK) {
			oasCheckPermissions();
		}

		// For request code 0, data with UNITY_MSG equal to -1 reports a successful obb download,
		// and no data reports a dispose. Data with any other value, including a missing extra that
		// reads as 0, sends nothing to Unity.
		if (requestCode == 0) {
			if (data != null) {
				int obbDownResult = data.getIntExtra("UNITY_MSG", 0);
				if (obbDownResult == -1) {
					UnityPipe.onDownLoadObbSuccess();
				}
			} else {
				UnityPipe.onDownLoadObbDispose();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onStart() {
		OASISPlatform.trackOnStart(m_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// SdkManager.init already calls init before onCreate is forwarded, so in that order the
		// flag is true and the guard stops a second platform init.
		if (!m_isInited) {
			init();
		}
	}

	@Override
	public void onDestroy() {
		OASISPlatform.trackOnStop(m_activity);
	}

	@Override
	public int checkPermission(String permission, int pid, int uid) {

		return 0;
	}

	@Override
	public void onPause() {
		OASISPlatform.trackOnPause(m_activity);
	}

	@Override
	public void onResume() {
		OASISPlatform.trackOnResume(m_activity);
	}

	@Override
	public void onStop() {
		OASISPlatform.trackOnStop(m_activity);
	}

	@Override
	public void onRestart() {
		OASISPlatform.trackOnRestart(m_activity);
	}

	// 实现OG接口类
	class OasisInterfaceImpl implements OASISPlatformInterface {


		@Override
		public void connectCallbak(String connectType, int requestCode,
				String errorMessage) {
			// -1 is the value of Activity.RESULT_OK; any other code shows the failure toast with
			// the platform's message.
			if (requestCode == -1) {
				Toast.makeText(m_activity, connectType + " connect is success!",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(m_activity,
						connectType + " connect is fail!\n" + errorMessage,
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void quitApplication(int errorCode, String errorMessage) {

		}

		@Override
		public void paymentCallback(String sku, int resultCode,
				String errorMessage) {
			Log.i("oasis", "pay call back" + resultCode);
			// -1 reports success; 0, 1, 2 and 11 report failure
			switch (resultCode) {
				case -1:
					UnityPipe.onPayResultCallBack(UnityPipe.SUCCESS_CODE);
					break;
				case 0:
				case 1:
				case 2:
				case 11:
					UnityPipe.onPayResultCallBack(UnityPipe.FAILD_CODE);
					break;
				// Codes not listed above send nothing to Unity.
				default:
					break;
			}
		}

		@Override
		public void fbRequestCallback(int action, int resultCode,
                                      String requestID) {
			Log.d("MainActvity",
					"动作：" + action + " " + "  resultCode：" + resultCode);
			if (resultCode == Activity.RESULT_OK) {
				switch (action) {
					default:
						break;
				}
			} else {
				switch (action) {
					default:
						break;
				}
			}
		}

		@Override
		public void fbFriendsListCallback(int action, int resultCode, FBPageInfo fb) {
			if (resultCode == Activity.RESULT_OK) {
				if (fb != null) {

					for (FriendInfo user : fb.data) {
						System.out.println("id=" + user.id + "  name=" + user.name
								+ " \n " + user.picture);
					}

					Intent in = new Intent();

					in.putExtra("fbpageinfo", fb);

					if (action == 1100) {
						in.putExtra("friendType", 1);

					} else if (action == 1101) {

						in.putExtra("friendType", 2);
					}

				}
			}
		}

		@Override
		public void reloadGame(UserInfo userInfo) {
			// A null user reports login failure. Otherwise the user is kept for getUserID and
			// getSessionID, and m_isNewToken lets the next setUserInfo reach the platform, before
			// Unity is told of success.
			if (userInfo == null) {
				UnityPipe.onSdkLoginCallBack(UnityPipe.FAILD_CODE);
			} else {
				m_isNewToken = true;
				m_userInfo = userInfo;

				UnityPipe.onSdkLoginCallBack(UnityPipe.SUCCESS_CODE);
			}

		}

		@Override
		public void getExtendValue(String amount, String currency, String productId, String currentTimeInMillis, final OasisCallback oasisCallback) {
			// Hands back the ext string from the most recent pay call; with no earlier pay call it
			// is null.
			oasisCallback.success(m_ext);
		}
	}
}
