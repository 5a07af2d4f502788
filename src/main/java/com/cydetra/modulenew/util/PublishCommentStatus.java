/*
 * Declares an empty annotation that is kept only in source.
 */
package com.cydetra.modulenew.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PublishCommentStatus{
}
