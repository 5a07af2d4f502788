/*
 * Builds the body of a domain test report. create fills the device fields (OS, OS version, model,
 * network type) from the utility classes. It then turns the two input lists into reachable domains
 * with their delay and failing domain URLs. Gson writes the object using the SerializedName keys,
 * so the wire format follows the annotations, not the Java field names. DomainVo is the element
 * type of the reachable list.
 */
package com.ralnoria.tydomain.provider.http.req;

import android.content.Context;

import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.ralnoria.tydomain.provider.utils.AppUtils;
import com.ralnoria.tydomain.provider.utils.NetworkUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ReportDomainReq {

	/**
	 * Defaults to an empty string; create stores whatever reqId it is given.
	 */
	@SerializedName(value = "id")
	private String requestId = "";

	@SerializedName(value = "os")
	private String os = "";

	@SerializedName(value = "os_version")
	private String osVersion = "";

	@SerializedName(value = "model")
	private String model = "";

	@SerializedName(value = "networkType")
	private String networkType = "";

	@SerializedName(value = "validDomains")
	private List<DomainVo> validDomains;

	@SerializedName(value = "invalidDomains")
	private List<String> invalidDomains;

	/**
	 * A null input list gives an empty list, not null, so the serialized body has both arrays.
	 * Entries that are null or not marked tested are skipped in both lists.
	 */
	public static ReportDomainReq create(Context ctx, String reqId, List<DomainEntity> inTests, List<DomainEntity> errTests) {
		ReportDomainReq req = new ReportDomainReq();
		req.setRequestId(reqId);
		req.setOs("android");
		req.setOsVersion(AppUtils.getOsVersion());
		req.setNetworkType(NetworkUtils.getNetworkType(ctx));
		req.setModel(AppUtils.getDeviceModel());

		List<DomainVo> vos = new ArrayList<>();
		if (inTests != null) {
			for (DomainEntity domainEntity : inTests) {
				if (domainEntity != null && domainEntity.isTested()) {
					// The delay is sent as text; for example, a delay of 120 becomes "120".
					vos.add(new DomainVo(domainEntity.getBaseUrl(), String.valueOf(domainEntity.getDelayTime())));
				}
			}
		}
		req.validDomains = vos;

		List<String> errs = new ArrayList<>();
		if (errTests != null) {
			for (DomainEntity domainEntity : errTests) {
				if (domainEntity != null && domainEntity.isTested()) {
					// Failing domains are reported by base URL only, with no timing.
					errs.add(domainEntity.getBaseUrl());
				}
			}
		}

		req.invalidDomains = errs;
		return req;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * One reachable domain and its measured delay, written as the "domain" and "timeConsume" keys.
	 */
	public static class DomainVo {

		@SerializedName(value = "domain")
		public String domain = "";

		@SerializedName(value = "timeConsume")
		public String timeConsume;

		public DomainVo(String domain, String timeConsume) {
			this.domain = domain;
			this.timeConsume = timeConsume;
		}

	}

	@Override public String toString() {
		return "ReportDomainReq{" +
			       "id='" + requestId + '\'' +
			       ", os='" + os + '\'' +
			       ", osVersion='" + osVersion + '\'' +
			       ", model='" + model + '\'' +
			       ", networkType='" + networkType + '\'' +
			       ", validDomains=" + validDomains +
			       ", invalidDomains=" + invalidDomains +
			       '}';
	}
}
