package com.syritec.lorvibex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syritec.lorvibex.bean.Post;
import com.syritec.lorvibex.utils.JsonMapper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The server's answers as the beans that the screens read (utils.JsonMapper, under every request). */
public class ResponseMappingTest {
    /** Field shapes that the mapper takes though no bean of today's answers has them. */
    public static class Sample {
        public List<String> tags;
        public String[] names;
        public int[] scores;
    }

    @Test
    public void aPlainValueTakesItsFieldsType() {
        Post post = JsonMapper.fromJson("{\"good\":\"1\",\"good_count\":3,\"read_count\":null,\"title\":\"SAT\"}", Post.class);
        assertEquals(1, post.good);
        assertEquals("3", post.good_count);
        assertNull(post.read_count);
        assertEquals("SAT", post.title);
    }

    @Test
    public void listsAndArraysOfPlainValuesAreFilled() {
        Sample sample = JsonMapper.fromJson("{\"tags\":[\"a\",\"b\"],\"names\":[\"x\"],\"scores\":[1,\"2\"]}", Sample.class);
        assertEquals(Arrays.asList("a", "b"), sample.tags);
        assertArrayEquals(new String[] {"x"}, sample.names);
        assertArrayEquals(new int[] {1, 2}, sample.scores);
    }
}
