package com.dralatec.common.storage.util;

/**
 * Image storage helper held by GetMerchantEtl; the jobs call none of its members.
 */
public class ImgStorageUtil {
}
