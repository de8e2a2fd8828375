package one.hh.oneclient.image.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;

import one.hh.oneclient.utils.Trace;

/**
 * ImageView that loads mUrl through SportQImageLoader and reports begin, success and failure to a
 * QueueCallback.
 */
public class MainImageView extends ImageView {
    /** 
     * URL of the image to be loaded. 
     */
    private String mUrl;
    
    private QueueCallback queueCallback;  
    
    /** 
     * Resource ID of the image to be used as a placeholder until the network image is loaded. 
     */
    private int mDefaultImageId;
    /** 
     * Resource ID of the image to be used if the network response fails. 
     */
    private int mErrorImageId;
  
    /** 
     * Local copy of the ImageLoader. 
     */
    private SportQImageLoader mImageLoader;
  
    /** 
     * Current ImageContainer. (either in-flight or finished) 
     */
    private SportQImageLoader.ImageContainer mImageContainer;
  
    public MainImageView(Context context) {
        this(context, null);
    }
  
    public MainImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
  
    public MainImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }        
  
    /** 
     * Sets URL of the image that should be loaded into this view. 
     *  
     * NOTE: If applicable, {@link MainImageView#setDefaultImageResId(int)} and 
     * {@link MainImageView#setErrorImageResId(int)} should be called prior to calling 
     * this function. 
     *  
     * @param url The URL that should be loaded into this ImageView. 
     * @param imageLoader ImageLoader that will be used to make the request. 
     * @param callback Callback notified about the load. 
     */
    public void setImageUrl(String url, SportQImageLoader imageLoader,QueueCallback callback) {
    	Trace.d("MainImageView setImageUrl" + url);
         mUrl = url;
         mImageLoader = imageLoader;
         queueCallback = callback;
         // The URL has potentially changed. See if we need to load it.
         loadImageIfNecessary(false);
    }
    
    /** 
     * Sets the default image resource ID to be used for this view until the attempt to load it 
     * completes. 
     */
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }
    
    /** 
     * Sets the error image resource ID to be used for this view in the event that the image 
     * requested fails to load. 
     */
    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }
    
    /** 
     * Loads the image for the view. 
     * @param isInLayoutPass True if this was invoked from a layout pass, false otherwise. 
     */
    private void loadImageIfNecessary(final boolean isInLayoutPass) {
    	 //URL为空
        if (TextUtils.isEmpty(mUrl)) {
            // An empty URL cancels any in-flight request and shows the default image.
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
                mImageContainer = null;
            }
            //设置图片
            setImageBitmap(IconBitmapCache.getInstance().getBitmapForResId(mDefaultImageId));
            return;
        }
        
        //已有请求时
        if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
            if (mImageContainer.getRequestUrl().equals(mUrl)) {
                // same URL: the request is made again anyway.
            	Trace.d("MainImageView loadImageIfNecessary mImageContainer.getRequestUrl().equals(mUrl)");
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                mImageContainer.cancelRequest();
                // Clears the old picture so the previous URL's bitmap is not shown while the new
                // one loads.
                setImageBitmap(null);
            }
        }

                
        SportQImageLoader.ImageListener listener = new SportQImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Trace.d("MainImageView onErrorResponse" + error); 
				if (mErrorImageId != 0) {                   
					setImageResource(mErrorImageId); 
				}
				if ( queueCallback != null ) {
					queueCallback.onErrorResponse();
				}
			}

			@Override
			public void onResponse(final SportQImageLoader.ImageContainer response, final boolean isImmediate) {					 
				// 布局过程中的立即回调推迟到post中处理
				if (isImmediate && isInLayoutPass) {
					// Reposting with isImmediate false makes the second call skip this branch and
					// set the image outside the layout pass.
					post(new Runnable() {
						@Override
						public void run() {
							Trace.d("MainImageView isInLayoutPass" + isInLayoutPass);
							onResponse(response, false);
						}
					});
					return;
				}
				if (response.getBitmap() != null) {
					Trace.d("MainImageView getTag().equals(mUrl)" + getTag().equals(mUrl));
					// The bitmap is set only while the view's tag still equals mUrl, so a reused
					// view does not show a stale image. getTag() must not be null here.
					if (getTag().equals(mUrl)) {
						setImageBitmap(response.getBitmap());						
					}
				} else if (mDefaultImageId != 0) {
					Trace.d("MainImageView mDefaultImageId" + mDefaultImageId);
					setImageBitmap(IconBitmapCache.getInstance().getBitmapForResId(mDefaultImageId));
				}
				// The callback gets only non-null bitmaps, and only outside a layout pass.
				if (!isInLayoutPass) {
					if (response.getBitmap() != null){
						if ( queueCallback != null ) {
							Trace.d("MainImageView queueCallback" + response);
							queueCallback.onResponse(response.getBitmap());
						}
					}
				}
			}

			@Override
			public void onBegin() {
				if (!isInLayoutPass) {
					if ( queueCallback != null ) {
						Trace.d("MainImageView onBegin"); 
						// Begin is signalled as a null response; SportQImageView shows its spinner
						// on null.
						queueCallback.onResponse(null);
					}
				}
			}        	

        };
        
        // Kept so a later call can compare its URL or cancel it.
        SportQImageLoader.ImageContainer newContainer = mImageLoader.get(this, mUrl, listener);
        mImageContainer = newContainer; 
    }
  
}
