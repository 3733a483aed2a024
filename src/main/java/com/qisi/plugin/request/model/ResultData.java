package com.qisi.plugin.request.model;

/**
 * The envelope of the theme config server's answers.
 */
public class ResultData<T> {

    /**
     * There is no setter, so this stays null unless a parser fills the data field.
     */
    private T data;

    public T getData() {
        return data;
    }
}
