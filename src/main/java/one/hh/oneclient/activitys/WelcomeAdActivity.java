/*
 * Full-screen splash that shows a stored advertisement image while an alpha animation plays, then
 * opens MainActivity. onCreate sets the window features, initControl wires the views and attaches
 * the animation with this activity as its listener, and controlAction picks the background from
 * the night flag and starts the image load. Leaving the page depends only on onAnimationEnd, not
 * on whether the image arrived.
 */
package one.hh.oneclient.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import one.hh.oneclient.R;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;

public class WelcomeAdActivity extends BaseActivity implements
        Animation.AnimationListener {
    // 不交给默认处理，返回键不会关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private ImageView imageView = null;
    private Animation alphaAnimation = null;
    private ImageView loader_welcome_ad01, loader_welcome_ad02;
    private FrameLayout welcome_ad_rlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature and the full-screen flags are set before setContentView, because
        // Android rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//no title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //set full screen

        setContentView(R.layout.one_welcome_ad);
        initControl();
        controlAction();
    }

    /*
       * 初始化UI控件
       */
    private void initControl() {
        loader_welcome_ad01 = (ImageView) findViewById(R.id.loader_welcome_ad01);
        loader_welcome_ad02 = (ImageView) findViewById(R.id.loader_welcome_ad02);
        // The loading indicator starts here and is stopped only when a downloaded ad image
        // arrives.
        startLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
        welcome_ad_rlayout = (FrameLayout) findViewById(R.id.welcome_ad_rlayout);

        imageView = (ImageView) findViewById(R.id.welcome_ad_view);
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_ad);
        // Fill-after keeps the view at the animation's final alpha instead of snapping back before
        // the next page appears.
        alphaAnimation.setFillEnabled(true);
        alphaAnimation.setFillAfter(true);
        imageView.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(this);
    }

    private void controlAction() {
        // An empty or unknown stored flag takes the white background, the same as
        // "closeNightModel".
        if ("openNightModel".equals(getNightModelFlg(WelcomeAdActivity.this))) {
            welcome_ad_rlayout.setBackgroundResource(R.color.night_model_bg);
        } else if ("closeNightModel".equals(getNightModelFlg(WelcomeAdActivity.this))) {
            welcome_ad_rlayout.setBackgroundResource(R.color.white);
        } else {
            welcome_ad_rlayout.setBackgroundResource(R.color.white);
        }
        getWelcomeAD();
    }

    /**
     * 获取欢迎广告图片
     */
    private void getWelcomeAD() {
        /*获取欢迎页面广告URL*/
        SharedPreferences preferences = mContext.getSharedPreferences("welcomeAdUrl", MODE_PRIVATE);
        String url = preferences.getString("url", "");

        // An empty or missing URL skips the download, so the loader keeps showing until the
        // animation ends.
        if (url != null && !"".equals(url)) {
            BitmapCache.getInstance().getSingletonImage(url, 1, new QueueCallback() {
                @Override
                public void onResponse(Object response) {
                    // A null response is ignored, and so are download errors, so the loader stays
                    // up in both cases.
                    if (response != null) {
                        imageView.setImageBitmap((Bitmap) response);
                        stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
                    }
                }

                @Override
                public void onErrorResponse() {
                    //下载图片失败
                }
            });
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onAnimationEnd(Animation animation) {

        // 启动 MainActivity
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, and the fade transition replaces the
        // default animation for this switch.
        this.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

}
