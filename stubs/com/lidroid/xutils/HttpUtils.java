/*
 * Stand-in for xUtils 2's HttpUtils, which no registry serves. Requests go through the JDK's
 * URLConnection (so the http.proxyHost and http.proxyPort settings apply) on a thread of their own;
 * the callback runs on the main thread. Any failure, an HTTP error status among them, ends in
 * onFailure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class HttpUtils {

	private static final int TIMEOUT = 10000;

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	public <T> void send(HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		request(method, url, params, null, callBack);
	}

	public void download(String url, String target, RequestCallBack<File> callBack) {
		request(HttpMethod.GET, url, null, target, callBack);
	}

	/** Reads the answer as UTF-8 text, or into the file target when it is given. */
	private <T> void request(final HttpMethod method, final String url, final RequestParams params,
			final String target, final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		new Thread(new Runnable() {

			@Override
			@SuppressWarnings("unchecked")
			public void run() {
				try {
					byte[] body = fetch(method, url, params);
					final Object result;
					if (target == null) {
						result = new String(body, "UTF-8");
					} else {
						OutputStream out = new FileOutputStream(target);
						out.write(body);
						out.close();
						result = new File(target);
					}
					main.post(new Runnable() {

						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<T>((T) result));
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {

						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.toString(), e), e.toString());
						}
					});
				}
			}
		}).start();
	}

	private static byte[] fetch(HttpMethod method, String url, RequestParams params) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		if (connection instanceof HttpURLConnection) {
			((HttpURLConnection) connection).setRequestMethod(method.name());
		}
		if (params != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(params.getBody().getBytes("UTF-8"));
			out.close();
		}
		if (connection instanceof HttpURLConnection) {
			int status = ((HttpURLConnection) connection).getResponseCode();
			if (status >= 400) {
				throw new IOException("HTTP " + status);
			}
		}
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
