// Stand-in for the renamed pinyin4j HanyuPinyinToneType (not served under this name): the tone type the app uses.
package net.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public enum c {
    b(HanyuPinyinToneType.WITHOUT_TONE);

    final HanyuPinyinToneType type;

    c(HanyuPinyinToneType type) {
        this.type = type;
    }
}
