/*
 * Defines the schema of a second database file, one2_0.db, as constants: a file name, version 1,
 * and seventeen CREATE TABLE statements, each paired with a DROP TABLE IF EXISTS statement for the
 * same table. Several table names also appear in CreateTableInterface with fewer columns; they do
 * not collide as long as each set is opened through its own DBNAME. Four tables,
 * tbl_stow_hpcontent, tbl_stow_hpquestion, tbl_stow_homepage and tbl_one_stowthing, repeat the
 * columns of tbl_one_hpcontent, tbl_one_question, tbl_one001hh001 and tbl_one_thing and add a
 * varchar(2) stow_flg column. tbl_one_hpcontent ends in sRdNum instead.
 */
package one.hh.oneclient.db;

/**
 * Primary keys decide how a replace behaves. tbl_one001hh001, tbl_one_hpcontent,
 * tbl_stow_hpcontent, tbl_one_question, tbl_stow_hpquestion and tbl_stow_homepage are keyed on a
 * make-time text column, so replacing a row whose hp_makettime or question_makettime matches an
 * existing one overwrites it; two replaces with the same key leave one row. tbl_one001hh005,
 * tbl_one_guide and tbl_one_fontface use an INTEGER PRIMARY KEY, which SQLite treats as the row
 * id. The other eight tables have no key, so the same two replaces into tbl_one_thing leave two
 * rows with the same strId.
 */
public interface CreateTableInterface2
{
	/**
	 * At version 1, a fresh install runs only the helper's onCreate. onUpgrade runs once this
	 * value is raised above the one stored in the file, for example from 1 to 2. Lowering it below
	 * the stored value makes the default onDowngrade of SQLiteOpenHelper throw.
	 */
	int DBVERSION = 1;

	/**
	 * This name differs from one.db, so both files can exist side by side. Each CREATE string
	 * concatenates its fragments, and the inline remarks between them are Java comments that never
	 * reach the SQL text. Table names are followed directly by an opening parenthesis with no
	 * space, which SQLite accepts.
	 */
	String DBNAME = "one2_0.db";

	
	
	/**
	 * 首页文章列表缓存
	 */
	String CREATE_HPINFO = "Create TABLE tbl_one001hh001" 
			+ "([hpmain_id] varchar(20),"				//ID
			+ "[hp_title] varchar(200),"
			+ "[hp_img_url] varchar(500)," 				//缩略图
			+ "[hp_img_original_url] varchar(500), " 	//原图	
			+ "[hp_share_microblog_url] varchar(500), "
			+ "[hp_author] varchar(100),"
			+ "[hp_content] text,"
			+ "[hp_makettime] varchar(20) PRIMARY KEY,"
			+ "[hr_differ] varchar(30), "
			+ "[hp_last_update_time] varchar(40),"
			+ "[hp_luad] integer,"
			+ "[hp_laud_flg] varchar(1),"
			+ "[long_weibo_url] varchar(500));";
	
	
	
	
	/**
	 * 词语内容表
	 */
	String CREATE_TBL_ONE_THING = "Create TABLE tbl_one_thing" 
			+ "([strId] varchar(20)  , "		//id
			+ "[strBu] varchar(300)  , "		//头像
			+ "[strPn] varchar(10),"		//作者
			+ "[strTt] varchar(200) ,"		//title
			+ "[strTc] text,"				//text
			+ "[strTm] varchar(20)  , "		//日期
			+ "[strWu] varchar(300),"		//原图
			+ "[hp_luad] integer,"
			+ "[hp_laud_flg] varchar(1));";
	
	
	
	
	
	/**
	 * 铭言\读
	 */
	String CREATE_TBL_ONE_QUEANSWER = "Create TABLE tbl_one_queanswer" 
			+ "([question_id] varchar(20)  , "		//id
			+ "[answer_id] varchar(20),"
			+ "[strWu] varchar(300)  , "
			+ "[strUi] varchar(15),"
			+ "[strUn] varchar(50) ,"
			+ "[strCnt] text , "
			+ "[strD] varchar(30),"
			+ "[strPn] varchar(20),"
			+ "[queanswer_flg] varchar(1));";
	
	/**
	 * 收藏\读 内容
	 */
	String CREATE_TBL_ONE_STOWTHING = "Create TABLE tbl_one_stowthing" 
			+ "([strId] varchar(20)  , "		//id
			+ "[strBu] varchar(300)  , "		//头像
			+ "[strPn] varchar(10),"		//作者
			+ "[strTt] varchar(200) ,"		//title
			+ "[strTc] text,"				//text
			+ "[strTm] varchar(20)  , "		//日期
			+ "[strWu] varchar(300),"		//原图	
			+ "[hp_luad] integer,"
			+ "[hp_laud_flg] varchar(1),"
			+ "[stow_flg] varchar(2));";
	
	
	/**
	 * 收藏\首页内容
	 */
	String CREATE_TBL_STOW_HPCONTENT = "Create TABLE tbl_stow_hpcontent" 
			+ "([hpcontent_id] varchar(20),"
			+ "[hp_title] varchar(200) ,"
			+ "[hp_author] varchar(200),"
			+ "[hp_author_introduce] varchar(200), "
			+ "[hp_share_microblog_url] varchar(500),"
			+ "[hp_gw] varchar(500),  "
			+ "[hp_content] text," 
			+ "[hp_makettime] varchar(20) PRIMARY KEY,"
			+ "[hp_day_differ] varchar(30), " 
			+ "[hp_luad] integer, "  
			+ "[hp_laud_flg] varchar(1), "
			+ "[hp_last_update_time] varchar(40),"
			+ "[str_weibo_name] varchar(30),"
			+ "[str_author_intro] text,"
			+ "[long_weibo_url] varchar(500),"
			+ "[stow_flg] varchar(2));";
	
	/**
	 * 首页最终显示内容
	 */
	String CREATE_HPCONTENT = "Create TABLE tbl_one_hpcontent" 
			+ "([hpcontent_id] varchar(20),"
			+ "[hp_title] varchar(200) ,"
			+ "[hp_author] varchar(200),"
			+ "[hp_author_introduce] varchar(200), "
			+ "[hp_share_microblog_url] varchar(500),"
			+ "[hp_gw] varchar(500),  "
			+ "[hp_content] text," 
			+ "[hp_makettime] varchar(20) PRIMARY KEY,"
			+ "[hp_day_differ] varchar(30), " 
			+ "[hp_luad] integer, "  
			+ "[hp_laud_flg] varchar(1), "
			+ "[hp_last_update_time] varchar(40),"
			+ "[str_weibo_name] varchar(30),"
			+ "[str_author_intro] text,"
			+ "[long_weibo_url] varchar(500),"
			+ "[sRdNum] varchar(30));";
	

	
	/**
	 * 问答列表 SECTION 0,1
	 */
	String CREATE_QUESTION = "Create TABLE tbl_one_question" 
			+ "([question_id] varchar(20),"
			+ "[question_title] varchar(200)," 
			+ "[question_content] text,"
			+ "[answer_title] varchar(200)," 
			+ "[answer_content] text,"
			+ "[question_makettime] varchar(20) PRIMARY KEY," 
			+ "[question_differ] varchar(20),  "
			+ "[question_laud_number] integer, "
			+ "[question_laud_flg] varchar(1), "
			+ "[hp_last_update_time] varchar(40), "
			+ "[hp_share_microblog_url] varchar(500));";
	
	

	
	
	/**
	 * 问答列表 SECTION 0,1 收藏
	 */
	String CREATE_TBL_STOW_HPQUESTION = "Create TABLE tbl_stow_hpquestion" 
			+ "([question_id] varchar(20),"
			+ "[question_title] varchar(200)," 
			+ "[question_content] text,"
			+ "[answer_title] varchar(200)," 
			+ "[answer_content] text,"
			+ "[question_makettime] varchar(20) PRIMARY KEY," 
			+ "[question_differ] varchar(20),  "
			+ "[question_laud_number] integer, "
			+ "[question_laud_flg] varchar(1), "
			+ "[hp_last_update_time] varchar(40), "
			+ "[hp_share_microblog_url] varchar(500),"
			+ "[stow_flg] varchar(2));";
	
	
	
	/**
	 * 用户头像名字信息
	 */
	String CREATE_TBL_ONE_USER = "Create TABLE tbl_one_user" 
			+ "([sina_uid] varchar(20)  , "			//uid
			+ "[service_uid] varchar(20), "		//service_uid
			+ "[user_url] varchar(200)  , "
			+ "[user_name] varchar(50));";
	
	

	/**
	 * 腾讯互联参数的数据表的创建
	 */
	String CREATE_TC_IDENTIFY_PARAMS = "Create TABLE tbl_tc_identify_params"
			+ "([tc_redirect_uri] varchar(250), " 
			+ "[tc_app_key] varchar(100), "
			+ "[tc_client_secret] varchar(100)," 
			+ "[tc_response_type] varchar(10),"
			+ "[tc_type] varchar(10)," 
			+ "[tc_authorize_code] varchar(100),"
			+ "[tc_access_token] varchar(100)," 
			+ "[tc_expiresIn] varchar(12),"
			+ "[tc_grant_type] varchar(20), " 
			+ "[tc_refresh_token] varchar(20), "
			+ "[open_id] varchar(20), " 
			+ "[open_key] varchar(20));";
	
	
	/**
	 * 首页SECTION 4内容
	 */
	String CREATE_ONE_PAGERNUMBER_ADINDEX = "Create TABLE tbl_one_pagernumber_adindex" 
			+ "([lstConPos] varchar(100)  , "
			+ "[lstHpPos] varchar(100),"
			+ "[lstQuePos] varchar(100) , "
			+ "[lstThing] varchar(100),"
			+ "[sConNum] varchar(4)  , "
			+ "[sHpNum] varchar(4),"
			+ "[sQNum] varchar(4),"
			+ "[sTNum] varchar(4));";
											
	
	

	
	/**
	 * 首页收藏内容
	 */
	String CREATE_TBL_STOW_HOMEPAGE = "Create TABLE tbl_stow_homepage" 
			+ "([hpmain_id] varchar(20),"				//ID
			+ "[hp_title] varchar(200),"
			+ "[hp_img_url] varchar(500)," 				//缩略图
			+ "[hp_img_original_url] varchar(500), " 	//原图
			+ "[hp_share_microblog_url] varchar(500), "
			+ "[hp_author] varchar(100),"
			+ "[hp_content] text,"
			+ "[hp_makettime] varchar(20) PRIMARY KEY,"
			+ "[hr_differ] varchar(30), "
			+ "[hp_last_update_time] varchar(40),"
			+ "[hp_luad] integer,"
			+ "[hp_laud_flg] varchar(1),"
			+ "[long_weibo_url] varchar(500),"
			+ "[stow_flg] varchar(2));";
	
	
	/**
	 * 数据的表创建(收藏)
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
	 * delete dropTable(腾讯身份识别参数设置)
	 */
	String DROP_TC_IDENTIFY_PARAMS = "DROP TABLE IF EXISTS tbl_tc_identify_params";
	
	
	/**
	 * delete dropTable(about)
	 */
	String DROP_AD = "DROP TABLE IF EXISTS tbl_one001hh005";
	
	/**
	 * delete dropTable(首页新手引导)
	 */
	String DROP_ONEGUIDE = "DROP TABLE IF EXISTS tbl_one_guide";
	
	/**
	 * delete dropTable(app推广的数据表)
	 */
	String DROP_APP = "DROP TABLE IF EXISTS tbl_one_app";
	
	/**
	 * delete dropTable(字体设置)
	 */
	String DROP_FONTFACE = "DROP TABLE IF EXISTS tbl_one_fontface";
	
	
	
	
	/**
	 * 关于词语表删除
	 */
	String DROP_TBL_ONE_THING = "DROP TABLE IF EXISTS tbl_one_thing";
	
	/**
	 * 铭文、阅读的卡片表删除
	 */
	String DROP_TBL_ONE_QUEANSWER = "DROP TABLE IF EXISTS tbl_one_queanswer";
	
	
	/**
	 * 收藏页面\词语
	 */
	String DROP_TBL_ONE_STOWTHING = "DROP TABLE IF EXISTS tbl_one_stowthing";
	
	
	
	/**
	 * 收藏页面\首页收藏
	 */
	String DROP_TBL_STOW_HPCONTENT = "DROP TABLE IF EXISTS tbl_stow_hpcontent";
	
	/**
	 * 收藏页面\问答收藏
	 */
	String DROP_TBL_STOW_HPQUESTION = "DROP TABLE IF EXISTS tbl_stow_hpquestion";
	
	
	
	/**
	 * 删除用户表
	 */
	String DROP_TBL_ONE_USER = "DROP TABLE IF EXISTS tbl_one_user";
	
	/**
	 * 首页页码广告位置表删除
	 */
	String DROP_ONE_PAGERNUMBER_ADINDEX = "DROP TABLE IF EXISTS tbl_one_pagernumber_adindex";
	
	/**
	 * 首页收藏表删除
	 */
	String DROP_TBL_STOW_HOMEPAGE 			= "DROP TABLE IF EXISTS tbl_stow_homepage";
	
}
