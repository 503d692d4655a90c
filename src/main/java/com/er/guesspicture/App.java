/*
 * Loads the game data synchronously at process start, hands the loader to QuestionFactory, and
 * keeps a static reference to the application for code that has no Context.
 */
package com.er.guesspicture;

import android.app.Application;

import com.er.guesspicture.data.GameDataLoader;
import com.er.guesspicture.data.QuestionFactory;

/**
 * 应用入口：加载游戏数据，初始化题目
 */
public class App extends Application {

	private static App mApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		mApplication = this;

		GameDataLoader loader = GameDataLoader.getInstance(this);
		loader.loadSync();
		QuestionFactory.init(this, loader);
	}

	public static App getApplication() {
		return mApplication;
	}
}
