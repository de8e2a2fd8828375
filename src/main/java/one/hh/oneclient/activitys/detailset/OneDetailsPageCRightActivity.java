package one.hh.oneclient.activitys.detailset;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.json.One003hh002Handler;
import one.hh.oneclient.model.entity.One002hh004Entity;
import one.hh.oneclient.network.AsyncHttpGet;
import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.RequestResultCallback;
import one.hh.oneclient.utils.CustomToast;
import one.hh.oneclient.utils.RequestParameter;

/**
 * @desc 每日一个版权页页
 * 
 */
@SuppressLint("HandlerLeak")
public class OneDetailsPageCRightActivity extends BaseActivity {
	
	private   TextView one_title;

	private   RelativeLayout copyRight,one_teams;
	/**
	 * Loading indicator images, started in getCopyRightContent and stopped by both setDataHandler
	 * branches.
	 */
	private ImageView loader_welcome_ad01,loader_welcome_ad02;
	
	/**
	 * Receives the bitmap downloaded from the entity's strAd960540url.
	 */
	private    ImageView copyright_img;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_details_page_copyright);
		copyright_img = (ImageView) findViewById(R.id.copyright_img);
	
		one_title = (TextView)findViewById(R.id.one_title);
		copyRight = (RelativeLayout) findViewById(R.id.copyRight);
		one_teams = (RelativeLayout) findViewById(R.id.one_teams);
		loader_welcome_ad01 = (ImageView) findViewById(R.id.loader_welcome_ad01);
		loader_welcome_ad02 = (ImageView) findViewById(R.id.loader_welcome_ad02);
		setScreenBrightness(OneDetailsPageCRightActivity.this);	
		getCopyRightContent();
		copyRightReturn();
		setNightModel();
	}
	
	
	/**
	 * @desc 获取版权页信息
	 * */
	private void getCopyRightContent(){
			// Offline, no request is made and the indicator never starts; only a toast is shown.
			if (checkNetwork()) {
				startLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
				List<RequestParameter> parameter = new ArrayList<RequestParameter>();
				// strMS is "6" when the flag is neither "closeNightModel" nor empty, otherwise
				// "5". Examples: "openNightModel" gives 6, "closeNightModel" gives 5, "" gives 5,
				// and null gives 6 because "".equals(null) is false.
				if(!"closeNightModel".equals(getNightModelFlg(OneDetailsPageCRightActivity.this)) && !"".equals(getNightModelFlg(OneDetailsPageCRightActivity.this))){
					parameter.add(new RequestParameter("strMS", "6"));
				}else{
					parameter.add(new RequestParameter("strMS", "5"));
				}
				// One003hh002Handler parses the response, so onSuccess can cast its argument to
				// One003hh002Result.
				AsyncHttpGet httpget = new AsyncHttpGet(
						new One003hh002Handler(),FunctionOfUrl.getURL(FunctionOfUrl.Function.GETCOPYRIGHTCONTENT), parameter,
						new RequestResultCallback() {
							@Override
							public void onSuccess(Object obj) {
								Log.e("获取版权", "获取成功");
									@SuppressWarnings("unchecked")
								One003hh002Handler.One003hh002Result snsResult = (One003hh002Handler.One003hh002Result) obj;
									// If the result or its entity is null, no message is posted
									// and neither handler branch runs.
									if (snsResult != null) {
										One002hh004Entity entity=snsResult.getEntity();
										if(entity!=null){
											Message setDataMsg = new Message();
											setDataMsg.what = 1;
											Bundle b = new Bundle();
											// The entity reaches the handler inside a Bundle
											// through putSerializable, so One002hh004Entity has to
											// be Serializable.
											b.putSerializable("crEntity", entity);
											setDataMsg.setData(b);	
											setDataHandler.sendMessage(setDataMsg);
									}
								}
								
							}
							@Override
							public void onFail(Exception ex) {
								ex.printStackTrace();
								Log.e("获取版权", "获取失败");	
								// On failure, what 2 makes the handler stop the indicator and show
								// the retry toast.
								setDataHandler.sendEmptyMessage(2);
							}
						});
				// The request is queued on the shared pool and also recorded in the inherited
				// requestList.
				DefaultThreadPool.getInstance().execute(httpget);	
				requestList.add(httpget);
			} else {
				CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
			}
	}
	
	
	/**
	 * A Handler built with no Looper argument uses the looper of the thread that creates the
	 * activity, so handleMessage runs there and may update the views.
	 */
	private Handler setDataHandler = new Handler() {
	@Override public void handleMessage (Message msg) {
			// Each message is handled while holding the activity's monitor.
			synchronized (OneDetailsPageCRightActivity.this) {
				if(msg.what == 1){
					stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
					Bundle data = msg.getData();
					One002hh004Entity entity = (One002hh004Entity) data.getSerializable("crEntity");
					String strImgUrl = entity.getStrAd960540url();
					if(strImgUrl != null && !"".equals(strImgUrl)){
						BitmapCache.getInstance().getSingletonImage(strImgUrl , 1,new QueueCallback() {
							@Override
							public void onResponse(Object response) {
								// Only a non-null response replaces the image; onErrorResponse
								// does nothing, so a failed download leaves the current image in
								// place.
								if(response != null){
									copyright_img.setImageBitmap((Bitmap)response);
								}
							}
							
							@Override
							public void onErrorResponse() {
								
							}
						});
					}
					
				}else if(msg.what == 2){
					stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
					CustomToast.makeToast(mContext, "获取失败,请稍候重试");
				}
			}
		}
	};

	
	
	
	private void copyRightReturn() {
		final RelativeLayout return_layout = (RelativeLayout) findViewById(R.id.return_layout);
		final ImageView returnImage = (ImageView) findViewById(R.id.imageset);
		// Without a return_layout in the layout, no back touch handling is installed.
		if (return_layout != null) {
			return_layout.setOnTouchListener(new View.OnTouchListener() {
				@Override public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction() &MotionEvent.ACTION_MASK){

					case MotionEvent.ACTION_DOWN:
						returnImage.setImageResource(R.drawable.return_button_press_down);
						break;
					case MotionEvent.ACTION_UP:
						returnImage.setImageResource(R.drawable.return_button);
						finish();
						returnLastActivityAnim(OneDetailsPageCRightActivity.this);
						break;

					default:
						break;
					}
					// Consuming ACTION_DOWN is what lets ACTION_UP reach this listener and close
					// the screen.
					return true;
				}
			});
		}
	}
	
	/**
	 * @desc 设置夜间模式&日间模式
	 * */
	private void setNightModel(){
		try {
			// As in the other screens, only the two exact flag strings change colors. That differs
			// from the strMS rule above, where null counts as night.
			if ("openNightModel".equals(getNightModelFlg(OneDetailsPageCRightActivity.this))) {
				one_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				copyRight.setBackgroundResource(R.color.night_model_bg);
				one_teams.setBackgroundResource(R.drawable.night_titlebg_icon);
				
			} else if ("closeNightModel".equals(getNightModelFlg(OneDetailsPageCRightActivity.this))) {
				copyRight.setBackgroundResource(R.color.white);
				one_title.setTextColor(getResources().getColor(R.color.one_textcolor));
				one_teams.setBackgroundResource(R.drawable.one_title_bg);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * @desc Android点击物理键
	 * */
	@Override public boolean onKeyDown (int keyCode, KeyEvent event) {
			// Same exit path as the on-screen control: finish, then the return animation; the
			// method returns false for every key.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.finish();
				returnLastActivityAnim(this);
			}
		return false;
	}
}
