package com.er.guesspicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 猜图界面
 */
public class GameActivity extends Activity {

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
			InputStream is = context.getAssets().open(picName + ".png");
			imageView.setImageBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
