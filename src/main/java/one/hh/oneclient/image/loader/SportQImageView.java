/*
 * ViewSwitcher holding a progress spinner at child 0 and a MainImageView at child 1; it sizes the
 * image view for different layouts and hands the actual load to SportQueue. Most load methods
 * first show child 1, set layout params from the screen size in OneApplication, and then pass a
 * QueueCallback. Some of those callbacks switch back to the spinner on a null response, which
 * MainImageView sends when a load begins, and to the image when a bitmap arrives. The child
 * indices used by setDisplayedChild rely on the spinner being added before the image view.
 */
package one.hh.oneclient.image.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneApplication;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 
 * <p>
 * Title: SportQImageView.java
 * </p>
 * 
 * <p>
 * Description: SportQ自制View
 * </p>
 */

@SuppressLint("HandlerLeak")
public class SportQImageView extends ViewSwitcher {

    /**
     * Public so callers can reach it directly; it is built as a plain variant or a screen-sized
     * variant depending on the imgType attribute.
     */
    public MainImageView imageView;

    public PhotoViewAttacher mAttacher;

    private ProgressBar loadingSpinner;

    /**
     * Applied only by addImageView; the 1001 variant leaves the view's default scale type.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

    private Context mContext;

    /**
     * Last height-to-width ratio passed to loadHotImage or loadMainImage.
     */
    private float floatsize;
    
    

    /**
     * @param context
     *            context
     */
    public SportQImageView(Context context) {
        super(context);
        initialize(context,0);
    }

    /**
     * @param context
     *            context
     * @param attributes
     *            AttributeSet
     */
    public SportQImageView(Context context, AttributeSet attributes) {
        super(context, attributes);
        // Reads the integer attribute imgType from the given namespace and defaults to 0 when it
        // is absent.
        initialize(context,attributes.getAttributeIntValue(
				"http://github.com/droidfu/schema", "imgType",
				0));
    }

    private void initialize(Context context,int imageType) {
        mContext = context;
        // A zero-length fade makes every switch between spinner and image instant.
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(0);
        setInAnimation(anim);
        // loading spinner
        addLoadingSpinnerView(context);        
        // Type 1001 gets a view sized to the screen; every other value, including the default 0,
        // gets a centered wrap-content view.
        if(1001 == imageType ){
        	addTouchImageView(context);
        }else{
        	addImageView(context);
        }      
    }

    private synchronized void addLoadingSpinnerView(Context context) {
        loadingSpinner = new ProgressBar(context);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(100,100);
        lp.gravity = Gravity.CENTER;
        // Inserted at index 0 so the spinner is child 0 for setDisplayedChild.
        addView(loadingSpinner, 0, lp);
    }

    private synchronized void addImageView(Context context) {
        imageView = new MainImageView(context);
        imageView.setScaleType(scaleType);
        // -2 is wrap-content in both directions; CENTER_CROP was applied just above.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.gravity = Gravity.CENTER;
        addView(imageView, 1, lp);
    }
    
    private synchronized void addTouchImageView(Context context) {
    	imageView = new MainImageView(context);
    	// Added as match-parent (-1), then given fixed, centered params of screen width minus 30
    	// by screen height.
    	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        addView(imageView, 1, lp);  
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        		OneApplication.displayWidth - 30, OneApplication.displayHeight);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);    
    }

    /**
     * 按屏宽0.48倍及比例载入图片 @param strImageUrl
     * strImageUrl @param fsize 高宽比
     */
    public synchronized void loadHotImage(String strImageUrl, float fsize) {
        setDisplayedChild(1);
        floatsize = fsize;
        // Width is 48% of the screen and height follows the ratio: a 1080 screen gives 518, and
        // fsize 1.5 then gives 777.
        int width = (int) (OneApplication.displayWidth * 0.48);
        int height = (int) (width * floatsize);
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);

        SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView, new QueueCallback() {
            @Override
            public void onResponse(final Object response) {                
            }
            @Override
            public void onErrorResponse() {
                
            }
        });
    }
    
    /**
     * 按屏宽及比例载入图片 @param strImageUrl strImageUrl @param fsize 高宽比
     */
    public synchronized void loadMainImage(String strImageUrl, float fsize) {
        setDisplayedChild(1);
        floatsize = fsize;
        int width;
        int height;
        // Exact float comparison: only a ratio of 0.88f takes the square branch, sized as screen
        // width minus 40 dp.
        if (floatsize != 0.88f) {
            // If dip2px(10) gives 30 on a 1080 screen, width is (int)(1050 × 0.97222222) = 1020,
            // and fsize 1.5 gives a height of 1530 before the cap below.
            width = (int) ((OneApplication.displayWidth
                    - DpTransferPxUtils.dip2px(mContext, 10)) * 0.97222222);
            height = (int) (width * floatsize);
        } else {
            width = OneApplication.displayWidth
                    - DpTransferPxUtils.dip2px(mContext, 40);
            height = width;
        }
        // Caps height at four thirds of width using integer math, so 1530 becomes 1020 × 4 / 3 =
        // 1360.
        if (width * 4 / 3 < height) {
            height = width * 4 / 3;
        }
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);

        // A null response shows the spinner and a non-null one shows the image; errors are ignored
        // and leave the current child showing.
        SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView, new QueueCallback() {
            @Override
            public void onResponse(final Object response) {
            	if (response != null) {
            		setDisplayedChild(1);
            	} else {
            		setDisplayedChild(0);
            	}
            }
            @Override
            public void onErrorResponse() {
                
            }
        });

    }
    
    /**
     * 按指定宽高载入图片 @param strImageUrl strImageUrl @param w 宽 @param h 高
     */
    public synchronized void loadTopicImg(String strImageUrl, int w, int h) {
        setDisplayedChild(1);
        LayoutParams params = new LayoutParams(w,h);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);

        // Uses SportQueue's topic loader instead of loadSportQImageView, with params of exactly w
        // by h.
        SportQueue.getInstance().loadTopicImageView(strImageUrl, imageView, new QueueCallback() {
            @Override
            public void onResponse(final Object response) {                
            }
            @Override
            public void onErrorResponse() {
                
            }
        });
    }

    /**
     * 载入图标 @param strImageUrl strImageUrl
     */
    public synchronized void loadIconImage(String strImageUrl) {
        setDisplayedChild(1);     
        // Keeps whatever layout params the view already has; only the URL changes.
        SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView, new QueueCallback() {
            @Override
            public void onResponse(final Object response) {                
            }
            @Override
            public void onErrorResponse() {
                
            }
        });

    }
    /**
     * 载入图片并回调
     */
    public synchronized void loadDetailImage(String strImageUrl,
            int position,float floatsize,QueueCallback call) {
        setDisplayedChild(1);
        // Null responses switch to the spinner and are not forwarded. A bitmap is passed to call
        // after the image is shown, and errors are forwarded unchanged.
        SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView, new QueueCallback() {
            @Override
            public void onResponse(Object response) {                
                if( response != null ) {
                	setDisplayedChild(1);
                	if ( call != null ) {
                		call.onResponse(response);
                	}
                } else {
                	setDisplayedChild(0);
                }
            }
            @Override
            public void onErrorResponse() {
                if ( call != null ) {
                	call.onErrorResponse();
                }
            }
        });

    }

    /**
     * 大图 @param strImageUrl strImageUrl @param position position @param
     * floatsize floatsize @param call call
     */
    public synchronized void loadMsgImage(String strImageUrl,
            int position,float floatsize,QueueCallback call) {
        setDisplayedChild(1);
        // Same size as the 1001 variant: screen width minus 30 by screen height.
        int width = OneApplication.displayWidth - 30;
        int height = OneApplication.displayHeight;
        LayoutParams params = new LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);

        SportQueue.getInstance().loadSportQImageView(strImageUrl, imageView, new QueueCallback() {
            @Override
            public void onResponse(Object response) {                
                if( response != null ) {
                	setDisplayedChild(1);
                	if ( call != null ) {
                		call.onResponse(response);
                	}
                } else {
                	setDisplayedChild(0);
                }
            }
            @Override
            public void onErrorResponse() {
                if ( call != null ) {
                	call.onErrorResponse();
                }
            }
        });

    }
    
    /**
     * Shows the bundled default icon at the full-screen size without any network load.
     */
    public void setDefaultImageIcon() {
        setDisplayedChild(1);
        int width = OneApplication.displayWidth - 30;
        int height = OneApplication.displayHeight;
        
       
        LayoutParams params = new LayoutParams(width, height);
                
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.drawable.user_default_icon);
    }

    /** {@inheritDoc}
     * @see android.widget.ViewSwitcher#reset() */
    @Override
    public void reset() {
    	// The base reset runs first, then the spinner is shown again.
    	super.reset();
        setDisplayedChild(0);
    }    

}
