/*
 * Drives GameActivity through the menu under Robolectric and checks how clicks change the shared
 * GameState, the views and the dialogs. Helpers put the state at a chosen question and coin
 * balance, and find a picture whose tag key does or does not match the current question. Dialog
 * buttons are clicked through ShadowDialog's latest dialog, and started activities are read from
 * the activity's shadow. The expected values start from a fresh state: question 1 at level 1, 100
 * coins and four lives.
 */
package com.er.guesspicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.er.guesspicture.data.GameState;
import com.er.guesspicture.data.QuestionFactory;
import com.er.guesspicture.model.OriginData;
import com.er.guesspicture.view.PassDialog;
import com.er.guesspicture.view.ShareDialog;
import com.er.guesspicture.view.WaittingDialog;
import com.er.guesspicture.view.WinDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

public class GameActivityTest extends GameTestCase {

	private static final int[] PICS = {R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4,
			R.id.pic5, R.id.pic6, R.id.pic7, R.id.pic8};

	private final GameState state = GameState.getInstance();

	/**
	 * Advances the question number one step at a time, sets the coins and saves, so the game
	 * opened next loads this state.
	 */
	private Activity openGameAt(int questionNum, int coin) {
		while (state.getQuestionNum() < questionNum) {
			state.nextQuestionNum();
		}
		state.setCoin(coin);
		state.saveState(RuntimeEnvironment.getApplication());
		return openGame();
	}

	private View picture(Activity game, boolean right) {
		for (int id : PICS) {
			View pic = game.findViewById(id);
			// Compares each tag's key with the current question key; right picks a matching
			// picture, and false picks the first picture that does not match.
			if ((((OriginData) pic.getTag()).getKey() == state.getQuestionKey()) == right) {
				return pic;
			}
		}
		throw new AssertionError("no " + (right ? "right" : "wrong") + " picture");
	}

	@Test
	public void showsAnswerEightPicturesLevelCoinsAndLives() {
		Activity game = openGame();
		OriginData answer = QuestionFactory.getInstance().create(state.getQuestionKey());
		assertEquals(answer.getAnswer(), text(game, R.id.text_answer));
		Set<Integer> keys = new HashSet<Integer>();
		for (int id : PICS) {
			ImageView pic = (ImageView) game.findViewById(id);
			assertNotNull(pic.getDrawable());
			keys.add(((OriginData) pic.getTag()).getKey());
		}
		// The answer must be among the eight shuffled pictures, wherever it landed.
		assertTrue(keys.contains(answer.getKey()));
		assertEquals(game.getString(R.string.level_text, 1), text(game, R.id.text_level));
		assertEquals("100", text(game, R.id.coin_count_text));
		assertEquals(4, livesShown(game));
	}

	@Test
	public void rightPictureFirstTryPaysByDifficultyAndPassDialogGoesOn() {
		Activity game = openGame();
		int key = state.getQuestionKey();
		picture(game, true).performClick();

		// First-try level-1 pay: the dialog shows +$4 and the counter shows 104, so
		// RIGHT_PASS_COIN_LEVEL1 is 4 here.
		assertEquals(100 + GameState.RIGHT_PASS_COIN_LEVEL1, state.getCoin());
		assertEquals("104", text(game, R.id.coin_count_text));
		assertEquals(1, state.getOncePassCount(QuestionFactory.getInstance().getKeyList()));
		Dialog pass = ShadowDialog.getLatestDialog();
		assertTrue(pass instanceof PassDialog);
		assertEquals("+$4", text(pass, R.id.coin));
		assertEquals(QuestionFactory.getInstance().create(key).getAnswer(), text(pass, R.id.answer));

		// The search button starts a web search and must leave the dialog open.
		pass.findViewById(R.id.know_btn).performClick();
		Intent search = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
		assertTrue(pass.isShowing());

		pass.findViewById(R.id.next_btn).performClick();
		assertFalse(pass.isShowing());
		assertEquals(2, state.getQuestionNum());
		// The advance is also stored under questionNum in the game.state preferences.
		assertEquals(2, game.getSharedPreferences("game.state", 0).getInt("questionNum", 0));
		assertEquals(QuestionFactory.getInstance().create(state.getQuestionKey()).getAnswer(), text(game, R.id.text_answer));
	}

	@Test
	public void rightPictureAfterWrongPaysNothing() {
		Activity game = openGame();
		// One wrong tap first removes the first-try reward, so the coins stay at 100 and no
		// first-try pass is recorded.
		picture(game, false).performClick();
		picture(game, true).performClick();
		assertEquals(100, state.getCoin());
		assertEquals(0, state.getOncePassCount(QuestionFactory.getInstance().getKeyList()));
		assertEquals("+$0", text(ShadowDialog.getLatestDialog(), R.id.coin));
	}

	@Test
	public void noLivesLeftCountsDownToOneLife() {
		Activity game = openGame();
		// Four wrong taps take all four starting lives.
		for (int i = 0; i < 4; i++) {
			picture(game, false).performClick();
		}
		assertEquals(0, state.getLife());
		assertEquals(0, livesShown(game));
		assertTrue(state.getWaittingTime() > System.currentTimeMillis());
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof WaittingDialog);

		wait.findViewById(R.id.download_game_btn).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
		assertTrue(wait.isShowing());

		// Running the main looper for the level's waiting time lets the dialog revive one life and
		// close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(state.getLevelWaittingTimeSecond()));
		assertFalse(wait.isShowing());
		assertEquals(1, state.getLife());
		assertEquals(1, livesShown(game));
	}

	@Test
	public void reliveBuysALifeOnlyWithEnoughCoins() {
		// Saved before the waiting time, so the game opens with no lives and shows the waiting
		// dialog at once.
		state.setLife(0);
		state.setCoin(GameState.RELIVE_COIN - 1);
		state.saveState(RuntimeEnvironment.getApplication());
		state.saveWaittingTime();
		Activity game = openGame();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait instanceof WaittingDialog);

		// One coin short: nothing is spent, a toast appears and the dialog stays open.
		wait.findViewById(R.id.life_btn).performClick();
		assertEquals(GameState.RELIVE_COIN - 1, state.getCoin());
		assertEquals(0, state.getLife());
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertTrue(wait.isShowing());

		state.setCoin(GameState.RELIVE_COIN);
		// Exactly enough coins pays the revive down to 0 and closes the dialog.
		wait.findViewById(R.id.life_btn).performClick();
		assertEquals(0, state.getCoin());
		assertEquals(1, state.getLife());
		assertFalse(wait.isShowing());
		assertEquals("0", text(game, R.id.coin_count_text));
	}

	@Test
	public void levelClearPaysPassCoinAndLuckyDrawCoins() {
		// Question 9 is the last of level 1 here, so the next button crosses into level 2.
		Activity game = openGameAt(9, 100);
		picture(game, true).performClick();
		int coin = state.getCoin();
		ShadowDialog.getLatestDialog().findViewById(R.id.next_btn).performClick();

		assertEquals(2, state.getLevel());
		assertEquals(coin + GameState.PASS_COIN, state.getCoin());
		assertTrue(state.isHaveLuckyChance());
		Dialog win = ShadowDialog.getLatestDialog();
		assertTrue(win instanceof WinDialog);

		win.findViewById(R.id.next_btn).performClick();
		Intent lucky = shadowOf(game).getNextStartedActivityForResult().intent;
		assertEquals(LuckyActivity.class.getName(), lucky.getComponent().getClassName());
		// The draw's result of 50 coins is added on top of the level bonus.
		shadowOf(game).receiveResult(lucky, Activity.RESULT_OK, new Intent().putExtra("coin", 50));
		assertEquals(coin + GameState.PASS_COIN + 50, state.getCoin());
		assertEquals(String.valueOf(state.getCoin()), text(game, R.id.coin_count_text));
	}

	@Test
	public void storedLuckyChanceShowsWinDialogOnOpen() {
		// Set before the game opens, the stored chance alone brings up WinDialog.
		state.setHaveLuckyChance(true);
		openGame();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WinDialog);
	}

	@Test
	public void lastQuestionLeadsToFinalScreen() {
		// Opens at the final key, so next leads to WinActivity and finishes the game screen.
		Activity game = openGameAt(QuestionFactory.getInstance().getKeyList().size(), 100);
		picture(game, true).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.next_btn).performClick();
		assertEquals(WinActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void tipPaysAndLightsRightPictureOnlyWithEnoughCoins() {
		Activity game = openGameAt(1, GameState.TIP_COIN - 1);
		game.findViewById(R.id.tip_btn).performClick();
		assertEquals(GameState.TIP_COIN - 1, state.getCoin());
		assertNotNull(ShadowToast.getTextOfLatestToast());
		// Without enough coins no picture gets a background.
		assertNull(picture(game, true).getBackground());

		state.setCoin(GameState.TIP_COIN);
		game.findViewById(R.id.tip_btn).performClick();
		assertEquals(0, state.getCoin());
		// With exactly TIP_COIN the balance drops to 0 and only the right picture is lit.
		assertNotNull(picture(game, true).getBackground());
		assertNull(picture(game, false).getBackground());
	}

	@Test
	public void shareSendsTextAndPaysFriendOrCircle() {
		Activity game = openGame();
		// Each row pairs a share button with the coins it should pay.
		int[][] targets = {{R.id.weixin_friend_btn, GameState.WXF_COIN}, {R.id.weixin_circle_btn, GameState.WXC_COIN}};
		for (int[] target : targets) {
			int coin = state.getCoin();
			game.findViewById(R.id.share_btn).performClick();
			Dialog share = ShadowDialog.getLatestDialog();
			assertTrue(share instanceof ShareDialog);
			share.findViewById(target[0]).performClick();

			Intent chooser = shadowOf(game).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			// The chooser wraps the ACTION_SEND intent, which is read back from EXTRA_INTENT.
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals(coin + target[1], state.getCoin());
			assertFalse(share.isShowing());
		}
	}
}
