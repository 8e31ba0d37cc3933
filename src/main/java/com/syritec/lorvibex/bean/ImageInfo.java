/*
 * Serializable image descriptor holding a size and a name as strings.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	public String size;
	public String name;
}
