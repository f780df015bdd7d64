/*
 * Holds one question record as plain string fields with accessors, and maps its type string to the
 * drawable used as its icon.
 */
package com.belmetix.mainshiti.entity;

import com.belmetix.mainshiti.R;

public class AuditionSubject {
	private String as_id;
	private String as_title;
	private String as_from;
	private String as_publishTime;
	private String as_type;
	private String as_assist;
	private String userId;
	 
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	private String as_content;
	public String getAs_content() {
		return as_content;
	}
	public void setAs_content(String as_content) {
		this.as_content = as_content;
	}
	public String getAs_from() {
		return as_from;
	}
	public void setAs_from(String as_from) {
		this.as_from = as_from;
	}

	public String getAs_id() {
		return as_id;
	}
	public void setAs_id(String as_id) {
		this.as_id = as_id;
	}
	public String getAs_title() {
		return as_title;
	}
	public void setAs_title(String as_title) {
		this.as_title = as_title;
	}

	public String getAs_publishTime() {
		return as_publishTime;
	}
	public void setAs_publishTime(String as_publishTime) {
		this.as_publishTime = as_publishTime;
	}
	public String getAs_type() {
		return as_type;
	}
	public void setAs_type(String as_type) {
		this.as_type = as_type;
	}
	public String getAs_assist() {
		return as_assist;
	}
	public void setAs_assist(String as_assist) {
		this.as_assist = as_assist;
	}
	
	public String getAs_collect() {
		return as_collect;
	}
	public void setAs_collect(String as_collect) {
		this.as_collect = as_collect;
	}
	private String as_collect;
	/*按题目类型返回对应的图标资源ID*/
	public int getIConId(){
		// Compares as_type against five fixed, case-sensitive strings in order, and the first
		// match wins. For example "PHP" fails four checks and yields logo_php, while "android"
		// matches nothing and returns 0. Since equals is called on as_type, a null type throws
		// NullPointerException. The strings are the same ones Fragment_Me offers in its type
		// spinner.
		return as_type.equals("Android") ? R.drawable.logo_android :
			as_type.equals("C#/ASP.NET") ? R.drawable.logo_c: 
				as_type.equals("Java/JavaEE") ? R.drawable.logo_java :
					as_type.equals("js/jquery") ? R.drawable.logo_js:
						as_type.equals("PHP") ? R.drawable.logo_php:0;
		
	}
	
}
