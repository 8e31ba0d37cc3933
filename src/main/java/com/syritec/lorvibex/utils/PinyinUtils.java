package com.syritec.lorvibex.utils;

import net.a.a.e;

public final class PinyinUtils {

	public static String toPinyin(String chiString) {
        net.a.a.a.b_2 format = new net.a.a.a.b_2();
        format.a(net.a.a.a.c.b);
        int length = chiString.length();
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                char c = chiString.charAt(i);
                if (String.valueOf(c).matches("[\\u4e00-\\u9fa5]+")) {
                        String[] array = e.a(chiString.charAt(i),format);
                        builder.append(array[0]);
                } else
                    builder.append(chiString.charAt(i));
            }
            chiString = builder.toString();
        } catch (net.a.a.a.a.a_2 e) {
            e.printStackTrace();
        }
        return chiString;
    }
	
}
