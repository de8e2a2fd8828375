/*
 * A two-child ViewSwitcher that shows an image fetched by URL and sizes it by image type. A hidden
 * zero-size placeholder sits at index 0 and the real image view at index 1. Each load method
 * switches to child 1, stores the URL, tags the image view with it, and hands AlbumImageLoader a
 * handler that captures that URL and a type. When the loaded bitmap arrives, the handler drops it
 * if the view has since been tagged with another URL; otherwise it applies type-specific layout
 * and shows it. The two setter methods apply the same kind of sizing directly to a bitmap the
 * caller already has.
 */
package one.hh.oneclient.image.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import one.hh.oneclient.activitys.OneApplication;

/**
 * 
 * 自定义网络图片视图，按图片类型调整显示尺寸。
 */
@SuppressLint("HandlerLeak")
public class AlbumWebImageView extends ViewSwitcher {
    /**
     * Most recent URL, replaced by every load call and by setImageUrl.
     */
    private String imageUrl;

    /**
     * Set only by the constructors and setImgType; the load methods pass their own type to the
     * handler rather than reading this field.
     */
    private int imgType;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private boolean isLoaded;
    private ImageView imageView, loadingSpinner;
    /**
     * Held separately through getBitmap and setBitmap; no load or display path in this class
     * writes it.
     */
    private Bitmap bitmap;

    public AlbumWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A missing attribute yields 0, which the checks below treat as no drawable.
        int progressId = attrs.getAttributeResourceValue("http://github.com/droidfu/schema", "progressDrawable", 0);
        int errorId = attrs.getAttributeResourceValue("http://github.com/droidfu/schema", "errorDrawable", 0);

        Drawable progress = null;
        if (progressId > 0)
            progress = context.getResources().getDrawable(progressId);
        Drawable error = null;
        if (errorId > 0)
            error = context.getResources().getDrawable(errorId);
        // When omitted from the XML, autoLoad defaults to true and imgType to 0.
        initialize(context, attrs.getAttributeValue("http://github.com/droidfu/schema", "imageUrl"), progress, error, attrs.getAttributeBooleanValue("http://github.com/droidfu/schema", "autoLoad", true),
                attrs.getAttributeIntValue("http://github.com/droidfu/schema", "imgType", 0));
    }

    public AlbumWebImageView(Context context, String imageUrl, Drawable loadingDrawable, Drawable errorDrawable, boolean autoLoadImage) {
        super(context);
        initialize(context, imageUrl, loadingDrawable, errorDrawable, autoLoadImage, 0);
    }

    public AlbumWebImageView(Context context, String imageUrl, Drawable loadingDrawable, boolean autoLoadImage) {
        super(context);
        initialize(context, imageUrl, loadingDrawable, null, autoLoadImage, 0);
    }

    public AlbumWebImageView(Context context, String imageUrl, boolean autoLoadImage) {
        super(context);
        initialize(context, imageUrl, null, null, autoLoadImage, 0);
    }


    /**
     * 布局初始化（加载中/失败图片及自动加载参数当前未使用）
     */
    private void initialize(Context context, String imageUrl, Drawable loadingDrawable, Drawable errorDrawable, boolean autoLoadImage, int intImgType) {
        this.imageUrl = imageUrl;
        this.imgType = intImgType;
        // Runs in every constructor, so the loader has been initialized before any load method
        // calls start.
        AlbumImageLoader.initialize();

        // fade-in animation
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        // With zero duration, the fade-in completes at once when a child is switched in.
        animation.setDuration(0L);// 动画时间
        setInAnimation(animation);
        addLoadingSpinnerView(context);
        addImageView(context);
    }

    private void addLoadingSpinnerView(Context context) {
        loadingSpinner = new ImageView(context);
        loadingSpinner.setScaleType(this.scaleType);

        // The placeholder takes no space, so only the image view at index 1 ever shows content.
        LayoutParams layoutParams = new LayoutParams(0, 0);
        addView(loadingSpinner, 0, layoutParams);
    }

    private void addImageView(Context context) {
        this.imageView = new ImageView(context);
        this.imageView.setScaleType(this.scaleType);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.imageView, 1, layoutParams);
    }

    public void loadImage(String strUrl) {
        this.setDisplayedChild(1);
        this.imageUrl = strUrl;
        // Type 0 images get a fixed square a third of the screen width, e.g. 360x360 on a
        // 1080-wide display; the handler does not resize them later.
        LayoutParams layoutParams = new LayoutParams(OneApplication.displayWidth / 3, OneApplication.displayWidth / 3);
        this.imageView.setLayoutParams(layoutParams);
        this.imageView.setTag(this.imageUrl);
        // Clearing the old bitmap keeps a recycled view from showing its previous image while the
        // new one loads.
        this.imageView.setImageBitmap(null);

        // The Handler binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the UI thread.
        AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(this.imageUrl, 0));
    }

    public void loadFilterImage(String strUrl) {
        this.setDisplayedChild(1);
        this.imageUrl = strUrl;
        this.imageView.setTag(this.imageUrl);

        // Type 1 selects the 80%-of-height sizing in the handler; the trailing 1 is passed through
        // to the loader unchanged.
        AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(this.imageUrl, 1), 1);
    }

    public void loadFilterImage(String strUrl, QueueCallback callback) {
        this.setDisplayedChild(1);
        this.imageUrl = strUrl;
        this.imageView.setTag(this.imageUrl);

        // Same as above, but the callback is also told the result.
        AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(this.imageUrl, 1, callback), 1);
    }

    public void loadPubImage(String strUrl) {
        this.setDisplayedChild(1);
        this.imageUrl = strUrl;
        this.imageView.setTag(this.imageUrl);

        AlbumImageLoader.start(this.imageUrl, new DefaultImageLoaderHandler(this.imageUrl, 2), 2);
    }

    // 加载编辑图片
    public void setFilterImage(Bitmap bitmap) {
        this.setDisplayedChild(1);
        // Skipping null or zero-width bitmaps also keeps the integer division by width below from
        // failing.
        if (bitmap != null && bitmap.getWidth() != 0) {
            int iWidth = bitmap.getWidth();
            int iHeight = bitmap.getHeight();
            // Tall images are capped at 80% of screen height. For example, on a 1080x1920 screen
            // the threshold is 1536/1080 ≈ 1.42, so a 600x1000 bitmap (ratio 1.67) gets 921x1536.
            if (iWidth < iHeight && ((float) iHeight / iWidth) >= (OneApplication.displayHeight * 0.8) / OneApplication.displayWidth) {
                LayoutParams layoutParams = new LayoutParams((int) (OneApplication.displayHeight * 0.8 * iWidth / iHeight), (int) (OneApplication.displayHeight * 0.8));
                this.imageView.setLayoutParams(layoutParams);
            } else {
                // Other images fill the width minus 10 pixels, with height scaled by integer
                // division; a 1000x600 bitmap on a 1080-wide screen gets 1070x642.
                LayoutParams layoutParams = new LayoutParams(OneApplication.displayWidth - 10, (OneApplication.displayWidth - 10) * iHeight / iWidth);
                this.imageView.setLayoutParams(layoutParams);
            }
            this.imageView.setImageBitmap(bitmap);
        }
    }

    // 加载水印图片
    public void setWaterMarkImage(Bitmap bitmap) {
        this.setDisplayedChild(1);
        if (bitmap != null && bitmap.getWidth() != 0) {
            // Watermark images always get a full-width square, whatever their aspect ratio.
            LayoutParams layoutParams = new LayoutParams(OneApplication.displayWidth, OneApplication.displayWidth);
            this.imageView.setLayoutParams(layoutParams);
            this.imageView.setImageBitmap(bitmap);
        }
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Shows a fixed resource image in place of a loaded one; the tag is left unchanged, so a
     * pending load for the current tag can still replace it.
     */
    public void setNoImageDrawable(int imageResourceId) {
        this.imageView.setImageDrawable(getContext().getResources().getDrawable(imageResourceId));
        this.setDisplayedChild(1);
    }

    /**
     * Resets the image view.
     */
    @Override
    public void reset() {
        super.reset();
    }


    /**
     * Each handler remembers the URL and type of one request, so the result is matched to that
     * request rather than to whatever the view shows now.
     */
    private class DefaultImageLoaderHandler extends Handler {
        String imageUrl;
        QueueCallback callBack;
        int imgT;

        public DefaultImageLoaderHandler(String imgUrl, int imgType) {
            this.imageUrl = imgUrl;
            this.imgT = imgType;
        }

        public DefaultImageLoaderHandler(String imgUrl, int imgType, QueueCallback back) {
            this.imageUrl = imgUrl;
            this.imgT = imgType;
            this.callBack = back;
        }

        @Override
        public final void handleMessage(Message message) {
            Bitmap bitmap = null;
            switch (message.what) {
                case ImageRun.HANDLER_MESSAGE_ID:
                    bitmap = message.getData().getParcelable(ImageRun.BITMAP_EXTRA);
                    // If a later load has re-tagged the view, this result is stale and is not
                    // drawn; a null bitmap is also ignored.
                    if (imageUrl.equals(imageView.getTag()) && bitmap != null) {
                        if (imgT == 1) {
                            int iWidth = bitmap.getWidth();
                            int iHeight = bitmap.getHeight();
                            if (iWidth < iHeight && ((float) iHeight / iWidth) >= (OneApplication.displayHeight * 0.8) / OneApplication.displayWidth) {
                                LayoutParams layoutParams = new LayoutParams((int) (OneApplication.displayHeight * 0.8 * iWidth / iHeight), (int) (OneApplication.displayHeight * 0.8));
                                imageView.setLayoutParams(layoutParams);
                            } else {
                                LayoutParams layoutParams = new LayoutParams(OneApplication.displayWidth - 10, (OneApplication.displayWidth - 10) * iHeight / iWidth);
                                imageView.setLayoutParams(layoutParams);
                            }
                        } else if (imgT == 2) {
                            int iWidth = bitmap.getWidth();
                            int iHeight = bitmap.getHeight();
                            // Type 2 uses the same rule as type 1 but with a 95% height cap, e.g.
                            // 1824 pixels on a 1920-tall screen.
                            if (iWidth < iHeight && ((float) iHeight / iWidth) >= (OneApplication.displayHeight * 0.95) / OneApplication.displayWidth) {
                                LayoutParams layoutParams = new LayoutParams((int) (OneApplication.displayHeight * 0.95 * iWidth / iHeight), (int) (OneApplication.displayHeight * 0.95));
                                imageView.setLayoutParams(layoutParams);
                            } else {
                                LayoutParams layoutParams = new LayoutParams(OneApplication.displayWidth - 10, (OneApplication.displayWidth - 10) * iHeight / iWidth);
                                imageView.setLayoutParams(layoutParams);
                            }
                        }
                        imageView.setImageBitmap(bitmap);
                    }
                    // The callback fires even for stale or null results, so callers must handle a
                    // null bitmap.
                    if (callBack != null)
                        callBack.onResponse(bitmap);
                    break;
            }
        }
    }


    /**
     * Returns the URL of the displayed image.
     * 
     * @return The image URL.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }

    /**
     * Reflects whatever the image view last displayed, which may differ from the bitmap field.
     */
    public Drawable getDrawable() {
        return imageView.getDrawable();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
