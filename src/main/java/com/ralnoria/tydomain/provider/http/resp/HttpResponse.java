/*
 * Holds the body text of an HTTP response; onError ignores the exception it is given.
 */
package com.ralnoria.tydomain.provider.http.resp;

public class HttpResponse {

	public String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void onError(Exception err) {

	}

}
