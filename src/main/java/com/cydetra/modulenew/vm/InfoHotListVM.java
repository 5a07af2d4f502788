/*
 * Loads the hot news feed together with its header parts (banners, bullet blocks, special blocks)
 * and pages through the news. reloadAll sets pendingTasks to 2 and fires the hot list and banner
 * requests. Each callback stores its answer and calls publishResults, and when the count reaches
 * zero the answers are merged into list and header results. On a refresh these go to listLiveData
 * and headerLiveData, and on a later page to loadMoreLiveData. loadMore asks only for the hot
 * list, with a count of 1. The activity rule is loaded on its own into ruleLiveData.
 */
package com.cydetra.modulenew.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.core.lib.common.api.CommonApi;
import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.ResponseListBean;
import com.core.lib.common.data.live.CommonBannerInfo;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.modulenew.entity.ActRule;
import com.cydetra.modulenew.entity.BulletBlocks;
import com.cydetra.modulenew.entity.InfoHotHeaderData;
import com.cydetra.modulenew.entity.InfoHotList;
import com.cydetra.modulenew.entity.InfoListParam;
import com.cydetra.modulenew.entity.InfoNews;
import com.cydetra.modulenew.entity.NewsTopBlocks;
import com.cydetra.modulenew.entity.SpecialBlocks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoHotListVM extends BaseViewModel {

    public InfoHttpApi httpApi = new InfoHttpApi();
    public CommonApi commonApi = new CommonApi();
    public MutableLiveData<LiveDataResult<List<InfoNews>>> listLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<List<InfoNews>>> loadMoreLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<InfoHotHeaderData>> headerLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<ActRule>> ruleLiveData = new MutableLiveData<>();
    /**
     * Recomputed on every publish from whichever header parts are present.
     */
    public boolean hasHeader = false;
    /**
     * The next page to request. It advances only when a page comes back with items.
     */
    public int pageNum = 1;
    public int pageSize = 15;
    /**
     * Set only when a page returns a non-empty list. resetPaging clears it.
     */
    public boolean hasNextPage;
    /**
     * True from resetPaging until the next publish. It decides whether results go to the refresh
     * LiveData or the load-more one.
     */
    public boolean refreshing;
    /**
     * Increases with each resetPaging. A hot list callback whose captured value differs from it is
     * ignored.
     */
    public int requestGeneration;
    public boolean hotOnly = false;
    public InfoListParam listParam;
    public InfoHotList hotList;
    /**
     * loadMore does not fetch banners again, so the load-more header check reuses the banners from
     * the last reload.
     */
    public List<CommonBannerInfo> banners;
    public List<BulletBlocks> bulletBlocks;
    /**
     * Counts the outstanding requests. Each callback, success or failure, decrements it once
     * through publishResults; a hot list answer from before the last resetPaging is dropped.
     */
    public int pendingTasks = 0;
    /**
     * Cleared on every publish and filled again only on a refresh, so load-more results never
     * carry bullet or special blocks.
     */
    public SpecialBlocks specialBlocks;

    public InfoHotListVM(@NonNull Application application) {
        super(application);
        listParam = new InfoListParam();
    }

    public void setHotOnly(boolean hotOnly) {
        this.hotOnly = hotOnly;
    }

    public void setListParam(InfoListParam listParam) {
        this.listParam = listParam;
    }

    /**
     * Independent of pendingTasks. Success and failure each post one wrapped result.
     */
    public void loadActRule() {
        httpApi.getActRule(new ScopeCallback<ActRule>(this) {
            @Override
            public void onSuccess(ActRule result) {
                LiveDataResult<ActRule> ruleResult = new LiveDataResult<>();
                ruleResult.setData(result);
                ruleLiveData.setValue(ruleResult);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LiveDataResult<ActRule> result = new LiveDataResult<>();
                result.setError(code, errorMsg);
                ruleLiveData.setValue(result);
            }
        });
    }

    public final void resetPaging() {
        pageNum = 1;
        hasNextPage = false;
        refreshing = true;
        requestGeneration++;
    }

    /**
     * Built when the request is sent, so it reflects the current pageNum. For example, pageNum 2
     * gives {"pageNum":"2","pageSize":"15"}.
     */
    public final Map<String, String> buildPageParams() {
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("pageNum", "" + pageNum);
        pageMap.put("pageSize", "" + pageSize);
        return pageMap;
    }

    public final ScopeCallback<InfoHotList> hotListCallback() {
        // The generation is captured when the callback is created, so the answer to a request sent
        // before a later resetPaging is dropped.
        final int generation = requestGeneration;
        return new ScopeCallback<InfoHotList>(this) {
            @Override
            public void onSuccess(InfoHotList data) {
                if (generation != requestGeneration) {
                    return;
                }
                setHotList(InfoHotListVM.this, data);
                onLoadTaskDone(InfoHotListVM.this);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (generation != requestGeneration) {
                    return;
                }
                setHotList(InfoHotListVM.this, null);
                onLoadTaskDone(InfoHotListVM.this);
            }
        };
    }

    public static InfoHotList setHotList(InfoHotListVM vm, InfoHotList hotList) {
        return vm.hotList = hotList;
    }

    public static void onLoadTaskDone(InfoHotListVM vm) {
        vm.publishResults();
    }

    /**
     * pendingTasks is set before either request goes out. resetPaging runs before loadHotList so
     * the page map says 1 and the callback captures the new generation.
     */
    public void reloadAll() {
        pendingTasks = 2;
        resetPaging();
        loadHotList();
        loadBanners();
    }

    public void loadHotList() {
        //根据listParam获取列表数据
        httpApi.getHotInfoList(hotOnly, listParam.getCategoryId(), listParam.getMediaType(),
                listParam.getSportType(), listParam.getTargetId(),
                buildPageParams(), hotListCallback());
    }

    /**
     * The fixed argument 2 is passed as given. A failure stores null, so the header is built
     * without banners.
     */
    public void loadBanners() {
        commonApi.requestBanners(2, new ScopeCallback<List<CommonBannerInfo>>(this) {
            @Override
            public void onSuccess(List<CommonBannerInfo> data) {
                setBanners(InfoHotListVM.this, data);
                onLoadTaskDone(InfoHotListVM.this);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                setBanners(InfoHotListVM.this, null);
                onLoadTaskDone(InfoHotListVM.this);
            }
        });
    }

    public static List setBanners(InfoHotListVM vm, List banners) {
        return vm.banners = banners;
    }

    /**
     * With no next page, no request is made. An error with code Integer.MAX_VALUE is posted to
     * mark the end of the list.
     */
    public void loadMore() {
        if (hasNextPage) {
            pendingTasks = 1;
            loadHotList();
        } else {
            LiveDataResult<List<InfoNews>> errorResult = new LiveDataResult<>();
            errorResult.setError(Integer.MAX_VALUE, "已加载全部");
            loadMoreLiveData.setValue(errorResult);
        }
    }

    public final void publishResults() {
        pendingTasks--;
        if (pendingTasks == 0) {
            LiveDataResult<List<InfoNews>> newsResult = new LiveDataResult<>();
            LiveDataResult<InfoHotHeaderData> headerResult = new LiveDataResult<>();
            List<InfoNews> listData = new ArrayList<>();
            bulletBlocks = null;
            specialBlocks = null;
            if (hotList != null) {
                // Top blocks are added only on a refresh, and they come before the regular news.
                if (refreshing) {
                    bulletBlocks = hotList.getBulletBlocks();
                    specialBlocks = hotList.getSpecialBlocks();
                    List<NewsTopBlocks> news = hotList.getNewsTopBlocks();
                    if (news != null && news.size() > 0) {
                        listData.addAll(news);
                    }
                }
                ResponseListBean<InfoNews> responseListBean = hotList.getNews();
                if (responseListBean != null && responseListBean.list != null && responseListBean.list.size() > 0) {
                    // Compared before the increment. With pageNum 1 and totalPage 3 this gives
                    // true and pageNum becomes 2. At pageNum 3 it gives false. An empty list
                    // changes neither value.
                    hasNextPage = pageNum < responseListBean.totalPage;
                    pageNum++;
                    listData.addAll(responseListBean.list);
                }
            }

            boolean hasBanners = banners != null && !banners.isEmpty();
            boolean hasBulletBlocks = bulletBlocks != null && !bulletBlocks.isEmpty();
            boolean hasSpecialBlocks = specialBlocks != null;
            hasHeader = hasBanners || hasBulletBlocks || hasSpecialBlocks;
            // 列表头部banner轮播

            headerResult.setData(new InfoHotHeaderData(banners, bulletBlocks, specialBlocks));

            // An empty result uses code Integer.MIN_VALUE, which keeps it apart from the MAX_VALUE
            // end-of-list error.
            if (!hasHeader && listData.size() <= 0) {
                newsResult.setError(Integer.MIN_VALUE, "暂无数据");
            } else {
                newsResult.setData(listData);
                // The tag tells observers whether the banner carousel is present.
                newsResult.setTag(hasBanners);
            }
            if (refreshing) {
                // The header is posted only on a refresh that has one, while the list is posted
                // either way.
                if (hasHeader) {
                    headerLiveData.setValue(headerResult);
                }
                listLiveData.setValue(newsResult);
            } else {
                loadMoreLiveData.setValue(newsResult);
            }
            // Cleared so that the next publish, after a loadMore, goes to loadMoreLiveData.
            refreshing = false;
        }
    }

}
