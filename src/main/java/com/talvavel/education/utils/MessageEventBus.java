package com.talvavel.education.utils;

/**
 * What the screens post to one another through EventBus: a status code such as "1" signed in,
 * "8" paid, "66" home data ready, or a trial's typeLogin.
 */
public class MessageEventBus {
    private String status;

    public MessageEventBus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
