/*
 * Volley image request whose parsing decodes the response bytes itself, capping the larger side
 * near 2048 pixels through a sample size. Parsing for every instance is serialized on one static
 * lock, and an OutOfMemoryError during decoding becomes a ParseError response instead of escaping.
 */
package one.hh.oneclient.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;

/**
 * 
 * <p>
 * Title: SportQImageRequest.java
 * </p>
 * 
 * <p>
 * Description: 图片请求的配置
 * </p>
 */
public class SportQImageRequest extends ImageRequest {

    /**
     * Static, so across the whole process at most one instance decodes at any moment.
     */
    private final static Object sDecodeLock = new Object();

    /**
     * @param url
     *            URL
     * @param listener
     *            listener
     * @param maxWidth
     *            maxWidth
     * @param maxHeight
     *            maxHeight
     * @param decodeConfig
     *            decodeConfig
     * @param errorListener
     *            errorListener
     */
    public SportQImageRequest(String url, Response.Listener<Bitmap> listener,
            int maxWidth, int maxHeight, Bitmap.Config decodeConfig,
            Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, decodeConfig, errorListener);
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        // Serialize all decode on a global lock to reduce concurrent heap usage.
        synchronized (sDecodeLock) {
            try {
                return doParse(response);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // Logs the byte count of the response body along with the URL before the error is
                // turned into a failed response.
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                return Response.error(new ParseError(e));
            }
        }
    }

    /**
     * 缩放图片 @param response response @return Response<Bitmap>
     */
    private Response<Bitmap> doParse(NetworkResponse response) {
        // Decodes in two passes: the first reads bounds only, and the second builds pixels with a
        // sample size from the height or width. For example, a 3000 by 6000 image gives
        // ceil(6000/2048) = 3.
        byte[] data = response.data;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inInputShareable = true;
        options.inPurgeable = true;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        if (options.outHeight > 640 && options.outWidth > 640) {
            options.inSampleSize = 1;
        }
        if (options.outHeight > 2048 && options.outHeight >= options.outWidth) {
            options.inSampleSize = (int) Math.ceil(options.outHeight/(float) 2048);
        } else if (options.outWidth > 2048) {
            options.inSampleSize = (int) Math.ceil(options.outWidth/(float) 2048);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

        Response<Bitmap> result;
        // A payload BitmapFactory cannot decode yields null and is reported as a ParseError; a
        // success carries cache metadata taken from the response headers.
        if (bitmap == null) {
            result = Response.error(new ParseError());
        } else {
            result = Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
        }
        return result;
    }
}
