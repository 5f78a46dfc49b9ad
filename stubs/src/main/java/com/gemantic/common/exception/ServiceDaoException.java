package com.gemantic.common.exception;

/**
 * Stand-in for the outside library's ServiceDaoException, which no registry serves: the checked
 * exception by which a database failure reaches the caller, with that failure as its cause.
 */
public class ServiceDaoException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceDaoException(Throwable cause) {
        super(cause);
    }
}
