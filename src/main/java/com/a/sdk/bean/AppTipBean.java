package com.a.sdk.bean;

import java.io.Serializable;

/**
 * The user agreement the server sends: its title (name) and HTML text (content).
 */
public class AppTipBean implements Serializable {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
