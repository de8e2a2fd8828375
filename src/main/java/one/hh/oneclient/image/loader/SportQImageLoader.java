/*
 * Loads a bitmap for a URL in three tiers: the memory cache on the calling thread, then a disk
 * read handed to ImageRun, then a Volley request. Every call first answers through onResponse with
 * isImmediate true, carrying the cached bitmap or null. On a miss, onBegin follows and the final
 * bitmap arrives later through ImageContainer.deliver with isImmediate false. DiskHandler brings
 * the disk result back to the main looper and either delivers it or makes the container start the
 * network request, whose result is written into the cache.
 */
package one.hh.oneclient.image.loader;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * 
 * <p>
 * Title: SportQImageLoader.java
 * </p>
 * 
 * <p>
 * Description: 图片载入（先查内存缓存，再查磁盘缓存，都没有时用Volley从网络取图）
 * </p>
 */
public class SportQImageLoader {

    /**
     * 图片缓存（内存+磁盘），由BitmapCache和IconBitmapCache实现
     */
    public interface ImageCache {
        /** 从内存中取图 */
        public Bitmap getBitmap(String url);

        /** 存图（内存和磁盘） */
        public void putBitmap(String url, Bitmap bitmap);

        /** 从磁盘中取图 */
        public Bitmap readValueFromDisk(String url);
    }

    /**
     * 载入结果的回调
     */
    public interface ImageListener extends Response.ErrorListener {
        /**
         * 载入完成
         * 
         * @param response
         *            response
         * @param isImmediate
         *            在get()中直接回调时为true
         */
        public void onResponse(ImageContainer response, boolean isImmediate);

        /**
         * 内存中没有，开始从磁盘或网络载入
         */
        public void onBegin();
    }

    private final RequestQueue mRequestQueue;

    /**
     * Shared by every load: get reads the memory side, and network results are stored through
     * putBitmap.
     */
    private final ImageCache mCache;

    /**
     * @param queue
     *            Volley的请求队列
     * @param imageCache
     *            图片缓存
     */
    public SportQImageLoader(RequestQueue queue, ImageCache imageCache) {
        mRequestQueue = queue;
        mCache = imageCache;
    }

    /**
     * 载入图片（在主线程中调用）
     * 
     * @param view
     *            显示图片的视图（SportQImageRequest自己按2048像素缩小，不用视图尺寸）
     * @param requestUrl
     *            图片URL
     * @param listener
     *            回调
     * @return 本次载入的ImageContainer
     */
    public ImageContainer get(ImageView view, String requestUrl, ImageListener listener) {
        Bitmap cachedBitmap = mCache.getBitmap(requestUrl);
        if (cachedBitmap != null) {
            ImageContainer container = new ImageContainer(cachedBitmap, requestUrl, listener);
            // A memory hit finishes here, with no onBegin and no disk or network work.
            listener.onResponse(container, true);
            return container;
        }
        // 内存中没有：先回调一次（显示默认图），再到线程池中读磁盘
        ImageContainer container = new ImageContainer(null, requestUrl, listener);
        listener.onResponse(container, true);
        listener.onBegin();
        ImageRun.initialize();
        // The handler is tied to this container, so the disk result reaches this load's listener
        // even when several loads run at once.
        ImageRun.start(requestUrl, mCache, new DiskHandler(container));
        return container;
    }

    /**
     * 一次载入：URL、结果和回调
     */
    public class ImageContainer {
        private Bitmap mBitmap;

        private final String mRequestUrl;

        private final ImageListener mListener;

        /**
         * Null until the network fallback runs, so cancelling during the disk read only sets
         * mCanceled.
         */
        private Request<Bitmap> mRequest;

        private boolean mCanceled;

        public ImageContainer(Bitmap bitmap, String requestUrl, ImageListener listener) {
            mBitmap = bitmap;
            mRequestUrl = requestUrl;
            mListener = listener;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public String getRequestUrl() {
            return mRequestUrl;
        }

        /**
         * 取消载入，之后不再回调
         */
        public void cancelRequest() {
            mCanceled = true;
            if (mRequest != null) {
                // Volley does not deliver a request cancelled on the main thread, so the listener
                // hears nothing after this.
                mRequest.cancel();
            }
        }

        private void deliver(Bitmap bitmap) {
            mBitmap = bitmap;
            mListener.onResponse(this, false);
        }

        /**
         * 磁盘中也没有时从网络取图，取到后存入缓存
         */
        private void loadFromNetwork() {
            // Passing 0 and 0 leaves size limits to SportQImageRequest; RGB_565 uses 2 bytes a
            // pixel instead of 4, so a 1000x1000 image takes about 2 MB, not 4. Failures reach
            // mListener, which is a Volley ErrorListener.
            mRequest = new SportQImageRequest(mRequestUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    // Caching before delivering means a later get for this URL is a memory hit.
                    mCache.putBitmap(mRequestUrl, bitmap);
                    deliver(bitmap);
                }
            }, 0, 0, Bitmap.Config.RGB_565, mListener);
            mRequestQueue.add(mRequest);
        }
    }

    /**
     * 接收ImageRun读磁盘的结果（what为0时读到了图）
     */
    @SuppressLint("HandlerLeak")
    private class DiskHandler extends Handler {
        private final ImageContainer mContainer;

        DiskHandler(ImageContainer container) {
            // Bound to the main looper, so handleMessage, the listener callbacks it triggers and
            // the Volley add run on the UI thread whatever thread ImageRun posts from.
            super(Looper.getMainLooper());
            mContainer = container;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mContainer.mCanceled) {
                return;
            }
            // Any other what value counts as a disk miss and falls back to the network.
            if (msg.what == ImageRun.HANDLER_MESSAGE_ID) {
                mContainer.deliver(msg.getData().getParcelable(ImageRun.BITMAP_EXTRA));
            } else {
                mContainer.loadFromNetwork();
            }
        }
    }
}
