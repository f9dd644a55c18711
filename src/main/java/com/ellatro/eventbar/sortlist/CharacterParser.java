/*
 * Converts text to pinyin one char at a time with pinyin4j, through one shared instance. Its
 * output format is set once in the constructor: lowercase, no tone marks, and v for ü. The sort
 * code uses this output to derive letters.
 */
package com.ellatro.eventbar.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 类説明:汉字转拼音(小写、不带声调), 非汉字原样保留
 */
public class CharacterParser {

	/**
	 * Built eagerly at class load, so every caller shares one format object.
	 */
	private static final CharacterParser instance = new CharacterParser();
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return instance;
	}

	public String toPinyin(String text) {
		StringBuilder pinyin = new StringBuilder();
		// A null text throws here.
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// 格式组合固定, 不会出现
			}
			// Takes the first reading when a char has several, and keeps chars with no reading,
			// such as Latin letters or digits, unchanged, so "A1" stays "A1".
			pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		return pinyin.toString();
	}
}
