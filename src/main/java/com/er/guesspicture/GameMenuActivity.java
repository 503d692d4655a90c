/*
 * Shows the start menu with three buttons. Start opens the game with the saved progress. Restart
 * asks for confirmation, then wipes progress and starts over. The sound button flips an on/off
 * flag kept under the "isSoundOn" key in the settings preferences. The two static helpers read and
 * write that flag so other screens can use it without an instance, and the icons are refreshed
 * from it on creation and after each toggle.
 */
package com.er.guesspicture;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.er.guesspicture.data.GameState;
import com.er.guesspicture.utils.ApplicationUtils;
import com.er.guesspicture.view.BaseDialog;
import com.er.guesspicture.view.HintDialog;

/**
 * 游戏开始菜单
 */
public class GameMenuActivity extends Activity implements
		View.OnClickListener {

	private ImageButton mStart;
	private ImageButton mRestart;
	private ImageButton mSound;    //声音开关按钮
	private ImageView mSoundText;  //声音开关状态文字

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_menu_activity);
		initView();
	}

	private void initView(){
		mStart = (ImageButton)findViewById(R.id.start_btn);
		mStart.setOnClickListener(this);

		mRestart = (ImageButton)findViewById(R.id.restart_btn);
		mRestart.setOnClickListener(this);

		mSound = (ImageButton)findViewById(R.id.sound_btn);
		mSound.setOnClickListener(this);

		mSoundText = (ImageView)findViewById(R.id.sound_text);

		// The icons start from the stored flag, which reads as on when nothing has been saved yet.
		updateSoundUIState(isSoundOn());
	}

	private void updateSoundUIState(boolean isOn){
		if(isOn){
			mSoundText.setImageResource(R.drawable.sound_on_text);
			mSound.setImageResource(R.drawable.sound_on_icon);
		}else{
			mSoundText.setImageResource(R.drawable.sound_off_text);
			mSound.setImageResource(R.drawable.sound_off_icon);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == mStart){
			startActivity(GameActivity.createIntent(getBaseContext()));
		}else if(v == mRestart){
			final HintDialog hintDialog = new HintDialog(this, "游戏进度将会重置，是否重新开始游戏？");
			hintDialog.setButtonListener(new BaseDialog.ButtonListener() {

				@Override
				public void onPositiveButtonClick(String data) {
					// Only CLICK_OK resets progress. Any other value does nothing in this listener.
					if(data.equals(HintDialog.CLICK_OK)){
						// Progress is cleared before the game screen starts, so it loads question
						// 1 with the starting life and coin values.
						GameState.getInstance().clearData(getBaseContext());
						startActivity(GameActivity.createIntent(getBaseContext()));
						// The dialog is only dismissed on the OK path.
						hintDialog.dismiss();
					}
				}
			});
			hintDialog.show();
		}else if(v == mSound){
			// The new state is taken from storage rather than from the current icon, so the screen
			// always shows the last committed value.
			boolean isOn = !isSoundOn();
			setSoundOnOff(isOn);
			updateSoundUIState(isOn);
		}
	}

	public static void setSoundOnOff(boolean isSoundOn){
		SharedPreferences preferences = ApplicationUtils.getSettingPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putBoolean("isSoundOn", isSoundOn);
		// commit writes synchronously, so an isSoundOn call right after this sees the new value.
		editor.commit();
	}

	public static boolean isSoundOn(){
		return ApplicationUtils.getSettingPreferences().getBoolean("isSoundOn", true);
	}
}
