/*
 * Holds one saved question inside a collection folder, meaning its type, time, source, title,
 * label, answer and the date it was saved, and links it to its folder only by the folder's name.
 * The class has getters and setters only and no logic.
 */
package com.belmetix.mainshiti.entity;

public class CollectDetail {
	private int id;
	/**
	 * The folder's name acts as the key: entries are looked up by it, so renaming a folder has to
	 * rewrite this value on every one of its entries.
	 */
	private String collectName;
	private String type;
	private String time;
	private String resources;
	private String title;
	private String label;
	private String answer;
	private String createDate;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getResources() {
		return resources;
	}

	public void setResources(String resources) {
		this.resources = resources;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
