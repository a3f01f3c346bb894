/*
 * Builds and starts a Volley RequestQueue. The queue uses a disk cache in a "volley" folder under
 * the app's cache directory and a BasicNetwork over the given or default HTTP stack.
 */
package com.megvii.http.volley.toolbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class Volley {


	public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
		File cacheDir = new File(context.getCacheDir(), "volley");
		try {
			String packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// 计算结果未被使用
			String userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// With no stack supplied, HurlStack is used on API level 9 and above.
		if (stack == null) {
			if (Build.VERSION.SDK_INT >= 9) {
				stack = new HurlStack();
			}
		}
		// A BaseHttpStack gets the newer BasicNetwork constructor; any other HttpStack goes
		// through the legacy one.
		BasicNetwork network = stack instanceof BaseHttpStack ? new BasicNetwork((BaseHttpStack) stack) : new BasicNetwork(stack);
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		RequestQueue queue = new RequestQueue(cache, network);
		// Starts the dispatcher threads, so the returned queue processes requests as soon as they
		// are added.
		queue.start();
		return queue;
	}
	
	public static RequestQueue newRequestQueue(Context context) {
		return newRequestQueue(context, null);
	}

}
