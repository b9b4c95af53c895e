package ui;

import android.app.Activity;
import android.os.Bundle;

import com.eltetia.businesstrip.policy.activity.AppManager;

/**
 * The app's screens: each is kept by AppManager while it lives.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * The window's own action bar, from the theme; null where the theme has none.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ToolbarActionBar(bar);
    }
}
