package one.hh.oneclient.host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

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
            return false;
        }
    }
}
