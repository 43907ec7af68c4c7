/*
 * Shows the list layout under a toolbar whose navigation icon closes the screen with a fade.
 */
package com.pt.wkar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

public class AR2ListActivity extends Activity {
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "ar_mplist");
        setContentView(R.layout.activity_list);

        toolbar = (Toolbar) findViewById(R.id.list_toolbar);
        // Closing returns to whatever started this screen, since AR2Activity opens it without
        // finishing itself.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                AR2ListActivity.this.finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
            }
        });
    }
}
