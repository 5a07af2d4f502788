/*
 * Source-only marker annotation with no members; the compiler discards it.
 */
package com.core.lib.common.data.live;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnchorPostAdapterType {}
