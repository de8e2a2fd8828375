/*
 * Builds view intents for URIs. getIntent targets the caller's market page, judge tells whether
 * any activity can handle an intent, and start opens a URI string.
 */
package one.hh.oneclient.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * 去应用市场评分
 */
@SuppressLint("NewApi")
public class GetUri {
	
	public Intent getIntent(Context context) {
		
		String pkg = context.getPackageName();
		Uri uri = Uri.parse("market://details?id=" + pkg);
		return new Intent(Intent.ACTION_VIEW, uri);
	
	}
	
	public void start(Context context, String message) {
		Uri uri = Uri.parse(message);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK lets a non-Activity context start the activity.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(it);
	}
	
	public boolean judge (Context context, Intent intent) {
		boolean noActivity = false;
		PackageManager packageManager = context.getPackageManager();
		// 查询是否有能处理这个 intent 的应用，没有时返回 true
		List<ResolveInfo> resolveinfo = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
		if (resolveinfo == null || resolveinfo.size() <= 0) {
			
			noActivity = true;
		}
		
		return noActivity;
		
	}
	
}
