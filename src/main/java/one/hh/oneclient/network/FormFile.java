/*
 * Value object describing one file item of a multipart upload: the name to send, the file on disk,
 * the form field name and the content type.
 */
package one.hh.oneclient.network;

import java.io.File;

/**
 * 上传文件（multipart表单中的一个文件项）
 */
public class FormFile {

    /** 文件名 */
    private String fileName;
    /** 文件 */
    private File file;
    /** 表单字段名 */
    private String parameterName;
    /** 内容类型，如image/jpeg */
    private String contentType;

    /**
     * Stores the arguments exactly as given, with no null or existence checks, so an unusable File
     * shows up only when the upload reads it.
     */
    public FormFile(String fileName, File file, String parameterName, String contentType) {
        this.fileName = fileName;
        this.file = file;
        this.parameterName = parameterName;
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return file;
    }

    public String getParameterName() {
        return parameterName;
    }

    public String getContentType() {
        return contentType;
    }
}
