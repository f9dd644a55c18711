/*
 * Holds a brand's name, logo URL and sortLetters. PinyinComparator orders brands by sortLetters,
 * and BrandAdapter groups rows by its first char.
 */
package com.ellatro.eventbar.sortlist;

/**
 * 品牌：名称、标志图片地址、拼音首字母（A-Z 或 #）
 */
public class Brand {
	private String name;
	private String logoUrl;
	private String sortLetters;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
