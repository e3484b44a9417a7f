package com.a.sdk.bean;

import java.io.Serializable;

/**
 * One entry of init's country list: the dialling code, a name and a description. The list shows
 * the description and the name; a search matches the code or the description.
 */
public class CountryCodeBean implements Serializable {

    private String code;
    private String name;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
