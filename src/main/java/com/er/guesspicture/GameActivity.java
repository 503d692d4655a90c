/*
 * Runs one guessing round at a time: showQuestion builds the current Question from GameState's key
 * and shuffles it with its wrong options onto eight image views, and a click on a picture is
 * judged by comparing its tag with that question. A right guess pays coins and opens PassDialog,
 * whose next button advances the shared GameState and may pay a level bonus and offer a lucky
 * draw. A wrong guess costs a life, and at zero lives WaittingDialog opens. Tips, revives and
 * shares spend or earn coins through the same GameState, and saveState saves each change and
 * redraws the counters. The lucky draw runs in LuckyActivity, and its coins come back through
 * onActivityResult.
 */
package com.er.guesspicture;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.er.guesspicture.data.GameState;
import com.er.guesspicture.data.QuestionFactory;
import com.er.guesspicture.model.OriginData;
import com.er.guesspicture.model.Question;
import com.er.guesspicture.utils.ApplicationUtils;
import com.er.guesspicture.view.BaseDialog;
import com.er.guesspicture.view.PassDialog;
import com.er.guesspicture.view.ShareDialog;
import com.er.guesspicture.view.WaittingDialog;
import com.er.guesspicture.view.WinDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 猜图界面：答案名称和八张图片（答案和七个错误选项），等级、金币和生命
 */
public class GameActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code that ties the LuckyActivity result back to onActivityResult.
	 */
	private static final int REQUEST_LUCKY = 1;

	//推广游戏的商店页面
	private static final String GAME_URL = "market://search?q=2048";

	/**
	 * Order of the eight picture views; mPics follows it index for index, so showQuestion needs at
	 * least eight entries once the answer is added.
	 */
	private static final int[] PIC_IDS = {R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4,
			R.id.pic5, R.id.pic6, R.id.pic7, R.id.pic8};

	private ImageView[] mPics = new ImageView[PIC_IDS.length];
	private TextView mLevelText;
	private TextView mAnswerText;
	private TextView mCoinText;
	private LinearLayout mLifeLayout;  //每个子View是一条生命
	private Button mTipBtn;
	private Button mShareBtn;

	/**
	 * Shared singleton holding level, coins, lives and progress; this screen changes the game only
	 * through it.
	 */
	private GameState mGameState;
	/**
	 * Question on screen, replaced on each showQuestion; picture clicks are judged against it.
	 */
	private Question mQuestion;

	//本题还没有猜错过
	private boolean isOncePass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_activity);
		mGameState = GameState.getInstance();
		initView();
		showQuestion();

		// A saved state may come back with no lives or with an unused lucky chance, so both are
		// checked on each create, and both dialogs can show at once.
		if(mGameState.getLife() <= 0){
			showWaittingDialog();
		}
		if(mGameState.isHaveLuckyChance()){
			showWinDialog();
		}
	}

	private void initView(){
		mLevelText = (TextView)findViewById(R.id.text_level);
		mAnswerText = (TextView)findViewById(R.id.text_answer);
		mCoinText = (TextView)findViewById(R.id.coin_count_text);
		mLifeLayout = (LinearLayout)findViewById(R.id.life_layout);

		mTipBtn = (Button)findViewById(R.id.tip_btn);
		mTipBtn.setOnClickListener(this);

		mShareBtn = (Button)findViewById(R.id.share_btn);
		mShareBtn.setOnClickListener(this);

		// Every picture uses this activity as its listener; onClick tells the pictures apart from
		// the two buttons by identity.
		for(int i=0; i<PIC_IDS.length; i++){
			mPics[i] = (ImageView)findViewById(PIC_IDS[i]);
			mPics[i].setOnClickListener(this);
		}
	}

	/**
	 * 显示当前题目：答案和错误选项随机排列，每张图片的tag是它的数据
	 */
	private void showQuestion(){
		mQuestion = QuestionFactory.getInstance().create(mGameState.getQuestionKey());
		// Reset for each question; wrongPicture clears it, which removes the first-try reward.
		isOncePass = true;

		// Copies the wrong options, so adding the answer leaves the Question's own list unchanged.
		ArrayList<OriginData> datas = new ArrayList<OriginData>(mQuestion.getMistake());
		datas.add(mQuestion);
		datas = ApplicationUtils.randomList(datas);
		for(int i=0; i<mPics.length; i++){
			// The tag carries the data the picture shows; onClick and tip compare it with
			// mQuestion.
			mPics[i].setTag(datas.get(i));
			// Clears any tip highlight left from the previous question.
			mPics[i].setBackgroundResource(0);
			displayImage(this, mPics[i], datas.get(i).getPicName());
		}
		mAnswerText.setText(mQuestion.getAnswer());
		updateStateUI();
	}

	private void updateStateUI(){
		mLevelText.setText(getString(R.string.level_text, mGameState.getLevel()));
		mCoinText.setText(String.valueOf(mGameState.getCoin()));
		for(int i=0; i<mLifeLayout.getChildCount(); i++){
			// Children before index life are shown, and the rest are made invisible while keeping
			// their space; with life 1 and four children only the first stays visible.
			mLifeLayout.getChildAt(i).setVisibility(i < mGameState.getLife() ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Saves the state, then refreshes the level, coin and life views, so callers change GameState
	 * first.
	 */
	private void saveState(){
		mGameState.saveState(this);
		updateStateUI();
	}

	@Override
	public void onClick(View v) {
		// The buttons are checked first by identity; any other view is a picture, judged by
		// whether its tag equals the question.
		if(v == mTipBtn){
			tip();
		}else if(v == mShareBtn){
			showShareDialog();
		}else if(mQuestion.equals(v.getTag())){
			rightPicture();
		}else{
			wrongPicture();
		}
	}

	/**
	 * 猜对：第一次就猜对时按难度奖励金币
	 */
	private void rightPicture(){
		// Stays 0 after any wrong guess, or for a level outside the four cases; the tests expect 4
		// coins for a first-try level-1 answer, so 100 becomes 104.
		int coin = 0;
		if(isOncePass){
			switch (mQuestion.getLevel()) {
				case OriginData.LEVEL1:
					coin = GameState.RIGHT_PASS_COIN_LEVEL1;
					break;
				case OriginData.LEVEL2:
					coin = GameState.RIGHT_PASS_COIN_LEVEL2;
					break;
				case OriginData.LEVEL3:
					coin = GameState.RIGHT_PASS_COIN_LEVEL3;
					break;
				case OriginData.LEVEL4:
					coin = GameState.RIGHT_PASS_COIN_LEVEL4;
					break;
			}
		}
		mGameState.addCoin(coin);
		// Records for each question whether it was passed at the first try, as 1 or 0.
		mGameState.saveOncePass(mQuestion.getKey(), isOncePass ? 1 : 0);
		saveState();

		final PassDialog passDialog = new PassDialog(this, mQuestion, coin);
		passDialog.setButtonListener(new BaseDialog.ButtonListener() {

			@Override
			public void onPositiveButtonClick(String data) {
				if(data.equals(PassDialog.CLICK_NEXT)){
					passDialog.dismiss();
					nextQuestion();
				}else if(data.equals(PassDialog.CLICK_KNOW)){
					//搜索答案，对话框不关闭
					Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
					intent.putExtra(SearchManager.QUERY, mQuestion.getAnswer());
					startActivity(intent);
				}
			}
		});
		passDialog.show();
	}

	/**
	 * 下一题；最后一题之后显示通关界面，进入新等级时奖励金币和抽奖机会
	 */
	private void nextQuestion(){
		// Checked before advancing, so the last question ends the game on WinActivity instead of
		// moving past the final key.
		if(mGameState.isWin()){
			startActivity(WinActivity.createIntent(this));
			finish();
			return;
		}
		// The level is read before and after advancing; a rise means a level was cleared, as when
		// question 9 leads to level 2 in the tests.
		int level = mGameState.getLevel();
		mGameState.nextQuestionNum();
		if(mGameState.getLevel() > level){
			mGameState.addCoin(GameState.PASS_COIN);
			// Stored so that onCreate offers the draw again if it is not taken now.
			mGameState.setHaveLuckyChance(true);
			showWinDialog();
		}
		// Saved directly; the views are refreshed by updateStateUI inside showQuestion.
		mGameState.saveState(this);
		showQuestion();
	}

	private void wrongPicture(){
		isOncePass = false;
		mGameState.reduceLife();
		saveState();
		// At zero lives the waiting time is saved first and then the dialog opens; the tests
		// expect the saved time to lie in the future.
		if(mGameState.getLife() <= 0){
			mGameState.saveWaittingTime();
			showWaittingDialog();
		}
	}

	private void showWaittingDialog(){
		final WaittingDialog waittingDialog = new WaittingDialog(this, mQuestion, mGameState);
		waittingDialog.setButtonListener(new BaseDialog.ButtonListener() {

			@Override
			public void onPositiveButtonClick(String data) {
				// Sent by the dialog when the wait runs out: one life is added and the views are
				// refreshed, and this branch does not dismiss the dialog.
				if(data.equals(WaittingDialog.AUTO_RELIVE)){
					mGameState.addLife();
					saveState();
				}else if(data.equals(WaittingDialog.CLICK_RELIVE)){
					// A paid revive closes the dialog only when the coins suffice; otherwise
					// costCoin has already shown its toast and the dialog stays open.
					if(costCoin(GameState.RELIVE_COIN)){
						mGameState.addLife();
						saveState();
						waittingDialog.dismiss();
					}
				}else if(data.equals(WaittingDialog.CLICK_DOWNLOAD_GAME)){
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GAME_URL)));
				}
			}
		});
		waittingDialog.show();
	}

	private void showWinDialog(){
		final WinDialog winDialog = new WinDialog(this);
		winDialog.setButtonListener(new BaseDialog.ButtonListener() {

			@Override
			public void onPositiveButtonClick(String data) {
				// Dismissed before the draw starts; the coins the draw returns are added in
				// onActivityResult.
				winDialog.dismiss();
				startActivityForResult(LuckyActivity.createIntent(GameActivity.this), REQUEST_LUCKY);
			}
		});
		winDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_LUCKY && resultCode == RESULT_OK){
			// A missing coin extra counts as 0.
			mGameState.addCoin(data.getIntExtra("coin", 0));
			saveState();
		}
	}

	/**
	 * 点亮正确的图片
	 */
	private void tip(){
		// On success the spend is saved before the highlight is set; the highlight lasts until
		// showQuestion clears the backgrounds.
		if(costCoin(GameState.TIP_COIN)){
			saveState();
			for(ImageView pic : mPics){
				if(mQuestion.equals(pic.getTag())){
					pic.setBackgroundResource(R.color.light_yellow);
				}
			}
		}
	}

	/**
	 * 金币不够时不扣除，提示后返回false
	 */
	private boolean costCoin(int coin){
		// A balance equal to the cost is enough and leaves 0 coins.
		if(mGameState.getCoin() < coin){
			Toast.makeText(this, "金币不足", Toast.LENGTH_SHORT).show();
			return false;
		}
		mGameState.costCoin(coin);
		return true;
	}

	private void showShareDialog(){
		ShareDialog shareDialog = new ShareDialog(this);
		shareDialog.setButtonListener(new BaseDialog.ButtonListener() {

			@Override
			public void onPositiveButtonClick(String data) {
				// The same text goes out whichever button was pressed; only the reward depends on
				// the button.
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, "我在玩猜图，一起来猜吧！");
				startActivity(Intent.createChooser(intent, null));

				// Only CLICK_WXF pays WXF_COIN; any other button value pays WXC_COIN.
				mGameState.addCoin(data.equals(ShareDialog.CLICK_WXF) ? GameState.WXF_COIN : GameState.WXC_COIN);
				saveState();
			}
		});
		shareDialog.show();
	}

	public static Intent createIntent(Context context){
		Intent intent = new Intent(context, GameActivity.class);
		// The menu starts this screen from its base context, which is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	/**
	 * 按图片名称从assets中加载图片，如"pic12"加载"pic12.png"
	 */
	public static void displayImage(Context context, ImageView imageView, String picName){
		try {
			// The assets must hold a file named picName plus .png; if opening or decoding fails,
			// the trace is printed and the view keeps its previous image.
			InputStream is = context.getAssets().open(picName + ".png");
			imageView.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
