/*
 * Serializable class whose only member is its serial version identifier.
 */
package com.lorvibex.study.application;

import java.io.Serializable;

public class UserData implements Serializable {

	private static final long serialVersionUID = 6620457488810121720L;

}
