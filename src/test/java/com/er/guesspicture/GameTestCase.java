/*
 * Shared base for the game's Robolectric tests. After each test, reflection clears the static
 * singleton fields, and helpers open the game the way the menu does and read texts and visible
 * lives.
 */
package com.er.guesspicture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.er.guesspicture.data.GameDataLoader;
import com.er.guesspicture.data.GameState;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Runs under Robolectric with the manifest's App; the app's singletons are dropped after each
 * test, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

	@After
	public void dropSingletons() throws Exception {
		// The names must match the singletons' static fields, or getDeclaredField throws and the
		// test fails.
		drop(GameDataLoader.class, "mInstance");
		drop(GameState.class, "mGameState");
	}

	private static void drop(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// The receiver is null because the fields are static.
		field.set(null, null);
	}

	/** Opens the game as the menu's start button does. */
	static Activity openGame() {
		Activity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
		menu.findViewById(R.id.start_btn).performClick();
		// Builds the game from the intent the menu actually started.
		return Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	static String text(Object owner, int id) {
		// Looks the id up in an Activity, or otherwise in a Dialog; the view must be a TextView.
		View view = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	static int livesShown(Activity game) {
		LinearLayout lives = (LinearLayout) game.findViewById(R.id.life_layout);
		int shown = 0;
		for (int i = 0; i < lives.getChildCount(); i++) {
			// Counts only VISIBLE children, matching updateStateUI, which marks lost lives
			// INVISIBLE.
			shown += lives.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return shown;
	}
}
