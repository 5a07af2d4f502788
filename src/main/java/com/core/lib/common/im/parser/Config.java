/*
 * Holds the class a field's JSON is converted into; its setters return the same instance so calls
 * can be chained.
 */
package com.core.lib.common.im.parser;

public class Config {

    public Class<?> beanClass;

    public Class<?> getBeanClass() {
        return beanClass;
    }

    public Config setLevel(int level) {
        return this;
    }

    public Config setBeanClass(Class<?> beanClass) {
        this.beanClass = beanClass;
        return this;
    }

    public Config setName(String name) {
        return this;
    }
}
