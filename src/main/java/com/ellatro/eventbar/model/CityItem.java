package com.ellatro.eventbar.model;

/**
 * 类説明:城市(名称与拼音)
 */
public class CityItem {

	private final String name;
	private final String pinyin;

	public CityItem(String name, String pinyin) {
		this.name = name;
		this.pinyin = pinyin;
	}

	public String getName() {
		return name;
	}

	public String getPinyin() {
		return pinyin;
	}
}
