/*
 * Converts Chinese characters in a string to toneless Hanyu Pinyin with pinyin4j, leaving every
 * other character as it is and joining the readings without separators.
 */
package com.syritec.lorvibex.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtils {

	public static String toPinyin(String chiString) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // chiString must be non-null, since its length is read before anything else.
        int length = chiString.length();
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                char c = chiString.charAt(i);
                // Only characters in U+4E00 to U+9FA5 are looked up; e.g. "Li王" becomes "Liwang".
                if (String.valueOf(c).matches("[\\u4e00-\\u9fa5]+")) {
                        String[] array = PinyinHelper.toHanyuPinyinStringArray(chiString.charAt(i),format);
                        // For a character with several readings only the first reading pinyin4j
                        // returns is used.
                        builder.append(array[0]);
                } else
                    builder.append(chiString.charAt(i));
            }
            chiString = builder.toString();
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return chiString;
    }
	
}
