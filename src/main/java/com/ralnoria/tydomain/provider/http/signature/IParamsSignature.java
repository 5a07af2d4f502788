package com.ralnoria.tydomain.provider.http.signature;

import java.util.Map;

public interface IParamsSignature {

	/**
	 * 对body 进行签名
	 *
	 * @param body 原始body,对其签名
	 * @return 参数，带上签名的结果
	 */
	Map<String, String> sign(String body);
}
