/*
 * A lazily built singleton that owns one Volley RequestQueue and uses it both for JSON GET/POST
 * calls and for image loading into MainImageView instances. JSON calls pass the parsed JSONObject,
 * or only a bare error signal, to a QueueCallback. Image loads build a SportQImageLoader over the
 * shared queue and either BitmapCache or IconBitmapCache. The constructor reads
 * OneApplication.mContext, so that must be set before the first getInstance call.
 */
package one.hh.oneclient.image.loader;

import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneApplication;

import org.json.JSONObject;

public class SportQueue {
    private static SportQueue singleton;
	/**
	 * Static but assigned in the constructor; every request and image loader made here shares this
	 * queue.
	 */
	private static RequestQueue mQueue;
	
	/**
	 * Holds the view made by the constructor or by the latest one-argument loadSportQImageView
	 * call; getImageView hands it out.
	 */
	private MainImageView imageView;
	
	private SportQueue() {
		mQueue = Volley.newRequestQueue(OneApplication.mContext);
		imageView = new MainImageView(OneApplication.mContext);
	}
	
	/**
	 * The first call builds the queue and the initial view; later calls return that same instance.
	 */
	public static SportQueue getInstance() {
		if (singleton == null) {
			singleton = new SportQueue();
		}
		return singleton;
	}
	
	/**
	 * Spaces are removed from the URL before sending, so "a b" is requested as "ab". Any
	 * VolleyError collapses to the argument-less onErrorResponse, so the caller never sees status
	 * or cause.
	 */
	public void getApi(String strUrl,final QueueCallback callback) {		
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.GET, strUrl.replace(" ", ""), (JSONObject) null,
                new Response.Listener<JSONObject>() { 
            @Override 
            public void onResponse(JSONObject response) { 
            	callback.onResponse(response);
            }//调用成功的回掉函数
        }, new Response.ErrorListener() { 
            @Override 
            public void onErrorResponse(VolleyError error) {
            	callback.onErrorResponse();
            } 
        }){
        	// Every GET carries these three headers; the overridden getHeaders replaces the
        	// request's default header map.
        	@Override 
            public Map<String, String> getHeaders() throws AuthFailureError { 
                 Map<String, String> headers = new HashMap<String, String>(); 
                 headers.put("Accept", "application/json");
                 headers.put("Content-Type", "application/json; charset=UTF-8");
                 headers.put("Accept-Encoding", "gzip");
                 return headers; 
            } 
        }; 
        // The request is queued before start is called, so it is dispatched once the queue's
        // dispatchers run.
        mQueue.add(jr);
        mQueue.start();
    }
	
	/**
	 * Unlike getApi, the URL is sent unchanged, the body is null and no custom headers are added.
	 */
	public void postApi(String strUrl ,final QueueCallback callback) {		
        JsonObjectRequest jr = new JsonObjectRequest(Request.Method.POST, strUrl , (JSONObject) null,
                new Response.Listener<JSONObject>() { 
            @Override 
            public void onResponse(JSONObject response) { 
            	callback.onResponse(response);
            }//调用成功的回掉函数
        }, new Response.ErrorListener() { 
            @Override 
            public void onErrorResponse(VolleyError error) { 
            	callback.onErrorResponse();
            } 
        }); 
        mQueue.add(jr);
        mQueue.start();
    }
	
	public void loadSportQImageView(final String strImgUrl, QueueCallback qCallBack) {
		// 每次载入用新的视图(getImageView()取最近的一个)：共用一个视图时，后一次载入会取消前一次、抢走它的回调
		MainImageView iv = imageView = new MainImageView(OneApplication.mContext);
		// The tag records which URL this view was asked to show.
		iv.setTag(strImgUrl);
		iv.setDefaultImageResId(R.drawable.default_main);
		// Uses IconBitmapCache, whereas the overload that takes a caller's view uses BitmapCache.
		iv.setImageUrl(strImgUrl, new SportQImageLoader(mQueue, IconBitmapCache.getInstance()), qCallBack);
    }
	
	/**
	 * Loads into the caller's view instead of creating one, so the imageView field is left
	 * unchanged.
	 */
	public void loadSportQImageView(final String strImgUrl, MainImageView iv, QueueCallback qCallBack) {
		iv.setTag(strImgUrl);
		iv.setDefaultImageResId(R.drawable.default_main);
		iv.setImageUrl(strImgUrl, new SportQImageLoader(mQueue, BitmapCache.getInstance()), qCallBack);
    }
	
	public void loadMsgImageView(final String strImgUrl, MainImageView iv) {
		// The square side is 16% of the display width: for example, 1080 gives 172.8, which the
		// cast truncates to 172.
		int width = (int) (OneApplication.displayWidth * 0.16);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
		iv.setLayoutParams(layoutParams);
		iv.setTag(strImgUrl);
		iv.setDefaultImageResId(R.drawable.default_main);
		// The callback ignores both outcomes, so callers learn nothing about success or failure.
		iv.setImageUrl(strImgUrl, new SportQImageLoader(mQueue, BitmapCache.getInstance()), new QueueCallback() {
			@Override
			public void onResponse(Object response) {
			}

			@Override
			public void onErrorResponse() {
			}
		});
    }
	
	/**
	 * No default image is set here, so the view keeps whatever default it already had.
	 */
	public void loadTopicImageView(final String strImgUrl,
			MainImageView iv, QueueCallback qCallBack) {
		iv.setTag(strImgUrl);
		iv.setImageUrl(strImgUrl, new SportQImageLoader(mQueue, BitmapCache.getInstance()), qCallBack);
	}
	
	/**
	 * Uses the user placeholder icon and IconBitmapCache, with a callback that ignores both
	 * outcomes.
	 */
	public void loadIconImageView(final String strImgUrl, MainImageView iv) {
		iv.setTag(strImgUrl);
		iv.setDefaultImageResId(R.drawable.user_default_icon);
		iv.setImageUrl(strImgUrl, new SportQImageLoader(mQueue, IconBitmapCache.getInstance()), new QueueCallback() {
			@Override
			public void onResponse(Object response) {
			}

			@Override
			public void onErrorResponse() {
			}
		});
	}
	
	/**
	 * Returns the view from the latest one-argument load, or the one made in the constructor if no
	 * such load has run.
	 */
	public MainImageView getImageView() {
		if (imageView == null) {
			imageView = new MainImageView(OneApplication.mContext);
		}
		return imageView;
	}
}
