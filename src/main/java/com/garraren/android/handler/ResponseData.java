/*
 * Holds one HTTP answer's status code and body text; there are no setters, so both stay as the
 * constructor received them.
 */
package com.garraren.android.handler;

/**
 * code is the HTTP status and json the body, also for error statuses. Without any answer the
 * code is 0 and json is null.
 */
public class ResponseData {

	private int code;
	private String json;

	public ResponseData(int code, String json) {
		this.code = code;
		this.json = json;
	}

	public int getCode() {
		return code;
	}

	public String getJson() {
		return json;
	}
}
