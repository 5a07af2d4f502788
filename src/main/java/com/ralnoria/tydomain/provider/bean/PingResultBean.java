package com.ralnoria.tydomain.provider.bean;

import com.ralnoria.tydomain.provider.entity.DomainEntity;

public class PingResultBean {
    public DomainBean domainBean;
    public boolean state = false;//检测结果
    public boolean netState = false;//网络检测结果
    public long startTime;
    public long endTime;

    public long getDuration() {
        // Uses whatever unit the caller recorded. Start 1000 and end 1250 give 250, and unset
        // times give 0.
        return endTime - startTime;
    }

    public DomainBean getDomainBean() {
        // Lazily substitutes an empty bean, so callers never see null. The placeholder is stored
        // and returned on later calls.
        if (domainBean == null) {
            domainBean = new DomainBean("", "");
        }
        return domainBean;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isNetState() {
        return netState;
    }

    public boolean isState() {
        return state;
    }

    public void setDomainBean(DomainBean domainBean) {
        this.domainBean = domainBean;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNetState(boolean netState) {
        this.netState = netState;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public DomainEntity toDomainEntity() {
        // Reads the field directly, not through `getDomainBean`, so no placeholder is created
        // here.
        DomainEntity entity = new DomainEntity(domainBean);
        entity.setDelayTime(getDuration());
        entity.setLastTestTime(endTime);
        entity.setTested(true);
        entity.setState(state);
        entity.setNetState(netState);
        return entity;
    }

    @Override
    public String toString() {
        return "PingResultBean{" +
                "domainBean='" + domainBean + '\'' +
                ", state=" + state +
                ", netState=" + netState +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
