package com.qding.common.util;

/**
 * Stand-in for the outside library's DataUtils, which no registry serves; only the member that
 * the jobs call.
 */
public class DataUtils {

    public static boolean isNotNullOrEmpty(String value) {
        return value != null && !value.isEmpty();
    }
}
