/*
 * ViewModel base that runs a single request built by the subclass and publishes its outcome on a
 * LiveDataWrap. Success wraps the bean in a DataResultExt, and failure sets the error code and
 * message.
 */
package com.core.lib.common.base.template;

import android.app.Application;

import androidx.annotation.NonNull;

import com.core.lib.common.base.BaseViewModel;
import com.core.lib.common.callback.ApiCallback;
import com.core.lib.common.livedata.DataResultExt;
import com.core.lib.common.livedata.LiveDataWrap;

import io.reactivex.disposables.Disposable;

public abstract class ItemTemplateVM<Bean extends TemplateBean> extends BaseViewModel {
    public LiveDataWrap<DataResultExt<Bean>> liveData;

    public ItemTemplateVM(@NonNull Application application) {
        super(application);
        liveData = new LiveDataWrap<>();
    }

    public LiveDataWrap<DataResultExt<Bean>> getLiveData() {
        return liveData;
    }

    public void loadData() {
        // Every call builds a fresh request. Its Disposable goes to addToCompositeDisposable
        // rather than being kept in a field here.
        Disposable disposable = createRequest(new ApiCallback<Bean>() {
            @Override
            public void onSuccess(Bean bean) {
               liveData.setData(new DataResultExt<Bean>(bean));
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                liveData.setError(errorCode, errorMsg);
            }
        });
        addToCompositeDisposable(disposable);
    }

    /**
     * Must return the Disposable for a request that reports to the given callback.
     */
    public abstract Disposable createRequest(ApiCallback<Bean> callback);
}
