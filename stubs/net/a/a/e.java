// Stand-in for the renamed pinyin4j PinyinHelper (not served under this name): delegates to the real pinyin4j 2.5.1.
package net.a.a;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class e {

    /** Every reading of ch in the given format; null when ch is not a Chinese character. */
    public static String[] a(char ch, net.a.a.a.b_2 format) throws net.a.a.a.a.a_2 {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(ch, format.format);
        } catch (BadHanyuPinyinOutputFormatCombination ex) {
            throw new net.a.a.a.a.a_2(ex);
        }
    }
}
