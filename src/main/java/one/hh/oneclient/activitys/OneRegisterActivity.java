/*
 * Shows a four-page swipeable introduction with indicator dots and offers two ways forward: skip
 * straight into the app, or sign in with Sina Weibo and bind that account to the app's own server.
 * The Weibo path checks the stored OAuth token first. If the token is missing or expired, it runs
 * SSO authorization and `onActivityResult` forwards the result back to the SDK. With a valid
 * token, it either restores a previously bound user from the local database and fades out, or
 * fetches the Weibo profile and posts it to the bind endpoint. Every exit chooses between the
 * welcome-ad screen and the main screen using the same stored flag, records the jump flag, and
 * finishes this activity.
 */
package one.hh.oneclient.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.adpter.AppIntroViewPagerAdapter;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.json.One003hh003Handler;
import one.hh.oneclient.model.entity.One003hh001Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.weibo.AccessTokenKeeper;
import one.hh.oneclient.weibo.AuthDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration and intro screen; it is both the click listener for its two buttons and the
 * listener for the fade-out that ends the already-bound path.
 */
@SuppressLint("HandlerLeak")
public class OneRegisterActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {

	private ViewPager viewpager;
	private ImageView no_register_btn;
	private ImageView weibo_login_btn;
	
	private ImageView regIndexImage01, regIndexImage02, regIndexImage03, regIndexImage05;
	private RelativeLayout one_register_layout;
	private List<View> listViews = null;
	private Animation alphaAnimation = null;
	private Context mContext = this;

	private Weibo mWeibo;
	/**
	 * Static, so it is shared by every instance; each Weibo step re-reads it from
	 * AccessTokenKeeper rather than trusting the current value.
	 */
	private static Oauth2AccessToken accessToken;
	private SsoHandler mSsoHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.one_register);
		initControl();

		// If decoding the intro images runs out of memory, the error is only printed; the pager
		// then has no adapter, but the buttons still work.
		try {
			initLayout();
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace(); 
		}
	}

	private void initControl() {
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		no_register_btn = (ImageView) findViewById(R.id.no_register_btn);
		no_register_btn.setOnClickListener(this);
		weibo_login_btn = (ImageView) findViewById(R.id.weibo_login_btn);
		weibo_login_btn.setOnClickListener(this);
		regIndexImage01 = (ImageView) findViewById(R.id.reg_index_image01);
		regIndexImage02 = (ImageView) findViewById(R.id.reg_index_image02);
		regIndexImage03 = (ImageView) findViewById(R.id.reg_index_image03);
		regIndexImage05 = (ImageView) findViewById(R.id.reg_index_image05);
		one_register_layout = (RelativeLayout) findViewById(R.id.one_register_layout);
	}
	
	private void initLayout() throws OutOfMemoryError {
		listViews = new ArrayList<View>();		
		// Page i maps to drawables 01, 02, 03 and 05 in that order. Each bitmap is looked up in
		// OneApplication.introImgBitList under the key String.valueOf(i), for example "2". On a
		// miss it is decoded and stored under that key, so a later visit reuses it without
		// decoding again.
		for (int i = 0; i < 4; i++){
			View view = this.getLayoutInflater().inflate(R.layout.app_intro_item, null);
			ImageView img = (ImageView) view.findViewById(R.id.app_intro_item_image);
			Bitmap cBitmap = OneApplication.introImgBitList.get(String.valueOf(i));
			if (i == 0) {
				if ( cBitmap != null ){
					img.setImageBitmap(cBitmap);
				}else{
					Bitmap bitmap = readBitMap(R.drawable.app_intro_img01);
					OneApplication.introImgBitList.put(String.valueOf(i), bitmap);
					img.setImageBitmap(bitmap);
				}
			} else if (i == 1) {
				if ( cBitmap != null ){
					img.setImageBitmap(cBitmap);
				}else{
					Bitmap bitmap = readBitMap(R.drawable.app_intro_img02);
					OneApplication.introImgBitList.put(String.valueOf(i), bitmap);
					img.setImageBitmap(bitmap);
				}
			} else if (i == 2) {
				if ( cBitmap != null ){
					img.setImageBitmap(cBitmap);
				}else{
					Bitmap bitmap = readBitMap(R.drawable.app_intro_img03);
					OneApplication.introImgBitList.put(String.valueOf(i), bitmap);
					img.setImageBitmap(bitmap);
				}
			} else if (i == 3) {
				if ( cBitmap != null ){
					img.setImageBitmap(cBitmap);
				}else{
					Bitmap bitmap = readBitMap(R.drawable.app_intro_img05);
					OneApplication.introImgBitList.put(String.valueOf(i), bitmap);
					img.setImageBitmap(bitmap);
				}				
			}
			listViews.add(view);
		}

		// The adapter receives the four inflated pages in index order, so page index equals the
		// dot index used by MyOnPageChangeListener.
		viewpager.setAdapter(new AppIntroViewPagerAdapter(listViews));
		viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewpager.setCurrentItem(0);

	}

	/**
	 * Keeps exactly one indicator dot highlighted. Selecting page 2, for example, sets
	 * regIndexImage03 to the current drawable and resets dots 01, 02 and 05 to the default
	 * drawable.
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageSelected(int arg0) {
			try {
				if (arg0 == 0) {
					regIndexImage01.setImageResource(R.drawable.register_current_index);
					otherPageOriginalBg(regIndexImage02, regIndexImage03, regIndexImage05);
				} else if (arg0 == 1) {
					regIndexImage02.setImageResource(R.drawable.register_current_index);
					otherPageOriginalBg(regIndexImage01, regIndexImage03, regIndexImage05);
				} else if (arg0 == 2) {
					regIndexImage03.setImageResource(R.drawable.register_current_index);
					otherPageOriginalBg(regIndexImage01, regIndexImage02, regIndexImage05);
				} else if (arg0 == 3) {
					regIndexImage05.setImageResource(R.drawable.register_current_index);
					otherPageOriginalBg(regIndexImage01, regIndexImage02, regIndexImage03);
				}				
			} catch (Exception ex) {
				// A failure here only leaves the dots stale, so it is printed and a collection is
				// requested instead of being rethrown.
				ex.printStackTrace();
				System.gc();
			}			
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageScrollStateChanged(int arg0) {

		}
		
		private void otherPageOriginalBg(ImageView otherPage01, ImageView otherPage02, ImageView otherPage03) {
			otherPage01.setImageResource(R.drawable.register_default_index);
			otherPage02.setImageResource(R.drawable.register_default_index);
			otherPage03.setImageResource(R.drawable.register_default_index);
		}
	}

	@Override
	public void onClick(View v) {
		// Lets BaseActivity handle its own clicks before this screen's buttons are checked.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.weibo_login_btn:
				sinaBindLogic();
				break;
			case R.id.no_register_btn:
				String strWelAdFlg = OneSharePreference.getWelcomeAdFlg(OneRegisterActivity.this);
				Intent intent = null;
				// "".endsWith(s) is true only when s is empty, so this branch runs for any
				// non-null, non-empty welcome-ad flag.
				if (strWelAdFlg != null && !"".endsWith(strWelAdFlg)) {
					intent = new Intent(mContext, WelcomeAdActivity.class);
					Log.e("直接跳转到广告界面", "jump success");
				} else {
					intent = new Intent(mContext, MainActivity.class);
					Log.e("直接进入主页", "jump success");
				}				
				OneSharePreference.putJumpRegisterFlg(mContext, "have.been.jump");
				startActivity(intent);
				// finish removes this screen from the back stack; overridePendingTransition must
				// follow startActivity to replace the default transition with a fade.
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);				
				break;
			default:
				break;
		}
	}

	private void sinaBindLogic() {
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://redirect.example/");
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		// Expiry is compared with System.currentTimeMillis, so the stored expiry time is in
		// milliseconds. A token expiring one millisecond ago falls through to the SSO branch.
		if (accessToken.getToken() != null && !"".equals(accessToken.getToken()) && accessToken.getExpiresTime() > System.currentTimeMillis()) {
			// A stored bind flag means the server account already exists. The user fields are
			// restored from the local database, and navigation waits for the fade to finish in
			// onAnimationEnd.
			if ( getSinaBindFlg(mContext) != null && !"".equals(getSinaBindFlg(mContext)) ){
			    One003hh001Entity entity = this.one002hh004DB.getUserInfo();
			    if ( entity != null ){
					OneApplication.strWeiboUid = entity.getStrSinaUid();
					OneApplication.strUserIconURL = entity.getStrUserPhotoUrl();
					OneApplication.strUserName = entity.getStrUserName();
					OneApplication.strServiceUid = entity.getStrServiceId();		    	
			    }
			    alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_alpha);
			    // setFillAfter keeps the layout at the animation's final alpha, so it does not
			    // flash back before the next screen starts.
			    alphaAnimation.setFillEnabled(true);
			    alphaAnimation.setFillAfter(true);
			    one_register_layout.startAnimation(alphaAnimation);
			    alphaAnimation.setAnimationListener(this);
			} else {
				// Not yet bound: the progress dialog stays open until setDataHandler receives
				// message 5 or 6.
				if (opeExecuteDialog != null) {
					opeExecuteDialog.showOpeExecuteDialog();
				}
				getUserByUid(AccessTokenKeeper.readUid(mContext));				
			}		
		} else {
			mSsoHandler = new SsoHandler((Activity) mContext, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener() {
				@Override
				public void onSuccess() {
					if (opeExecuteDialog != null) {
						opeExecuteDialog.showOpeExecuteDialog();
					}
					// AuthDialogListener is expected to have saved the token and uid by now,
					// because the profile request reads them from AccessTokenKeeper.
					getUserByUid(AccessTokenKeeper.readUid(mContext));
				}

				@Override
				public void onFail() {
					super.onFail();
				}
			});
		}
	}

	private void getUserByUid(long userId) {
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		UsersAPI usersAPI = new UsersAPI(accessToken);
		// Every failure path sends message 6, which closes the progress dialog and shows the
		// bind-failed toast.
		usersAPI.show(userId, new RequestListener() {

			@Override
			public void onIOException(IOException arg0) {
				System.out.print("onIOException");
				setDataHandler.sendEmptyMessage(6);
			}

			@Override
			public void onError(WeiboException arg0) {
				System.out.print("onError");
				setDataHandler.sendEmptyMessage(6);
			}

			@Override
			public void onComplete(String arg0) {
				try {
					JSONObject object = new JSONObject(arg0);
					// JSON or upload setup errors are only printed here.
					uploadUserInfo(object);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	private void uploadUserInfo(JSONObject object) throws JSONException {
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		// The Weibo id, large avatar and name go both to OneApplication's static fields and to
		// userInfoEntity, which is saved only once the server returns its own uid.
		OneApplication.strWeiboUid = object.getString("id");
		userInfoEntity.setStrSinaUid(object.getString("id"));
		OneApplication.strUserIconURL = object.getString("avatar_large");
		userInfoEntity.setStrUserPhotoUrl(object.getString("avatar_large"));
		OneApplication.strUserName = object.getString("name");
		userInfoEntity.setStrUserName(object.getString("name"));
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUi", object.getString("id"));
		params.put("strUn", object.getString("name"));
		String strUserSex = object.getString("gender");
		// Gender is reduced to its first character: "m" sends "0", "f" sends "1", and any other
		// value sends "2".
		if (strUserSex.substring(0, 1).equals("m")) {
			params.put("strSex", "0");
		} else if (strUserSex.substring(0, 1).equals("f")) {
			params.put("strSex", "1");
		} else {
			params.put("strSex", "2");
		}
		params.put("strRtype", "0");
		params.put("strPu", object.getString("avatar_large"));
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SINABIND), params, new One003hh003Handler(FunctionOfUrl.Function.SINABIND, params) {
			@Override
			public void setResult(One003hh003Result snsResult) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 成功");
				if (snsResult.getEntity() != null) {
					String strUid = snsResult.getEntity().getStrUId();
					// An empty or null server uid skips storing the bind flag and the database
					// row, yet still counts as success and navigates away.
					if ( strUid != null && !"".equals(strUid) ){
						OneApplication.strServiceUid = strUid;
					    putSinaBindFlg(mContext, strUid);
					    userInfoEntity.setStrServiceId(strUid);
					    // A row is inserted only when none exists, so repeated binds never add a
					    // second user record.
					    if ( one002hh004DB.getUserInfo() == null ){
					    	one002hh004DB.insertUserInfo(userInfoEntity);
					    }				    
					}
					// Message 5 is queued before finish; the handler still runs on the main looper
					// to close the dialog and show the success toast.
					Message setDataMsg = new Message();
					setDataMsg.what = 5;
					setDataHandler.sendMessage(setDataMsg);					
					putRegLayoutJumpFlg(mContext, "have.been.jump");
					String strWelAdFlg = OneSharePreference.getWelcomeAdFlg(OneRegisterActivity.this);
					Intent intent = null;
					if (strWelAdFlg != null && !"".endsWith(strWelAdFlg)) {
						intent = new Intent(mContext, WelcomeAdActivity.class);
						Log.e("直接跳转到广告界面", "jump success");
					} else {
						intent = new Intent(mContext, MainActivity.class);
						Log.e("直接进入主页", "jump success");
					}					
					OneSharePreference.putJumpRegisterFlg(mContext, "have.been.jump");
					startActivity(intent);
					finish();
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);					
				} else {
					setDataHandler.sendEmptyMessage(6);
				}
			}
			@Override
			public void onFailure(Throwable arg0) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 失败");
				setDataHandler.sendEmptyMessage(6);
			}

		});
	}
	
	/**
	 * 以最省内存的方式读取本地资源的图片   
	 */  
	private Bitmap readBitMap(int resId){  
        BitmapFactory.Options opt = new BitmapFactory.Options();  
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888. A 720×1280 image
        // therefore takes 1,843,200 bytes rather than 3,686,400.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;   
        // The purgeable and input-shareable options let the platform reclaim the pixel memory and
        // re-decode from the kept input when it is needed again.
        opt.inPurgeable = true;  
        opt.inInputShareable = true;  
        //获取资源图片  
        InputStream is = getResources().openRawResource(resId);  
        return BitmapFactory.decodeStream(is,null,opt);  
    }

	/**
	 * Runs only on the already-bound path, after the fade started in sinaBindLogic. It applies the
	 * same destination choice as the skip button.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
        String strWelAdFlg = OneSharePreference.getWelcomeAdFlg(OneRegisterActivity.this);
		Intent intent = null;
		if (strWelAdFlg != null && !"".endsWith(strWelAdFlg)) {
			intent = new Intent(mContext, WelcomeAdActivity.class);
			Log.e("直接跳转到广告界面", "jump success");
		} else {
			intent = new Intent(mContext, MainActivity.class);
			Log.e("直接进入主页", "jump success");
		}		
		OneSharePreference.putJumpRegisterFlg(mContext, "have.been.jump");
		startActivity(intent);
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
			
	}

	@Override
	public void onAnimationStart(Animation animation) {
			
	}

	/**
	 * Runs on the main thread, so the network callbacks can close the dialog and show toasts
	 * through messages: 5 means the bind succeeded and 6 means it failed.
	 */
	@SuppressLint("HandlerLeak")
	private Handler setDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Locking on the activity keeps the close-and-toast steps of one message from
			// interleaving with another.
			synchronized (OneRegisterActivity.this) {
				if (msg.what == 5) {
					if (opeExecuteDialog != null) {
						opeExecuteDialog.closeOpeExecuteDialog();
						Toast.makeText(OneRegisterActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
					}
				} else if (msg.what == 6) { // 绑定失败
					// Unlike message 5, this dereferences opeExecuteDialog without a null check,
					// so that dialog must exist whenever a failure can be reported.
					opeExecuteDialog.closeOpeExecuteDialog();
					Toast.makeText(OneRegisterActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * The Weibo SSO flow returns its result through onActivityResult. Without this forwarding, the
	 * authorize listener in sinaBindLogic would not be called after SSO.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
