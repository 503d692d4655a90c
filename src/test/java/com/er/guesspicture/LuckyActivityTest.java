/*
 * Exercises the lucky draw screen: nine face-down cards with fixed amounts, a single flip that
 * plays a sound and shows the prize, and the coins returned to the caller. Each test records every
 * MediaPlayer that Robolectric creates, so sound playback can be counted and its state checked.
 */
package com.er.guesspicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;

import com.er.guesspicture.data.GameState;
import com.er.guesspicture.view.LuckyDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LuckyActivityTest extends GameTestCase {

	private static final int[] CARDS = {R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5,
			R.id.card6, R.id.card7, R.id.card8, R.id.card9};

	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

	@Before
	public void recordPlayers() {
		// Gives every media source a 300 ms length so prepare and start succeed under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(300, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	private static int face(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static int faceOf(int coin) {
		// Maps an amount to its card face; any amount not listed falls through to card_100.
		switch (coin) {
			case 5: return R.drawable.card_5;
			case 10: return R.drawable.card_10;
			case 20: return R.drawable.card_20;
			case 50: return R.drawable.card_50;
			default: return R.drawable.card_100;
		}
	}

	@Test
	public void oneTapFlipsCardPlaysCoinAndReturnsAmount() {
		GameState.getInstance().setHaveLuckyChance(true);
		Activity lucky = Robolectric.buildActivity(LuckyActivity.class).setup().get();
		List<Integer> amounts = new ArrayList<Integer>();
		for (int id : CARDS) {
			ImageView card = (ImageView) lucky.findViewById(id);
			assertEquals(R.drawable.card_back, face(card));
			amounts.add((Integer) card.getTag());
		}
		Collections.sort(amounts);
		// The amounts are spread across the cards, but sorted they must form this set of nine.
		assertEquals(Arrays.asList(5, 5, 10, 10, 10, 20, 20, 50, 100), amounts);

		ImageView card = (ImageView) lucky.findViewById(R.id.card4);
		int coin = (Integer) card.getTag();
		card.performClick();
		// The chance is used up on the tap itself, before the flip finishes.
		assertFalse(GameState.getInstance().isHaveLuckyChance());
		// One second of looper time lets the flip and its sound run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(faceOf(coin), face(card));
		assertEquals(1, players.size());
		assertEquals(State.STARTED, players.get(0).getState());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof LuckyDialog);
		assertEquals(lucky.getString(R.string.lucky_msg, coin), text(dialog, R.id.lucky_msg));
		assertEquals("+$" + coin, text(dialog, R.id.coin_text));
		assertEquals(faceOf(coin), face((ImageView) dialog.findViewById(R.id.logo)));

		// Back does not finish the screen.
		lucky.onBackPressed();
		assertFalse(lucky.isFinishing());
		ImageView other = (ImageView) lucky.findViewById(R.id.card5);
		// A second card stays face down, and no new dialog appears.
		other.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(R.drawable.card_back, face(other));
		assertEquals(dialog, ShadowDialog.getLatestDialog());

		// Next finishes the draw with RESULT_OK and puts the amount in the coin extra, which
		// GameActivity reads.
		dialog.findViewById(R.id.next_btn).performClick();
		assertTrue(lucky.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lucky).getResultCode());
		assertEquals(coin, shadowOf(lucky).getResultIntent().getIntExtra("coin", 0));
	}

	@Test
	public void soundOffPlaysNothing() {
		GameMenuActivity.setSoundOnOff(false);
		Activity lucky = Robolectric.buildActivity(LuckyActivity.class).setup().get();
		lucky.findViewById(R.id.card1).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ShadowDialog.getLatestDialog() instanceof LuckyDialog);
		// With sound off no MediaPlayer is created at all, though the prize dialog still shows.
		assertTrue(players.isEmpty());
	}
}
