/*
 * For each entity from getDomainEntities(MAX_PING), pingDomains queues a MutxThreadTask on the
 * main pool; one MutxCtlObj, built with the list's size, is shared by every task of the round.
 * Each task pings its domain through the detection strategy, writes the result onto the entity,
 * hands it to DomainDataManager and the cache, and returns it to the result callback, which stores
 * pingResult. Each task's onComplete hook calls onPingsDone, which reports through the fastest
 * answering domain and pulls a fresh list that mergeDomains folds in. All of these methods share
 * the DomainDataManager and DomainService instances.
 */
package com.ralnoria.tydomain.provider;

import android.net.Uri;

import com.ralnoria.tydomain.provider.bean.DomainBean;
import com.ralnoria.tydomain.provider.bean.PingResultBean;
import com.ralnoria.tydomain.provider.cache.DomainCacheManager;
import com.ralnoria.tydomain.provider.callback.Callback;
import com.ralnoria.tydomain.provider.config.Config;
import com.ralnoria.tydomain.provider.entity.DomainEntity;
import com.ralnoria.tydomain.provider.service.DefaultDomainServiceImpl;
import com.ralnoria.tydomain.provider.service.DomainService;
import com.ralnoria.tydomain.provider.strategy.DetectionStrategy;
import com.ralnoria.tydomain.provider.strategy.PingDetectionStrategy;
import com.ralnoria.tydomain.provider.threadtask.MutxCtlObj;
import com.ralnoria.tydomain.provider.threadtask.MutxThreadTask;
import com.ralnoria.tydomain.provider.threadtask.ThreadPoolWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Pings the known domains in parallel: the first that answers is handed to the caller; when all
 * are done the results are reported, the domain list is pulled from an answering domain and
 * merged in. A domain that stops answering is marked dead and so no longer handed out.
 */
public class TYDomainProviderImpl extends TYDomainProviderWrapper {
    /**
     * The count passed to getDomainEntities for one round; one ping task is queued for each entity
     * it returns.
     */
    public static final int MAX_PING = 10;
    public DomainService domainService;
    public DetectionStrategy detectionStrategy;
    /**
     * Written by the result callback and read by getPingResult, possibly on other threads;
     * volatile makes each read see the last write.
     */
    public volatile PingResultBean pingResult;

    public TYDomainProviderImpl(Config config) {
        super(config);
        domainService = new DefaultDomainServiceImpl(config);
        // The strategy gets the same service instance that onPingsDone and reportDomain later use
        // for reports and pulls.
        detectionStrategy = new PingDetectionStrategy(config, domainService);
    }

    @Override
    public PingResultBean getPingResult() {
        return pingResult;
    }

    @Override
    public void pingDomains(Callback<PingResultBean> callback, Callback<Void> completeCallback) {
        List<DomainEntity> list = getDomainEntities(MAX_PING);
        // With nothing to ping, the completion callback still fires once with null, no task is
        // queued and pingResult is left unchanged.
        if (list.isEmpty()) {
            if (completeCallback != null) completeCallback.onResult(null);
            return;
        }
        MutxCtlObj ctl = new MutxCtlObj(list.size());
        for (DomainEntity entity : list) {
            ThreadPoolWrapper.getInstance().executeMain(new MutxThreadTask<PingResultBean>(result -> {
                pingResult = result;
                if (callback != null) callback.onResult(result);
            }, ctl) {
                @Override
                public PingResultBean compute() {
                    // Only the host of the base URL is pinged; the scheme, port and path are
                    // dropped by Uri.getHost.
                    PingResultBean result = detectionStrategy.pingDomain(config.getContext(), Uri.parse(entity.getBaseUrl()).getHost(), entity);
                    entity.setTested(true);
                    entity.setState(result.isState());
                    entity.setNetState(result.isNetState());
                    entity.setDelayTime(result.getDuration());
                    entity.setLastTestTime(result.getEndTime());
                    // The entity was updated in place first, so if this same object is already in
                    // the list, addEntity copies nothing and only saves (unless an update is
                    // running); a different object with the same base URL gets the token, weight,
                    // flags and the test result copied across.
                    dataManager.addEntity(entity);
                    DomainCacheManager.getInstance().upsert(entity);
                    return result;
                }

                @Override
                public void onComplete() {
                    onPingsDone(list, completeCallback);
                }
            });
        }
    }

    /**
     * Splits the tested entities by isState: true goes to valid, false goes to invalid.
     */
    public final void onPingsDone(List<DomainEntity> tested, Callback<Void> completeCallback) {
        List<DomainEntity> valid = new ArrayList<>();
        List<DomainEntity> invalid = new ArrayList<>();
        for (DomainEntity e : tested) (e.isState() ? valid : invalid).add(e);
        // When nothing answers, the warning callback (if set) is told, and the list is still
        // pulled with a null base URL and a null token.
        if (valid.isEmpty()) {
            if (config.getWarningCallback() != null) config.getWarningCallback().onWarning("no domain answers");
            domainService.requestDomains(null, null, this::mergeDomains);
        } else {
            // The fastest answering domain serves the report and the pull.
            Collections.sort(valid, (a, b) -> Long.compare(a.getDelayTime(), b.getDelayTime()));
            // After the ascending sort by delay, index 0 is the quickest; for example, delays of
            // 120, 40 and 300 ms pick the 40 ms domain.
            DomainEntity best = valid.get(0);
            domainService.reportDomains(best.getBaseUrl(), valid, invalid);
            domainService.requestDomains(best.getBaseUrl(), best.getToken(), this::mergeDomains);
        }
        // Fires in both branches, after the report and pull requests have been issued.
        if (completeCallback != null) completeCallback.onResult(null);
    }

    /**
     * A null list is ignored. Because the beans are wrapped in beginUpdate/endUpdate, addEntity
     * skips its per-bean save and the domain list is written once at endUpdate. A bean whose base
     * URL is already known updates that entity instead of adding a second one.
     */
    public final void mergeDomains(List<DomainBean> beans) {
        if (beans == null) return;
        dataManager.beginUpdate();
        for (DomainBean bean : beans) {
            DomainEntity entity = new DomainEntity(bean);
            dataManager.addEntity(entity);
            DomainCacheManager.getInstance().upsert(entity);
        }
        dataManager.endUpdate();
    }

    /**
     * Marks the domain dead and reports it through the first domain still answering.
     */
    @Override
    public void reportDomain(DomainBean domainBean) {
        // A null bean, or one whose base URL matches no known entity, is ignored.
        DomainEntity entity = domainBean == null ? null : dataManager.findEntity(domainBean);
        if (entity == null) return;
        entity.setTested(true);
        // The net state stays true while the domain state becomes false, which moves it out of the
        // valid group in later rounds.
        entity.setNetState(true);
        entity.setState(false);
        // An explicit save is needed here because addEntity, which saves on its own, is not
        // called.
        dataManager.save();
        TYDomainProviderSDK.removeDomainFromQueue(domainBean);
        // The report goes through the first entity whose state is true; the dead entity now fails
        // that test itself, and if none answers, nothing is reported.
        for (DomainEntity e : dataManager.getEntities()) {
            if (e.isState()) {
                domainService.reportDomains(e.getBaseUrl(), new ArrayList<>(), Collections.singletonList(entity));
                return;
            }
        }
    }
}
