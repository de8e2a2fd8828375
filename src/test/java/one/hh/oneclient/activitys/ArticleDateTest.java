/*
 * Checks two date rules the article pages rely on. Page n shows the date n-1 days before the
 * newest stored date, and an empty stored date gives "". compareDate names which of two dates is
 * later, so the caller can choose between the local table and the server.
 */
package one.hh.oneclient.activitys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import one.hh.oneclient.utils.DateUtils;

/**
 * 页面下标与日期：第n篇是最新一篇的n-1天前；日期的比较决定读本地库还是取服务器
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDateTest {

	@Test
	public void pageIndexMapsToOneDayEarlierPerPage() {
		assertEquals("2013-03-01", DateUtils.getCurrentArticleOfDate("2013-03-01", 1));
		assertEquals("2013-02-28", DateUtils.getCurrentArticleOfDate("2013-03-01", 2));
		// Going back one day from 2013-01-01 crosses the year boundary to 2012-12-31.
		assertEquals("2012-12-31", DateUtils.getCurrentArticleOfDate("2013-01-01", 2));
		// 2012 is a leap year, so the day before 2012-03-01 is the 29th of February.
		assertEquals("2012-02-29", DateUtils.getCurrentArticleOfDate("2012-03-01", 2));
		// 还没有保存最新文章的日期(离线首次启动)
		assertEquals("", DateUtils.getCurrentArticleOfDate("", 3));
		// 删除旧缓存用的日期与缓存的日期同一格式
		assertEquals(DateUtils.getCurrentArticleOfDate(DateUtils.getNowDate(), 31),
				DateUtils.getSystemDateToString(30));
	}

	@Test
	public void compareDateTellsWhichDateIsLater() {
		// compareDate is an instance method, so a real AboutOne activity is built just to call it.
		AboutOne screen = Robolectric.setupActivity(AboutOne.class);
		assertEquals("storeBig", screen.compareDate("2013-05-02", "2013-05-01"));
		assertEquals("twoDateEqual", screen.compareDate("2013-05-02", "2013-05-02"));
		assertEquals("nowDateBig", screen.compareDate("2012-12-31", "2013-01-01"));
		// 首次启动时保存的日期为""
		assertEquals("", screen.compareDate("2013-05-02", ""));
	}
}
