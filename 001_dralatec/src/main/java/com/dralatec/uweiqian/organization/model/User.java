package com.dralatec.uweiqian.organization.model;

import java.io.Serializable;

/**
 * A merchant of the gateway: its number and key sign the bill requests.
 * Serializable, as the remotable services pass it by value.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String userNum;

    private String userKey;

    private String mobile;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
