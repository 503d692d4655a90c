/*
 * Counts down to a deadline taken from GameState and shows the remaining seconds. When time runs
 * out it closes and reports AUTO_RELIVE. The relive and download buttons report their tags without
 * closing it. The overridden dismiss stops the timer, so no tick or finish arrives after the
 * dialog is closed.
 */
package com.er.guesspicture.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.er.guesspicture.R;
import com.er.guesspicture.data.GameState;
import com.er.guesspicture.model.Question;

public class WaittingDialog extends BaseDialog implements View.OnClickListener{

    private LinearLayout mReliveBtn;

    private LinearLayout mDownLoadGameBtn;

    public static final String CLICK_RELIVE = "CLICK_RELIVE";

    public static final String AUTO_RELIVE = "AUTO_RELIVE";

    public static final String CLICK_DOWNLOAD_GAME = "CLICK_DOWNLOAD_GAME";


    private ButtonListener mButtonListener;

    private Question mQuestion;

    private ImageView mGameLogo;

    private TextView mGameName;

    private TextView mWaitTime;

    private GameState mGameState;

    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.waitting_dialog);
        initView();
        bindData();
    }

    public WaittingDialog(Context context, Question question, GameState gameState){
        super(context);
        mQuestion = question;
        mGameState = gameState;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(){
        mReliveBtn = (LinearLayout) findViewById(R.id.life_btn);
        mReliveBtn.setOnClickListener(this);
        mDownLoadGameBtn = (LinearLayout) findViewById(R.id.download_game_btn);
        mDownLoadGameBtn.setOnClickListener(this);
        mGameLogo = (ImageView) findViewById(R.id.game_logo);
        mGameName = (TextView) findViewById(R.id.game_name);
        mWaitTime = (TextView) findViewById(R.id.time);
    }

    private void bindData(){
        // getWaittingTime is treated as an absolute time in milliseconds, because the current time
        // is subtracted from it; a deadline 30000 ms away gives a 30-second countdown with a tick
        // each second.
        mCountDownTimer = new CountDownTimer(mGameState.getWaittingTime() - System.currentTimeMillis(),1000) {
            @Override
            public void onTick(long l) {
                // Shows whole seconds, rounded down: 29400 ms left shows 29, through the second
                // string resource.
                mWaitTime.setText(getContext().getString(R.string.second,l/1000));
            }

            @Override
            public void onFinish() {
                // dismiss also cancels this timer; the listener is told only after the dialog has
                // closed.
                dismiss();
                if(mButtonListener != null){
                    mButtonListener.onPositiveButtonClick(AUTO_RELIVE);
                }
            }
        };
        mCountDownTimer.start();
    }

    @Override
    public void dismiss() {
        // The timer is null when dismiss is called before onCreate has run.
        if(mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Neither button closes the dialog or stops the countdown.
        if(view == mDownLoadGameBtn){
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_DOWNLOAD_GAME);
            }
        } else if(view == mReliveBtn){
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_RELIVE);
            }
        }
    }

    public void setButtonListener(ButtonListener buttonListener){
        mButtonListener = buttonListener;
    }
}
