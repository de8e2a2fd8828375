/*
 * Shadow classes for the tab host. Host, Spec, Group and Tab declare no methods, so the real
 * framework code runs for those classes. Child changes only getParent. NoSdkSandbox makes the
 * sandbox-intent check return false.
 */
package one.hh.oneclient.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 宿主（Robolectric）的一部分：让 MainActivity 的 TabHost 跑真实代码，
 * 各标签页成为真正的子 Activity（Robolectric 自带的影子从不启动它们）。
 */
public class TabHostShadows {

    /** 无方法：真实的 TabHost 运行 */
    @Implements(android.widget.TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class Spec {
    }

    /** 标签页里的 Activity：getParent() 返回真实的父 Activity（影子原来只返回 setParent 设的值） */
    @Implements(android.app.Activity.class)
    public static class Child extends ShadowActivity {
        @RealObject
        private Activity realActivity;

        @Implementation
        @Override
        protected Activity getParent() {
            // A parent set through setParent wins. Otherwise the real mParent field is read, so
            // activities started inside a tab report their host activity. ThingActivityTest relies
            // on this when it casts the result to MainActivity.
            Activity parent = super.getParent();
            return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    @Implements(android.app.ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    @Implements(android.app.TabActivity.class)
    public static class Tab extends Group {
    }

    /** SDK 35 的 LocalActivityManager 路径里关掉沙箱检查 */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // It always returns false, so no intent is ever treated as a sandbox activity intent.
            return false;
        }
    }
}
