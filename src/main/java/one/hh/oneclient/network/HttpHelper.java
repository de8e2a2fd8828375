/*
 * Sends HTTP requests with HttpURLConnection and returns the response body as a string. Every
 * request goes through open, which only sets the timeouts, and ends in read, which checks the
 * status, buffers the body and disconnects. The form and multipart posts write their body first
 * and disconnect on their own only if that write fails. Query and form parameters go through
 * encodeParams, while multipart text parts are written raw.
 */
package one.hh.oneclient.network;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import one.hh.oneclient.utils.exception.NetException;

/**
 * HTTP请求工具（HttpURLConnection，UTF-8）：GET、表单POST、带文件的multipart POST
 */
public class HttpHelper {

    /**
     * Used to encode query, form and multipart text and to decode every response body.
     */
    private static final String CHARSET = "UTF-8";
    /** 连接及读取超时（毫秒） */
    private static final int TIMEOUT = 10 * 1000;
    /** multipart分隔线 */
    private static final String BOUNDARY = "---------------------------7da2137580612";

    /**
     * GET请求，返回响应内容
     */
    public String doGet(String url) throws IOException, NetException {
        return read(open(url));
    }

    /**
     * 带参数的GET请求（参数拼在url后）
     */
    public String doGet(String url, Map<String, String> params) throws IOException, NetException {
        String query = encodeParams(params);
        // With an empty map or only null values the query is empty and no ? is added; {a=1,
        // b=null} gives url?a=1.
        return doGet("".equals(query) ? url : url + "?" + query);
    }

    /**
     * 表单POST请求
     */
    public String doPost(String url, Map<String, String> params) throws IOException, NetException {
        HttpURLConnection conn = open(url);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
        // The stream is closed before read asks for the response; a failed write disconnects here
        // because read never runs.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(encodeParams(params).getBytes(CHARSET));
        } catch (IOException e) {
            conn.disconnect();
            throw e;
        }
        return read(conn);
    }

    /**
     * 上传一个文件的multipart POST请求
     */
    public static String post(String url, Map<String, String> params, FormFile file)
            throws IOException, NetException {
        return post(url, params, new FormFile[] { file });
    }

    /**
     * 上传多个文件的multipart POST请求：先写文本参数，再逐个写文件
     */
    public static String post(String url, Map<String, String> params, FormFile[] files)
            throws IOException, NetException {
        HttpURLConnection conn = open(url);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        // The boundary in this header must be the same one that opens each part below.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        try (OutputStream out = conn.getOutputStream()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Text values are written as plain UTF-8 without URL encoding, unlike
                // encodeParams.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(CHARSET));
            }
            // One 8 KB buffer is reused for every file.
            byte[] buffer = new byte[8 * 1024];
            for (FormFile file : files) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getParameterName()
                        + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType()
                        + "\r\n\r\n").getBytes(CHARSET));
                // A missing file throws an IOException and takes the disconnect path below.
                try (InputStream in = new FileInputStream(file.getFile())) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                out.write("\r\n".getBytes(CHARSET));
            }
            // The trailing -- marks the last part; the CRLF after each file keeps file bytes off
            // the next delimiter line.
            out.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET));
        } catch (IOException e) {
            conn.disconnect();
            throw e;
        }
        return read(conn);
    }

    /**
     * No connection is made here; it opens when the body stream or the response code is first
     * requested.
     */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    /**
     * 读取响应内容，非2xx状态抛出NetException
     */
    private static String read(HttpURLConnection conn) throws IOException, NetException {
        try {
            int code = conn.getResponseCode();
            // Any 2xx passes, e.g. 204 / 100 = 2; 304 and 404 throw with the URL in the message.
            if (code / 100 != 2) {
                throw new NetException("HTTP " + code + ": " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            // The whole body is held in memory and decoded as UTF-8 whatever charset the server
            // names.
            return body.toString(CHARSET);
        } finally {
            // Runs on success, NetException and I/O errors alike, so the connection is released on
            // each of these paths.
            conn.disconnect();
        }
    }

    /**
     * 参数编码为 a=1&b=2（UTF-8）；值为null的参数不发送（同loopj的RequestParams），服务器按缺省处理
     */
    private static String encodeParams(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Entries follow the map's iteration order; key and value are both URL-encoded, so {q=a b,
        // k=x&y} becomes q=a+b&k=x%26y.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // The & goes only between written pairs, so skipped null values leave no stray
                // separator.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), CHARSET));
            }
        }
        return sb.toString();
    }
}
