/*
 * Holds one nested presenter interface, which declares no methods.
 */
package com.cydetra.modulenew.listener;

public class InfoPraiseContract {
    public interface IInfoPraisePresenter{

    }
}
