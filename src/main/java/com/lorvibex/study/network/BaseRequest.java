/*
 * The base for requests that run as Runnable tasks. It holds the target URL, the current
 * HttpUriRequest, the callback, and retry and timeout settings. It also keeps a shared static list
 * of requests that is created on first access.
 */
package com.lorvibex.study.network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;

public class BaseRequest implements Serializable,Runnable {

	private static final long serialVersionUID = 1L;
	public HttpUriRequest request=null;     //当前请求

	/**
	 * Stays null until the first getRequests call creates the list.
	 */
	private static List<BaseRequest> requests;

	private String url=null;     //当前请求路径
	
	protected  int  retryCount=5; //重试次数 

	protected  int  timeoutSeconds=5;//超时时间
	
	
	protected  RequestCallback callback=null;//请求回调
	
	public BaseRequest() {
		super();
	}

	public static List<BaseRequest> getRequests() {
		if (requests == null) {
			requests = new ArrayList<BaseRequest>();
		}
		return requests;
	}




	@Override
	public void run() {
		
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	
}
