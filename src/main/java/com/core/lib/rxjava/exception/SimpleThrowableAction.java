/*
 * RxJava error consumer that logs each throwable through Logan under the tag given at
 * construction. It does nothing else with the error.
 */
package com.core.lib.rxjava.exception;

import com.core.lib.utils.Logan;

import io.reactivex.functions.Consumer;

public final class SimpleThrowableAction implements Consumer<Throwable> {
    public String tag;

    public SimpleThrowableAction(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        Logan.errorWithTagAndMessage(tag, "订阅发生错误！", throwable);
    }
}
