/*
 * Turns two-digit month strings "01" to "12" into English month names: short forms for the home
 * page and full names for the content page.
 */
package one.hh.oneclient.activitys;

public class OneHomePagePublicMethod {

	/**
	 * Any other input, including null or "1" without a leading zero, is returned as given. The
	 * short forms are not all three letters: "06" gives "June", "07" gives "July" and "09" gives
	 * "Sept".
	 */
	public String homePageChoiseMonth(String getmonth) {
			
		if ("01".equals(getmonth)) {
			getmonth = "Jan";
		} else if ("02".equals(getmonth)) {
			getmonth = "Feb";
		} else if ("03".equals(getmonth)) {
			getmonth = "Mar";
		} else if ("04".equals(getmonth)) {
			getmonth = "Apr";
		} else if ("05".equals(getmonth)) {
			getmonth = "May";
		}else if ("06".equals(getmonth)) {
			getmonth = "June";
		} else if ("07".equals(getmonth)) {
			getmonth = "July";
		} else if ("08".equals(getmonth)) {
			getmonth = "Aug";
		} else if ("09".equals(getmonth)) {
			getmonth = "Sept";
		} else if ("10".equals(getmonth)) {
			getmonth = "Oct";
		}else if ("11".equals(getmonth)) {
			getmonth = "Nov";
		} else if ("12".equals(getmonth)) {
			getmonth = "Dec";
		}
		return getmonth;
	}
	
	/**
	 * Same mapping with full names, so "09" gives "September"; input that matches no month, null
	 * included, comes back unchanged.
	 */
	public String contentPageChoiseMonth(String getmonth) {
		
		if ("01".equals(getmonth)) {
			getmonth = "January";
		} else if ("02".equals(getmonth)) {
			getmonth = "February";
		} else if ("03".equals(getmonth)) {
			getmonth = "March";
		} else if ("04".equals(getmonth)) {
			getmonth = "April";
		} else if ("05".equals(getmonth)) {
			getmonth = "May";
		}else if ("06".equals(getmonth)) {
			getmonth = "June";
		} else if ("07".equals(getmonth)) {
			getmonth = "July";
		} else if ("08".equals(getmonth)) {
			getmonth = "August";
		} else if ("09".equals(getmonth)) {
			getmonth = "September";
		} else if ("10".equals(getmonth)) {
			getmonth = "October";
		}else if ("11".equals(getmonth)) {
			getmonth = "November";
		} else if ("12".equals(getmonth)) {
			getmonth = "December";
		}
		return getmonth;
	}
}
