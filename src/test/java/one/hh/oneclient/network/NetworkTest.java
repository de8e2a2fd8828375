/*
 * Tests the network layer against OneForWebServer. AsyncHttpClient posts run a handler whose
 * setResult or onFailure is delivered through the main looper, which idleUntil pumps. AsyncHttpGet
 * and AsyncHttpPost run on DefaultThreadPool and report to a RequestResultCallback; collect() puts
 * every outcome into a BlockingQueue that the test polls. HttpTask calls are synchronous and
 * return parsed results or throw NetException. The server records the parameters it receives, and
 * last() picks the newest entry.
 */
package one.hh.oneclient.network;

import static one.hh.oneclient.activitys.AppTestSupport.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.json.JsonResult;
import one.hh.oneclient.json.One001hh007Handler;
import one.hh.oneclient.json.One003hh003Handler;
import one.hh.oneclient.json.One003hh004Handler;
import one.hh.oneclient.json.ShareHandler;
import one.hh.oneclient.network.FunctionOfUrl.Function;
import one.hh.oneclient.utils.DateUtils;
import one.hh.oneclient.utils.RequestParameter;
import one.hh.oneclient.utils.exception.NetException;
import one.hh.oneforweb.OneForWebServer;

/**
 * 网络层：AsyncHttpClient、AsyncHttpGet/Post、HttpTask 与替代服务器的往来
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /** 拒绝连接的地址 */
    private static final String REFUSED = "http://127.0.0.1:1/OneForWeb/one/o_a";

    /**
     * This is the server URL ending in "OneForWeb/", kept unstripped because API paths such as
     * one/noSuchApi hang off it.
     */
    private static String base;

    @BeforeClass
    public static void startServer() {
        // FunctionOfUrl 加载时读取地址，须先启动服务器
        base = OneForWebServer.start();
    }

    @Test
    public void postReachesServerAndParsedResultArrivesOnMainThread() {
        RequestParams params = new RequestParams();
        params.put("strUi", "2093846");
        // The space, ampersand and non-ASCII characters check that encoding survives the round
        // trip.
        params.put("strUn", "读者 & 一");
        params.put("strSex", "1");
        params.put("strRtype", "0");
        params.put("strPu", null);
        final List<One003hh003Handler.One003hh003Result> results = new ArrayList<One003hh003Handler.One003hh003Result>();
        final List<Boolean> onMain = new ArrayList<Boolean>();
        new AsyncHttpClient().post(FunctionOfUrl.getURL(Function.SINABIND), params,
                new One003hh003Handler(Function.SINABIND, params) {
                    @Override
                    public void setResult(One003hh003Result result) {
                        results.add(result);
                        // This records whether delivery happened on the main looper.
                        onMain.add(Looper.myLooper() == Looper.getMainLooper());
                    }
                });
        idleUntil(results, 1);

        assertEquals("SUCCESS", results.get(0).getResult());
        assertFalse(results.get(0).getEntity().getStrUId().isEmpty());
        assertEquals(Boolean.TRUE, onMain.get(0));
        Map<String, String> sent = last(OneForWebServer.received("one/o_a"));
        assertEquals("2093846", sent.get("strUi"));
        assertEquals("读者 & 一", sent.get("strUn"));
        // 值为null的参数不发送
        assertFalse(sent.containsKey("strPu"));
    }

    @Test
    public void failingRequestsEndInOnFailure() throws Exception {
        final List<Throwable> failures = new ArrayList<Throwable>();
        final List<Object> results = new ArrayList<Object>();
        RequestParams params = new RequestParams();
        params.put("strAdId", "1");
        // 404 与连接失败
        for (String url : new String[] { base + "one/noSuchApi", REFUSED }) {
            new AsyncHttpClient().post(url, params, new One001hh007Handler(Function.STATISTICS, params) {
                @Override
                public void setResult(One001hh007Result result) {
                    results.add(result);
                }

                @Override
                public void onFailure(Throwable error) {
                    failures.add(error);
                }
            });
        }
        // Both requests must end in onFailure, and setResult must never run.
        idleUntil(failures, 2);
        assertEquals(2, failures.size());
        assertTrue(results.isEmpty());

        // 线程池请求出错时回调onFail
        BlockingQueue<Object> callbacks = new LinkedBlockingQueue<Object>();
        for (String url : new String[] { base + "one/noSuchApi", REFUSED }) {
            DefaultThreadPool.getInstance().execute(new AsyncHttpPost(new One003hh004Handler(), url,
                    new ArrayList<RequestParameter>(), collect(callbacks)));
        }
        // poll gives null after 5 s, and null is not an instance of Exception, so a missing
        // callback fails this check. The order of the two failures is not checked.
        assertTrue(callbacks.poll(5, TimeUnit.SECONDS) instanceof Exception);
        assertTrue(callbacks.poll(5, TimeUnit.SECONDS) instanceof Exception);
    }

    @Test
    public void threadPoolRequestsReachServerAndParse() throws Exception {
        BlockingQueue<Object> callbacks = new LinkedBlockingQueue<Object>();
        // GET：参数在查询串中；没有解析器时回调响应内容
        List<RequestParameter> feedback = new ArrayList<RequestParameter>();
        feedback.add(new RequestParameter("strEmail", "reader@example.com"));
        feedback.add(new RequestParameter("strContent", "夜间模式太暗 & 字小"));
        // With a null parser, the raw body is passed to onSuccess. String.valueOf keeps a null
        // body readable in the failure message.
        DefaultThreadPool.getInstance().execute(new AsyncHttpGet(null, FunctionOfUrl.getURL(Function.FEEDBACK),
                feedback, collect(callbacks)));
        Object body = callbacks.poll(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(body), String.valueOf(body).contains("SUCCESS"));
        // The ampersand and Chinese text come through the query string unchanged.
        assertEquals("夜间模式太暗 & 字小", last(OneForWebServer.received("one/addUserFeedBack")).get("strContent"));

        // POST：解析器的结果交给回调
        List<RequestParameter> maxim = new ArrayList<RequestParameter>();
        maxim.add(new RequestParameter("strDate", DateUtils.getNowDate()));
        DefaultThreadPool.getInstance().execute(new AsyncHttpPost(new One003hh004Handler(),
                FunctionOfUrl.getURL(Function.GETMAXIM), maxim, collect(callbacks)));
        // With a parser, onSuccess receives the parsed result object instead of the body.
        One003hh004Handler.One003hh004Result result = (One003hh004Handler.One003hh004Result) callbacks.poll(5,
                TimeUnit.SECONDS);
        assertEquals("SUCCESS", result.getResult());
        assertTrue(result.getEntity().getStrT().startsWith("VOL."));
    }

    @Test
    public void httpTaskParsesServersReply() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("strContent", "没有邮箱");
        // The server's error text comes back through getMessage of the returned JsonResult.
        JsonResult failed = new HttpTask().getRequestbyPOST(Function.FEEDBACK, params);
        assertEquals("缺少参数 strEmail/strContent", failed.getMessage());

        params.put("strEmail", "reader@example.com");
        assertEquals("SUCCESS", new HttpTask().getRequestbyPOST(Function.FEEDBACK, params).getMessage());
    }

    @Test
    public void multipartShareReachesUploadService() throws Exception {
        File img = File.createTempFile("sina_weiboimg", ".jpg");
        img.deleteOnExit();
        FileOutputStream out = new FileOutputStream(img);
        out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
        out.close();
        Map<String, String> args = new HashMap<String, String>();
        args.put("access_token", "token-1");
        args.put("status", "分享一篇文章");
        // The file is sent in the "pic" form field as image/jpeg.
        FormFile[] files = { new FormFile(img.getName(), img, "pic", "image/jpeg") };

        ShareHandler.ShareResult result = (ShareHandler.ShareResult) new HttpTask().getReqPOSTForFile(
                Function.SINALONGWEIBOSHARE, args, files);
        assertEquals("SUCCESS", result.getStrMsg());
        Map<String, String> sent = last(OneForWebServer.received("2/statuses/upload.json"));
        assertEquals("分享一篇文章", sent.get("status"));
        // The server records the file field as the uploaded file's name.
        assertEquals(img.getName(), sent.get("pic"));

        // 上传服务回答错误状态时抛出异常
        args.remove("access_token");
        try {
            new HttpTask().getReqPOSTForFile(Function.SINALONGWEIBOSHARE, args, files);
            // fail throws an AssertionError, which the NetException catch does not swallow.
            fail("应抛出NetException");
        } catch (NetException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    /**
     * Successes and failures share one queue, and the tests tell them apart by type.
     */
    private static RequestResultCallback collect(final BlockingQueue<Object> queue) {
        return new RequestResultCallback() {
            @Override
            public void onSuccess(Object result) {
                queue.add(result);
            }

            @Override
            public void onFail(Exception e) {
                queue.add(e);
            }
        };
    }

    /** 空转主线程直到列表有 size 项（最多约5秒） */
    private static void idleUntil(List<?> list, int size) {
        // The loop runs at most 100 × 50 ms, about 5 s. The final idle after the loop delivers
        // anything posted after the last check, even on timeout; an interrupt ends the wait early.
        for (int i = 0; i < 100 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
