/*
 * Stand-in for rxlife's Scope (com.rxjava.rxlife): onScopeStart(d) is told of each stream bound to the scope
 * as it starts, so the scope can dispose it when it ends; onScopeEnd() is told when such a stream ends.
 */
package com.rxjava.rxlife;

import io.reactivex.disposables.Disposable;

public interface Scope {
    void onScopeStart(Disposable disposable);

    void onScopeEnd();
}
