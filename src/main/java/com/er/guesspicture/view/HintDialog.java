/*
 * Shows a message with OK and cancel buttons and reports each press to a ButtonListener as
 * CLICK_OK or CLICK_CANCEL. The message is passed in the constructor and placed in the text view
 * once onCreate builds the views. Back and outside touches do not close it.
 */
package com.er.guesspicture.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.er.guesspicture.R;

public class HintDialog extends BaseDialog implements View.OnClickListener{

    private Button mOKBtn;
    private Button mCancelBtn;
    private ButtonListener mButtonListener;

    public static final String CLICK_OK = "CLICK_OK";
    public static final String CLICK_CANCEL = "CLICK_CANCEL";

    private TextView mTextView;
    private String mMessage;

    /**
     * Views exist only after setContentView, so initView has to follow it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.hint_dialog);
        initView();
    }

    public HintDialog(Context context, String message) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mMessage = message;
    }

    private void initView(){
        mOKBtn = (Button) findViewById(R.id.ok_btn);
        mOKBtn.setOnClickListener(this);

        mCancelBtn = (Button) findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(this);

        mTextView = (TextView) findViewById(R.id.message);
        mTextView.setText(mMessage);
    }

    @Override
    public void onClick(View view) {
        // OK only notifies and leaves the dialog open; closing is up to the listener.
        if(view == mOKBtn){
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_OK);
            }
        } else if(view == mCancelBtn){
            // Cancel closes the dialog first and then reports CLICK_CANCEL through the same
            // onPositiveButtonClick callback.
            dismiss();
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_CANCEL);
            }
        }
    }

    /**
     * With no listener set, clicks do nothing, apart from cancel still closing the dialog.
     */
    public void setButtonListener(ButtonListener buttonListener){
        mButtonListener = buttonListener;
    }

}
