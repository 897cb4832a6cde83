/*
 * Holds ten public values, six of them strings that are also read back through the interface's
 * getters, so callers can use either the fields or the interface. Each getter is marked @Keep so
 * code shrinking keeps it. The four path fields are typed Object and have no getter.
 */
package com.solsavio.common.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @PackgeName : com.solsavio.common.model
 * @ClassName : HuaWeiOssStandardModel
 */
public class HuaWeiOssStandardModel implements Serializable, HuaWeiOssModelInterface {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    public String privateBucketName;
    public String bucketName;
    /**
     * Stored as is, so Java serialization of the model fails if this holds a non-serializable
     * object.
     */
    public Object iodVideoPath;
    public Object iosPhotoPath;
    public Object androidVideoPath;
    public Object androidPhotoPath;

    @Keep
    @Override
    public String getAccessKeyId() {
        return accessKeyId;
    }

    @Keep
    @Override
    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    @Keep
    @Override
    public String getSecurityToken() {
        return securityToken;
    }

    @Keep
    @Override
    public String getExpiration() {
        return expiration;
    }

    @Keep
    @Override
    public String getPrivateBucketName() {
        return privateBucketName;
    }

    @Keep
    @Override
    public String getBucketName() {
        return bucketName;
    }
}
