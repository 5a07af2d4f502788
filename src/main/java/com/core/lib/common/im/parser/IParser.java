package com.core.lib.common.im.parser;

import org.json.JSONObject;

/**
 * Parses push JSON and posts each registered field to the event bus under its config's send key.
 */
public interface IParser {

    /**
     * 注册字段配置
     * @param key 字段名
     * @param config 配置内容
     * @return 注册结果 0:成功 1:失败
     */
    int registerConfig(String key, Config config);

    /**
     * 消息解析
     * @param message 需要解析的原始消息字符串
     */
    void parseMessage(String source,String message);

    /**
     * 字段转实体
     * @param key 字段名称
     * @param jsonObject 需要转化的内容
     */
    void parseObject(String key, JSONObject jsonObject);

    /**
     * 字段转字符串
     * @param key 字段名
     * @param message 需要转化的内容
     */
    void parseString(String key, String message);
}
