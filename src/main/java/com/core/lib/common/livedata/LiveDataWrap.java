/*
 * Lets callers publish plain data or errors into LiveData of LiveDataResult. Each setter reuses
 * the current result object if there is one, and creates one only when nothing has been emitted
 * yet. It then changes that object and emits it again. The set methods emit through setValue and
 * postData through postValue.
 */
package com.core.lib.common.livedata;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

public class LiveDataWrap<T> extends MutableLiveData<LiveDataResult<T>> {


    /**
     * Returns null both when nothing has been emitted and when the latest emission is an error.
     */
    @Nullable
    public T getData() {
        LiveDataResult<T> result = getValue();
        if (result != null && result.isSuccessed()) {
            return result.getData();
        }
        return null;
    }

    public void postData(T data) {
        LiveDataResult<T> response = getValue();
        if (response == null) {
            response = new LiveDataResult<>();
        }
        response.setData(data);
        super.postValue(response);
    }

    /**
     * Uses setValue, so LiveData needs this on the main thread; postData is the variant for other
     * threads.
     */
    public void setData(T data) {
        LiveDataResult<T> response = getValue();
        if (response == null) {
            response = new LiveDataResult<>();
        }
        // The tag is left alone here, so a tag from an earlier setDataWithTag or setErrorWithTag
        // stays on this emission.
        response.setData(data);
        super.setValue(response);
    }

    public void setDataWithTag(T data, Object tag) {
        LiveDataResult<T> response = getValue();
        if (response == null) {
            response = new LiveDataResult<>();
        }
        response.setTag(tag);
        response.setData(data);
        super.setValue(response);
    }

    public void setError(int errorCode, String errorMsg) {
        LiveDataResult<T> response = getValue();
        if (response == null) {
            response = new LiveDataResult<>();
        }
        response.setError(errorCode, errorMsg);
        super.setValue(response);
    }

    public void setErrorWithTag(int errorCode, String errorMsg, Object tag) {
        LiveDataResult<T> response = getValue();
        if (response == null) {
            response = new LiveDataResult<>();
        }
        response.setTag(tag);
        response.setError(errorCode, errorMsg);
        super.setValue(response);
    }
}
