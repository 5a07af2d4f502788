/*
 * Implementations get the host already parsed from the entity's base URL, plus the entity; the
 * caller copies the returned state and timing onto that entity.
 */
package com.ralnoria.tydomain.provider.strategy;

import android.content.Context;

import com.ralnoria.tydomain.provider.bean.PingResultBean;
import com.ralnoria.tydomain.provider.entity.DomainEntity;

/**
 * Tells whether one domain answers.
 */
public interface DetectionStrategy {
    PingResultBean pingDomain(Context context, String hostName, DomainEntity domainEntity);
}
