/*
 * Loads and pages the replies to a comment, reports comments, likes comments and fetches report
 * reasons, publishing results through LiveDataWrap fields. Callers set infoId, commentId,
 * sortByHot and optionally parentId, then call refreshComments for the first page and
 * loadMoreComments for each next page. Response parsing runs on a worker thread through
 * RxJavaUtils.executeAsyncTask and updates page, maxPage, totalCount and lastPage. The raw
 * response is then posted on the UI thread, tagged with the hasMore flag. Every request is
 * registered with addToCompositeDisposable.
 */
package com.cydetra.modulenew.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.callback.ScopeCallback;
import com.core.lib.common.data.entity.ReportAuthorReason;
import com.core.lib.common.livedata.LiveDataWrap;
import com.core.lib.rxjava.RxJavaUtils;
import com.core.lib.rxjava.task.RxAsyncTask;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.entity.CommitBean;
import com.cydetra.modulehome.entity.CommitBeanList;
import com.cydetra.modulehome.entity.SonCommentList;
import com.cydetra.modulehome.util.CommondUtil;
import com.cydetra.modulehome.vm.InforMationHttpApi;
import com.cydetra.modulehome.vm.PersonalHttpApi;
import com.rxhttp.wrapper.entity.Response;

import java.util.List;

public class InfoCommentVM extends BaseViewModel {

    public InforMationHttpApi infoApi = new InforMationHttpApi();
    public PersonalHttpApi personalApi = new PersonalHttpApi();
    public LiveDataWrap<SonCommentList> commentLiveData = new LiveDataWrap<>();    //评论相关数据
    public LiveDataWrap<List<ReportAuthorReason>> reportReasonsLiveData = new LiveDataWrap<>();    //举报评论理由数据

    /**
     * Sent as the request's id argument, except in a refresh that runs while parentId is positive.
     */
    public int infoId = 0;
    /**
     * The next page to ask for. A refresh sets it to the server's pageNum + 1, and each load-more
     * adds one.
     */
    public int page = 1;
    public int totalCount;
    public int lastPage;
    /**
     * The server's total page count from the last reply. Together with page it decides
     * hasNextPage.
     */
    public int maxPage = 1;
    public String commentId = null;
    public boolean sortByHot = true;
    /**
     * Changed only through setHasMore. Both load methods just pass it along as the LiveData tag.
     */
    public boolean hasMore = true;
    /**
     * A positive value is used once, by the next refresh. That refresh's UI step sets it back to
     * -1, so later requests use infoId.
     */
    public int parentId = 0;

    public InfoCommentVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns an empty string for zero or negative values, so the empty string also means "no
     * parent" to the callers.
     */
    public String getParentIdString(){
        if (parentId > 0) {
            return String.valueOf(parentId);
        } else {
            return "";
        }
    }

    /**
     * Example: after a refresh returns pageNum 1 of totalPage 3, page is 2 and maxPage is 3,
     * giving true. After page 3 has loaded, page is 4, giving false.
     */
    public boolean hasNextPage() {
        return page <= maxPage ? true : false;
    }

    /**
     * Always requests page 1 of the news item's (commentId) replies under this comment (infoId),
     * or under parentId when it is positive.
     */
    public void refreshComments() {
        // Page size is fixed at 15. The id argument is parentId when positive (42 gives "42"),
        // otherwise infoId as a string.
        addToCompositeDisposable(infoApi.getSonCommentList(StringParser.parseInt(getCommentId()), 1, 15, isSortByHot(),
                TextUtils.isEmpty(getParentIdString()) ? String.valueOf(getInfoId()) : getParentIdString(),
                new ScopeCallback<SonCommentList>(this) {
                    @Override
                    public void onSuccess(SonCommentList result) {
                        //数据处理放到子线程
                        RxJavaUtils.executeAsyncTask(new RxAsyncTask<SonCommentList, Boolean>(result) {

                            // The returned flag says whether the reply includes a parent comment.
                            // It starts true for any non-null data and is then replaced by that
                            // check.
                            @Override
                            public Boolean doInThread(SonCommentList data) {
                                //是否有父评论
                                boolean hasParentComment = data != null;
                                if (data != null) {
                                    CommitBeanList commitBeanList = data.getSonComments();
                                    hasParentComment = data.getParentComment() != null;
                                    if (data.getSonComments() != null) {
                                        setTotalCount(commitBeanList.getTotalCount());
                                        maxPage = commitBeanList.getTotalPage();
                                        page = commitBeanList.getPageNum();
                                        // parentId is still positive here because its reset to -1
                                        // happens later, in doInUIThread.
                                        if (!TextUtils.isEmpty(getParentIdString())) {
                                            page++;
                                            List<CommitBean> datas = commitBeanList.getList();
                                            if (!CommondUtil.isCollectionEmpty(datas)) {
                                                // Rounds item count / 15 up. For example, 20 items
                                                // give 1 + 1 = 2 pages. With server pageNum 1, page
                                                // becomes 2 and lastPage becomes 0; with 15 items,
                                                // lastPage becomes 1.
                                                int totalPages = datas.size() / 15 + (datas.size() % 15 > 0 ? 1 : 0);
                                                lastPage = page - totalPages;
                                            } else {
                                                lastPage = 0;
                                            }
                                        } else {
                                            lastPage = 0;
                                            page++;
                                        }
                                    }
                                }
                                return hasParentComment;
                            }

                            @Override
                            public void doInUIThread(Boolean isLoadMore) {
                                try {
                                    // Cleared after the first delivery so that later refreshes
                                    // fall back to infoId.
                                    parentId = -1;
                                    boolean hasMore = hasMoreOf(InfoCommentVM.this);
                                    // The result is posted even when null. The tag is the stored
                                    // hasMore flag, not page compared with maxPage.
                                    commentLiveData.setDataWithTag(result, hasMore);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }


                    @Override
                    public void onFailed(int code, String errorMsg) {
                        // Page state is left untouched on failure, so a retry asks for the same
                        // page.
                        commentLiveData.setError(code, errorMsg);
                    }
                }));
    }

    /**
     * These static helpers assign or read one field of the given, non-null vm, and the setters
     * return the value just stored.
     */
    public static int setMaxPage(InfoCommentVM vm, int maxPage) {
        return vm.maxPage = maxPage;
    }

    public static int getPage(InfoCommentVM vm) {
        return vm.page;
    }

    public static int setPage(InfoCommentVM vm, int page) {
        return vm.page = page;
    }

    public static int addPage(InfoCommentVM vm, int delta) {
        return vm.page += delta;
    }

    public static int setLastPage(InfoCommentVM vm, int lastPage) {
        return vm.lastPage = lastPage;
    }

    public static boolean hasMoreOf(InfoCommentVM vm) {
        return vm.hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isSortByHot() {
        return sortByHot;
    }

    /**
     * Always sends infoId, never parentId. On success, page goes up by one instead of being taken
     * from the server's pageNum, and lastPage is left unchanged.
     */
    public void loadMoreComments() {
        // Uses the current page of the replies under this comment.
        addToCompositeDisposable(infoApi.getSonCommentList(StringParser.parseInt(getCommentId()), page, 15, isSortByHot(), String.valueOf(getInfoId()),
                new ScopeCallback<SonCommentList>(this) {
                    @Override
                    public void onSuccess(SonCommentList result) {
                        RxJavaUtils.executeAsyncTask(new RxAsyncTask<SonCommentList, Boolean>(result) {

                            @Override
                            public Boolean doInThread(SonCommentList data) {
                                //是否有父评论
                                boolean isLoadMore = false;
                                if (data != null) {
                                    CommitBeanList commitBeanList = data.getSonComments();
                                    // True only when the reply carries a parent comment.
                                    isLoadMore = data.getParentComment() != null;
                                    if (data.getSonComments() != null) {
                                        setTotalCount(commitBeanList.getTotalCount());
                                        maxPage = commitBeanList.getTotalPage();
                                        page++;
                                    }
                                }
                                return isLoadMore;
                            }

                            @Override
                            public void doInUIThread(Boolean isLoadMore) {
                                try {
                                    boolean hasMore = hasMoreOf(InfoCommentVM.this);
                                    commentLiveData.setDataWithTag(result, hasMore);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        commentLiveData.setError(code, errorMsg);
                    }
                }));
    }

    /**
     * reason must be non-null because its text and report id are read directly. The fixed argument
     * 3 is passed as given. Any failure shows the no-network message, whatever the code.
     */
    public void reportAuthor(ReportAuthorReason reason, String content) {
        addToCompositeDisposable(personalApi.reportPost(reason.getReason(), content,
                reason.getReportId(), 3, new ScopeCallback<Response>(this) {
                    @Override
                    public void onSuccess(Response result) {
                        // The success toast appears only when result.getCode() equals 200. Any other
                        // value shows nothing.
                        if (result.getCode() == 200) {
                            ToastUtils.showShortToast(AppUtils.getString(com.cydetra.lib_common.R.string.info_had_report));
                        }
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        ToastUtils.showShortToast(AppUtils.getString(com.cydetra.lib_common.R.string.info_refresh_no_net));
                    }
                }));
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setSortByHot(boolean sortByHot) {
        this.sortByHot = sortByHot;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * On success, the liked id is broadcast as a string on the "KEY_COMMIT_LIKE" bus channel so
     * other screens can react. Failures are ignored.
     */
    public void likeComment(int id) {
        addToCompositeDisposable(infoApi.likeComment(id, new ScopeCallback<String>(this) {
            @Override
            public void onSuccess(String result) {
                // Concatenating with "" turns the int into its decimal text, so 7 becomes "7".
                LiveEventBus.get("KEY_COMMIT_LIKE", String.class).post("" + id);
            }

            @Override
            public void onFailed(int code, String errorMsg) {
            }
        }));
    }

    public int getInfoId() {
        return infoId;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * Uses an ApiCallback rather than a ScopeCallback bound to this view model. On failure the
     * LiveData keeps its old value.
     */
    public void loadReportReasons() {
        addToCompositeDisposable(personalApi.fetchCommentReportReasons(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                reportReasonsLiveData.setData(data);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        }));
    }

    /**
     * A callback built with a null scope that ignores both success and failure.
     */
    static class NoOpStringCallback extends ScopeCallback<String> {
        protected NoOpStringCallback() {
            super(null);
        }

        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onFailed(int code, String errorMsg) {
        }
    }
}
