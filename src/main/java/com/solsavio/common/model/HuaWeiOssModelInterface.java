/*
 * Read-only view of temporary storage credentials plus the names of a private and a regular
 * bucket.
 */
package com.solsavio.common.model;

public interface HuaWeiOssModelInterface {
    String getAccessKeyId();

    String getAccessKeySecret();

    String getSecurityToken();

    String getExpiration();

    String getPrivateBucketName();

    String getBucketName();
}
