/*
 * Keeps five lists of AuditionSubject on the Android Application object, so every screen in the
 * process reads and writes the same collections. The lists stay null until onCreate runs init,
 * which gives each one an empty ArrayList.
 */
package com.belmetix.mainshiti;

import android.app.Application;

import com.belmetix.mainshiti.entity.AuditionSubject;

import java.util.ArrayList;
import java.util.List;

public class MainAppliction extends Application {
	private List<AuditionSubject> auditionSubjects;
	private List<AuditionSubject> auditionCodes;
	private List<AuditionSubject> auditionSearch;
	private List<AuditionSubject> auditionCollection;
	private List<AuditionSubject> shangchuanList;
	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate; any getter called before this point returns null.
		init();
	}
	private void init(){
		auditionSubjects = new ArrayList<AuditionSubject>();
		auditionCodes = new ArrayList<AuditionSubject>();
		auditionSearch = new ArrayList<AuditionSubject>();
		auditionCollection = new ArrayList<AuditionSubject>();
		shangchuanList=new ArrayList<AuditionSubject>();
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made by one caller are seen by every
	 * other caller.
	 */
	public List<AuditionSubject> getShangchuanList() {
		return shangchuanList;
	}
	/**
	 * Replaces the stored reference without copying, and passing null makes the matching getter
	 * return null.
	 */
	public void setShangchuanList(List<AuditionSubject> shangchuanList) {
		this.shangchuanList = shangchuanList;
	}
	public List<AuditionSubject> getAuditionCollection() {
		return auditionCollection;
	}
	public void setAuditionCollection(List<AuditionSubject> auditionCollection) {
		this.auditionCollection = auditionCollection;
	}
	public List<AuditionSubject> getAuditionSearch() {
		return auditionSearch;
	}
	public void setAuditionSearch(List<AuditionSubject> auditionSearch) {
		this.auditionSearch = auditionSearch;
	}
	public List<AuditionSubject> getAuditionSubjects() {
		return auditionSubjects;
	}
	public void setAuditionSubjects(List<AuditionSubject> auditionSubjects) {
		this.auditionSubjects = auditionSubjects;
	}
	
	public List<AuditionSubject> getAuditionCodes() {
		return auditionCodes;
	}
	public void setAuditionCodes(List<AuditionSubject> auditionCodes) {
		this.auditionCodes = auditionCodes;
	}
	
	
	
}
