/*
 * Empty abstract subclass of BaseFragment with no added behavior.
 */
package com.core.lib.common.base;

public abstract class BaseHomeFragment extends BaseFragment {

}
