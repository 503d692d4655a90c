/*
 * Wraps SharedPreferences access and list shuffling for the rest of the app.
 */
package com.er.guesspicture.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.er.guesspicture.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 公共工具：保存设置和随机排列
 */
public class ApplicationUtils {

	private static final String SETTING_FILE = "setting";

	/**
	 * 游戏设置（声音开关、抽奖机会、等待时间）
	 */
	public static SharedPreferences getSettingPreferences(){
		// Uses the Application stored by App.onCreate, so it works only after that has run.
		return getSharedPreferences(App.getApplication(), SETTING_FILE, Context.MODE_PRIVATE);
	}

	public static SharedPreferences getSharedPreferences(Context context, String name, int mode){
		return context.getSharedPreferences(name, mode);
	}

	/**
	 * 返回随机打乱顺序的新列表，原列表不变
	 */
	public static <T> ArrayList<T> randomList(List<T> list){
		// Shuffles a copy with Collections.shuffle's default random source, so the caller's list
		// keeps its order.
		ArrayList<T> randomList = new ArrayList<T>(list);
		Collections.shuffle(randomList);
		return randomList;
	}
}
