// Stand-in for the renamed pinyin4j BadHanyuPinyinOutputFormatCombination (not served under this name): wraps the real one.
package net.a.a.a.a;

public class a_2 extends Exception {

    public a_2(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
