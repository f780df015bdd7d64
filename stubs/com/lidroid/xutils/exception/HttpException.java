/* Stand-in for xUtils 2's HttpException, which no registry serves: the failure handed to onFailure. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
