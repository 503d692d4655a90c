/*
 * Shows the end-of-game summary: how many questions were guessed on the first try, that count as a
 * percentage of all questions, and a title picked from the count. Back is blocked, so the OK
 * button is the only way out. Pressing it wipes all saved progress through GameState and closes
 * the screen.
 */
package com.er.guesspicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.er.guesspicture.data.GameState;
import com.er.guesspicture.data.QuestionFactory;

/**
 * 通关界面：显示一次性猜对题数、正确率和称号
 */
public class WinActivity extends Activity {

	private TextView mNameText;  //名字
	private TextView mOncePassCountText;  //一次性正确次数
	private TextView mOncePassPreText;    //一次性猜对百分比
	private Button mOKBtn;        //返回首页按钮
	
	private void initView(){
		mNameText = (TextView)findViewById(R.id.cool_name);
		mOncePassCountText = (TextView)findViewById(R.id.oncepass);
		mOncePassPreText = (TextView)findViewById(R.id.oncepass_pre);
		mOKBtn = (Button)findViewById(R.id.ok_btn);
		
		mOKBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//清理游戏数据
				GameState.getInstance().clearData(getBaseContext());
				finish();
			}
		});
	}

    private int mPassCount ;
	
	private void bindData(){
		GameState gameState = GameState.getInstance();
		// Counts the keys across the whole question list whose stored first-try flag is 1.
		mPassCount = gameState.getOncePassCount(QuestionFactory.getInstance().getKeyList());
		mOncePassCountText.setText("一次性猜对"+mPassCount+"题");

		// The float casts avoid integer division; for example, 220 of 440 keys gives 50.0.
		float p = ((float)mPassCount/(float)QuestionFactory.getInstance().getKeyList().size()) * 100;
		mOncePassPreText.setText("猜图正确率是"+p+"%");
		
		// append keeps whatever text the layout already has and adds the title after it.
		mNameText.append(getCoolName());
	}
	
	private CharSequence getCoolName(){
		String coolName = "上帝";
		
		// Each upper bound is inclusive: 50 gives the first title, 51 the second, and 440 the last
		// named one. A count above 440 keeps the default set at the top.
		if(mPassCount >= 0 && mPassCount <= 50){
			coolName = "文盲不解释";
		}else if(mPassCount > 50 && mPassCount <= 100){
			coolName = "幼儿园毕业";
		}else if(mPassCount > 100 && mPassCount <= 250){
			coolName = "小学毕业";
		}else if(mPassCount > 250 && mPassCount <= 350){
			coolName = "高中毕业";
		}else if(mPassCount > 350 && mPassCount <= 430){
			coolName = "大学毕业";
		}else if(mPassCount > 430 && mPassCount <= 440){
			coolName = "猜图达人";
		}
		
		return coolName;
	}
	
	@Override
	public void onBackPressed() {
		//屏蔽返回
	}
	
	public static Intent createIntent(Context baseContext) {
		return new Intent(baseContext, WinActivity.class);
	}

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_activity);
		initView();
		bindData();
	}
}
