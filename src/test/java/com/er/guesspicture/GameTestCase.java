package com.er.guesspicture;

import com.er.guesspicture.data.GameDataLoader;
import com.er.guesspicture.data.GameState;

import org.junit.After;
import org.junit.runner.RunWith;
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
		drop(GameDataLoader.class, "mInstance");
		drop(GameState.class, "mGameState");
	}

	private static void drop(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}
}
