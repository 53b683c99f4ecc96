/*
 * Shows this app's version name, taken from the package manager, as "v." plus the name in a text
 * view. If the package lookup fails, the text shows the default "not available" instead.
 */
package com.sytera.android.arena.viewer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class AVHTActivity extends AppCompatActivity {

private TextView mversion = null;

	Context context = null;
	PackageManager packageManager = null;
	String packageName = null;
	/**
	 * Default text, kept only when `getPackageInfo` throws `NameNotFoundException`.
	 */
	String myVersionName = "not available";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avht);

		mversion = findViewById(R.id.myv);
	    context = getApplicationContext();
	    packageManager = context.getPackageManager();
	    packageName = context.getPackageName();
	    try {
	        myVersionName = packageManager.getPackageInfo(packageName, 0).versionName;
	      
	    } 
	    catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    mversion.setText("v."+myVersionName);
	}
}
