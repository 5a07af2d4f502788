/*
 * An AndroidViewModel base that runs HTTP requests through BaseHttpApi and hands each result first
 * to an optional Kotlin callback and then to an optional LiveDataWrap. fetchData and fetchList are
 * shortcuts into requestData and requestList. Both subscribe and pass the Disposable to
 * addToCompositeDisposable, so onCleared cancels any request still running. Failures go through
 * notifyFailure or dispatchFailure, which put the ErrorInfo code and message into the
 * LiveDataWrap. The unchecked variants let Java callers without a throws clause reuse that path.
 */
package com.core.lib.common.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;

import com.core.lib.common.api.BaseHttpApi;
import com.core.lib.common.api.ErrorInfo;
import com.core.lib.common.api.OnError;
import com.core.lib.common.livedata.LiveDataWrap;
import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * Doubles as the rxlife Scope: any Disposable passed to onScopeStart() goes into compositeDisposable, so
 * onCleared disposes it.
 */
public class BaseViewModel extends AndroidViewModel implements Scope {


    /**
     * Created lazily by the first addToCompositeDisposable call, so it stays null if nothing ever
     * subscribed; clearDisposables allows for that.
     */
    public CompositeDisposable compositeDisposable;

    public BaseHttpApi httpApi = new BaseHttpApi();


    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onScopeEnd() {
    }

    @Override
    public void onScopeStart(Disposable disposable) {
        addToCompositeDisposable(disposable);
    }

    /**
     * The field is not reset after clearDisposables, so a Disposable added after onCleared goes
     * into an already disposed CompositeDisposable, and RxJava disposes it at once.
     */
    public final void addToCompositeDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public final void clearDisposables() {
        if (compositeDisposable == null) {
            return;
        }
        compositeDisposable.dispose();
    }


    /**
     * Passes true as the flag and no callbacks, so the result only reaches liveData; when liveData
     * is null the response is dropped.
     */
    public <T> void fetchData(Map<String, Object> params, String url, @Nullable LiveDataWrap liveData, @NotNull Class<T> classOfT) {
        requestData(true, params, url, liveData, null, null, classOfT);
    }

    public <T> void fetchList(Map<String, Object> params, String url, @Nullable LiveDataWrap liveData, @NotNull Class<T> classOfT) {
        requestList(true, params, url, liveData, null, null, classOfT);
    }

    public final <T> void requestList(boolean isList, Map<String, Object> params, String url, @Nullable LiveDataWrap liveData, @Nullable Function1<List<T>, Unit> onSuccess, @Nullable Function1<ErrorInfo, Unit> onFailure, @NotNull Class<T> classOfT) {
        // The error lambda is cast to OnError so that its parameter is the ErrorInfo that
        // notifyFailure takes. The returned Disposable is tracked so that onCleared stops the
        // request.
        addToCompositeDisposable(httpApi.requestListData(isList, params, url, classOfT).subscribe(data -> dispatchList(onSuccess, liveData, data), (OnError) error -> notifyFailure(onFailure, liveData, error)));
    }

    public final <T> void requestData(boolean mutable, Map<String, Object> params, String url, @Nullable LiveDataWrap liveData, @Nullable Function1<T, Unit> onSuccess, @Nullable Function1<ErrorInfo, Unit> onFailure, @NotNull Class<T> classOfT) {
        // Same wiring as requestList but for a single object of classOfT; the mutable flag is
        // passed to BaseHttpApi unchanged.
        addToCompositeDisposable(httpApi.requestData(mutable, params, url, classOfT).subscribe(data -> dispatchResult(onSuccess, liveData, data), (OnError) error -> dispatchFailure(onFailure, liveData, error)));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Runs after super, disposing every tracked subscription so that responses arriving later
        // are not delivered to a cleared ViewModel.
        clearDisposables();
    }


    /**
     * The callback runs before LiveData. If onSuccess throws, setData is skipped and the exception
     * leaves this method.
     */
    public static <T> void dispatchResult(@Nullable Function1<T, Unit> onSuccess, @Nullable LiveDataWrap liveData, T result) throws Exception {
        if (onSuccess != null) {
            onSuccess.invoke(result);
        }
        if (liveData != null) {
            liveData.setData(result);
        }
    }

    public static <T> void dispatchList(@Nullable Function1<List<T>, Unit> onSuccess, @Nullable LiveDataWrap liveData, List<T> list) throws Exception {
        if (onSuccess != null) {
            onSuccess.invoke(list);
        }
        if (liveData != null) {
            liveData.setData(list);
        }
    }


    /**
     * errorInfo must be non-null whenever liveData is given, because its code and message are read
     * for setError.
     */
    public static <T> void notifyFailure(@Nullable Function1<ErrorInfo, Unit> onFailure, @Nullable LiveDataWrap liveData,
                                         ErrorInfo errorInfo) throws Exception {
        if (onFailure != null) {
            onFailure.invoke(errorInfo);
        }
        if (liveData != null) {
            liveData.setError(errorInfo.getErrorCode(), errorInfo.getErrorMsg());
        }
    }


    public static <T> void dispatchFailure(@Nullable Function1<ErrorInfo, Unit> onFailure, @Nullable LiveDataWrap liveData,
                                           ErrorInfo error) throws Exception {
        if (onFailure != null) {
            onFailure.invoke(error);
        }
        if (liveData != null) {
            liveData.setError(error.getErrorCode(), error.getErrorMsg());
        }
    }

    // ErrorForwarder and ErrorReporter call these without a throws clause; whatever is thrown is
    // rethrown unchanged.
    public static void notifyFailureUnchecked(Function1 onFailure, LiveDataWrap liveData, ErrorInfo errorInfo) {
        try {
            notifyFailure(onFailure, liveData, errorInfo);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public static void dispatchFailureUnchecked(Function1 onFailure, LiveDataWrap liveData, ErrorInfo error) {
        try {
            dispatchFailure(onFailure, liveData, error);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the erased cast does no check, so a
     * checked Exception is rethrown as it is, without wrapping. The return type only lets callers
     * write throw sneakyThrow(e), so the compiler treats that branch as ended.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
