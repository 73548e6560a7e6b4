/*
 * Makes blocking HTTP POST calls with JSON bodies and returns the reply text, so callers must run
 * it off the main thread. okhttprequest uses the shared OkHttpClient from SysApp and returns "" on
 * any exception. getTokenSession uses a single Apache HttpClient built lazily in getHttpClient,
 * sends the session id as a header and makes up to two attempts.
 */
package com.evlalin.golf.app;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Http的Rpc调用方式
 * 用于进行http协议的rpc调用
 * 支持http header传递自定义参数（token等）
 */
public class RpcHttp {
	
	/**
	 * Created once by getHttpClient and shared by every getTokenSession call.
	 */
	private static HttpClient customerHttpClient;
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/* 请求超时连接的毫秒数 */
	public static int CONNECTION_TIMEOUT = 60000;

	/**
	 * 创建HTTP客户端
	 */
	private static synchronized HttpClient getHttpClient() {
		// synchronized makes sure concurrent first calls build only one client.
		if (null == customerHttpClient) {
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// Connection and read timeouts are both read from CONNECTION_TIMEOUT here, so changing
			// it after the first call does not affect the existing client.
			HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
			HttpConnectionParams.setTcpNoDelay(params, true);
			HttpConnectionParams.setSoTimeout(params, CONNECTION_TIMEOUT);
			// Stale-connection checks before reuse are turned off, which saves a check per
			// request.
			HttpConnectionParams.setStaleCheckingEnabled(params, false);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

			// The thread-safe manager lets several threads share this one client.
			ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, registry);
			customerHttpClient = new DefaultHttpClient(connManager, params);

		}
		return customerHttpClient;
	}

	/**
	 * http客户端获取数据接口
	 * 访问数据服务接口，参数封装到request的body中
	 * @param url 服务的地址
	 * @param json 传输到服务的参数
	 * @param header 未使用
	 * @return 服务器的返回值，失败时为空串
	 */
	public static String okhttprequest(String url, String json, String header) {
		RequestBody body = RequestBody.create(JSON, json);
		Request.Builder builder = new Request.Builder()
				.url(url)
				.post(body);
		Request request = builder.build();
		try {
			Response response = SysApp.getOkHttpClientInstance().newCall(request).execute();
			// A 4xx or 5xx reply does not throw here, so its error body is returned like a normal
			// reply.
			return response.body().string();
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 实例方式的 okhttprequest(HttpPostThreadExt 使用)
	 */
	public String getHttpResult(String url, String json, String header) {
		// Instance wrapper that delegates to the static method with the same arguments.
		return okhttprequest(url, json, header);
	}

	/**
	 * 访问HTTP Rest接口
	 * @param url				访问地址
	 * @param postString		上传的数据
	 * @param sessionId			sessionId
	 * @return					服务器的返回值
	 */
	public static String getTokenSession(String url, String postString, String sessionId) {
		String result = "";
		// Total number of attempts, not retries after the first.
		int count = 2;
		HttpPost httpPost = new HttpPost(url);
		HttpParams httpParameters = httpPost.getParams();
		// Turns off Expect: 100-continue so the body goes out with the headers instead of waiting
		// for the server.
		httpParameters.setBooleanParameter("http.protocol.expect-continue", false);
		// A null sessionId is sent as the text "null" because of the string concatenation.
		httpPost.addHeader("X-Litemall-Token", sessionId + "");
		StringEntity entity = null;
		try {
			entity = new StringEntity(postString, "UTF-8");
		} catch (Exception e) {
			// httpcore 4.4 throws the unchecked UnsupportedCharsetException here
			e.printStackTrace();
		}
		entity.setContentType("application/json");  
		entity.setContentEncoding("UTF-8");  
		httpPost.setEntity(entity);
		HttpClient httpClient = getHttpClient();
		// Returns on the first reply with an entity; a reply without one waits 500 ms before the
		// next attempt, while an exception retries at once, so two failures return "".
		for(int i = 0; i < count; ++i) {			
			HttpEntity httpEntity = null;
			try {
				HttpResponse response = httpClient.execute(httpPost);
				httpEntity = response.getEntity();
				if (httpEntity != null) {  
					result = EntityUtils.toString(httpEntity);  
					return result;
				}
				result = "";
				Thread.sleep(500);
			} catch (HttpHostConnectException e) {
				e.printStackTrace();
				result = "";
			} catch (Exception e) {
				e.printStackTrace();
				result = "";
			}
		}
		
		return result;
	}
}
