/*
 * An exception type with no members beyond its serial version id.
 */
package com.lorvibex.study.network;

/*
 * Base64解码异常
 */
public class Base64FormatException extends Exception{
	private static final long serialVersionUID = 7861421962821390187L;
	
}
