package com.dralatec.uweiqian.organization.model;

import java.io.Serializable;

/**
 * A distributor; only its id is kept.
 * Serializable, as the remotable services pass it by value.
 */
public class Distributor implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
