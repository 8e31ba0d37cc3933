/*
 * A name/value pair that AsyncHttpGet.buildUrl appends to the query string. Equality and ordering
 * both compare the name, then the value.
 */
package com.lorvibex.study.network;

import java.io.Serializable;

/**
 * 请求参数对象
 *
 */
public class RequestParameter implements Serializable,Comparable<Object>{

	private static final long serialVersionUID = 1274906854152052510L;

	private String name;
	
	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	private String value;
	
	public RequestParameter(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}


	/**
	 * Another RequestParameter is equal only when both name and value match. This calls equals on
	 * this object's fields, so they must be non-null.
	 */
	public boolean equals(Object obj) {
		boolean result=false;
		if (obj!=null) {
			if (this==obj) {
				result=true;
			}else if(obj instanceof RequestParameter){
				RequestParameter requestParameter=(RequestParameter) obj;
				if (name.equals(requestParameter.name)&&value.equals(requestParameter.value)) {
					result=true;
				}
			}
		}
		return result;
	}

	@Override
	public int compareTo(Object other) {
		RequestParameter requestParameter=(RequestParameter) other;
		int nameResult=name.compareTo(requestParameter.name);
		if (nameResult==0) {
			return value.compareTo(requestParameter.value);
		}
		return nameResult;
	}


	
	
}
