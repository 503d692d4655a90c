/*
 * Checks the menu screen and the saved state it starts the game from, under the manifest's App.
 * The tests cover data loading at launch, the sound toggle and its stored setting, reopening a
 * played game, and the restart dialog's two buttons. playedState builds the played-through state
 * that the last three tests share: question 3, 30 coins, one life, a lucky chance, a waiting time
 * and one first-try pass.
 */
package com.er.guesspicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.er.guesspicture.data.GameDataLoader;
import com.er.guesspicture.data.GameState;
import com.er.guesspicture.data.QuestionFactory;
import com.er.guesspicture.utils.ApplicationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class GameMenuActivityTest extends GameTestCase {

	/** The start: the launcher named in the manifest, under App, shows the menu. */
	@Test
	public void startShowsMenu() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof App);
		// App.onCreate has already loaded 25 entries and given the factory 25 keys before any
		// activity starts.
		assertEquals(25, GameDataLoader.getInstance(app).getGameData().size());
		assertEquals(25, QuestionFactory.getInstance().getKeyList().size());

		// The launcher activity is read from the manifest rather than named, so the test follows
		// whatever the manifest declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity menu = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		for (int id : new int[]{R.id.start_btn, R.id.restart_btn, R.id.sound_btn}) {
			assertTrue(menu.findViewById(id).isShown());
		}
		assertSoundIcons(menu, true);
		System.out.println("Started " + menu.getClass().getSimpleName() + " under " + app.getClass().getSimpleName()
				+ ": start, restart and sound buttons shown, sound on");
	}

	@Test
	public void soundIconsFollowStoredSettingAndTapFlipsIt() {
		// Stored before the menu is built, so its icons start in the off state.
		GameMenuActivity.setSoundOnOff(false);
		Activity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
		assertSoundIcons(menu, false);

		menu.findViewById(R.id.sound_btn).performClick();
		// A tap writes the flag to the setting preferences under isSoundOn.
		assertTrue(ApplicationUtils.getSettingPreferences().getBoolean("isSoundOn", false));
		assertSoundIcons(menu, true);

		menu.findViewById(R.id.sound_btn).performClick();
		assertFalse(GameMenuActivity.isSoundOn());
		assertSoundIcons(menu, false);
	}

	@Test
	public void startOpensGameAtSavedQuestionCoinsAndLives() throws Exception {
		playedState();
		// Dropping the singletons makes the game reload the saved state, as after a restart of the
		// process.
		dropSingletons();
		Activity game = openGame();
		// Question 3 uses the key at index 2 of the key list.
		int key = QuestionFactory.getInstance().getKeyList().get(2);
		assertEquals(QuestionFactory.getInstance().create(key).getAnswer(), text(game, R.id.text_answer));
		assertEquals("30", text(game, R.id.coin_count_text));
		assertEquals(1, livesShown(game));
	}

	@Test
	public void restartOkResetsProgressAndOpensGame() {
		GameState state = playedState();
		Activity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
		menu.findViewById(R.id.restart_btn).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		// OK resets every value checked below, including the separately stored lucky chance,
		// waiting time and first-try passes, and then opens the game.
		hint.findViewById(R.id.ok_btn).performClick();

		assertFalse(hint.isShowing());
		assertEquals(1, state.getQuestionNum());
		assertEquals(100, state.getCoin());
		assertEquals(4, state.getLife());
		assertFalse(state.isHaveLuckyChance());
		assertEquals(0, state.getWaittingTime());
		assertEquals(0, state.getOncePassCount(QuestionFactory.getInstance().getKeyList()));
		assertEquals(1, ApplicationUtils.getSharedPreferences(menu, "game.state", 0).getInt("questionNum", 0));
		assertEquals(GameActivity.class.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void restartCancelChangesNothing() {
		GameState state = playedState();
		Activity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
		menu.findViewById(R.id.restart_btn).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		hint.findViewById(R.id.cancel_btn).performClick();

		assertFalse(hint.isShowing());
		assertEquals(3, state.getQuestionNum());
		assertEquals(30, state.getCoin());
		assertEquals(1, state.getLife());
		assertTrue(state.isHaveLuckyChance());
		assertEquals(1, state.getOncePassCount(QuestionFactory.getInstance().getKeyList()));
		// Cancel closes the dialog, keeps all values and starts nothing.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	private static GameState playedState() {
		GameState state = GameState.getInstance();
		state.nextQuestionNum();
		state.nextQuestionNum();
		state.setCoin(30);
		state.setLife(1);
		// Question, coins and life are saved together; the lucky chance, waiting time and
		// first-try pass are stored by their own calls afterwards.
		state.saveState(RuntimeEnvironment.getApplication());
		state.setHaveLuckyChance(true);
		state.saveWaittingTime();
		state.saveOncePass(QuestionFactory.getInstance().getKeyList().get(0), 1);
		return state;
	}

	private static void assertSoundIcons(Activity menu, boolean on) {
		ImageView sound = (ImageView) menu.findViewById(R.id.sound_btn);
		ImageView text = (ImageView) menu.findViewById(R.id.sound_text);
		// Compares the resource each drawable was created from, for both the icon and the text
		// image.
		assertEquals(on ? R.drawable.sound_on_icon : R.drawable.sound_off_icon,
				shadowOf(sound.getDrawable()).getCreatedFromResId());
		assertEquals(on ? R.drawable.sound_on_text : R.drawable.sound_off_text,
				shadowOf(text.getDrawable()).getCreatedFromResId());
	}
}
