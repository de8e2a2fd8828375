/*
 * Lets the user pick up to three Tencent Weibo accounts to follow and then follows them through
 * the Tencent Weibo SDK. Three ImageViews act as check marks whose visibility is the selection
 * state; loginLayout reads that state, then follows at once when initAccountModelData yields an
 * open ID, or starts SDK authorization first. Authorization leads to bindTencentWeibo either
 * straight from onAuthPassed or, when the SDK falls back to the Authorize activity, through
 * onActivityResult with request code 2. The follow response arrives in onResult, which shows a
 * success or failure toast.
 */
package one.hh.oneclient.activitys.detailset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.api.FriendAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.io.IOException;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.weibo.Authorize;
import one.hh.oneclient.weibo.WeiboException;

/**
 * 绑定ONE+腾讯微博
 */
public class BindONETencentActivity extends BaseActivity implements HttpCallback {

	/**
	 * This is passed to initAccountModelData when the follow button is pressed; bindTencentWeibo
	 * builds its own fresh AccountModel instead.
	 */
	private AccountModel accountMode = new AccountModel();
	/**
	 * These are check-mark images: VISIBLE means the matching account is selected, GONE means it
	 * is not.
	 */
	private ImageView checkBox1,checkBox2,checkBox3;
	private ImageView oneDetailsPageSet_Line1,oneDetailsPageSet_Line2; 
	private ImageView oneDetailsPage_Line3,oneDetailsPage_Line4;
	private TextView title,han_textView,teams_textView,one_textView;
	private RelativeLayout microBlog;
	private RelativeLayout linearLayout1 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bind_one_tencent);
		// All lookups follow setContentView, and the night-model styling at the end of onCreate
		// relies on these fields already being set.
		checkBox1=(ImageView)findViewById(R.id.checkBox1);
		checkBox2=(ImageView)findViewById(R.id.checkBox2);
		checkBox3=(ImageView)findViewById(R.id.checkBox3);

		oneDetailsPageSet_Line1= (ImageView)findViewById(R.id.oneDetailsPage_Line1);
		oneDetailsPageSet_Line2= (ImageView)findViewById(R.id.oneDetailsPage_Line2);
		oneDetailsPage_Line3= (ImageView)findViewById(R.id.oneDetailsPage_Line3);
		oneDetailsPage_Line4= (ImageView)findViewById(R.id.oneDetailsPage_Line4);
		title=(TextView)findViewById(R.id.title);
		han_textView=(TextView)findViewById(R.id.han_textView);
		teams_textView=(TextView)findViewById(R.id.teams_textView);
		one_textView=(TextView)findViewById(R.id.one_textView);

		microBlog=(RelativeLayout)findViewById(R.id.microBlog);
		linearLayout1=(RelativeLayout)findViewById(R.id.linearLayout1);

		setScreenBrightness(BindONETencentActivity.this);
		microblogReturn();
		setNightModel();
		
	}
	/**
	 * 关注one
	 * @param v
	 */
	public void regardTencentONE(View v){
		// This is a toggle: GONE becomes VISIBLE, and any other visibility, including INVISIBLE,
		// becomes GONE. The other two boxes use the same pattern.
		if(checkBox1.getVisibility()==android.view.View.GONE){
			checkBox1.setVisibility(android.view.View.VISIBLE);
		}else{
			checkBox1.setVisibility(android.view.View.GONE);
		}
		
	}
	/**
	 * 关注one小组
	 * @param v
	 */
	public void regardTencentTeams(View v){
		if(checkBox2.getVisibility()==android.view.View.GONE){
			checkBox2.setVisibility(android.view.View.VISIBLE);
		}else{
			checkBox2.setVisibility(android.view.View.GONE);
		}
		
	}
	/**
	 * 勾选第三个关注对象
	 * @param v
	 */
	public void regardTencentHan(View v){
		if(checkBox3.getVisibility()==android.view.View.GONE){
			checkBox3.setVisibility(android.view.View.VISIBLE);
		}else{
			checkBox3.setVisibility(android.view.View.GONE);
		}

	}
	/**
	 * 返回
	 */
	public void  microblogReturn(){
		final LinearLayout returnLayout=(LinearLayout)findViewById(R.id.returnmicroblog);
		final ImageView returnImage=(ImageView)findViewById(R.id.imageset);
		// Returning true consumes each event, so this listener handles the whole gesture itself.
		returnLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking with ACTION_MASK drops the pointer index bits, so multi-touch variants
				// compare equal to the plain action codes.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					returnImage.setImageResource(R.drawable.return_button_press_down);
					break;
				case MotionEvent.ACTION_UP:
					returnImage.setImageResource(R.drawable.return_button);
					finish();
					returnLastActivityAnim(BindONETencentActivity.this);
					break;
				default:

					break;
				}
				return true;
			}
		});
	}
	/**
	 * 关注事件
	 * @param v
	 */
	public void loginLayout(View v){
		if(checkNetwork()){
			// At least one account must be selected, because bindTencentWeibo strips the leading
			// comma of a non-empty names string.
			if(checkBox1.getVisibility()==android.view.View.VISIBLE||checkBox2.getVisibility()==android.view.View.VISIBLE||checkBox3.getVisibility()==android.view.View.VISIBLE){
			 	AccountModel mAccountMode = initAccountModelData(accountMode); //初始化授权信息,第一次为空
			 	// The empty-string test runs first, but "".equals(null) is false, so a null open
			 	// ID still fails the second test and goes to authorization.
			 	if (!"".equals(mAccountMode.getOpenID()) && null != mAccountMode.getOpenID()) {
			 		bindTencentWeibo();
			 	}else{
			 		// APP_KEY must parse as a long for Long.valueOf; the key and secret both come
			 		// from the SDK config properties.
			 		long appid = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
			 		String app_secket = Util.getConfig().getProperty("APP_KEY_SEC");
			 		auth(appid, app_secket);
			 	}
			 
			  }else{
				  Toast.makeText(BindONETencentActivity.this, "请选择关注的对象",Toast.LENGTH_LONG).show();
			  }
		}else{
			Toast.makeText(BindONETencentActivity.this, "网络连接不可用，请稍后再试",Toast.LENGTH_LONG).show();
		}
	
	}
	private void auth(long appid,String app_secket) {
        // The listener is registered before auth is called, so its callbacks are in place when
        // authorization reports back.
        AuthHelper.register(getApplicationContext(), appid, app_secket, new MyOnAuthListener());
		AuthHelper.auth(this, "");
	}
	/**
	 * 回调函数
	 */
	public void onComplete(String response) {
		// Posts a message to the inherited uiHandler whose data bundle carries type 2; onError
		// posts type 4 the same way.
		Message msg = new Message();
        Bundle b = new Bundle();      
        b.putInt("type", 2);          
        msg.setData(b);
        uiHandler.sendMessage(msg);
		
	}
	public void onIOException(IOException e) {
		System.out.print(e);
		
	}
	public void onError(WeiboException e) {
		Message msg = new Message();
        Bundle b = new Bundle();      
        b.putInt("type", 4);          
        msg.setData(b);
        uiHandler.sendMessage(msg);
	}
	/**
	 * 加载夜间模式
	 */
	private void setNightModel() {
		try {
			// getNightModelFlg may be read twice; any value other than the two flag strings leaves
			// the layout's own colours unchanged.
			if("openNightModel".equals(getNightModelFlg(BindONETencentActivity.this))){
				linearLayout1.setBackgroundResource(R.drawable.night_titlebg_icon);
				microBlog.setBackgroundResource(R.color.night_model_bg);
				oneDetailsPageSet_Line1.setImageResource(R.color.night_model_controlcolor);
				oneDetailsPageSet_Line2.setImageResource(R.color.night_model_controlcolor);
				oneDetailsPage_Line3.setImageResource(R.color.night_model_controlcolor);
				oneDetailsPage_Line4.setImageResource(R.color.night_model_controlcolor);
				title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				han_textView.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				teams_textView.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				one_textView.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			}else if("closeNightModel".equals(getNightModelFlg(BindONETencentActivity.this))){
				linearLayout1.setBackgroundResource(R.drawable.one_title_bg);
				microBlog.setBackgroundResource(R.color.white);
				oneDetailsPageSet_Line1.setImageResource(R.color.darkgray);
				oneDetailsPageSet_Line2.setImageResource(R.color.darkgray);
				oneDetailsPage_Line3.setImageResource(R.color.darkgray);
				oneDetailsPage_Line4.setImageResource(R.color.darkgray);
				title.setTextColor(getResources().getColor(R.color.one_textcolor));
				han_textView.setTextColor(getResources().getColor(R.color.one_textcolor));
				teams_textView.setTextColor(getResources().getColor(R.color.one_textcolor));
				one_textView.setTextColor(getResources().getColor(R.color.one_textcolor));
			}
		} catch (Exception ex) {
			// An exception while recolouring is only printed, and the screen keeps whatever
			// colours were already applied.
			ex.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 matches the Authorize activity started by MyOnAuthListener; a cancelled
		// or failed result does nothing.
		if(requestCode==2 && resultCode==RESULT_OK)
		{
			try{
				bindTencentWeibo();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}
	/**
	 * 内部类OnAuthListener
	 */
	class MyOnAuthListener implements OnAuthListener {

		/**
		 * Both the not-installed and version-mismatch cases fall back to the Authorize activity,
		 * whose result returns to onActivityResult under request code 2.
		 */
		public void onWeiBoNotInstalled() {
			Intent intent = new Intent(BindONETencentActivity.this, Authorize.class);
			startActivityForResult(intent, 2);
		}

		public void onWeiboVersionMisMatch() {
			Intent intent = new Intent(BindONETencentActivity.this, Authorize.class);			
			startActivityForResult(intent, 2);
			
		}

		/**
		 * An authorization failure is ignored, with no toast and no follow request.
		 */
		public void onAuthFail(int result, String err) {
		}

		public void onAuthPassed(String name, WeiboToken token) {
			// Stores the token fields through Util.saveSharePersistent; the refresh token is
			// stored as empty and the authorize time in whole seconds, e.g. 5500 ms becomes 5.
			Util.saveSharePersistent(BindONETencentActivity.this, "ACCESS_TOKEN", token.accessToken);
			Util.saveSharePersistent(BindONETencentActivity.this, "EXPIRES_IN", String.valueOf(token.expiresIn));
			Util.saveSharePersistent(BindONETencentActivity.this, "OPEN_ID", token.openID);
			Util.saveSharePersistent(BindONETencentActivity.this, "REFRESH_TOKEN", "");
			Util.saveSharePersistent(BindONETencentActivity.this, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
			Util.saveSharePersistent(BindONETencentActivity.this, "AUTHORIZETIME", 
					String.valueOf(System.currentTimeMillis()/1000l));

			bindTencentWeibo();
		}
	}
	/**
	 * 关注腾讯微博
	 */
	private void bindTencentWeibo(){
		
	// Uses a fresh AccountModel filled by initAccountModelData rather than the accountMode field.
	FriendAPI friendAPI=new FriendAPI(initAccountModelData(new AccountModel()));
	// 只关注勾选的账号
	String names = (checkBox1.getVisibility() == View.VISIBLE ? ",one" : "") + (checkBox2.getVisibility() == View.VISIBLE ? ",exampleteam" : "")
			+ (checkBox3.getVisibility() == View.VISIBLE ? ",examplewriter" : "");
	// substring(1) drops the leading comma: with boxes 1 and 2 checked, names is
	// ",one,exampleteam", giving "one,exampleteam" as the name list and "one_exampleteam" as the
	// next argument. With no box checked, substring(1) on "" would throw, which loginLayout rules
	// out before either path starts.
	friendAPI.addFriend(this, "json", names.substring(1), names.substring(1).replace(',', '_'), this, null, 0);
	}
	/**
	 * 回调
	 */
	@Override
	public void onResult(Object arg0) {
		// 应答的ret为0才是关注成功
		Toast.makeText(BindONETencentActivity.this, isTencentSuccess(arg0) ? "关注成功" : "关注失败,请稍候重试",Toast.LENGTH_LONG).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with the same animation as the on-screen return button; false is
		// returned for every key and super.onKeyDown is never called.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			returnLastActivityAnim(BindONETencentActivity.this);
		}
		return false;
		
	}
	
}
