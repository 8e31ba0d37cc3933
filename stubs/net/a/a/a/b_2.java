// Stand-in for the renamed pinyin4j HanyuPinyinOutputFormat (not served under this name): wraps the real pinyin4j 2.5.1 one.
package net.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public class b_2 {

    public final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    /** Sets the tone type. */
    public void a(c toneType) {
        format.setToneType(toneType.type);
    }
}
