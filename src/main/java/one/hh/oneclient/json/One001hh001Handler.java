/*
 * Parses a home-page response string into a One001hh001Result. It reads "result", and on "SUCCESS"
 * turns the hpAdMulitEntity object's lstEntAd array into ad entities and its lstEntHp array into
 * page entities. On any other result it stores "message" instead. Any exception, such as malformed
 * JSON or a missing key, is logged and the result is set to "FAIL", so handle never throws and
 * always returns a result object.
 */
package one.hh.oneclient.json;

import android.util.Log;

import java.util.ArrayList;

import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.model.entity.One001hh005Entity;
import one.hh.oneclient.network.ParseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class One001hh001Handler implements ParseHandler {

    @Override
    public Object handle(String data) {
    	// Created before the try block so that the catch can still mark and return it.
    	One001hh001Result oneHandPageResult = new One001hh001Result();
        try {
            JSONObject jsonObject = new JSONObject(data);
            ArrayList<One001hh001Entity> list_hp = new ArrayList<One001hh001Entity>();
            // getString throws if "result" is absent, which sends control to the catch and yields
            // FAIL.
            String result = jsonObject.getString("result");
            oneHandPageResult.setResult(result);
            if ("SUCCESS".equals(result)) {
            	// Both arrays must be present, even if empty, because getJSONArray throws on a
            	// missing key.
            	JSONObject jsonEntity = jsonObject.getJSONObject("hpAdMulitEntity");
            	JSONArray adArray = jsonEntity.getJSONArray("lstEntAd");
            	JSONArray jsonArray = jsonEntity.getJSONArray("lstEntHp");
            	// The ads are built before the pages so the finished list can be attached to the
            	// first page.
            	ArrayList<One001hh005Entity> list_back = new ArrayList<One001hh005Entity>();
            	One001hh005Entity one001hh005Entity;
            	if (adArray != null && adArray.length() > 0) {
                    for (int j = 0; j < adArray.length(); j++) {
                    	one001hh005Entity = new One001hh005Entity();
                        JSONObject adObject = adArray.getJSONObject(j);
                        // Every ad key is required; one missing key aborts the whole parse to FAIL
                        // and discards the entries built so far.
                        one001hh005Entity.setHp_ad_1url(adObject.getString("strAd1280720url"));
                        one001hh005Entity.setHp_ad_2url(adObject.getString("strAd960540url"));
                        one001hh005Entity.setHp_ad_3url(adObject.getString("strAd800480url"));
                        one001hh005Entity.setHp_ad_4url(adObject.getString("strAd480320url"));
                        one001hh005Entity.setHp_ad_futureurl(adObject.getString("strAdFutureurl"));
                        one001hh005Entity.setHp_ad_id(adObject.getString("strAdId"));
                        one001hh005Entity.setHp_ad_link_url(adObject.getString("strAdLinkUrl"));
                        one001hh005Entity.setHp_ad_order(adObject.getString("strAdOrder"));
                        one001hh005Entity.setHp_type(adObject.getString("strType"));
                        list_back.add(one001hh005Entity);
                    }
                }
            	if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                    	// Each page entry likewise requires all nine keys; one missing key fails
                    	// the whole response.
                    	One001hh001Entity one001hh001Entity = new One001hh001Entity();
                        JSONObject pagejObject = jsonArray.getJSONObject(i);
                        one001hh001Entity.setHp_author(pagejObject.getString("strAuthor"));
                        one001hh001Entity.setHp_content(pagejObject.getString("strContent"));
                        one001hh001Entity.setHr_differ(pagejObject.getString("strDayDiffer"));
                        one001hh001Entity.setHp_title(pagejObject.getString("strHpTitle"));
                        one001hh001Entity.setHp_makettime(pagejObject.getString("strMarketTime"));
                        one001hh001Entity.setHp_img_original_url(pagejObject.getString("strOriginalImgUrl"));
                        one001hh001Entity.setHp_img_url(pagejObject.getString("strThumbnailUrl"));
                        one001hh001Entity.setHp_last_time(pagejObject.getString("strLastUpdateDate"));
                        one001hh001Entity.setShare_microblog_url(pagejObject.getString("sWebLk"));
                        
                        // the ad list is attached to the first entry only
                        if (i == 0) {
                            // If lstEntHp is empty, the ads are still parsed but attached to no
                            // entry.
                            one001hh001Entity.setOne001hh005Entities(list_back);
                        }
                        
                        list_hp.add(one001hh001Entity);
                    }
                    
                }
            	// Only assigned after both loops finish, so a failure part way through leaves the
            	// result with its initial empty list.
            	oneHandPageResult.setOne001hh001Entity(list_hp);
            } else {
                // The failure message is also required; if it is missing, the catch turns the
                // result into FAIL.
                String msg = jsonObject.getString("message");
                oneHandPageResult.setMessage(msg);
            }
        } catch (Exception e) {
            Log.d(One001hh001Handler.class.getName(), "handle", e);
            // Overwrites any value already read, so a response that said "SUCCESS" but broke later
            // reports "FAIL".
            oneHandPageResult.setResult("FAIL");
        }
        return oneHandPageResult;
    }
    
    /**
     * An inner, non-static class, so each instance is tied to a handler instance. The list starts
     * empty, so the getter returns a non-null list unless the setter is given null.
     */
    public class One001hh001Result extends JsonResult {
    	
    	ArrayList<One001hh001Entity> one001hh001Entity = new ArrayList<One001hh001Entity>();

		public ArrayList<One001hh001Entity> getOne001hh001Entity() {
			return one001hh001Entity;
		}

		public void setOne001hh001Entity(ArrayList<One001hh001Entity> one001hh001Entity) {
			this.one001hh001Entity = one001hh001Entity;
		}

    }

}
