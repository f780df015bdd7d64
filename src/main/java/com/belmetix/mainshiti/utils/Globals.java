/*
 * Holds a global URL constant and a helper that turns a yyyy-MM-dd HH:mm time into a relative
 * Chinese label.
 */
package com.belmetix.mainshiti.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 描述:定义全局的常量
 */
public class Globals {
	public static String URL_BASE = "http://zhbj.qianlong.com/static/api/news/categories.json";
	
	private static String getTimeCha(String time) {
		String timeStr = "";
		//实例化SimpleDateFormat对象
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		//now为当前时间
		long now = System.currentTimeMillis(); 
		long time_ = 0L ;
	   	 try {
				//String类型转换成毫秒！！注意time的格式，否则会转换失败
				time_ = sdf.parse(time).getTime();//这个格式一定要一样，注意空格、冒号等  
			} catch (ParseException e) { 
				// On a parse failure time_ stays 0, so the difference is counted from the epoch.
				e.printStackTrace();
			}
	   	 
       //给定时间与现在时间相减得到时间差
		long cha = now - time_;
		// Whole hours decide the unit. 5,400,000 ms gives 1 hour, so 1小时前, and 30 hours gives
		// 30/24 = 1天前. Under an hour it falls to minutes, and under a minute to seconds, so 45,000
		// ms gives 45秒前.
		if(cha / 1000 / 3600 != 0){//一小时以上
			if(cha / 1000 / 3600 < 24){//一天以内
				timeStr = (cha / 1000 / 3600) + "小时前";
			} else {//一天以上
				timeStr = (cha / 1000 / 3600 / 24) + "天前";
			}
			
		} else {
			if((cha / 1000 / 60) == 0){//几秒前
				timeStr = (cha / 1000) + "秒前";
			} else {
				timeStr = (cha / 1000 / 60) + "分前";
			}
			
		}
		
		return timeStr;
	}
	
}
