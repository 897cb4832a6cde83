/*
 * Generic envelope that Gson fills from each reply: a status code, a message and a data payload of
 * type T, each null when missing; the getters just return the public fields.
 */
package com.solsavio.common.http.repository;

/**
 * 接口统一返回：code 为 "000000" 时成功
 */
public class ApiResponse<T> {
    public String code;
    public String msg;
    public T data;

    public String getStatusCode() {
        return code;
    }

    public String getErrorMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
