/*
 * Serializable image entry; bindPostHeader displays img, width and height are strings.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class PostImage implements Serializable
{
    public String img;
    public String width;
    public String height;
}
