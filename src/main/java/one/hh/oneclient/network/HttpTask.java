/*
 * Turns each backend call into one request plus a JSON parse: FunctionOfUrl.getURL(fun) gives the
 * URL, HttpHelper sends the request, and JsonParser.parse reads the reply with the same fun.
 * Network, IO and JSON exceptions reach the caller, while a static helper appends raw bytes to a
 * local file.
 */
package one.hh.oneclient.network;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import one.hh.oneclient.json.JsonParser;
import one.hh.oneclient.json.JsonResult;
import one.hh.oneclient.utils.Trace;
import one.hh.oneclient.utils.exception.NetException;

import org.json.JSONException;

public class HttpTask {

    private static final int MaxBufferSize = 8 * 1024;
    /**
     * Built in the constructor and used for GET and form POST; the file uploads call the static
     * HttpHelper.post instead.
     */
    HttpHelper httpHelper = null;
    private static final String TAG = "HttpTask";

    /**
     * toFile opens this in append mode, so successive writes accumulate.
     */
    private static final String FILE_NAME = "/sdcard/testrequest.json";

    public HttpTask() {
        httpHelper = new HttpHelper();

    }

    /**
     * 通过GET去访问后台相关API
     */
    public JsonResult getRequestbyGET(FunctionOfUrl.Function fun) throws NetException,
            IOException, JSONException {

        // fun picks the URL and is also handed, with the reply, to JsonParser.parse.
        return JsonParser.parse(httpHelper.doGet(FunctionOfUrl.getURL(fun)),
                fun);
    }

    /**
     * 通过带参数的GET去访问后台相关API
     */
    public JsonResult getRequestbyGETHave(FunctionOfUrl.Function fun, Map<String, String> mapstr)
            throws NetException, IOException, JSONException {

        // Like getRequestbyGET, with mapstr passed to doGet as request parameters.
        return JsonParser.parse(
                httpHelper.doGet(FunctionOfUrl.getURL(fun), mapstr), fun);
    }

    /**
     * 将一个文件写入POST请求，并返回JsonResult
     */
    public JsonResult getReqPOSTForFile(FunctionOfUrl.Function fun,
                                        Map<String, String> mapstr, FormFile formFile) throws IOException,
            NetException, JSONException {


        return JsonParser.parse(HttpHelper.post(FunctionOfUrl.getURL(fun), mapstr,
                formFile), fun);
    }

    /**
     * 将多个文件写入POST请求，并返回JsonResult
     */
    public JsonResult getReqPOSTForFile(FunctionOfUrl.Function fun,
                                        Map<String, String> mapstr, FormFile[] formFiles)
            throws IOException, NetException, JSONException {

        // Array overload; the whole formFiles array goes to a single post call.
        return JsonParser.parse(HttpHelper.post(FunctionOfUrl.getURL(fun),
                mapstr, formFiles), fun);
    }


    /**
     * 通过POST去访问后台相关API
     */
    public JsonResult getRequestbyPOST(FunctionOfUrl.Function fun, Map<String, String> mapstr)
            throws NetException, IOException, JSONException {

        return JsonParser.parse(
                httpHelper.doPost(FunctionOfUrl.getURL(fun), mapstr), fun);

    }


    /**
     * 将数据保存本地
     */
    public static void toFile(byte[] traceInfo) {
        File file = new File(FILE_NAME);
        try {
            file.createNewFile();
            BufferedOutputStream buff = new BufferedOutputStream(
                    new FileOutputStream(file, true), MaxBufferSize);

            try {
                buff.write(traceInfo);
            } finally {
                // Closing in finally flushes the 8 KB buffer and releases the file even when write
                // throws.
                buff.close();
            }
        } catch (IOException e) {
            // Every IOException here, from creating, opening, writing or closing, is logged and
            // swallowed, so callers see no failure.
            Trace.d(TAG, "写入请求Log，但找不到文件");
            e.printStackTrace();
        }

    }
}
