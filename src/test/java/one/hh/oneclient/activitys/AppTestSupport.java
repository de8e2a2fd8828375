package one.hh.oneclient.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import one.hh.oneforweb.OneForWebServer;

/**
 * 页面测试共用：等待异步结果、读替代服务器的内容、查找页面上的文字
 */
public class AppTestSupport {

    /** 替代服务器的内容(day.1 是今天) */
    public static Properties content() throws Exception {
        Properties data = new Properties();
        InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/server/oneforweb-data.properties"),
                StandardCharsets.UTF_8);
        try {
            data.load(in);
        } finally {
            in.close();
        }
        return data;
    }

    /** 让主线程处理消息，直到条件成立(最多约5秒) */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** 直接向替代服务器发请求(准备服务器上的数据)，返回响应内容 */
    public static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(OneForWebServer.start() + path).openConnection();
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        assertTrue(path, conn.getResponseCode() == 200);
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** 在view之下找一个显示(包含)text的TextView所在的、parent的直接子View */
    public static View childShowing(ViewGroup parent, int textViewId, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView textView = (TextView) parent.getChildAt(i).findViewById(textViewId);
            if (textView != null && textView.getText().toString().contains(text)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }
}
