/*
 * Fetches a domain list for a callback. requestDomains first pulls the list from the current base
 * URL. If that fails or the response does not parse, it tries the configured backup URL and then
 * each configured OSS URL in turn. A fetched body is either Base64 JSON (type 1) or an npm
 * registry document whose latest tarball holds a Base64 index.js. Both kinds end in parseResult,
 * which filters entries against the host whitelist, caches a non-empty list and passes it on. The
 * requesting flag blocks overlapping fetches, and fallbackUrls is used up as alternatives fail.
 */
package com.ralnoria.tydomain.provider.service;

import android.text.TextUtils;
import android.util.Base64;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.bean.OOSDomainUrl;
import com.ralnoria.tydomain.provider.cache.CacheUtils;
import com.ralnoria.tydomain.provider.callback.Callback;
import com.ralnoria.tydomain.provider.config.Config;
import com.ralnoria.tydomain.provider.customapi.CustomApi;
import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.ralnoria.tydomain.provider.http.CompressUtil;
import com.ralnoria.tydomain.provider.http.HttpUtils;
import com.ralnoria.tydomain.provider.http.StringHttpCallback;
import com.ralnoria.tydomain.provider.http.ZipUtils;
import com.ralnoria.tydomain.provider.http.resp.BaseResult;
import com.ralnoria.tydomain.provider.http.resp.HttpResponse;
import com.ralnoria.tydomain.provider.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultDomainServiceImpl extends DomainService {

	/**
	 * Seeded from config by requestDomains when empty, and shrunk by fallbackToNext as each URL
	 * fails. Being a HashSet, the order of tries follows hash order, not config order.
	 */
	public Set<OOSDomainUrl> fallbackUrls = new HashSet<>();

	/**
	 * Volatile so that a reset made by an async callback is seen by later callers of the
	 * synchronized requestDomains.
	 */
	public volatile boolean requesting = false;

	public DefaultDomainServiceImpl(Config config) {
		super(config);
	}

	/**
	 * Uses the primary custom API's name as the path and its params when present. Otherwise it
	 * uses the path "ping" with no params, appended to the prefix of baseUrl.
	 */
	@Override
	public boolean pingDomain(String baseUrl, String ping) {
		CustomApi pingApi = getConfig() != null ? getConfig().getPrimaryApi() : null;
		String pingHost = "ping";
		Map<String, String> params = null;
		if (pingApi != null) {
			pingHost = !TextUtils.isEmpty(pingApi.getName()) ? pingApi.getName() : pingHost;
			params = pingApi.getParams();
		}
		LogUtils.debug("--------pingDomain=" + baseUrl + ", api=" + pingHost);
		String pingUrl = HttpUtils.buildUrlPrefix(baseUrl) + pingHost;
		return HttpUtils.sendPing(getConfig().getContext(), pingUrl, ping, sanitizeParams(getHeaders()), params);
	}

	/**
	 * Sends to the secondary API's URL if set, else to baseUrl, always ending in "/". The path is
	 * the API name or the built-in report path. Custom params are merged after the signed body, h1
	 * and h2, so a custom key with one of those names replaces it. The result is only logged.
	 */
	@Override
	public void reportDomains(String baseUrl, List<DomainEntity> inValidDomains, List<DomainEntity> forbiddenDomains) {
		CustomApi customApi = getConfig() != null ? getConfig().getSecondaryApi() : null;
		String secondary = baseUrl;
		String api = "qiutx-support/reportDomain";
		if (customApi != null && !TextUtils.isEmpty(customApi.getUrl())) {
			secondary = customApi.getUrl();
		}
		if (!secondary.endsWith("/")) {
			secondary += "/";
		}
		if (customApi != null && !TextUtils.isEmpty(customApi.getName())) {
			api = customApi.getName();
		}
		Map<String, String> params = buildReportParams(inValidDomains, forbiddenDomains);
		if (customApi != null && customApi.getParams() != null) {
			params.putAll(customApi.getParams());
		}
		LogUtils.debug("--------currHost=" + baseUrl + ", reportInvalidDomain, reportHost=" + secondary + "," + "api=" + api);
		if (secondary != null && !secondary.isEmpty()) {
			HttpUtils.postForm(secondary + api, sanitizeParams(getHeaders()), params, new StringHttpCallback() {
				@Override
				public void onFailure(Exception error) {
					LogUtils.error(error.toString());
				}

				@Override
				public void onSuccess(String result) {
					LogUtils.debug("reportDomain:" + result);
					if (result != null && !TextUtils.isEmpty(result)) {

					}
				}
			});
		}

	}

	@Override
	public synchronized void requestDomains(String baseUrl, String ping, Callback<List<DomainBean>> callback) {
		// 重复请求拦截
		if (requesting) {
			return;
		}

		requesting = true;

		LogUtils.debug("--------requestDomains, currToken=" + baseUrl + ", currToken=" + ping);

		// Seeding only when the set is empty means URLs already used up stay removed until all of
		// them have failed.
		if (getConfig().getOssDomains() != null && fallbackUrls.size() == 0) {
			fallbackUrls.clear();
			fallbackUrls.addAll(getConfig().getOssDomains());
		}

		// 如果为空，直接使用本地配置域名
		if (TextUtils.isEmpty(baseUrl)) {
			// With no base URL, the backup path runs on the calling thread, and the flag is
			// cleared once it returns.
			try {
				requestFromConfig(callback);
			} finally {
				requesting = false;
			}
		} else {
			Map<String, String> params = new HashMap<>();
			String url = HttpUtils.buildUrlPrefix(baseUrl) + "qiutx-support/domains/v2/pull";

			LogUtils.debug("requestDomains, url:" + url);
			// Asynchronous pull; requesting stays true until a callback below finishes, including
			// any fallback fetches it runs.
			HttpUtils.requestAsync(getConfig(), getConfig().getContext(), url, ping, sanitizeParams(getHeaders()), params, new StringHttpCallback() {

				@Override
				public void onFailure(Exception e) {
					try {
						requestFromConfig(callback);
					} finally {
						requesting = false;
					}
				}

				@Override
				public void onSuccess(String response) {
					try {
						// parseResult throws on a non-success or unparseable body, which sends
						// control to the backup path in the catch.
						parseResult(response, gson, callback);
					} catch (Exception e) {
						requestFromConfig(callback);
					} finally {
						requesting = false;
					}
				}
			});
		}
	}

	/**
	 * Matches only the exact string against the host whitelist. With no config or no whitelist,
	 * every host fails, so decodeDomain drops every entry that has a cdn.
	 */
	public final boolean isExcluded(String s) {
		if (getConfig() != null && getConfig().getHostWhitelist() != null) {
			return getConfig().getHostWhitelist().contains(s);
		}
		return false;
	}

	/**
	 * Copies into a new map, skipping null or empty keys and turning null values into "". If
	 * iteration throws, the entries copied so far are returned.
	 */
	public final Map<String, String> sanitizeParams(Map<String, String> headers) {
		Map<String, String> items = new HashMap<>();
		if (headers != null) {
			try {
				Set<String> keys = headers.keySet();
				for (String key : keys) {
					if (TextUtils.isEmpty(key)) {
						continue;
					}
					String value = headers.get(key);
					value = value != null ? value : "";
					items.put(key, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return items;
	}

	/**
	 * 解码 cdn，解码前后都不在列表中时返回 false
	 */
	public final boolean decodeDomain(DomainBean domainBean) {
		if (domainBean != null && !TextUtils.isEmpty(domainBean.getCdn())) {
			try {
				String decodedCdn = new String(Base64.decode(domainBean.getCdn(), Base64.DEFAULT));
				if (isExcluded(decodedCdn)) {
					domainBean.setCdn(decodedCdn);
				} else if (isExcluded(domainBean.getCdn())) {
					domainBean.setCdn(domainBean.getCdn());
				} else {
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return true;
	}

	/**
	 * Rejects are collected and removed after the loop, because removing inside the for-each would
	 * throw ConcurrentModificationException. Kept beans may have had their cdn rewritten by
	 * decodeDomain.
	 */
	public final void removeInvalid(List<DomainBean> data) {
		if (data != null && !data.isEmpty()) {
			List<DomainBean> rs = new ArrayList<>();
			for (DomainBean domainBean : data) {
				if (!decodeDomain(domainBean)) {
					rs.add(domainBean);
				}
			}
			data.removeAll(rs);
		}
	}

	/**
	 * A null or empty response returns without calling the callback. Any failure, including a
	 * non-success envelope, a JSON error or an exception from the callback itself, is rethrown as
	 * IllegalStateException so callers can fall back. Success with no data gives the callback null
	 * and caches nothing.
	 */
	public final void parseResult(String response, Gson gson, Callback<List<DomainBean>> callback) {
		LogUtils.debug("requestDomains, response:" + response);
		if (response != null && !TextUtils.isEmpty(response)) {
			try {
				// The TypeToken keeps the generic List<DomainBean> type, which a class literal
				// would erase, so data is parsed into DomainBean objects.
				Type type = new TypeToken<BaseResult<List<DomainBean>>>() {
				}.getType();

				BaseResult<List<DomainBean>> result = gson.fromJson(response, type);
				if (result.isSuccess()) {
					List<DomainBean> beans = result.getData();
					removeInvalid(beans);
					if (beans != null && beans.size() > 0) {
						CacheUtils.saveCachedBeans(beans);
					}
					if (callback != null) {
						callback.onResult(beans);
					}
				} else {
					throw new IllegalStateException("request domains failed");
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Reads dist-tags.latest, looks up that version under versions, downloads its dist.tarball and
	 * unpacks it. The content of package/index.js then goes to handleBase64Response. If dist-tags
	 * or latest is missing, the version key is "" and getJSONObject throws; that exception, like a
	 * failed download, reaches requestUrl, which moves on to the next URL.
	 */
	public final void handleNpmResponse(String response, Callback<List<DomainBean>> callback) throws Exception {
		if (TextUtils.isEmpty(response)) return;

		JSONObject root = new JSONObject(response);
		String latestVersion = "";
		if (root.has("dist-tags")) {
			JSONObject distTags = root.getJSONObject("dist-tags");
			if (distTags.has("latest")) {
				latestVersion = distTags.getString("latest");
			}
		}

		if (root.has("versions")) {
			JSONObject versions = root.getJSONObject("versions");
			JSONObject jsonObject = versions.getJSONObject(latestVersion);
			if (jsonObject.has("dist")) {
				JSONObject dist = jsonObject.getJSONObject("dist");
				String tarball = dist.getString("tarball");
				if (!TextUtils.isEmpty(tarball)) {
					File tarFile = HttpUtils.downloadTo(tarball, getConfig().getContext().getFilesDir());
					if (tarFile == null) throw new Exception();
					String tarballPath = tarFile.getAbsolutePath();
					String path = getConfig().getContext().getFilesDir() + "cdns" + File.separator + "cnpm";
					try {
						CompressUtil.decompress(new File(tarballPath), path);
						String content = ZipUtils.readFileContent(new File(path + File.separator + "package/index.js"), "utf-8");
						if (!TextUtils.isEmpty(content)) {
							handleBase64Response(content, callback);
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw e;
					}
				}
			}
		}
	}

	/**
	 * Decodes with flags 0 (Base64.DEFAULT). A bare JSON array is wrapped to pass isSuccess:
	 * [{"cdn":"x"}] becomes {"data":[{"cdn":"x"}],"code":200}. An object is passed on as is and
	 * must carry its own success code. With a null callback the content is checked as JSON but
	 * neither parsed nor cached.
	 */
	public final void handleBase64Response(String response, Callback<List<DomainBean>> callback) throws Exception {
		String content = new String(Base64.decode(response, 0));
		if (!TextUtils.isEmpty(content)) {
			String ret;
			if (content.trim().startsWith("[") && content.trim().endsWith("]")) {
				JSONArray jsonArray = new JSONArray(content);
				JSONObject newObject = new JSONObject();
				newObject.put("data", jsonArray);
				newObject.put("code", 200);
				ret = newObject.toString();
			} else {
				JSONObject jsonObject = new JSONObject(content);
				ret = jsonObject.toString();
			}

			if (callback != null) {
				parseResult(ret, gson, callback);
			}
		}
	}

	/**
	 * Treats the backup API's name as a full URL of type 1 (Base64). With no config, no backup API
	 * or an empty name, it returns without calling the callback.
	 */
	public final void requestFromConfig(Callback<List<DomainBean>> callback) {
		if (getConfig() != null && getConfig().getBackupApi() != null) {
			String backupUrl = getConfig().getBackupApi().getName();
			if (TextUtils.isEmpty(backupUrl)) return;
			requestUrl(new OOSDomainUrl(backupUrl, 1), callback);
		}
	}

	/**
	 * Runs the GET synchronously. Type 1 bodies are read as Base64; any other type is read as an
	 * npm registry document. A null response, an empty body or a parse exception each go on to
	 * fallbackToNext.
	 */
	public final void requestUrl(final OOSDomainUrl urlBean, Callback<List<DomainBean>> callback) {
		LogUtils.debug("requestDomains, urlBean:" + urlBean);
		HttpResponse httpResponse = HttpUtils.executeGet(urlBean.getUrl(), null, null);
		if (httpResponse != null) {
			final String response = httpResponse.getContent();
			if (!TextUtils.isEmpty(response)) {
				try {
					if (urlBean.getType() == 1) {
						handleBase64Response(response, callback);
					} else {
						handleNpmResponse(response, callback);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 解析失败，使用下一个备选地址
					fallbackToNext(urlBean, callback);
				}
			} else {
				// 获取备选域名失败或返回空，使用下一个备选地址
				fallbackToNext(urlBean, callback);
			}
		} else {
			// 获取备选域名失败或返回空，使用下一个备选地址
			fallbackToNext(urlBean, callback);
		}
	}

	/**
	 * Removes the failed URL, matching first by case-insensitive URL text and then by set
	 * equality, and tries one remaining entry. Recursion through requestUrl goes on until a body
	 * parses or the set empties, and then the callback gets null. If the set is already empty on
	 * entry, the callback is not called.
	 */
	public final void fallbackToNext(OOSDomainUrl urlBean, Callback<List<DomainBean>> callback) {
		if (fallbackUrls != null && fallbackUrls.size() > 0) {
			OOSDomainUrl tempUrl = null;
			for (OOSDomainUrl url : fallbackUrls) {
				try {
					if (url.getUrl().equalsIgnoreCase(urlBean.getUrl())) {
						tempUrl = url;
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (tempUrl != null) {
				fallbackUrls.remove(tempUrl);
			} else {
				fallbackUrls.remove(urlBean);
			}

			if (fallbackUrls.size() > 0) {
				// Takes the first element of a snapshot of the set, so hash order decides which
				// URL is tried next.
				List<OOSDomainUrl> fallbackUrlList = new ArrayList<>(fallbackUrls);
				if (fallbackUrlList.size() > 0) {
					requestUrl(fallbackUrlList.get(0), callback);
				} else {
					if (callback != null) {
						callback.onResult(null);
					}
				}
			} else if (callback != null) {
				callback.onResult(null);
			}
		}
	}
}
