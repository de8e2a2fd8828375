package one.hh.oneclient.image.loader;

import android.content.Context;

/**
 * 
 * <p>
 * Title: DpTransferPxUtils.java
 * </p>
 * 
 * <p>
 * Description: dp与px的换算
 * </p>
 */
public class DpTransferPxUtils {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
