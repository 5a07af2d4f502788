/*
 * Gson model for a domain response: a domain string and a list of items. Each item has a cdn, a
 * token and an openFlag.
 */
package com.ralnoria.tydomain.provider.http.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDomainResult {

	/**
	 * domain
	 */
	@SerializedName(value = "domain")
	private String domain;
	/**
	 * itemList
	 */
	@SerializedName(value = "itemList")
	private List<ItemListBean> itemList;


	public static class ItemListBean {

		@SerializedName(value = "cdn")
		private String cdn;
		@SerializedName(value = "token")
		private String token;
		@SerializedName(value = "openFlag")
		private boolean openFlag;

		/**
		 * openFlag is not set here and stays false unless deserialization fills it.
		 */
		public ItemListBean(String cdn,String token) {
			this.cdn = cdn;
			this.token = token;
		}

		public String getCdn() {
			return cdn;
		}


		public String getToken() {
			return token;
		}


		@Override public String toString() {
			return "ItemListBean{" +
				       "cdn='" + cdn + '\'' +
				       ", openFlag=" + openFlag +
				       ", token='" + token + '\'' +
				       '}';
		}
	}
}
