/*
 * Runs the search entry screen: a text box, a list of past searches and a list of suggestions,
 * both shown as wrapping chips. initVM must run before initData and bindEvent, because both use
 * the SearchVM it sets. initData shows the loading page and asks SearchVM for history and
 * suggestions. bindEvent observes the two LiveData results, whose handlers fill the adapters and
 * then call updateEmptyState to choose between content, the empty page and the error page.
 * Submitting text or tapping a chip opens SearchResultActivity for a result, and on return this
 * screen either closes or clears its box and reloads history.
 */
package com.cydetra.modulehome.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.core.lib.common.base.BaseActivity;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.statusbar.StatusBarUtils;
import com.core.lib.common.widget.SimpleTextWatcher;
import com.core.lib.common.widget.chat.MyEditTextLengthFilter;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.NetWorkUtils;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.SearchGuessAdapter;
import com.cydetra.modulehome.adapter.SearchHistoryAdapter;
import com.cydetra.modulehome.entity.SearchGuessData;
import com.cydetra.modulehome.vm.SearchVM;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SearchActivity extends BaseActivity {


    public ImageView deleteIcon;
    public TextView cancelButton;
    public LinearLayout historyLayout;
    public LinearLayout cleanHistoryLayout;
    public TextView hotSearchTitle;

    public EditText searchInput;
    public SearchVM viewModel;

    public RecyclerView historyRecycler;
    public RecyclerView searchRecycler;
    /**
     * Both adapters start with empty lists, so updateEmptyState can read getData before any result
     * has arrived.
     */
    public SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(new ArrayList<>());
    public SearchGuessAdapter guessAdapter = new SearchGuessAdapter(new ArrayList<>());

    /**
     * Plain start with no result expected; the search screen itself is what later asks
     * SearchResultActivity for a result.
     */
    public static void start(Context c) {
        c.startActivity(new Intent(c, SearchActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    /**
     * Set in initView and handed to the base class through getPlaceholderView, so it is null until
     * initView has run.
     */
    public PlaceholderView placeholderView;
    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    public void initView() {
        // White status and navigation bars with dark status icons, matching the white page.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(com.cydetra.lib_common.R.color.white).navigationBarColor(com.cydetra.lib_common.R.color.white).init();
        placeholderView = findView(R.id.placeholder);
        searchInput = findView(R.id.etInput);
        deleteIcon = findView(R.id.ivDelete);
        cancelButton = findView(R.id.tvCancel);
        historyLayout = findView(R.id.ll_search_history);
        cleanHistoryLayout = findView(R.id.ll_clean_history);
        hotSearchTitle = findView(R.id.tv_hot_search);
        historyRecycler = findView(R.id.recycler_history);
        searchRecycler = findView(R.id.recycler_search);
        // FlexboxLayoutManager wraps chips into as many rows as their widths need, instead of one
        // line.
        historyRecycler.setLayoutManager(new FlexboxLayoutManager(mContext));
        historyRecycler.setAdapter(historyAdapter);
        searchRecycler.setLayoutManager(new FlexboxLayoutManager(mContext));
        searchRecycler.setAdapter(guessAdapter);
        initStatusBar();
    }


    /**
     * Sizes the statusView spacer to the real status bar height, so the content below starts under
     * the bar on any device.
     */
    public final void initStatusBar() {
        View mStatusView = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = mStatusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mStatusView.setLayoutParams(layoutParams);
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(SearchVM.class);
    }

    @Override
    public void initData() {
        // The loading page stays until updateEmptyState either hides it or replaces it with the
        // empty or error page.
        showPageLoading();
        viewModel.loadHistoryAndPublish();
        viewModel.fetchSuggestions();
    }

    /**
     * Blank keywords are ignored; 1000 matches SearchResultActivity.REQUEST_CODE, which
     * onActivityResult checks.
     */
    public final void startSearchResult(String search) {
        if (TextUtils.isEmpty(search))
            return;

        SearchResultActivity.startForResult(SearchActivity.this,search,1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result screen's cancel button returns RESULT_OK, which closes this screen too;
        // any other return clears the box and reloads history.
        if (SearchResultActivity.REQUEST_CODE == requestCode
                && Activity.RESULT_OK == resultCode) {
            finish();
        }else {
            searchInput.setText("");
            viewModel.loadHistoryAndPublish();
        }
    }

    /**
     * Shows each section only if its adapter has data, and falls back to a full-page state only
     * when both are empty. For example, 0 history items and 3 suggestions hides the history block,
     * shows the hot title and hides loading. With both empty, the page is empty when online and
     * the error page with the given message when offline.
     */
    public void updateEmptyState(String error) {
        boolean historyIsEmpty = historyAdapter.getData().isEmpty();
        boolean guessIsEmpty = guessAdapter.getData().isEmpty();
        historyLayout.setVisibility(historyIsEmpty ? View.GONE : View.VISIBLE);
        hotSearchTitle.setVisibility(guessIsEmpty ? View.GONE : View.VISIBLE);

        if (historyIsEmpty && guessIsEmpty) {
            boolean networkConnected = NetWorkUtils.isNetworkConnected(AppContext.getContext());
            if (networkConnected) {
                showPageEmpty("");
            } else {
                showPageError(error);
            }
        } else {
            hidePageLoading();
        }
    }


    @Override
    public void bindEvent() {
        // Retry repeats initData's steps, since either request may have failed.
        placeholderView.setPageErrorRetryListener(view -> {
            showPageLoading();
            viewModel.loadHistoryAndPublish();
            viewModel.fetchSuggestions();
        });

        searchInput.requestFocus();
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);

                // The delete icon is shown only while the box has text.
                deleteIcon.setVisibility(TextUtils.isEmpty(searchInput.getText()) ? View.GONE : View.VISIBLE);
            }
        });

        searchInput.setOnEditorActionListener(this::onSearchAction);
        // Input is limited by MyEditTextLengthFilter with a bound of 10.
        searchInput.setFilters(new InputFilter[]{
                new MyEditTextLengthFilter(10)
        });
        deleteIcon.setOnClickListener(this::onClearClick);
        cancelButton.setOnClickListener(this::onCancelClick);
        cleanHistoryLayout.setOnClickListener(this::onCleanHistoryClick);
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        guessAdapter.setOnItemClickListener(this::onGuessItemClick);
        // defaultGuessResult feeds the history list and suggestionResult feeds the suggestion
        // list.
        viewModel.defaultGuessResult.observe(this, this::onHistoryLoaded);
        viewModel.suggestionResult.observe(this, this::onGuessLoaded);

    }

    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            try {
                // Trimming means "  abc " searches for "abc", and text that is only spaces becomes
                // empty and is ignored.
                startSearchResult(searchInput.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returning true consumes the search key so the keyboard does no further default
            // action.
            return true;
        }
        return false;
    }

    private void onClearClick(View v) {
        searchInput.setText("");
    }

    private void onCancelClick(View v) {
        finish();
    }

    private void onCleanHistoryClick(View v) {
        viewModel.clearSearchHistory();
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        try {
            // position indexes the adapter's current data; any failure, such as an out-of-range
            // index, is only logged.
            startSearchResult(historyAdapter.getData().get(position).name);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onGuessItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        try {

            startSearchResult(guessAdapter.getData().get(position).name);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onHistoryLoaded(LiveDataResult result) {
        if (result!=null && result.isSuccessed()) {
            List<SearchGuessData> data = (List<SearchGuessData>) result.getData();
            // A non-null empty list still replaces the data, so a cleared history hides its
            // section.
            if (data!=null)
                historyAdapter.setNewData(data);
        }
        updateEmptyState("");
    }

    private void onGuessLoaded(LiveDataResult result) {
        if (result!=null && result.isSuccessed()) {
            List<SearchGuessData> data = (List<SearchGuessData>) result.getData();
            // An empty suggestion list leaves the earlier suggestions in place rather than
            // clearing them.
            if (data != null && !data.isEmpty())
                guessAdapter.setNewData(data);
        }
        // A missing result or blank error message falls back to a fixed network-error text, which
        // the error page shows only when both lists are empty and the device is offline.
        String error = result==null?"":result.getErrorMsg();
        if (TextUtils.isEmpty(error))
            error = "网络异常";
        updateEmptyState(error);
    }
}
