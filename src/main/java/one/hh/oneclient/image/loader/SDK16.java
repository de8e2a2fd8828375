package one.hh.oneclient.image.loader;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 
 * <p>
 * Title: SDK16.java
 * </p>
 * 
 * <p>
 * Description: 安卓4.1开始提供的新特性
 * </p>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {    
    
    /**
     * _view view
     * 
     * @param _view
     *            view
     * @param _runnable
     *            Runnable
     */
    public static void postOnAnimation(View _view, Runnable _runnable) {
        // View.postOnAnimation exists only from API 16, so callers must check the SDK level first.
        _view.postOnAnimation(_runnable);
    }

}
