/*
 * Shows a coin reward as a formatted message and as "+$n", along with an image resource, and has
 * one button that reports CLICK_GET. The coin count and image are fixed in the constructor and
 * bound in onCreate after the views are found. Back and outside touches do not close it.
 */
package com.er.guesspicture.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.er.guesspicture.R;

public class LuckyDialog extends BaseDialog implements View.OnClickListener{

    public static final String CLICK_GET = "CLICK_GET";
    private Button mNextBtn;
    private TextView mLuckyMsg;
    //金币
    private int mCoin;
    //金币数量显示
    private TextView mCoinText;
    private ImageView mLogo;
    private int mImageRes;
    private ButtonListener mButtonListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.lucky_dialog);
        initView();
        // bindData uses the views found by initView, so the order matters.
        bindData();
    }

    public LuckyDialog(Context context, int coin, int rewardImage) {
        super(context);
        mCoin = coin;
        mImageRes = rewardImage;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void bindData(){
        // The lucky_msg string resource is formatted with the coin count as its argument.
        mLuckyMsg.setText(getContext().getString(R.string.lucky_msg,mCoin));
        // For example, 50 coins shows "+$50".
        mCoinText.setText("+$"+mCoin);
        mLogo.setImageResource(mImageRes);
    }

    private void initView(){
        mNextBtn = (Button) findViewById(R.id.next_btn);
        mNextBtn.setOnClickListener(this);
        mLuckyMsg = (TextView) findViewById(R.id.lucky_msg);
        mCoinText = (TextView) findViewById(R.id.coin_text);
        mLogo = (ImageView) findViewById(R.id.logo);
    }

    @Override
    public void onClick(View view) {
        // The dialog does not close itself; the listener decides what happens.
        if(view == mNextBtn){
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_GET);
            }
        }
    }

    public void setButtonListener(ButtonListener buttonListener){
        mButtonListener = buttonListener;
    }
}
