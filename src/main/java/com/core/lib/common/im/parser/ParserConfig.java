/*
 * Field config that adds the channel to post on and an optional match filter; its with* methods
 * return ParserConfig so chains keep the subtype.
 */
package com.core.lib.common.im.parser;

public class ParserConfig extends Config {

	/**
	 * Channel that BallParser posts the parsed object or raw message on.
	 */
	public String sendKey;
	/**
	 * 0 or less accepts any match; a positive value must equal the message's matchId.
	 */
	public int matchId;

	public static ParserConfig create(){
		return new ParserConfig();
	}

	@Override
	public Class<?> getBeanClass() {
		return super.getBeanClass();
	}

	public int getMatchId() {
		return matchId;
	}

	public String getSendKey() {
		return sendKey;
	}

	public ParserConfig withName(String name) {
		super.setName(name);
		return this;
	}


	public ParserConfig withBeanClass(Class<?> beanclass) {
		super.setBeanClass(beanclass);
		return this;
	}


	public ParserConfig withLevel(int level) {
		super.setLevel(level);
		return this;
	}

	public ParserConfig withMatchId(int matchId) {
		this.matchId = matchId;
		return this;
	}

	public ParserConfig withSendKey(String sendKey) {
		this.sendKey = sendKey;
		return this;
	}
}
