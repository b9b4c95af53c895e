/*
 * Shows a policy screen whose body text and toolbar title come from intent extras, with links in
 * the body made tappable. A back press is logged and handed to AppManager, while the toolbar home
 * button just finishes the activity.
 */
package com.eltetia.businesstrip.policy.activity;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.eltetia.businesstrip.R;

import ui.BaseActivity;
import ui.ToolbarActionBar;
import ui.ActionBar;
import log.Logger;

public class PolicyActivity extends BaseActivity {
    public final String logTag = "PolicyActivityMyCode";
    public TextView contentView = null;
    public String content = "";
    public String title = "";

    @Override
    public void onBackPressed() {
        // A new Exception is passed with the message but never thrown.
        Logger.log(logTag, "onBackPressed:", new Exception());
        // The superclass back handling is not called, so this activity does not finish here by
        // itself.
        AppManager.handleBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A missing key yields an empty string, not null.
        content = bundle.getString("POLICY.CONTENT", "");
        title = bundle.getString("POLICY.TITLE", "");
        setContentView(R.layout.activity_policy);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ((ToolbarActionBar) actionBar).decorToolbar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The title is set directly on the toolbar behind the action bar
        if (actionBar != null) {
            ((ToolbarActionBar) actionBar).decorToolbar.setTitle(title);
        }

        contentView = findViewById(R.id.tv_policy_content);
        if (contentView != null) {
            // The movement method lets taps on link spans in the text fire their links.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setText(content, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
