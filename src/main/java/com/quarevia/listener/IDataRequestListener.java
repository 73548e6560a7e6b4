/*
 * Callback through which a model reports success with a single untyped result object.
 */
package com.quarevia.listener;

public interface IDataRequestListener {
    void loadSuccess(Object object);
}
