/*
 * Abstract base for domain services. It holds the Config and a shared Gson, and declares the ping,
 * report and fetch operations that subclasses implement. It also supplies the signed report
 * parameters and the request headers that subclasses send. getHeaders prefers non-empty configured
 * headers over device defaults built from the app context.
 */
package com.ralnoria.tydomain.provider.service;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.callback.Callback;
import com.ralnoria.tydomain.provider.config.Config;
import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.ralnoria.tydomain.provider.http.req.ReportDomainReq;
import com.ralnoria.tydomain.provider.utils.AppUtils;
import com.ralnoria.tydomain.provider.utils.LogUtils;
import com.ralnoria.tydomain.provider.utils.MD5Utils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DomainService {

	public Config config;

	/**
	 * Shared with subclasses; DefaultDomainServiceImpl passes it to parseResult.
	 */
	public Gson gson = new Gson();

	public DomainService(Config config) {
		this.config = config;
	}

	/**
	 * 远端Ping
	 *
	 * @param baseUrl baseUrl
	 * @param ping    ping
	 * @return true or false
	 */
	public abstract boolean pingDomain(String baseUrl, String ping);

	/**
	 * 上报子域名检测结果
	 *
	 * @param baseUrl        baseUrl
	 * @param testedSuccess  testedSuccess
	 * @param testedForbidden testedForbidden
	 */
	public abstract void reportDomains(String baseUrl, List<DomainEntity> testedSuccess, List<DomainEntity> testedForbidden);

	/**
	 * 请求获取域名列表
	 *
	 * @param baseUrl  baseUrl
	 * @param ping     ping
	 * @param callback callback
	 */
	public abstract void requestDomains(String baseUrl, String ping, Callback<List<DomainBean>> callback);

	public Config getConfig() {
		return config;
	}

	/**
	 * 构建上报请求参数
	 *
	 * @return param
	 */
	public Map<String, String> buildReportParams(List<DomainEntity> inTests, List<DomainEntity> errTests) {
		// h1 is Unix time in seconds; for example, 1700000000123 milliseconds gives "1700000000".
		String h1 = String.valueOf((int) (System.currentTimeMillis() / 1000));
		// The request id is empty here, and null lists become empty arrays in the body.
		String body = gson.toJson(ReportDomainReq.create(config.getContext(), "", inTests, errTests));
		LogUtils.debug(body);
		// h2 is the MD5 hex of the salt constant, the exact JSON body and h1, joined in that
		// order. The body must be sent exactly as serialized here, and changing any part or the
		// order changes the signature.
		String h2 = MD5Utils.md5HexAlt("YOUR_SIGN_SALT" + body + h1);

		Map<String, String> reportParams = new HashMap<>();
		reportParams.put("body", body);
		reportParams.put("h2", h2);
		reportParams.put("h1", h1);

		return reportParams;
	}

	/**
	 * Configured headers are used only when non-empty; a null or empty map gives the defaults
	 * built from the app context.
	 */
	public Map<String, String> getHeaders() {
		if (config.getHeaders() != null && config.getHeaders().size() > 0) {
			return config.getHeaders();
		}
		return AppUtils.getDefaultHeaders(config.getContext());
	}
}
