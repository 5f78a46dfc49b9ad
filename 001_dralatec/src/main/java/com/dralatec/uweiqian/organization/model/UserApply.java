package com.dralatec.uweiqian.organization.model;

import java.io.Serializable;

/**
 * An application made by the user whose id is uid.
 * Serializable, as the remotable services pass it by value.
 */
public class UserApply implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long uid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
