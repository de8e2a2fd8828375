/*
 * Robolectric tests of three cache stores using the application context. One002hh002DB keeps
 * things by day, One002hh001DB keeps page counts and ad positions per tab, and One001hh005DB keeps
 * ads by type and order. The second test joins the last two: an ad's order is its position's index
 * in the position list plus one.
 */
package one.hh.oneclient.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import one.hh.oneclient.model.entity.One001hh005Entity;
import one.hh.oneclient.model.entity.One002hh003Entity;
import one.hh.oneclient.model.entity.One002hh007Entity;

/**
 * 缓存：按日期读回某一天，总页数和广告位置
 */
@RunWith(RobolectricTestRunner.class)
public class CacheDBTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void cachedThingIsReadBackByItsDate() {
		One002hh002DB db = new One002hh002DB(context);
		ArrayList<One002hh007Entity> days = new ArrayList<One002hh007Entity>();
		days.add(thing("2013-05-19", "灯"));
		days.add(thing("2013-05-20", "伞"));
		// Both days are written in one list insert.
		db.insertListHandPage(days);

		// The id and the time both hold the date, so this lookup passes whichever of the two
		// columns it matches on.
		One002hh007Entity day = db.getThingData("2013-05-20");
		assertEquals("伞", day.getStrTt());
		assertEquals("http://127.0.0.1/t", day.getStrWu());
		// A date that was never inserted gives null rather than an exception.
		assertNull(db.getThingData("2013-05-18"));
	}

	@Test
	public void pagerNumbersAndAdPositionsFindTheirAd() {
		One002hh003Entity pages = new One002hh003Entity();
		pages.setsHpNum("10");
		pages.setsConNum("8");
		pages.setsQNum("6");
		pages.setsTNum("5");
		pages.setLstHpPos(new ArrayList<String>(Arrays.asList("3", "7")));
		pages.setLstConPos(new ArrayList<String>());
		pages.setLstQuePos(new ArrayList<String>(Arrays.asList("2")));
		pages.setLstThingPos(new ArrayList<String>(Arrays.asList("4")));
		One002hh001DB pageDb = new One002hh001DB(context);
		pageDb.isExistAndDelTab("tbl_one_pagernumber_adindex");
		pageDb.insertAllPagerNumberAndAdIndex(pages);

		ArrayList<One001hh005Entity> ads = new ArrayList<One001hh005Entity>();
		// Type "0" has orders 1 and 2, and type "4" has order 1.
		ads.add(ad("11", "0", "1"));
		ads.add(ad("12", "0", "2"));
		ads.add(ad("13", "4", "1"));
		One001hh005DB adDb = new One001hh005DB(context);
		adDb.isExistAndDelTab("tbl_one001hh005");
		adDb.insertListHandPage(ads);

		One002hh003Entity read = pageDb.getAllPagerNumberAndAdIndex();
		assertEquals("10", read.getsHpNum());
		assertEquals("5", read.getsTNum());
		assertEquals(Arrays.asList("3", "7"), read.getLstHpPos());
		// An empty position list reads back as an empty list, not as null.
		assertEquals(0, read.getLstConPos().size());
		assertEquals(Arrays.asList("4"), read.getLstThingPos());

		// 与页面相同：位置在列表中的序号+1为广告顺序
		int hpOrder = read.getLstHpPos().indexOf("7") + 1;
		// "7" sits at index 1 of ["3","7"], so its order is 2, which selects ad "12" (type "0",
		// order 2).
		assertEquals("12", adDb.getCurrentAdEntity("0", hpOrder).getHp_ad_id());
		int thingOrder = read.getLstThingPos().indexOf("4") + 1;
		// "4" sits at index 0 of the thing positions, so its order is 1, which selects ad "13",
		// whose link ends in ad13.
		assertEquals("http://127.0.0.1/ad13", adDb.getCurrentAdEntity("4", thingOrder).getHp_ad_link_url());
		// No ad of type "1" was inserted, so the lookup gives null.
		assertNull(adDb.getCurrentAdEntity("1", 1));
	}

	private One002hh007Entity thing(String date, String title) {
		One002hh007Entity entity = new One002hh007Entity();
		entity.setStrId(date);
		entity.setStrTt(title);
		entity.setStrTm(date);
		entity.setStrWu("http://127.0.0.1/t");
		return entity;
	}

	private One001hh005Entity ad(String id, String type, String order) {
		One001hh005Entity entity = new One001hh005Entity();
		entity.setHp_ad_id(id);
		entity.setHp_type(type);
		entity.setHp_ad_order(order);
		// The link is built from the id, so the assertions can tell which ad came back.
		entity.setHp_ad_link_url("http://127.0.0.1/ad" + id);
		return entity;
	}
}
