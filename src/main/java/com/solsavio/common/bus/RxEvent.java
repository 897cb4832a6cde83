/*
 * Immutable bus message: subscribers match on the action string, and the payload is null when the
 * one-argument constructor is used.
 */
package com.solsavio.common.bus;

import java.io.Serializable;

/**
 * 总线事件：action 及可选的数据
 */
public class RxEvent implements Serializable {
    private final String action;
    private final Serializable serializable;

    public RxEvent(String action) {
        this(action, null);
    }

    public RxEvent(String action, Serializable serializable) {
        this.action = action;
        this.serializable = serializable;
    }

    public String getAction() {
        return action;
    }

    public Serializable getSerializable() {
        return serializable;
    }
}
