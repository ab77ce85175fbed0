/*
 * Gives subclasses a shared Utils helper and an activity field, which holds this activity once
 * onCreate has run, and adds a banner ad to the footer layout.
 */
package com.welredex.ipcalc;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welredex.ipcalc.application.App;

public class BaseActivity extends Activity {

	/** アプリ共通ライブラリ */
    Utils utils = new Utils();
	Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        
    }

	/**
	 * Must run after setContentView, because the footer is looked up in the current layout;
	 * MainActivity calls it at the end of onCreate.
	 */
	public void loadAd() {
		// 広告を作成する.
		AdView adView = new AdView(this);
		adView.setAdUnitId(App.ad_id);
		adView.setAdSize(AdSize.BANNER);

		// フッターのLinearLayoutを取得する.
		LinearLayout footer = findViewById(R.id.footer);

		// Viewを指定して、広告を追加する.
		footer.addView(adView);

		// 広告生成した際に作成するデバイスや、ユーザー情報を指定する.
		AdRequest adRequest = new AdRequest.Builder().build();

		// 広告を読み込む.
		adView.loadAd(adRequest);
	}

}
