package com.gemantic.common.exception;

/**
 * Stand-in for the outside library's ServiceException, which no registry serves: a checked
 * exception of the service layer, written from the callers in this project.
 */
public class ServiceException extends Exception {

    private static final long serialVersionUID = 1L;
}
