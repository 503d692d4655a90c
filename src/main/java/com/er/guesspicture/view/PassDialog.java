/*
 * Shown when a question is passed. It displays the answer text, the picture loaded by name through
 * GameActivity.displayImage, and the coins earned. Its two buttons report CLICK_NEXT and
 * CLICK_KNOW. It cannot be cancelled, so only the buttons act on it.
 */
package com.er.guesspicture.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.er.guesspicture.GameActivity;
import com.er.guesspicture.R;
import com.er.guesspicture.model.Question;

public class PassDialog extends BaseDialog implements View.OnClickListener{

    //过关对话框 :显示答案、下一个按钮

    //下一个按钮
    private Button mNextBtn;

    public static final String CLICK_NEXT = "CLICK_NEXT";

    public static final String CLICK_KNOW = "CLICK_KNOW";

    private TextView mAnswer;

    private ButtonListener mButtonListener;

    private ImageView mLogo;

    private Button mKnowBtn;

    //金币
    private int mCoin;

    private TextView mCoinText;

    private Question mQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pass_dialog);
        initView();
        // bindData fills the views that initView has just found, so it must run second.
        bindData();
    }

    public PassDialog(Context context, Question question, int coin) {
        super(context);
        mCoin = coin;
        mQuestion = question;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void bindData(){
        mAnswer.setText(mQuestion.getAnswer());
        mCoinText.setText("+$"+mCoin);
        // Loads the image named by the question's picName into the logo view through
        // GameActivity's static helper.
        GameActivity.displayImage(getContext(), mLogo, mQuestion.getPicName());
    }

    private void initView(){
        mNextBtn = (Button) findViewById(R.id.next_btn);
        mNextBtn.setOnClickListener(this);
        mAnswer = (TextView) findViewById(R.id.answer);
        mLogo = (ImageView) findViewById(R.id.logo);
        mKnowBtn = (Button) findViewById(R.id.know_btn);
        mKnowBtn.setOnClickListener(this);
        mCoinText = (TextView) findViewById(R.id.coin);
    }

    @Override
    public void onClick(View view) {
        // Neither button closes the dialog itself.
        if(view == mNextBtn){
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_NEXT);
            }
        } else if(view == mKnowBtn){
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_KNOW);
            }
        }
    }

    public void setButtonListener(ButtonListener buttonListener){
        mButtonListener = buttonListener;
    }
}
