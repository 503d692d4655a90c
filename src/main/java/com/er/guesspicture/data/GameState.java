/*
 * Holds the player's progress as a lazily loaded singleton: the current question number, lives and
 * coins, plus the coin rewards and prices used by the game screens. These three values reach the
 * "game.state" preferences only when saveState runs; the setters change memory only. The lucky
 * draw chance and the wait deadline live in the settings preferences, and per-question first-try
 * results live in "OncePassState". clearData wipes all of these and resets the singleton to
 * question 1, 4 lives and 100 coins.
 */
package com.er.guesspicture.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.er.guesspicture.App;
import com.er.guesspicture.utils.ApplicationUtils;

import java.util.List;

/**
 * 游戏进度信息
 */
public class GameState {

	public static final int RIGHT_PASS_COIN_LEVEL1 = 4;  //一次猜对奖励的金币数（第1档）
	public static final int RIGHT_PASS_COIN_LEVEL2 = 6;     //第2档
	public static final int RIGHT_PASS_COIN_LEVEL3 = 8;	  //第3档
	public static final int RIGHT_PASS_COIN_LEVEL4 = 10;   //第4档
	public static final int PASS_COIN = 60; //通关获得的金币数
	public static final int WXC_COIN = 20;  //无限尝试费用的金币数
	public static final int WXF_COIN = 5;  //无限放大镜费用的金币数
	public static final int TIP_COIN = 10;  //点亮tip的金币数
	public static final int RELIVE_COIN = 50;  //复活的金币数
	private static final String SAVE_FILE = "game.state";

	/**
	 * This is only a cache; getLevel recomputes it from questionNum on every call.
	 */
	private int level;    //当前到几级 10题1级
	private int coin;
	private int life;

	public int getLife() {
		return life;
	}

	public void addLife(){
		// Capped at 4, the same value a new game starts with; reduceLife has no lower bound.
		if(life < 4){
			++life;
		}
	}

	public void setLife(int life) {
		this.life = life;
	}

	public void reduceLife() {
		--life;
	}

	public void setCoin(int coin){
		this.coin = coin;
	}

	public int getLevel() {
		//10题1级
		level = questionNum/10 + 1;
		return level;
	}

	public int getCoin() {
		return coin;
	}

	public void addCoin(int coin) {
		this.coin += coin;
	}

	public void costCoin(int coin) {
		this.coin -= coin;
	}

	private int questionNum;
	private GameState(){
	}

	public int getQuestionNum() {
		return questionNum;
	}

	public void nextQuestionNum() {
		++questionNum;
	}

	public int getQuestionKey() {
		// questionNum is 1-based, so question 1 reads index 0 of the key list. A value below 1 or
		// above the list size throws.
		return QuestionFactory.getInstance().getKeyList().get(questionNum-1);
	}

	private static GameState mGameState;

	/**
	 * 保存等待结束的时间
	 */
	public void saveWaittingTime(){
		SharedPreferences preferences = ApplicationUtils.getSettingPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		long currentTime = System.currentTimeMillis();
		// The stored value is an absolute wall-clock deadline in milliseconds. For example, level
		// 3 waits 6 s, so the deadline is now plus 6000.
		currentTime += getLevelWaittingTimeSecond() * 1000;
		editor.putLong("WaittingTime", currentTime);
		editor.commit();
	}


	/**
	 * 当前等级的等待秒数，随等级增加
	 */
	public int getLevelWaittingTimeSecond(){
		int waittingSecond;

		int level = getLevel();

		// For a questionNum of zero or more, getLevel returns at least 1, so the first branch
		// covers the start of the game.
		if(level > 0 && level <= 5){  //1-5关
			waittingSecond = 5;
		}else if(level > 5 && level <= 10 ){  //6-10关
			waittingSecond = 10;
		}else if(level > 10 && level <= 15 ){  //11-15关
			waittingSecond = 20;
		}else if(level > 15 && level <= 20 ){  //16-20关
			waittingSecond = 30;
		}else if(level > 20 && level <= 25 ){  //21-25关
			waittingSecond = 60;
		}else if(level > 25 && level <= 30 ){  //26-30关
			waittingSecond = 80;
		}else if(level > 30 && level <= 35 ){  //31-35关
			waittingSecond = 120;
		}else if(level > 35 && level <= 40 ){  //36-40关
			waittingSecond = 240;
		}else{
			waittingSecond = 480;
		}

		//额外多等1秒
		waittingSecond += 1;
		return waittingSecond;
	}

	/**
	 * 获得等待结束的时间
	 */
	public long getWaittingTime(){
		return ApplicationUtils.getSettingPreferences().
				getLong("WaittingTime", 0);
	}

	/**
	 * 记录一次性猜对数据，已记录过的题不再覆盖
	 * @param oncePass 1:一次性猜对   0：尝试多次才猜对
	 */
	public void saveOncePass(int key,int oncePass){
		SharedPreferences preferences = ApplicationUtils.getSharedPreferences(App.getApplication(), "OncePassState", Context.MODE_PRIVATE );
		// -1 marks a question never recorded. The first result sticks, so a later call cannot
		// change a 0 into a 1 or back.
		int passState = preferences.getInt(String.valueOf(key), -1);
		if(passState == -1){  //没存过
			SharedPreferences.Editor editor =  preferences.edit();
			editor.putInt(String.valueOf(key), oncePass);
			editor.commit();
		}
	}

	/**
	 * 获得一次性猜对数目
	 */
	public int getOncePassCount(List<Integer> keyList){
		int count = 0;
		SharedPreferences preferences = ApplicationUtils.getSharedPreferences(App.getApplication(), "OncePassState", Context.MODE_PRIVATE );

		for(int i=0; i<keyList.size(); i++){
			int key = keyList.get(i);
			// A missing entry reads as 0, so questions with no record do not count.
			int isOncePass = preferences.getInt(String.valueOf(key), 0);
			if(isOncePass == 1){
				count += 1;
			}
		}
		return count;
	}

	/**
	 * 保存游戏信息
	 */
	public void saveState(Context context){
		SharedPreferences preferences = ApplicationUtils.getSharedPreferences(context, SAVE_FILE, Context.MODE_PRIVATE );
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putInt("questionNum", questionNum);
		editor.putInt("life", life);
		editor.putInt("coin", coin);
		editor.commit();
	}

	/**
	 * 读取游戏信息，没有保存过时使用初始值
	 */
	private static GameState loadState(Context context){
		SharedPreferences preferences = ApplicationUtils.getSharedPreferences(context, SAVE_FILE, Context.MODE_PRIVATE );

		//初始化
		GameState gameState = new GameState();

		// These defaults are the starting values of a new game when nothing has been saved.
		gameState.questionNum = preferences.getInt("questionNum", 1);
		gameState.life = preferences.getInt("life", 4);
		gameState.coin = preferences.getInt("coin", 100);


		return gameState;
	}

	/**
	 * 是否胜利
	 */
	public boolean isWin(){
		// Becomes true once questionNum equals the number of question keys.
		return questionNum == QuestionFactory.getInstance().getKeyList().size();
	}

	/**
	 * 设置是否有抽奖机会
	 */
	public void setHaveLuckyChance(boolean isHaveLuckyChance){
		SharedPreferences preferences = ApplicationUtils.getSettingPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putBoolean("isHaveLuckyChance", isHaveLuckyChance);
		editor.commit();
	}

	/**
	 * 是否有抽奖机会
	 */
	public boolean isHaveLuckyChance(){
		return ApplicationUtils.getSettingPreferences().getBoolean("isHaveLuckyChance", false);
	}

	public static GameState getInstance() {
		if(mGameState == null){
			// The state is loaded once from the application context; after that, changes stay in
			// memory until saveState runs.
			mGameState = loadState(App.getApplication());
		}

		return mGameState;
	}

	/**
	 * 清理游戏数据并恢复初始状态
	 */
	public void clearData(Context context){
		//清理所有剩余保存对象
		SharedPreferences preferences = ApplicationUtils.getSharedPreferences(context, SAVE_FILE, Context.MODE_PRIVATE);
		// Wipes every key in "game.state", not only the three this class writes.
		preferences.edit().clear().commit();

		//清理抽奖机会
		setHaveLuckyChance(false);

		//清理一次性记录
		preferences = ApplicationUtils.getSharedPreferences(App.getApplication(), "OncePassState", Context.MODE_PRIVATE);
		preferences.edit().clear().commit();

		//清理倒计时
		preferences = ApplicationUtils.getSettingPreferences();
		preferences.edit().putLong("WaittingTime", 0).commit();

		//初始化
		mGameState.questionNum = 1;
		mGameState.life = 4;
		mGameState.coin = 100;
		// Writing the starting values back at once makes the stored state match memory for the
		// next load.
		saveState(context);
	}
}
