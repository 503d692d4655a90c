/*
 * Offers two share targets; a tap reports CLICK_WXF or CLICK_WXC to the listener and then closes
 * the dialog.
 */
package com.er.guesspicture.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.er.guesspicture.R;

public class ShareDialog extends BaseDialog implements View.OnClickListener{

    private LinearLayout mWXFBtn;
    private LinearLayout mWXCBtn;
    private ButtonListener mButtonListener;

    public static final String CLICK_WXF = "CLICK_WXF";
    public static final String CLICK_WXC = "CLICK_WXC";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.share_dialog);
        initView();
    }

    public ShareDialog(Context context) {
        super(context);
        // Unlike the other dialogs, back and outside touches close this one, and they do so
        // without notifying the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView(){
        mWXFBtn = (LinearLayout) findViewById(R.id.weixin_friend_btn);
        mWXFBtn.setOnClickListener(this);

        mWXCBtn = (LinearLayout) findViewById(R.id.weixin_circle_btn);
        mWXCBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view == mWXFBtn){
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_WXF);
            }
        } else if(view == mWXCBtn){
            if(mButtonListener != null){
                mButtonListener.onPositiveButtonClick(CLICK_WXC);
            }
        }
        // Runs after every click, once the listener has been called, so the dialog closes even
        // when no listener is set.
        dismiss();
    }

    public void setButtonListener(ButtonListener buttonListener){
        mButtonListener = buttonListener;
    }

}
