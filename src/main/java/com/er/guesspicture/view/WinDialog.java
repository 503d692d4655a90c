/*
 * Has a single next button that reports CLICK_NEXT to the listener and leaves the dialog open;
 * back and outside touches cannot close it.
 */
package com.er.guesspicture.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.er.guesspicture.R;

public class WinDialog extends BaseDialog implements View.OnClickListener{

    public static final String CLICK_NEXT = "CLICK_NEXT";
    private Button mNextBtn;

    private ButtonListener mButtonListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.win_dialog);
        // The button exists only after setContentView, so initView must follow it.
        initView();
    }

    public WinDialog(Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initView(){
        mNextBtn = (Button) findViewById(R.id.next_btn);
        mNextBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == mNextBtn){
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_NEXT);
            }
        }
    }

    public void setButtonListener(ButtonListener buttonListener){
        mButtonListener = buttonListener;
    }
}
