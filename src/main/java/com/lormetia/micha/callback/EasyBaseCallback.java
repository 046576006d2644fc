package com.lormetia.micha.callback;

/**
 * Result sink for EasyCallback: success gets the parsed answer, error any failure.
 */
public interface EasyBaseCallback<T> {
    void success(T t);

    void error(Exception e);
}
