/*
 * Plain holder for one collection folder: an int id, a name and a creation string, with
 * constructors for full, id-less and empty creation.
 */
package com.belmetix.mainshiti.entity;

public class Collect {
	private int id;
	private String collectName;
	private String collectCreate;
	
	
	
	public String getCollectCreate() {
		return collectCreate;
	}

	public void setCollectCreate(String collectCreate) {
		this.collectCreate = collectCreate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCollectName() {
		return collectName;
	}

	public void setCollectName(String collectName) {
		this.collectName = collectName;
	}

	public Collect(int id, String collectName,String collectCreate) {
		this.id=id;
		this.collectName=collectName;
		this.collectCreate=collectCreate;
	}
	
	/**
	 * id is left at the int default of 0 when this constructor is used.
	 */
	public Collect(String collectName,String collectCreate){
		this.collectName=collectName;
		this.collectCreate=collectCreate;
	}
	
	public Collect(){

	}
}
