/*
 * Abstract ApiCallback holding an rxlife Scope from its constructor, plus a public data field
 * exposed by getData.
 */
package com.core.lib.common.callback;

import com.rxjava.rxlife.Scope;

public abstract class ScopeCallback<T> implements ApiCallback<T> {
    public Scope scope;
    public Object data;

    public ScopeCallback(Scope scope) {
        this.scope = scope;
    }

    public Scope getScope() {
        return scope;
    }

    public Object getData() {
        return data;
    }
}
