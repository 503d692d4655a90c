package com.er.guesspicture.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the game's dialogs. Each dialog reports its buttons through a ButtonListener.
 */
public class BaseDialog extends Dialog {

    public interface ButtonListener {
        void onPositiveButtonClick(String data);
    }

    public BaseDialog(Context context) {
        super(context);
    }
}
