/*
 * A Robolectric ShadowProvider that shadows no packages and no classes. Its only work is the reset
 * hook, which sets SportQueue's static singleton field to null after each test. The next
 * getInstance call then builds a new queue.
 */
package one.hh.oneclient.host;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import one.hh.oneclient.image.loader.SportQueue;

/**
 * 宿主（Robolectric）的一部分：每个测试结束时主线程上未执行的消息被丢弃，
 * Volley 队列里还在等交付的请求就永远不会结束，之后同一 URL 的请求都排在它后面。
 * 真机上进程里的队列不会这样，所以每个测试后丢掉 SportQueue 单例，下个测试像新进程一样重建。
 * （经 META-INF/services 注册，Robolectric 在每个测试后调用 reset）
 */
public class FreshImageQueue implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        // The field is found by name through reflection. Renaming it in SportQueue makes this
        // reset fail.
        ReflectionHelpers.setStaticField(SportQueue.class, "singleton", null);
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
