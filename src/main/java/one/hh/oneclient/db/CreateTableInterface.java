/*
 * Holds the schema of one.db as constants: its file name and version for the open helper, then a
 * CREATE TABLE and a matching DROP TABLE IF EXISTS statement for each of nine tables. Column names
 * are bracket-quoted identifiers. SQLite does not enforce the varchar lengths and stores text of
 * any length. Tables keyed on a make-time column, an ad id, a guide id or an id treat a replace as
 * an overwrite of the row with that key. tbl_one_stow, tbl_tc_identify_params and tbl_one_app have
 * no key, so each replace into them adds a row.
 */
package one.hh.oneclient.db;

/**
 * Classes implementing this interface see its fields unqualified; every field is implicitly public
 * static final, so the strings are compile-time constants.
 */
public interface CreateTableInterface
{
	/**
	 * SQLiteOpenHelper compares this value with the version stored in the file. A lower stored
	 * version triggers onUpgrade, which in DatabaseHelper drops and rebuilds every table, so
	 * raising this from 3 to 4 wipes all cached rows once.
	 */
	int DBVERSION = 3;

	/**
	 * File name under the app's database directory; changing it makes the helper create a new
	 * empty database rather than open the existing file.
	 */
	String DBNAME = "one.db";

	/**
	 * 数据的表创建(Homepage)
	 */
	String CREATE_HPINFO = "Create TABLE tbl_one001hh001" + "([hp_title] varchar(200),"
			+ "[hp_img_url] varchar(500)," + "[hp_img_original_url] varchar(500)," + "[hp_author] varchar(100),"
			+ "[hp_content] text," + "[hp_makettime] varchar(20) PRIMARY KEY," + "[hr_differ] varchar(30), "
			+ "[hp_last_update_time] varchar(40));";


	/**
	 * 数据的表创建(Homepage)
	 */
	String CREATE_HPCONTENT = "Create TABLE tbl_one_hpcontent" + "([hpcontent_id] varchar(20),"
			+ "[hp_title] varchar(200) ,"+ "[hp_author] varchar(200),"+ "[hp_author_introduce] varchar(200),"
			+ "[hp_content] text," + "[hp_makettime] varchar(20) PRIMARY KEY,"
			+ "[hp_day_differ] varchar(30), " + "[hp_luad] integer, "  + "[hp_laud_flg] varchar(1), "
			+ "[hp_last_update_time] varchar(40));";
	
	
	/**
	 * 数据的表创建(Homepage)
	 */
	String CREATE_QUESTION = "Create TABLE tbl_one_question" + "([question_id] varchar(20),"
			+ "[question_title] varchar(200)," + "[question_content] text,"
			+ "[answer_title] varchar(200)," + "[answer_content] text,"
			+ "[question_makettime] varchar(20) PRIMARY KEY," + "[question_differ] varchar(20), "
			+ "[hp_last_update_time] varchar(40));";

	
	/**
	 * 数据的表创建(Homepage)
	 */
	String CREATE_STOW = "Create TABLE tbl_one_stow" + "([stow_id] varchar(20),"
			+ "[stow_title] varchar(200) ," + "[stow_content_author] text,"
			+ "[stow_content_author_introduce] varchar(200)," + "[stow_content_content] text,"
			+ "[stow_makettime] varchar(20)," + "[stow_question_content] text,"
			+ "[stow_answer_title] varchar(200)," + "[stow_answer_content] text,"
			+ "[stow_flg] varchar(1));";
	
	
	
	
	
	/**
	 * about广告的数据表的创建
	 */
	String CREATE_AD = "Create TABLE tbl_one001hh005" + "([hp_ad_id] integer PRIMARY KEY ,"
			+ "[hp_type] varchar(1)," + "[hp_ad_1url] varchar(500)," + "[hp_ad_2url] varchar(500),"
			+ "[hp_ad_3url] varchar(500)," + "[hp_ad_4url] varchar(500)," + "[hp_ad_futureurl] varchar(500),"
			+ "[hp_ad_link_url] varchar(500)," + " [hp_ad_order] integer" + ");";
	
	/**
	 * 腾讯互联参数的数据表的创建
	 */
	String CREATE_TC_IDENTIFY_PARAMS = "Create TABLE tbl_tc_identify_params"
			+ "([tc_redirect_uri] varchar(250), " + "[tc_app_key] varchar(100), "
			+ "[tc_client_secret] varchar(100)," + "[tc_response_type] varchar(10),"
			+ "[tc_type] varchar(10)," + "[tc_authorize_code] varchar(100),"
			+ "[tc_access_token] varchar(100)," + "[tc_expiresIn] varchar(12),"
			+ "[tc_grant_type] varchar(20), " + "[tc_refresh_token] varchar(20), "
			+ "[open_id] varchar(20), " + "[open_key] varchar(20));";
	
	/**
	 * 首页新手引导
	 */
	String CREATE_ONEGUIDE = "Create TABLE tbl_one_guide" 
			+ "([hp_guide_id] integer PRIMARY KEY ,"
			+ "[hp_home_guide] varchar(1)," 
			+ "[hp_content_guide] varchar(1),"
			+ "[hp_question_guide] varchar(1));";
	
	

	
	
	/**
	 * APP推广的数据表的创建
	 */
	String CREATE_APP = "Create TABLE tbl_one_app" 
			+ "([hp_app_name] varchar(40), " 
			+ "[hp_app_content] varchar(150),"
			+ "[hp_app_imageURL] varchar(100)," 
			+ "[hp_app_connect] varchar(100));";
	
	
	
	/**
	 * 字体设置的数据表的创建
	 */
	String CREATE_FONTFACE = "Create TABLE tbl_one_fontface" 
			+ "([id] integer PRIMARY KEY , "
			+ "[content_fontface_type] varchar(1)," 
			+ "[question_fontface_type] varchar(1));";
	
	
	/**
	 * delete dropTable(Homepage)
	 */
	String DROP_HPINFO = "DROP TABLE IF EXISTS tbl_one001hh001";
	
	
	/**
	 * delete dropTable(Homepage)
	 */
	String DROP_HPCONTENT = "DROP TABLE IF EXISTS tbl_one_hpcontent";
	
	
	/**
	 * delete dropTable(Homepage)
	 */
	String DROP_QUESTION = "DROP TABLE IF EXISTS tbl_one_question";

	
	/**
	 * delete dropTable(Homepage)
	 */
	String DROP_STOW = "DROP TABLE IF EXISTS tbl_one_stow";
	
	
	/**
	 * delete dropTable(about)
	 */
	String DROP_AD = "DROP TABLE IF EXISTS tbl_one001hh005";
	
	/**
	 * delete dropTable(腾讯身份识别参数设置)
	 */
	String DROP_TC_IDENTIFY_PARAMS = "DROP TABLE IF EXISTS tbl_tc_identify_params";
	
	
	/**
	 * delete dropTable(首页新手引导)
	 */
	String DROP_ONEGUIDE = "DROP TABLE IF EXISTS tbl_one_guide";
	
	
	/**
	 * delete dropTable(app推广的数据表创建)
	 */
	String DROP_APP = "DROP TABLE IF EXISTS tbl_one_app";
	
	
	/**
	 * delete dropTable(字体设置)
	 */
	String DROP_FONTFACE = "DROP TABLE IF EXISTS tbl_one_fontface";
	
	
	
	
}
