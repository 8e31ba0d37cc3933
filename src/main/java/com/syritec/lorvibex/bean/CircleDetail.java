/*
 * Serializable payload pairing one Circle with a user id, carried in CircleDetailResponse.msg.
 */
package com.syritec.lorvibex.bean;

import java.io.Serializable;

public class CircleDetail implements Serializable {
	public Circle circleDetail;
	public String user_id;
}
