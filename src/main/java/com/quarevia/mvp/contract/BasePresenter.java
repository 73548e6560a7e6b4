/*
 * Empty marker interface with no methods that presenter contracts can extend.
 */
package com.quarevia.mvp.contract;

public interface BasePresenter {
}
