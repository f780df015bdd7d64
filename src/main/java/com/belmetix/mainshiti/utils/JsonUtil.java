/*
 * Turns JSON text into app data. parseJson reads a top-level array into AuditionSubject objects,
 * and readerData_Serch reads the data array of an object into maps with fixed keys. Both catch
 * parse errors and return whatever was built before the error, possibly an empty list.
 */
package com.belmetix.mainshiti.utils;

import com.belmetix.mainshiti.entity.AuditionSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * 描述:解析json返回List<AuditionSubject> list
	 */
	public static List<AuditionSubject> parseJson(String jsonString){
		List<AuditionSubject> list = new ArrayList<AuditionSubject>();
		try {
			JSONArray subjectArray = new JSONArray(jsonString);
			for (int i = 0; i < subjectArray.length(); i++) {
				JSONObject jsonObject = subjectArray.getJSONObject(i);
				AuditionSubject subject = new AuditionSubject();
				
				// optString yields an empty string for a missing key, so absent fields never stop
				// parsing here. Note that publishtime, comefrom and userid are read in lowercase.
				subject.setAs_id(jsonObject.optString("id"));
				subject.setAs_title(jsonObject.optString("title"));
				subject.setAs_type(jsonObject.optString("type"));
				subject.setAs_publishTime(jsonObject.optString("publishtime"));
				subject.setAs_from(jsonObject.optString("comefrom"));
				subject.setAs_content(jsonObject.optString("content"));
				subject.setUserId(jsonObject.optString("userid"));
				
				list.add(subject);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return list;
		
	}
	
	/*用来解析查询得来的数据，数据在"data"数组中*/
		public static List<Map<String, Object>> readerData_Serch(String jsonString)
			 
		{
			List<Map<String,Object>> list=new ArrayList<Map<String,Object>>();

			try {
			JSONObject mJsonObject=new JSONObject(jsonString);

			JSONArray mJsonArray=mJsonObject.getJSONArray("data");
			for(int i=0;i<mJsonArray.length();i++)
			{
				JSONObject object=mJsonArray.getJSONObject(i);
				Map<String,Object> map=new HashMap<String,Object>();
				// getString throws on a missing key and the catch absorbs it, so one incomplete
				// item ends the loop and drops both itself and every item after it.
				map.put("typeName",object.getString("typeName"));
				map.put("typeTime",object.getString("typeTime"));
				map.put("typeSource",object.getString("typeSource"));
				map.put( "question",object.getString("question"));
				map.put("anwser",object.getString("anwser") );
				list.add(map);
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
					
											
			return list;
		}
	
}
