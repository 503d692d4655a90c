/*
 * Checks the WinActivity end screen against the progress held in GameState: the first-try count,
 * rate and title it shows, and that its ok button, unlike back, closes it and resets progress.
 */
package com.er.guesspicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.er.guesspicture.data.GameState;
import com.er.guesspicture.data.QuestionFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class WinActivityTest extends GameTestCase {

	private final GameState state = GameState.getInstance();
	private final ArrayList<Integer> keyList = QuestionFactory.getInstance().getKeyList();

	/**
	 * Each call builds and runs a new activity, so it shows the state as it is at that moment.
	 */
	private Activity finalScreen() {
		return Robolectric.buildActivity(WinActivity.class).setup().get();
	}

	@Test
	public void showsFirstTryCountRateAndTitleAndOkClearsProgress() {
		for (int i = 0; i < keyList.size(); i++) {
			// The first 10 keys count as passed on the first try, and with 25 keys that gives 10 /
			// 25 = 40.0%.
			state.saveOncePass(keyList.get(i), i < 10 ? 1 : 0);
		}
		state.nextQuestionNum();
		state.setCoin(500);
		state.saveState(RuntimeEnvironment.getApplication());
		Activity win = finalScreen();
		assertEquals("一次性猜对10题", text(win, R.id.oncepass));
		assertEquals("猜图正确率是40.0%", text(win, R.id.oncepass_pre));
		assertEquals("获得称号：文盲不解释", text(win, R.id.cool_name));

		win.onBackPressed();
		assertFalse(win.isFinishing());
		win.findViewById(R.id.ok_btn).performClick();
		assertTrue(win.isFinishing());
		// After ok, the game is back at question 1 with 100 coins and no first-try passes.
		assertEquals(1, state.getQuestionNum());
		assertEquals(100, state.getCoin());
		assertEquals(0, state.getOncePassCount(keyList));
	}

	/** Each band's last count and the next one's first, past the shipped key list. */
	@Test
	public void titleBandsChangeAtTheirEdges() {
		int[] counts = {50, 51, 100, 101, 250, 251, 350, 351, 430, 431, 440, 441};
		String[] titles = {"文盲不解释", "幼儿园毕业", "幼儿园毕业", "小学毕业", "小学毕业", "高中毕业",
				"高中毕业", "大学毕业", "大学毕业", "猜图达人", "猜图达人", "上帝"};
		keyList.clear();
		for (int i = 0; i < counts.length; i++) {
			while (keyList.size() < counts[i]) {
				// Keys from 1000 up are added one at a time, each passed on the first try, until
				// the list reaches the next count.
				keyList.add(1000 + keyList.size());
				state.saveOncePass(keyList.get(keyList.size() - 1), 1);
			}
			assertEquals("获得称号：" + titles[i], text(finalScreen(), R.id.cool_name));
		}
	}
}
