/*
 * Turns game tracking events into platform trackEvent calls. On the first play it fills the level
 * table and captures Unity's current activity. After that, "login" is sent as is, "levelUp" is
 * sent only for levels found in the table, and any other event name is just logged.
 */
package com.zaltanix.oassdk;

import android.app.Activity;
import android.util.Log;

import com.lannorio.sdk.OASISPlatform;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class Track {
	private static boolean s_isInited = false;
	private static Activity s_activity = null;

	private static final String LOGIN = "login";
	private static final String LEVEL_UP = "levelUp";

	private static final HashMap<String, String> LEVEL_MAP = new HashMap<String, String>(
			15);

	private static void init() {
		initLevelMap();
		s_activity = UnityPlayer.currentActivity;
		s_isInited = true;
	}

	/**
	 * 对Oas Track操作的封装：支持"login"和"levelUp"事件，
	 * levelUp的等级从参数表中以事件名为键取得
	 */
	static void play(String key, HashMap<String, String> value) {
		// Because of the lazy init, s_activity is whatever UnityPlayer.currentActivity holds at
		// the first event.
		if (!s_isInited) {
			init();
		}

		if (key.equals(LOGIN)) {
			dealLoginMsg();
		} else if (key.equals(LEVEL_UP)) {
			dealLevelUpMsg(value.get(key));
		} else
			Log.i("OasisSdk", "play wrong event: " + key);

	}

	private static void initLevelMap() {
		LEVEL_MAP.put("1", "lv1");
		LEVEL_MAP.put("3", "lv3");
		LEVEL_MAP.put("5", "lv5");
		LEVEL_MAP.put("10", "lv10");
		LEVEL_MAP.put("15", "lv15");
		LEVEL_MAP.put("20", "lv20");
		LEVEL_MAP.put("25", "lv25");
		LEVEL_MAP.put("30", "lv30");
		LEVEL_MAP.put("34", "lv34");
		LEVEL_MAP.put("36", "lv36");
		LEVEL_MAP.put("38", "lv38");
		LEVEL_MAP.put("40", "lv40");
	}

	private static void dealLoginMsg() {
		Log.e("OasisSdk", "dealLoginMsg:");
		OASISPlatform.trackEvent(s_activity, LOGIN, null);
	}

	private static void dealLevelUpMsg(String key) {
		// Example: a level of "10" sends "lv10", while "2" or a missing value finds no entry and
		// nothing is sent.
		String event = LEVEL_MAP.get(key);
		if (event != null) {
			Log.e("OasisSdk", "level up:" + event);
			OASISPlatform.trackEvent(s_activity, event, null);
		}
	}
}
