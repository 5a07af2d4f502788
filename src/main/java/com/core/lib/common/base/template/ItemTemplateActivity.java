/*
 * Screen template that inflates a subclass layout into a fixed container, shows a loading
 * placeholder and asks the subclass's ItemTemplateVM to load one item. bindEvent observes the
 * ViewModel's LiveData and routes success and error to the abstract onLoadSuccess and onLoadError.
 * The placeholder's retry button reloads through reloadData.
 */
package com.core.lib.common.base.template;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.core.lib.common.livedata.DataResultExt;
import com.core.lib.common.livedata.LiveDataObserver;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.cydetra.lib_common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ItemTemplateActivity<Bean extends TemplateBean> extends TitleBarActivity {
    public SmartRefreshLayout refreshLayout;
    public PlaceholderView placeholderView;
    public LinearLayout itemContainer;

    public abstract void onLoadSuccess(DataResultExt<Bean> data);

    public abstract void onLoadError(int errorCode, String errorMsg);

    /**
     * Relies on placeholderView being set in initView. When getItemTemplateVM returns null, the
     * loading state is shown but nothing is requested.
     */
    public void reloadData() {
        placeholderView.showLoading();
        if (getItemTemplateVM() != null) {
            getItemTemplateVM().loadData();
        }
    }

    @Override
    public void bindEvent() {
        if (getItemTemplateVM() != null) {
            // Observing with this activity as the lifecycle owner ties the observer to its
            // lifecycle, so it needs no manual removal.
            getItemTemplateVM().getLiveData().observe(this, new LiveDataObserver<DataResultExt<Bean>>() {
                @Override
                public void onSuccess(DataResultExt<Bean> dataResultExt) {
                    onLoadSuccess(dataResultExt);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    onLoadError(errorCode, errorMsg);
                }
            });
        }
    }

    public abstract int getItemLayoutId();

    @Override
    public void processClick(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_item_template;
    }

    @Override
    public void initData() {
        // Same steps as reloadData; placeholderView must already be assigned by initView.
        placeholderView.showLoading();
        if (getItemTemplateVM() != null) {
            getItemTemplateVM().loadData();
        }
    }

    @Override
    public void initView() {
        CommonTitleBar commonTitleBar = findViewById(R.id.commonTitleBar);
        setupTitleBar();

        LinearLayout topLayout = findViewById(R.id.topLayout);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        placeholderView = findViewById(R.id.placeholder);
        setupRefresh();

        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadData();
            }
        });

        // Pull-to-refresh is enabled and load-more is disabled for this screen.
        enableRefresh(true);
        enableLoadMore(false);

        itemContainer = findViewById(R.id.itemLayout);
        // A missing container or a layout id of 0 skips inflation. Inflation errors are printed
        // and swallowed, which leaves the container empty.
        if (itemContainer != null && getItemLayoutId() != 0) {
            try {
                LayoutInflater inflater = LayoutInflater.from(this);
                inflater.inflate(getItemLayoutId(), itemContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * May return null; every caller here checks for that before use.
     */
    public abstract ItemTemplateVM getItemTemplateVM();

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }
}
