/*
 * Adapts the platform action bar to the app's ActionBar interface by forwarding each call to it.
 */
package ui;

/**
 * The window's own action bar, which decorToolbar is.
 */
public class ToolbarActionBar implements ActionBar {
    public final android.app.ActionBar decorToolbar;

    public ToolbarActionBar(android.app.ActionBar decorToolbar) {
        this.decorToolbar = decorToolbar;
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        decorToolbar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
