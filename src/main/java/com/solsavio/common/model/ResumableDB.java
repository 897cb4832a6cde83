/*
 * greenDAO entity for one resumable upload. OssHelper finds rows by filePath, and
 * FileUploadFactory creates and updates them. A non-empty ossUrl marks the upload complete, and
 * percentage runs up to 100.
 */
package com.solsavio.common.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 断点续传记录（保全文件上传）
 */
@Entity
public class ResumableDB {
    /**
     * A null id makes insertOrReplace add a new row; a set id replaces the row with that key.
     */
    @Id
    private Long id;
    private String filePath;
    /**
     * baoquan forms part of objectName and is posted with percentage by OssHelper.update.
     */
    private String baoquan;
    private String fileType;
    /**
     * The remote key; FileUploadFactory builds it from the user id, baoquan and the file name.
     */
    private String objectName;
    private String ossUrl;
    /**
     * Forced to 100 only when onUploadResult reports success.
     */
    private int percentage;
    /**
     * Set by queryResumableDB and cleared by onUploadResult whatever the outcome.
     */
    private boolean uploading;
    private boolean zip;

    public ResumableDB(Long id, String filePath, String baoquan, String fileType, String objectName,
            String ossUrl, int percentage, boolean uploading, boolean zip) {
        this.id = id;
        this.filePath = filePath;
        this.baoquan = baoquan;
        this.fileType = fileType;
        this.objectName = objectName;
        this.ossUrl = ossUrl;
        this.percentage = percentage;
        this.uploading = uploading;
        this.zip = zip;
    }

    public ResumableDB() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getBaoquan() { return baoquan; }
    public void setBaoquan(String baoquan) { this.baoquan = baoquan; }
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getObjectName() { return objectName; }
    public void setObjectName(String objectName) { this.objectName = objectName; }
    public String getOssUrl() { return ossUrl; }
    public void setOssUrl(String ossUrl) { this.ossUrl = ossUrl; }
    public int getPercentage() { return percentage; }
    public void setPercentage(int percentage) { this.percentage = percentage; }
    /**
     * These Boolean getters are named get rather than is, so Kotlin sees them as the properties
     * uploading and zip.
     */
    public boolean getUploading() { return uploading; }
    public void setUploading(boolean uploading) { this.uploading = uploading; }
    public boolean getZip() { return zip; }
    public void setZip(boolean zip) { this.zip = zip; }
}
