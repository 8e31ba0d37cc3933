/*
 * Represents one HTTP GET request that runs as a Runnable task. The constructor builds the URL
 * from NetworkConfig.baseUrl and the path, stores the parameters and callback, and creates a
 * client. run calls buildUrl to append the parameters, the session id and a random value. It then
 * makes up to three attempts. A 200 response gives the trimmed UTF-8 body to callback.onSuccess,
 * and failures reach callback.onFailure as a RequestException carrying a numeric code. Finally run
 * shuts the client down and calls the inherited run.
 */
package com.lorvibex.study.network;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AsyncHttpGet extends BaseRequest {

	private static final long serialVersionUID = 2L;

	/**
	 * Only this request uses this client. Both the success return and the code after the loop shut
	 * down its connection manager.
	 */
	private HttpClient httpClient;

	/**
	 * May be null or empty. In that case buildUrl appends only the session id and r.
	 */
	private List<RequestParameter> parameters;


	/**
	 * Counts total attempts, not extra tries after the first. The loop runs with i = 0, 1 and 2,
	 * and retryable failures are reported only when i is 2.
	 */
	private final int maxRetries=3;
	
	private String info = null;

	
	/**
	 * 请求上网络
	 * @param path 		请求的地址
	 */
	public AsyncHttpGet(String path, String info,
			List<RequestParameter> parameters,RequestCallback callback) {
		super();
		this.info = info;
		// For path "p" and info "x", the URL becomes baseUrl + "p?inf=x". buildUrl later appends
		// its "&name=value" pairs after this.
		this.setUrl(NetworkConfig.baseUrl + path + "?inf=" + info);
		this.parameters = parameters;
		this.callback=callback;
		// The field is null here in a new instance, so each request builds its own client with
		// 10000 ms connect and read timeouts; run shuts it down when the request is over.
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
		}
	}
	
	
	public AsyncHttpGet(String path,
			List<RequestParameter> parameters,RequestCallback callback) {
		super();
		// The URL here is just baseUrl + path. buildUrl appends its pairs directly after it.
		this.setUrl(NetworkConfig.baseUrl + path );
		this.parameters = parameters;
		this.callback=callback;
		if (httpClient == null) {
			httpClient = new DefaultHttpClient();
			HttpParams params = httpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
		}
	}


	@Override
	public void run() {
		// buildUrl runs once before the loop, so every attempt uses the same URL, including the
		// same r value.
		buildUrl();
		// getLoggableUrl masks the session id before the URL is written to the log.
		Log.e(AsyncHttpGet.class.getName(), "AsyncHttpGet  request to url :["+this.getLoggableUrl()+"]");
		for(int i=0;i<maxRetries;i++){
			try {

					// Each attempt gets a new HttpGet, which is stored in the inherited request
					// field.
					request=new HttpGet(this.getUrl());
					request.setHeader("Content-Type","application/x-www-form-urlencoded; charset=UTF-8");
					HttpResponse response = httpClient.execute(request);
					// Only status 200 counts as success. Any other status goes on to the next
					// attempt and is reported with code 8 only on the third attempt.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						response.getEntity().writeTo(out);
						// The whole body is buffered in memory, decoded as UTF-8 and trimmed
						// before it reaches the callback.
						String inputString = new String(out.toByteArray(), "UTF-8").trim();// 将字符串转换格式为utf-8
						out.close();
						if (callback != null) {
							callback.onSuccess(inputString);
							// This return skips the shutdown after the loop, so the client has to
							// be shut down here.
							httpClient.getConnectionManager().shutdown();
							return;
						}
					}else{
						if(i==maxRetries-1){
							RequestException requestException = new RequestException(8, "\u6570\u636e\u8bfb\u53d6\u5f02\u5e38");
							callback.onFailure(requestException);
						}
					}
				} catch (IllegalArgumentException e) {
					// These exceptions are reported on the attempt where they occur, and end the
					// attempts: a retry would fail the same way.
					RequestException requestException = new RequestException(8, "\u8fde\u63a5\u9519\u8bef");
					callback.onFailure(requestException);
					Log.d(AsyncHttpGet.class.getName(), "AsyncHttpGet  request to url :" + this.getLoggableUrl() + "  onFail  "
							+ e.getMessage());
					break;
				} catch (ConnectTimeoutException e) {
					if(i==maxRetries-1){
						RequestException requestException = new RequestException(6, "\u8fde\u63a5\u670d\u52a1\u5668\u8d85\u65f6");
						callback.onFailure(requestException);
						Log.d(AsyncHttpGet.class.getName(), "AsyncHttpGet  request to url :" + this.getLoggableUrl()
								+ "  onFail  " + e.getMessage());
					}
				} catch (SocketTimeoutException e) {
					if(i==maxRetries-1){
						RequestException requestException = new RequestException(6, "\u8bfb\u53d6\u6570\u636e\u8d85\u65f6");
						callback.onFailure(requestException);
						Log.d(AsyncHttpGet.class.getName(), "AsyncHttpGet  request to url :" + this.getLoggableUrl()
								+ "  onFail  " + e.getMessage());
					}
				} catch (UnsupportedEncodingException e) {
					RequestException requestException = new RequestException(6, "\u7f16\u7801\u9519\u8bef");
					callback.onFailure(requestException);
					Log.d(AsyncHttpGet.class.getName(), "AsyncHttpGet  request to url :" + this.getLoggableUrl()
							+ "  UnsupportedEncodingException  " + e.getMessage());
					break;
				} catch (HttpHostConnectException e) {
					if(i==maxRetries-1){
						RequestException requestException = new RequestException(2, "\u8fde\u63a5\u9519\u8bef");
						callback.onFailure(requestException);
						Log.d(AsyncHttpGet.class.getName(), "AsyncHttpGet  request to url :" + this.getLoggableUrl()
								+ "  HttpHostConnectException  " + e.getMessage());
					}
				} catch (ClientProtocolException e) {
					// Like the IllegalArgumentException and encoding cases, a protocol error is
					// reported at once and stops the attempts.
					RequestException requestException = new RequestException(7, "\u5ba2\u6237\u7aef\u534f\u8bae\u5f02\u5e38");
					callback.onFailure(requestException);
					e.printStackTrace();
					Log.d(AsyncHttpGet.class.getName(), "AsyncHttpGet  request to url :" + this.getLoggableUrl()
							+ "  ClientProtocolException " + e.getMessage());
					break;
				} catch (IOException e) {
					if(i==maxRetries-1){
						RequestException requestException = new RequestException(8, "\u6570\u636e\u8bfb\u53d6\u5f02\u5e38");
						callback.onFailure(requestException);
						e.printStackTrace();
						Log.d(AsyncHttpGet.class.getName(), "AsyncHttpGet  request to url :" + this.getLoggableUrl()
								+ "  IOException  " + e.getMessage());
					}
				} catch (Exception e) {
					RequestException requestException = new RequestException(9, "\u5f02\u5e38");
					callback.onFailure(requestException);
					e.printStackTrace();
					Log.d(AsyncHttpGet.class.getName(), "AsyncHttpGet  request to url :" + this.getLoggableUrl()
							+ "  Exception  " + e.getMessage());
					break;
				}
			
		}
		// This point is reached when the loop ends or breaks, and the client is shut down here for
		// those paths.
		httpClient.getConnectionManager().shutdown();
		// BaseRequest.run has an empty body.
		super.run();
	}

	

	/**
	 * Adds each parameter as "&name=value" (the value percent-encoded), then the session id and a random r.
	 * For example, [(a,1)] gives url + "&a=1&sessionid=S&r=0.42".
	 */
	public void buildUrl() {
		// A null or empty list adds nothing here. Names are appended as given, and only the values
		// are percent-encoded.
		if (parameters != null && parameters.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (RequestParameter requestParameter : parameters) {
				sb.append("&");
				sb.append(requestParameter.getName());
				sb.append("=");
				sb.append(Uri.encode(requestParameter.getValue()));
			}
			this.setUrl(this.getUrl() + sb.toString());
		}
		// The session id is appended without encoding. getLoggableUrl relies on this exact
		// "sessionid=" text to mask it.
		this.setUrl(this.getUrl()+"&sessionid="+NetworkConfig.sessionId);
		// Math.random returns a value in [0, 1), so each built URL ends with a different r.
		this.setUrl(this.getUrl()+"&r="+(Math.random()));
	}

	// 日志中隐藏会话ID
	private String getLoggableUrl() {
		// String.valueOf turns a null URL into "null" instead of throwing, and the replace is a
		// literal text match.
		return String.valueOf(this.getUrl()).replace("sessionid=" + NetworkConfig.sessionId, "sessionid=***");
	}

}
