package ui;

/**
 * A screen's action bar.
 */
public interface ActionBar {
    void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);
}
