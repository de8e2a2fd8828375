/*
 * Tests three favorites stores. Things go through One002hh008DB and questions through
 * One002hh007DB, each listed by stow flag "0" and cancelled by date. Old-format rows are written
 * straight into tbl_one_stow and then read and deleted through One001hh004DB.
 */
package one.hh.oneclient.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import one.hh.oneclient.model.entity.One001hh003Entity;
import one.hh.oneclient.model.entity.One002hh007Entity;

/**
 * 收藏：添加、列表、取消
 */
@RunWith(RobolectricTestRunner.class)
public class StowDBTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void thingStowIsListedThenCancelled() {
		One002hh008DB db = new One002hh008DB(context);
		One002hh007Entity thing = new One002hh007Entity();
		thing.setStrId("31");
		thing.setStrTt("伞");
		thing.setStrTm("2013-05-20");
		thing.setStow_flg("0");
		// Flag "0" marks the item as stowed. The one-argument getThingData lists by flag, and the
		// two-argument form looks up by date and flag.
		db.insertOneHandPage(thing);

		assertEquals("伞", db.getThingData("0").get(0).getStrTt());
		assertEquals("31", db.getThingData("2013-05-20", "0").getStrId());

		// Cancelling is keyed by date, not by id. Afterwards neither the list nor the lookup finds
		// the thing.
		db.updateStowData("2013-05-20");
		assertEquals(0, db.getThingData("0").size());
		assertNull(db.getThingData("2013-05-20", "0"));
	}

	@Test
	public void questionStowIsListedThenCancelled() {
		One002hh007DB db = new One002hh007DB(context);
		One001hh003Entity question = new One001hh003Entity();
		question.setQuestion_id("7");
		question.setQuestion_title("为什么?");
		question.setQuestion_makettime("2013-05-21");
		question.setLaud_number("12");
		question.setStow_flg("0");
		db.insertOneStow(question);

		One001hh003Entity listed = db.getAllStowQueanswerData("0").get(0);
		assertEquals("为什么?", listed.getQuestion_title());
		assertEquals("12", listed.getLaud_number());

		db.updateStowData("2013-05-21");
		assertEquals(0, db.getAllStowQueanswerData("0").size());
		// The question row is still there after cancelling, with its flag changed to "1". The
		// no-argument list returns it regardless of flag.
		assertEquals("1", db.getAllStowQueanswerData().get(0).getStow_flg());
	}

	@Test
	public void oldVersionStowsAreListedByTypeAndDeletedByTitle() {
		// Rows are written through a raw SQLiteDatabase, bypassing the entities. The handle is
		// closed before One001hh004DB opens the same database.
		SQLiteDatabase v1 = new DatabaseHelper(context).getWritableDatabase();
		v1.insert("tbl_one_stow", null, oldStow("旧文章", "2012-01-02", "0"));
		v1.insert("tbl_one_stow", null, oldStow("新文章", "2012-03-04", "0"));
		v1.insert("tbl_one_stow", null, oldStow("旧问题", "2012-01-03", "1"));
		v1.close();

		One001hh004DB db = new One001hh004DB(context);
		// Of the two flag "0" rows, the one dated 2012-03-04 comes first, ahead of the one dated
		// 2012-01-02.
		assertEquals("新文章", db.getStowList("0").get(0).getStow_title());
		assertEquals(2, db.getStowList("0").size());
		assertEquals("2012-01-03", db.getStowList("1").get(0).getStow_makettime());
		assertEquals("作者", db.getStowDataCheck("旧文章", "0").getStow_content_author());
		// The lookup needs both title and flag. The old question has flag "1", so asking with "0"
		// finds nothing.
		assertNull(db.getStowDataCheck("旧问题", "0"));

		db.deleteData("旧文章", "0");
		assertNull(db.getStowDataCheck("旧文章", "0"));
		// Deleting by title and flag "0" leaves the flag "1" row untouched.
		assertEquals(1, db.getStowList("1").size());
	}

	private ContentValues oldStow(String title, String date, String flg) {
		ContentValues cv = new ContentValues();
		cv.put("stow_title", title);
		cv.put("stow_makettime", date);
		// Every row has the same author, so the author check only shows that the right row was
		// found.
		cv.put("stow_content_author", "作者");
		cv.put("stow_flg", flg);
		return cv;
	}
}
