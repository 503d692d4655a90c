/*
 * Checks that GameDataLoader turns the shipped plist into entries looked up by key, level and
 * category, and that QuestionFactory builds questions and the level-ordered key list from them.
 * Each question pairs one key with QuestionFactory.MISTAKE_COUNT other entries. The key list is
 * saved to the app file "keyList" and read back by a later init. Some tests remove entries from
 * the loader's maps in place before calling the factory.
 */
package com.er.guesspicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.er.guesspicture.data.GameDataLoader;
import com.er.guesspicture.data.QuestionFactory;
import com.er.guesspicture.model.OriginData;
import com.er.guesspicture.model.Question;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class QuestionFactoryTest extends GameTestCase {

	private final Application app = RuntimeEnvironment.getApplication();
	private final GameDataLoader loader = GameDataLoader.getInstance(app);

	@Test
	public void shippedPlistGivesAnswerLevelCategoryAndPicture() {
		// Entry 14 is looked up by its integer key, not by its position.
		OriginData data = loader.getGameData().get(14);
		assertEquals("青色方形", data.getAnswer());
		assertEquals(OriginData.LEVEL3, data.getLevel());
		assertEquals(2, data.getCategory());
		assertEquals("pic14", data.getPicName());
		// Every level from LEVEL1 to LEVEL4 inclusive must have at least one entry.
		for (int level = OriginData.LEVEL1; level <= OriginData.LEVEL4; level++) {
			assertFalse(loader.getLevelGameData().get(level).isEmpty());
		}
	}

	@Test
	public void createGivesAnswerWithSevenOthers() {
		for (int key : loader.getGameData().keySet()) {
			Question question = QuestionFactory.getInstance().create(key);
			assertEquals(key, question.getKey());
			assertEquals(QuestionFactory.MISTAKE_COUNT, question.getMistake().size());
			for (OriginData mistake : question.getMistake()) {
				assertNotNull(mistake);
				assertFalse(question.equals(mistake));
			}
		}
	}

	/** Keys 1..17 deleted: the scan passes the entry count and must still find seven others. */
	@Test
	public void createWithKeyGapsGivesSevenDifferentOthers() {
		// Removing from the key set view also removes those entries from the map, and category 2
		// is trimmed the same way so the two views agree.
		loader.getGameData().keySet().removeIf(key -> key < 18);
		loader.getCategoryGameData().get(2).removeIf(data -> data.getKey() < 18);
		for (int key : loader.getGameData().keySet()) {
			Question question = QuestionFactory.getInstance().create(key);
			// The HashSet drops equal entries, so its size equals MISTAKE_COUNT only when all the
			// picked entries differ.
			assertEquals(QuestionFactory.MISTAKE_COUNT, new HashSet<OriginData>(question.getMistake()).size());
		}
	}

	/** The first start shuffles each level's keys, LEVEL1 first, and saves them to "keyList". */
	@Test
	public void firstStartBuildsKeyListByLevelAndSavesIt() throws Exception {
		ArrayList<Integer> keyList = QuestionFactory.getInstance().getKeyList();
		assertEquals(25, keyList.size());
		int last = OriginData.LEVEL1;
		// Levels may repeat but never drop, so the keys come grouped by level.
		for (int key : keyList) {
			int level = loader.getGameData().get(key).getLevel();
			assertFalse(level < last);
			last = level;
		}
		FileInputStream in = app.openFileInput("keyList");
		byte[] bytes = new byte[in.available()];
		in.read(bytes);
		in.close();
		// The file's text must parse back to the same list, in the same order.
		assertEquals(keyList, QuestionFactory.getInstance().parse(new String(bytes)));
	}

	@Test
	public void laterStartReusesSavedKeyList() {
		ArrayList<Integer> saved = new ArrayList<Integer>(Arrays.asList(3, 1, 2));
		QuestionFactory.getInstance().saveKeyList(saved);
		assertEquals(saved, QuestionFactory.init(app, loader).getKeyList());
	}

	@Test
	public void emptySavedKeyListIsBuiltAgain() {
		QuestionFactory.getInstance().saveKeyList(new ArrayList<Integer>());
		assertEquals(25, QuestionFactory.init(app, loader).getKeyList().size());
	}
}
