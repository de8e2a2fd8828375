/*
 * Stores question-and-answer entries held in One002hh008Entity in tbl_one_queanswer through the
 * insert, select and delete helpers inherited from BaseDB2. Each row carries a queanswer_flg
 * value, and that column groups the rows: getQueanswerData reads back every row with a given flag,
 * and deleteAnswerData removes every row with it. The inserts write the same nine columns that the
 * read fetches by name, so the key constants, both inserts and the read must change together.
 * Exceptions are caught and printed, which leaves -1, an empty list, or the table unchanged.
 */
package one.hh.oneclient.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.model.entity.One002hh008Entity;

public class One002hh003DB extends BaseDB2{

	public static final String TBL_NAME ="tbl_one_queanswer";
	
	public static final String KEY_QUESTIONID ="question_id";// 文章id
	public static final String KEY_ANSWER_ID ="answer_id";// 问题id
	private static final String KEY_STRPN ="strPn";// 提问 人
	public static final String KEY_STRUI ="strUi";// 回答 人 id
	public static final String KEY_STRUN ="strUn";// 回答 人名
	public static final String KEY_STRWU ="strWu";// 回答 人头像
	public static final String KEY_STRCNT="strCnt";// 敏感判断
	public static final String KEY_STRD ="strD";// 敏感信息
	private static final String KEY_QUEANSWER_FLG="queanswer_flg";// 当前问题是否是 回答的标志
	
	public One002hh003DB(Context context) {
		super(context);
	}//构造方法
	
	
	/**
	 * 插入一个问题答案
	 * @param entity
	 * @return
	 */
	public long insertOneHandPage(One002hh008Entity entity){
		// Stays -1 when entity is null or when an exception is thrown before insertDBInfo returns.
		long rowId = -1;
        try {
        	if(entity != null){
                // 使用 ContentValues存储问答的信息
                ContentValues value = new ContentValues();
                // These keys must match the names getQueanswerData looks up, including
                // KEY_QUEANSWER_FLG, which later filters reads and deletes.
                value.put(KEY_QUESTIONID, entity.getQuestionId());
                value.put(KEY_ANSWER_ID, entity.getStrAnswerId());
                value.put(KEY_STRPN, entity.getStrPn());
                value.put(KEY_STRUI, entity.getStrUi());
                value.put(KEY_STRUN, entity.getStrUn());
                value.put(KEY_STRWU, entity.getStrWu());
                value.put(KEY_STRCNT, entity.getStrCnt());
                value.put(KEY_STRD, entity.getStrD());
                value.put(KEY_QUEANSWER_FLG, entity.getQueAnswerFlg());
                //返回插入数据的下标
                rowId = insertDBInfo(value, TBL_NAME);
            }
        } catch (Exception e) {
        	e.printStackTrace();
      	}
		return rowId;
	}
	
	/**
	 * 插入多条的问题 答案
	 * @param entity
	 * @return 插入的条数
	 */
	 public long insertListHandPage(ArrayList<One002hh008Entity> entity){
	        // Stays -1 only for a null list or an exception; an empty list still reaches
	        // insertDBInfo with no rows.
	        long rowId = -1;
	        try {
	        	if(null != entity){
	        		ArrayList<ContentValues> itemList = new ArrayList<ContentValues>();
	    			for(int i = 0; i<entity.size(); i ++ ){
	                    // 使用 ContentValues存储问答的信息
	                    ContentValues value = new ContentValues();
	                    value.put(KEY_QUESTIONID, entity.get(i).getQuestionId());
	                    value.put(KEY_ANSWER_ID, entity.get(i).getStrAnswerId());
	                    value.put(KEY_STRPN, entity.get(i).getStrPn());
	                    value.put(KEY_STRUI, entity.get(i).getStrUi());
	                    value.put(KEY_STRUN, entity.get(i).getStrUn());
	                    value.put(KEY_STRWU, entity.get(i).getStrWu());
	                    value.put(KEY_STRCNT, entity.get(i).getStrCnt());
	                    value.put(KEY_STRD, entity.get(i).getStrD());
	                    value.put(KEY_QUEANSWER_FLG, entity.get(i).getQueAnswerFlg());
	                    itemList.add(value);
	                }
					//返回插入数据的下标
					rowId = insertDBInfo(itemList, TBL_NAME);
	            }
	        } catch (Exception e) {
	        e.printStackTrace();
	        }

	        return rowId;
	    }

	 /**
	  * 根据条件 进行查询
	  * @param strAnswerFLg
	  * @return
	  */
	 public List<One002hh008Entity> getQueanswerData(String strAnswerFLg){
		 List<One002hh008Entity> entityList = new ArrayList<One002hh008Entity>();
		 try {
				StringBuffer buf = new StringBuffer();
				buf.append("select * from ");
				buf.append(TBL_NAME);
				buf.append(" where ");
				buf.append(KEY_QUEANSWER_FLG);
				buf.append(" = ?");
				// The flag is bound to the ? placeholder; rows whose flag column is NULL are never
				// returned, since SQL equality with NULL is never true.
				String [] params = {strAnswerFLg};
				cursor = selectDBInfo(buf.toString(),params);
				// With no match the loop is skipped and the empty list is returned, never null.
				if(cursor.getCount()>0){
					while (cursor.moveToNext()) {
						One002hh008Entity entity = new One002hh008Entity();
						entity.setQueAnswerFlg(cursor.getString(cursor.getColumnIndex(KEY_QUEANSWER_FLG)));
						entity.setStrAnswerId(cursor.getString(cursor.getColumnIndex(KEY_ANSWER_ID)));
						entity.setQuestionId(cursor.getString(cursor.getColumnIndex(KEY_QUESTIONID)));
						entity.setStrCnt(cursor.getString(cursor.getColumnIndex(KEY_STRCNT)));
						entity.setStrD(cursor.getString(cursor.getColumnIndex(KEY_STRD)));
						entity.setStrPn(cursor.getString(cursor.getColumnIndex(KEY_STRPN)));
						entity.setStrUi(cursor.getString(cursor.getColumnIndex(KEY_STRUI)));
						entity.setStrUn(cursor.getString(cursor.getColumnIndex(KEY_STRUN)));
						entity.setStrWu(cursor.getString(cursor.getColumnIndex(KEY_STRWU)));
						// 将最新查询到的数据放到 entityList中
						entityList.add(entity);
					}
				}
				 // Runs only after every row has been copied into plain entities.
				 closeAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
	 return entityList;
	 }
	 /**
	  * 删除指定标志的答案
	  * @param strAnswerFlg
	  */
	 public void deleteAnswerData(String strAnswerFlg){
		 try {
			// 转义后作为字符串常量拼接, 防止 SQL 注入
			String flgLiteral = strAnswerFlg == null ? "null" : DatabaseUtils.sqlEscapeString(strAnswerFlg);
			String sqlString = "delete from " + TBL_NAME
					+ " where queanswer_flg= " + flgLiteral + " ;";
				deleteData(sqlString, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	 }

	
	
}
