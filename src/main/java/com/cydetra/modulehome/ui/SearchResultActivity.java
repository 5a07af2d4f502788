/*
 * Shows results for one keyword across four tabs, each fragment built with the keyword that
 * startForResult passes under the "search" extra. getIntentData must store that keyword before
 * initView builds the fragments. Every tab is kept alive, so a search from this screen's box
 * reaches each fragment through searchFragments. Leaving reports back to SearchActivity: cancel
 * returns RESULT_OK so that screen closes too, while emptying or clearing the box finishes with no
 * result and returns to the search entry.
 */
package com.cydetra.modulehome.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.core.lib.common.base.BaseFragmentStateAdapter;
import com.core.lib.common.base.BaseRefreshActivity;
import com.core.lib.common.statusbar.StatusBarUtils;
import com.core.lib.common.widget.SimpleTextWatcher;
import com.core.lib.common.widget.chat.MyEditTextLengthFilter;
import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.fragment.LiveSearchResultAnchorFragment;
import com.cydetra.modulehome.fragment.LiveSearchResultComplexFragment;
import com.cydetra.modulehome.fragment.LiveSearchResultLiveFragment;
import com.cydetra.modulehome.fragment.LiveSearchResultMatchFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseRefreshActivity {
    /**
     * Must stay equal to the 1000 that SearchActivity passes, or its onActivityResult never sees
     * RESULT_OK from here.
     */
    public static final int REQUEST_CODE = 1000;

    public EditText searchInput;
    public ImageView deleteIcon;
    public TextView cancelButton;
    public SlidingTabLayout tabLayout;
    /**
     * Null when the extra is absent; the box then starts empty and the fragments receive null.
     */
    public String keyword;

    /**
     * Titles and fragments are parallel lists: title i labels fragment i, which selectTab relies
     * on when it maps a title to an index.
     */
    public List<String> tabTitles = new ArrayList<>();
    public List<Fragment> tabFragments = new ArrayList<>();


    @Override
    public void getIntentData() {
        super.getIntentData();
        Intent i = getIntent();
        if (i != null) {
            keyword = i.getStringExtra("search");
        }
    }

    public static void startForResult(Activity activity, String keyword,int requestCode) {
        Intent intent = new Intent(activity, SearchResultActivity.class);
        // The "search" key must match the one getIntentData reads.
        intent.putExtra("search", keyword);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        initStatusBar();
        searchInput = findView(R.id.et_search_input);
        deleteIcon = findView(R.id.iv_delete);
        cancelButton = findView(R.id.tv_cancel);

        tabLayout = findView(R.id.tabLayout);
        ViewPager viewPager = findView(R.id.viewPager);

        // Tab order is Complex, Anchor, Live, Match; titles and fragments are added in pairs to
        // keep both lists aligned.
        tabTitles.add("综合");
        tabFragments.add(LiveSearchResultComplexFragment.newInstance(keyword));
        tabTitles.add("主播");
        tabFragments.add(LiveSearchResultAnchorFragment.newInstance(keyword));
        tabTitles.add("直播");
        tabFragments.add(LiveSearchResultLiveFragment.newInstance(keyword));
        tabTitles.add("赛程");
        tabFragments.add(LiveSearchResultMatchFragment.newInstance(keyword));

        BaseFragmentStateAdapter adapter = new BaseFragmentStateAdapter(getSupportFragmentManager(),tabFragments);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(tabFragments.size() - 1); // every tab is made now, so a new search reaches each (searchFragments)
        tabLayout.setViewPager(viewPager,tabTitles.toArray(new String[0]));

        if (!TextUtils.isEmpty(keyword)) {
            searchInput.setText(keyword);
            // Puts the cursor after the last character so typing continues the keyword.
            searchInput.setSelection(keyword.length());
            deleteIcon.setVisibility(View.VISIBLE);
        }


    }

    public final void initStatusBar() {
        View mStatusView = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The cast requires statusView's parent to be a LinearLayout, otherwise this throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mStatusView.setLayoutParams(layoutParams);
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(com.cydetra.lib_common.R.color.white).navigationBarColor(com.cydetra.lib_common.R.color.white).init();
    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void bindEvent() {
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);

                // Emptying the box, by typing or by the delete icon, closes the screen with no
                // result, so SearchActivity clears its box and reloads history.
                boolean isClean = TextUtils.isEmpty(searchInput.getText());
                deleteIcon.setVisibility(isClean ? View.GONE : View.VISIBLE);
                if (isClean)
                    finish();
            }

        });
        searchInput.setOnEditorActionListener(this::onSearchAction);
        searchInput.setFilters(new InputFilter[]{
                new MyEditTextLengthFilter(10)
        });
        deleteIcon.setOnClickListener(this::onClearClick);
        cancelButton.setOnClickListener(this::onCancelClick);

    }

    private boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Unlike SearchActivity, an empty trimmed keyword is not filtered here and is passed
            // on to every tab.
            searchFragments(searchInput.getText().toString().trim());
            return true;
        }
        return false;
    }

    private void onClearClick(View v) {
        searchInput.setText("");
        // Closes without setting a result, so the entry screen takes its reload branch.
        finish();
    }

    private void onCancelClick(View v) {
        // RESULT_OK tells SearchActivity to finish too, so cancel leaves the whole search flow.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Each fragment type exposes its own search method, so the loop checks every tab's class and
     * calls the matching one; any failure is only logged.
     */
    public final void searchFragments(String keyword){
        try {
            if (tabFragments == null || tabFragments.isEmpty())
                return;
            for (int i = 0; i < tabFragments.size(); i++) {
                Fragment item = tabFragments.get(i);
                if (item instanceof LiveSearchResultComplexFragment) {
                    ((LiveSearchResultComplexFragment) item).searchKeyword(keyword);
                } else if (item instanceof LiveSearchResultAnchorFragment) {
                    ((LiveSearchResultAnchorFragment) item).searchAnchors(keyword);
                } else if (item instanceof LiveSearchResultLiveFragment) {
                    ((LiveSearchResultLiveFragment) item).searchKeyword(keyword);
                } else if (item instanceof LiveSearchResultMatchFragment) {
                    ((LiveSearchResultMatchFragment) item).updateSearch(keyword);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //按标题切换到对应的标签
    public void selectTab(String keyword) {
        int idx = 0;
        try {
            // indexOf returns -1 for an unknown title, which Math.max turns into 0, so "主播"
            // selects tab 1 and any unmatched text selects the first tab.
            idx = Math.max(0, tabTitles.indexOf(keyword));
        }catch (Exception e){
            e.printStackTrace();
        }
        tabLayout.setCurrentTab(idx);
    }
}
