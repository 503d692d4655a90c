/*
 * Runs a one-shot lucky draw over nine face-down cards. onCreate fills a list with nine coin
 * values (two 5s, three 10s, two 20s, one 50 and one 100), shuffles it, and tags each card with
 * the value at its index. The first tap spends the stored draw chance, locks further taps and
 * flips that card with a rotation. Past the animation's midpoint the tag picks the face image.
 * When the animation ends, a coin sound plays and a dialog shows the prize; confirming returns the
 * coin value to the caller and closes the screen.
 */
package com.er.guesspicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.er.guesspicture.data.GameState;
import com.er.guesspicture.utils.RotateAnimation;
import com.er.guesspicture.utils.SoundUtil;
import com.er.guesspicture.view.BaseDialog;
import com.er.guesspicture.view.LuckyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class LuckyActivity extends Activity implements View.OnClickListener ,RotateAnimation.InterpolatedTimeListener, Animation.AnimationListener {

	//旋转卡片
	private ImageView mCard1;
	private ImageView mCard2;
	private ImageView mCard3;
	private ImageView mCard4;
	private ImageView mCard5;
	private ImageView mCard6;
	private ImageView mCard7;
	private ImageView mCard8;
	private ImageView mCard9;

	//当前点击对象
	private ImageView mClickView;

	//设置是否可以点击
	private boolean isClickEnabled = true;

	//当前点击的对象的背后图像资源id
	private int mImageRes;

	//保留随机排列的金币数列表
	private ArrayList<Integer> mCoinList = new ArrayList<Integer>();

	//保留九张卡片
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

	private Context mContext;

	private void bindData(){
		for(int i=0; i<mCoinList.size(); i++){
			// Cards and coins are paired by index, so init and initView must both have run and
			// each list must hold nine entries. The tag set here is what the flip and the dialog
			// later read.
			imageViews.get(i).setTag(mCoinList.get(i));
		}
	}

	private void init(){
		mCoinList.add(5);   //2个
		mCoinList.add(5);
		mCoinList.add(10);  //3个
		mCoinList.add(10);
		mCoinList.add(10);
		mCoinList.add(20);  //2个
		mCoinList.add(20);
		mCoinList.add(50);   //1个
		mCoinList.add(100);  //1个

		//随机打乱顺序
		Collections.shuffle(mCoinList);
	}

	/**
	 * Ignores both arguments and returns -1, 0 or 1 chosen at random on each call, after setting
	 * the legacy merge sort system property.
	 */
	public static final class RandomComparator implements Comparator<Integer> {

		@Override
		public int compare(Integer o1, Integer o2) {
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			int result = 0;
			int i = new Random().nextInt(3);
			switch (i) {
				case 0:
					result = -1;
					break;
				case 2:
					result = 1;
					break;
			}
			return result;
		}

	}

	private void initView(){
		mCard1 = (ImageView)findViewById(R.id.card1);
		mCard1.setOnClickListener(this);

		mCard2 = (ImageView)findViewById(R.id.card2);
		mCard2.setOnClickListener(this);

		mCard3 = (ImageView)findViewById(R.id.card3);
		mCard3.setOnClickListener(this);

		mCard4 = (ImageView)findViewById(R.id.card4);
		mCard4.setOnClickListener(this);

		mCard5 = (ImageView)findViewById(R.id.card5);
		mCard5.setOnClickListener(this);

		mCard6 = (ImageView)findViewById(R.id.card6);
		mCard6.setOnClickListener(this);

		mCard7 = (ImageView)findViewById(R.id.card7);
		mCard7.setOnClickListener(this);

		mCard8 = (ImageView)findViewById(R.id.card8);
		mCard8.setOnClickListener(this);

		mCard9 = (ImageView)findViewById(R.id.card9);
		mCard9.setOnClickListener(this);

		//9个卡片放到容器中
		imageViews.add(mCard1);
		imageViews.add(mCard2);
		imageViews.add(mCard3);
		imageViews.add(mCard4);
		imageViews.add(mCard5);
		imageViews.add(mCard6);
		imageViews.add(mCard7);
		imageViews.add(mCard8);
		imageViews.add(mCard9);
	}

	public static Intent createIntent(Context context){
		return new Intent(context, LuckyActivity.class);
	}

	@Override
	public void onBackPressed() {
		//屏蔽返回
	}

	@Override
	public void onClick(View v) {
		if(isClickEnabled){
			//用掉本次抽奖机会
			GameState.getInstance().setHaveLuckyChance(false);
			mClickView = (ImageView)v;
			// Only one card can be flipped; nothing in this class sets the flag back to true.
			isClickEnabled = false;

			// Every card is taken to be the same size as card1, so card1's half width and height
			// serve as the pivot for whichever card was tapped.
			float cX = mCard1.getWidth()/2f;   //以卡片自身的中心旋转
			float cY = mCard1.getHeight()/2f;
			RotateAnimation rotateAnim = new RotateAnimation(cX, cY ,false);
			rotateAnim.setInterpolatedTimeListener(this);
			// Fill-after keeps the card in its end pose instead of snapping back when the
			// animation finishes.
			rotateAnim.setFillAfter(true);
			rotateAnim.setAnimationListener(this);

			v.startAnimation(rotateAnim);
		}
	}

	@Override
	public void interpolatedTime(float interpolatedTime) {
		//翻过来之后替换图片
		if(interpolatedTime > 0.5f){

			// The tag is always one of the five values added in init, so one case always matches
			// and mImageRes is set before use.
			switch ((int)mClickView.getTag()) {
				case 5:
					mImageRes = R.drawable.card_5;
					break;
				case 10:
					mImageRes = R.drawable.card_10;
					break;
				case 20:
					mImageRes = R.drawable.card_20;
					break;
				case 50:
					mImageRes = R.drawable.card_50;
					break;
				case 100:
					mImageRes = R.drawable.card_100;
					break;
			}

			mClickView.setImageResource(mImageRes);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The sound and dialog wait for the flip to finish, so the prize appears only after the
		// face image is showing.
		playSoundCoin();

		//显示弹窗
		showLuckyDialog();
	}

	protected void showLuckyDialog(){
		// The coin is read from the same tag as the flip, so the dialog, the face image and the
		// returned amount always agree.
		final int coin = (Integer)mClickView.getTag();
		final LuckyDialog luckyDialog = new LuckyDialog(mContext, coin, mImageRes);
		luckyDialog.setButtonListener(new BaseDialog.ButtonListener() {

			@Override
			public void onPositiveButtonClick(String data) {
				luckyDialog.dismiss();

				//返回抽到的金币数
				Intent dataIntent = new Intent();
				// The caller reads the prize from the "coin" extra; RESULT_OK is set only on this
				// path, because back is blocked.
				dataIntent.putExtra("coin", coin);
				setResult(RESULT_OK, dataIntent);
				finish();
			}
		});
		luckyDialog.show();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}


	private void playSoundCoin(){
		//播放金币掉落的声音
		SoundUtil.play(mContext, "sound/coin.mp3");
	}

	private void playSoundLevelUp(){
		SoundUtil.play(mContext, "sound/spin_finish.mp3");
	}

	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lucky_activity);
		// The activity itself is kept as the context for the dialog and sound calls.
		mContext = this;
		// Order matters: init fills and shuffles the coins, initView collects the nine cards, and
		// bindData then pairs them index by index.
		init();
		initView();
		bindData();
	}
}
