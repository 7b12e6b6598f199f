package com.ixmeren.android.news.config;

/**
 * One row of the manage-alerts screen: a section head, the push on/off switch or an alert
 * category. Posted on the bus after each change so the holder showing it redraws.
 */
public class ManageAlertsItem {

    public enum Type {
        HEAD,
        PUSH,
        CATEGORY
    }

    private final Type type;
    private final String id;
    private final String title;
    private boolean checked;
    private boolean waiting;

    public ManageAlertsItem(Type type, String id, String title, boolean checked) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.checked = checked;
    }

    public Type getType() {
        return type;
    }

    /** The category's id; null for other rows. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** True while a change of this row is on its way to the server. */
    public boolean isWaiting() {
        return waiting;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }
}
