package com.solsavio.common.model;

import annotation.KeepMember;

import java.io.Serializable;

/**
 * @PackgeName : com.solsavio.common.model
 * @ClassName : HuaWeiOssStandardModel
 */
public class HuaWeiOssStandardModel implements Serializable, HuaWeiOssModelInterface {
    /**
     * Public mutable fields implementing HuaWeiOssModelInterface. Serializing an instance also
     * requires the values held in the four Object fields to be serializable.
     */
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public String expiration;
    public String privateBucketName;
    public String bucketName;
    /**
     * The four path fields are untyped Object and have no getter in this class.
     */
    public Object iodVideoPath;
    public Object iosPhotoPath;
    public Object androidVideoPath;
    public Object androidPhotoPath;

    @KeepMember
    @Override
    public String getAccessKeyId() {
        return accessKeyId;
    }

    @KeepMember
    @Override
    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    @KeepMember
    @Override
    public String getSecurityToken() {
        return securityToken;
    }

    @KeepMember
    @Override
    public String getExpiration() {
        return expiration;
    }

    @KeepMember
    @Override
    public String getPrivateBucketName() {
        return privateBucketName;
    }

    @KeepMember
    @Override
    public String getBucketName() {
        return bucketName;
    }
}
