/*
 * Shows the personal page: a header with the user's avatar, name and settings entry above a list
 * of recommended apps fetched from the server. Network callbacks never touch views directly; they
 * post messages to MyHandler (app list, "type" 1 for data, 2 for failure) or setDataHandler
 * (binding, what 1 or 2), which update the screen. Binding to a Weibo account runs from the
 * confirmation dialog through sinaBindLogic, getUserByUid and uploadUserInfo, and stores the
 * result in static OneApplication fields that setUserInfo reads back. Pressing back twice within
 * two seconds syncs counters and exits the process.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.activitys.MainActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.OneSettingActivity;
import one.hh.oneclient.activitys.adpter.DetailPageApplyAdapter;
import one.hh.oneclient.activitys.uiVersion1_7.userphotoloader.ImageUtils;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.json.One002hh004Handler;
import one.hh.oneclient.json.One003hh003Handler;
import one.hh.oneclient.model.entity.One002hh001Entity;
import one.hh.oneclient.model.entity.One003hh001Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.StringUtil;
import one.hh.oneclient.weibo.AccessTokenKeeper;
import one.hh.oneclient.weibo.AuthDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class OneDetailsPage1_7 extends BaseActivity {
	
	private LinearLayout one_detailspage_layout;
	private View headView;
	private ImageView user_icon;	//用户头像
	private TextView user_name;	//用户名字
	private ImageView setting_icon;	//设置图标
	private TextView setting_text;	//设置文字
	private RelativeLayout user_info_layout;
	
	private TextView applyItemHint;	// 推荐列表提示信息
	private MyHandler myHandler = null;
	private ListView recom_listview;	// 推荐列表
	private DetailPageApplyAdapter adapter = null;	// 应用ListView数据适配器
	// Still null when initControl builds the first adapter; it is set only once MyHandler receives
	// a non-empty list.
	private ArrayList<One002hh001Entity> applyList;	// 应用Item列表
	
	// 新浪微博
	private Weibo mWeibo;
	// Static, so every instance of this page shares the last token read from AccessTokenKeeper;
	// each binding step re-reads it before use.
	private static Oauth2AccessToken accessToken;
	// Kept so that onActivityResult can pass the authorization result back to the same handler
	// that started it.
	private SsoHandler mSsoHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_set);
		
		// Order matters: initControl creates myHandler and the adapter that checkNightModel
		// colours and that initDetailsPage's callbacks post to.
		initControl();
		checkNightModel();
		initDetailsPage();
	}

	// 初始化控件
	private void initControl() {
		// The handler must exist before initDetailsPage starts a request, because its callbacks
		// send to myHandler without a null check.
		if(myHandler == null){
			myHandler = new MyHandler();
		}
		one_detailspage_layout = (LinearLayout) findViewById(R.id.one_detailspage_layout);
		
		headView = LayoutInflater.from(this).inflate(R.layout.individual_set_head, null);
		user_icon = (ImageView) headView.findViewById(R.id.user_icon);
		user_name = (TextView) headView.findViewById(R.id.user_name);
		setting_text = (TextView) headView.findViewById(R.id.setting_text);
		setting_icon = (ImageView) headView.findViewById(R.id.setting_icon);
		user_info_layout = (RelativeLayout) headView.findViewById(R.id.user_info_layout);
		
		// The header area fills the screen width and 40% of its height; on a 1280-pixel-tall
		// display that is (int)(1280*0.4) = 512 pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(OneApplication.displayWidth,(int)(OneApplication.displayHeight*0.4));
		user_info_layout.setLayoutParams(params);
		
		recom_listview = (ListView) findViewById(R.id.recom_listview);
		// On older Android versions a header view must be added before setAdapter is called, so
		// this call stays ahead of the adapter lines below.
		recom_listview.addHeaderView(headView);
		
		adapter = new DetailPageApplyAdapter(this, applyList);
		recom_listview.setAdapter(adapter);
	}
	
	public void checkNightModel(){
		try {
			// Only the two exact flag strings change the background and header colours; any other
			// stored value leaves them as the layout drew them.
			if("openNightModel".equals(getNightModelFlg(this))){	// 夜间模式开关
				one_detailspage_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_model_bg));
				setNightModel(R.color.night_model_controlcolor, R.color.night_model_controlcolor);
			}else if("closeNightModel".equals(getNightModelFlg(this))){
				one_detailspage_layout.setBackgroundDrawable(getResources().getDrawable(R.color.default_bg_color));
				setting_icon.setImageResource(R.drawable.setting);
				setNightModel(R.color.white, R.color.darkgray);
			}
			// The list text colour uses a simpler rule than the block above: anything but the
			// night flag, including an unknown value, gets the normal text colour.
			int textColor;
			if("openNightModel".equals(getNightModelFlg(this))){
				textColor = R.color.night_model_controlcolor;
			}else{
				textColor = R.color.one_textcolor;
			}
			adapter.setTextColor(recom_listview, textColor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the page, so a binding finished elsewhere (or restored from the
		// local database without a header refresh) shows up here.
		setUserInfo();
	}
	
	private void setUserInfo(){
		// The avatar is a square 11% of the screen width; with a width of 720 pixels that is
		// (int)79.2 = 79 pixels per side.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(OneApplication.displayWidth*0.11), (int)(OneApplication.displayWidth*0.11));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// A non-empty server uid is the sign of a bound user; both null and empty string fall to
		// the default icon and welcome text.
		if(OneApplication.strServiceUid != null && !"".equals(OneApplication.strServiceUid)){
			user_icon.setLayoutParams(params);
			BitmapCache.getInstance().getSingletonImage(OneApplication.strUserIconURL, 1, new QueueCallback() {

				@Override
				public void onResponse(Object response) {
					// A null bitmap or an error leaves whatever image the view already showed.
					if(response != null){
						user_icon.setImageBitmap(ImageUtils.getRoundedCornerBitmap((Bitmap) response));	//设置圆角
						
					}
				}

				@Override
				public void onErrorResponse() {
				}
			   
			});
			user_name.setText(OneApplication.strUserName);
		}else{
			
			user_icon.setLayoutParams(params);
			user_icon.setImageResource(R.drawable.user_default_icon);
			user_name.setText("欢迎加入");
			
		}
	}
	
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {

		public MyHandler(){
		}
		
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// Bundle.getInt returns 0 when "type" is absent, so a message without it lands in the
			// last branch and starts a new fetch.
			int type = bundle.getInt("type");
			if(type == 1){
				// 从服务器获取到的结果设置
				ArrayList<One002hh001Entity> getApplyList = (ArrayList<One002hh001Entity>) bundle.getSerializable("one002hh001Entity");
				// An empty or missing list is ignored, keeping the list already on screen.
				if(getApplyList != null && getApplyList.size() != 0){
					if(applyItemHint != null){
						applyItemHint.setVisibility(View.GONE);
					}
					applyList = getApplyList;
					setApplyList(getApplyList);
				}
			}else if(type != 2){	// type 2: 请求失败，不再重新请求
				// 从服务器获取数据
				initDetailsPage();
			}
		}
	}
	
	/**
	 * 初始化推荐界面
	 */
	private void initDetailsPage(){
		// Without a network no request is made and the handler receives nothing, so the list keeps
		// its current content.
		if(!checkNetwork()){
			if(applyItemHint != null){
				applyItemHint.setVisibility(View.VISIBLE);
				applyItemHint.setText("当前没有网络，请连接网络后再试");
			}
		}else{
			if(applyItemHint != null){
				applyItemHint.setVisibility(View.VISIBLE);
				applyItemHint.setText("加载中...");
				
			}
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			params.put("strDist", "720");
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.DETAILSAPP), params, new One002hh004Handler(FunctionOfUrl.Function.DETAILSAPP, params) {
				@Override
				public void setResult(One002hh004Handler.One002hh004Result snsResult) {
					// When the parsed result or its list is null, no message is sent at all, so
					// neither the data nor the failure branch of MyHandler runs.
					if(snsResult != null && snsResult.getOne002hh001EntityList() != null){
						ArrayList<One002hh001Entity> entityList = snsResult.getOne002hh001EntityList();
						Message msg = new Message();
						Bundle bundle = new Bundle();
						bundle.putInt("type", 1);
						bundle.putSerializable("one002hh001Entity", entityList);
						msg.setData(bundle);
						myHandler.sendMessage(msg);
					}
				}

				@Override
				public void onFailure(Throwable error) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					// Type 2 tells MyHandler to stop; it does not trigger another request.
					bundle.putInt("type", 2);
					msg.setData(bundle);
					myHandler.sendMessage(msg);
				}
			});
		}
	}
	
	/**
	 * 设置应用推荐列表Item
	 * @param applyList
	 */
	private void setApplyList(ArrayList<One002hh001Entity> applyList){
		if(recom_listview != null){
			// The adapter is normally built in initControl, so the update-and-notify path is the
			// usual one; the else branch only covers a missing adapter.
			if(adapter != null){
				adapter.setApplyList(applyList);
				adapter.notifyDataSetChanged();
			}else{
				adapter = new DetailPageApplyAdapter(OneDetailsPage1_7.this, applyList);
				recom_listview.setAdapter(adapter);
			}
		}
	}
	
	private Handler setDataHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			// Locks on the activity so these view updates do not interleave with other code
			// synchronized on the same object.
			synchronized (OneDetailsPage1_7.this) {
				// what 1 means the server accepted the binding; the header is refreshed from the
				// static OneApplication fields that uploadUserInfo has just filled.
				if(msg.what == 1){
					opeExecuteDialog.closeOpeExecuteDialog();
					setUserInfo();
					Toast.makeText(OneDetailsPage1_7.this, "绑定成功", Toast.LENGTH_LONG).show();
				}else if(msg.what == 2){
					opeExecuteDialog.closeOpeExecuteDialog();
					Toast.makeText(OneDetailsPage1_7.this, "绑定失败,请稍候重试", Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	
	/**
	 * 个人信息点击事件
	 * @param v
	 */
	public void individualClick(View v){
		// Bound users open their profile page; unbound users get a dialog whose confirm button
		// starts the Weibo binding.
		if(OneApplication.strServiceUid != null && !"".equals(OneApplication.strServiceUid)){
			Intent intent = new Intent(this, IndividualInfo.class);
			startActivity(intent);
			jumpNextActivityAnim(getParent());
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("现在就去绑定，体验更多功能吧");
			builder.setNegativeButton(getResources().getString(R.string.confirm),new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					sinaBindLogic();
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
		}
	}
	
	/**
	 * 新浪微博绑定逻辑
	 */
	private void sinaBindLogic(){
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://callback.example/");
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		// 判断用户是否是第一次绑定
		if(accessToken.getToken() != null && !"".equals(accessToken.getToken()) && accessToken.getExpiresTime() > System.currentTimeMillis()){	// 微博已授权且未过期
			// 判断是否在一萌服务器里绑定
			if(getSinaBindFlg(mContext) != null && !"".equals(getSinaBindFlg(mContext))){	
				// 判断用户信息里面数据库里面有没有
				One003hh001Entity entity = one002hh004DB.getUserInfo();
				// A stored user row restores the session fields without any network call; the
				// header itself is refreshed later by onResume or checkUserInfo.
				if(entity != null){	//一萌服务器里绑定
					OneApplication.strWeiboUid = entity.getStrSinaUid();
					OneApplication.strUserIconURL = entity.getStrUserPhotoUrl();
					OneApplication.strUserName = entity.getStrUserName();
					OneApplication.strServiceUid = entity.getStrServiceId();
					
				}else{	// 数据库里面没有将用户信息上传到数据库
					opeExecuteDialog.showOpeExecuteDialog();
					getUserByUid(AccessTokenKeeper.readUid(mContext)); // 获取用户信息进行绑定
				}
			}else{	
				opeExecuteDialog.showOpeExecuteDialog();
				getUserByUid(AccessTokenKeeper.readUid(mContext));	// 获取用户信息进行绑定
			}
		}else{
			// The authorization result comes back through onActivityResult, which forwards
			// non-settings request codes to this handler.
			mSsoHandler = new SsoHandler(this, mWeibo);	//调起微博授权对话框
			mSsoHandler.authorize(new AuthDialogListener(){

				@Override
				public void onSuccess() {
					// The null check is only here, in the asynchronous path; the other two
					// branches call the dialog directly.
					if(opeExecuteDialog != null){
						opeExecuteDialog.showOpeExecuteDialog();
					}
					getUserByUid(AccessTokenKeeper.readUid(mContext));
				}

				@Override
				public void onFail() {
					super.onFail();
				}
			});
		}
	}
	
	/** 
	 * 根据用户ID获取用户信息
	 * @param uid 用户ID
	 */
	private void getUserByUid(long uid) {
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		UsersAPI usersAPI = new UsersAPI(accessToken);
		// I/O errors and Weibo errors both end in the failure message; on success the raw JSON is
		// handed to uploadUserInfo.
		usersAPI.show(uid, new RequestListener() {
			@Override
			public void onIOException(IOException e) {
				System.out.print("onIOException");
				setDataHandler.sendEmptyMessage(2);
			}
			
			@Override
			public void onError(WeiboException e) {
				System.out.print("onError");
				setDataHandler.sendEmptyMessage(2);
			}
			
			@Override
			public void onComplete(String obj) {
				try {
					JSONObject jsonObject = new JSONObject(obj);
					uploadUserInfo(jsonObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 将获取到的数据进行绑定
	 * @param obj
	 * @throws JSONException
	 */
	private void uploadUserInfo(JSONObject obj) throws JSONException{
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		// 将用户微博ID传到app里面
		OneApplication.strWeiboUid = obj.getString("id");
		userInfoEntity.setStrSinaUid(obj.getString("id"));
		// 将用户头像传到app里面
		OneApplication.strUserIconURL = obj.getString("avatar_large");
		userInfoEntity.setStrUserPhotoUrl(obj.getString("avatar_large"));
		// 将用户微博昵称传到app里面
		OneApplication.strUserName = obj.getString("name");
		userInfoEntity.setStrUserName(obj.getString("name"));
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// 将用户微博ID传到服务器
		params.put("strUi", obj.getString("id"));
		// 将用户微博昵称传到服务器
		params.put("strUn", obj.getString("name"));
		// 将用户微博性别传到服务器
		String strUserSex = obj.getString("gender");
		// Only the first character of gender is checked: "m" sends "0", "f" sends "1", anything
		// else "2". An empty gender string makes substring throw, which the caller's catch
		// absorbs.
		if(strUserSex.substring(0, 1).equals("m")){
			params.put("strSex", "0");
		}else if(strUserSex.substring(0, 1).equals("f")){
			params.put("strSex", "1");
		}else{
			params.put("strSex", "2");
		}
		// 将注册来源传到服务器
		params.put("strRtype", "0");
		// 将储存微博头像地址传到服务器
		params.put("strPu", obj.getString("avatar_large"));
		
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SINABIND), params, new One003hh003Handler(FunctionOfUrl.Function.SINABIND, params) {
			
			@Override
			public void setResult(One003hh003Handler.One003hh003Result snsResult) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器","请求 成功");
				
				// A non-null entity counts as success even if its uid is empty; only then are the
				// uid, the bind flag and the database row written.
				if(snsResult.getEntity() != null){
					String strUid = snsResult.getEntity().getStrUId();
					if(strUid != null && !"".equals(strUid)){
						// 将服务器返回的用户ID记录在app中、存储在本地、将用户信息写入数据库中
						OneApplication.strServiceUid = strUid;
						putSinaBindFlg(OneDetailsPage1_7.this, strUid);
						userInfoEntity.setStrServiceId(strUid);
						// Inserts only when no user row exists, so an earlier row is kept as it
						// was.
						if(one002hh004DB.getUserInfo() == null){
							one002hh004DB.insertUserInfo(userInfoEntity);
						}
					}
					
					Message setDataMsg = new Message();
					setDataMsg.what = 1;
					setDataHandler.sendMessage(setDataMsg);
				}else{
					setDataHandler.sendEmptyMessage(2);
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器","请求 失败");
				setDataHandler.sendEmptyMessage(2);
			}
		});
	
	}
	
	/**
	 * 设置点击事件
	 * @param v
	 */
	public void settingClick(View v){
		Intent intent = new Intent(this, OneSettingActivity.class);
		// Request code 8 marks the settings screen; onActivityResult relies on this same value to
		// tell it apart from Weibo authorization.
		startActivityForResult(intent, 8);
		jumpNextActivityAnim(getParent());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, including those of a cancelled authorization.
		if(resultCode == RESULT_OK){
			if(requestCode == 8){	// 从设置界面返回
				checkNightModel();
				int textColor;
				if("openNightModel".equals(getNightModelFlg(this))){
					textColor = R.color.night_model_controlcolor;
				}else{
					textColor = R.color.one_textcolor;
				}
				adapter.setTextColor(recom_listview, textColor);
				// Pushes the new flag to MainActivity so the tab bar matches the theme chosen in
				// settings.
				MainActivity.setStrNightModelFlg(getNightModelFlg(this));
				MainActivity.setRadioButtonBg("FIVE");
			}else if(mSsoHandler != null){	// 微博授权返回
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
	
	private void setNightModel(int colorid,int darkgray){
		try {
			// Only the name and the settings label are recoloured; the second argument is not
			// applied here.
			user_name.setTextColor(getResources().getColor(colorid));
			setting_text.setTextColor(getResources().getColor(colorid));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 检查个人信息是不是已经绑定了
	 */
	public void checkUserInfo(){
		// Detects a signed-out header by comparing the shown name with the welcome text that
		// setUserInfo sets for unbound users.
		if("欢迎加入".equals(user_name.getText().toString())){	//未登录时
			if(OneApplication.strServiceUid != null && !"".equals(OneApplication.strServiceUid)){
				setUserInfo();
			}
		}
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {  
	    	try {
	    		String strOldExitTime = getExitAppTime(this);
		    	// An empty stored value, the default from getExitAppTime, marks a first press: the
		    	// time is saved and a hint is shown.
		    	if("".equals(strOldExitTime) || strOldExitTime == null){
		    		putExitAppTime(this, StringUtil.getStrCurrentTime());
		    		Toast.makeText(this, "再按一次退出一个", Toast.LENGTH_SHORT).show();
		    	}else{
		    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date oldExitTime = sdf.parse(strOldExitTime);
					long currentExitTime = new Date().getTime() - oldExitTime.getTime();  
					// The stored time has seconds precision, and integer division decides: 1500 ms
					// gives 1 and exits, 2500 ms gives 2 and the press is treated as a new first
					// press.
					if(currentExitTime/1000 < 2){
						// 回传下载数量
						userDownLoadNum();
						//在退出一萌的时候回传文章阅读数量
						syncArticleReadNumber();
    				    // Download and read counts are sent before finish, then the whole process
    				    // is terminated.
    				    finish();
    				    System.exit(0);
					}else{
						putExitAppTime(this, StringUtil.getStrCurrentTime());
						Toast.makeText(this, "再按一次退出一个", Toast.LENGTH_SHORT).show();
					}
		    	}
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }  
	    // Every back press is consumed here, so back never closes the page through the default
	    // handling; other keys go to the superclass.
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);  
	}
	
	private boolean putExitAppTime(Context context,String strRefreshTime){
		SharedPreferences settings = context.getSharedPreferences(EXIT_NAME, Context.MODE_PRIVATE);  
	    SharedPreferences.Editor editor = settings.edit();  
	    editor.putString("exit_time", strRefreshTime);  
	    // commit writes synchronously and returns whether the write succeeded.
	    return editor.commit();  
	}
	
	private String getExitAppTime(Context context) {
	    SharedPreferences settings = context.getSharedPreferences(EXIT_NAME, Context.MODE_PRIVATE);  
	    return settings.getString("exit_time","");
	}
	
	// Name of the private preferences file that holds only the last back-press time under
	// "exit_time".
	private static final String EXIT_NAME = "exit_name";
}
