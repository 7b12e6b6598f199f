/*
 * Holds one alert: its head and title text, date, read state, kind and display slot, plus optional
 * hooks to remove it from its data or open it in a NewsActivity. The nested comparator orders
 * alerts unread first, then newest first, with undated ones last. Position and count are optional
 * list markers; AlertBannerHolder turns them into its spoken "Alert N of M" prefix.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.android.base.app.NewsActivity;

import java.util.Comparator;
import java.util.Date;

public class AlertItem {
    public static enum Type {
        NEWS,
        WEATHER,
        CLOSINGS;
    }

    public static enum DisplayType {
        HEAD,
        SECTION,
        TILE,
        BANNER;
    }

    /**
     * Returns a negative value when a1 should come first. For example, a1 unread and a2 read gives
     * -1. If both are unread, with a1 dated 10:00 and a2 dated 09:00, d2.compareTo(d1) is
     * negative, so the newer a1 leads. If a1 is undated and a2 is dated, the result is 1.
     */
    public static class NewestUnreadComparator implements Comparator<AlertItem> {
        public int compare(AlertItem a1, AlertItem a2) {
            // Unread alerts before read alerts, and newer before older in each case
            boolean r1 = a1.isRead();
            boolean r2 = a2.isRead();

            if (r1 != r2) {
                return r1 ? 1 : -1;
            } else {
                Date d1 = a1.getDate();
                Date d2 = a2.getDate();

                if (d1 == null) {
                    return (d2 == null) ? 0 : 1;        // Undated sorts after dated
                } else {
                    return (d2 == null) ? -1 : d2.compareTo(d1);        // Dated sorts before undated, newest first
                }
            }
        }
    }
    private String head;
    private String title;
    private Date date;

    private Type type;
    private DisplayType displayType;

    private boolean read;

    private Date expires;

    private Remover remover;        // To support removal from data.  Can be null, in which case remove() will be a noop
    private Launcher launcher;      // To support launching NewsActivity.  Can be null; no launch if null

    private Integer position;       // Optional marker for position in list
    private Integer count;          // Optional marker for count in list

    /**
     * Callbacks set on the item; remove() and launch() delegate to them, so the item itself holds
     * no reference to its data store or navigation target.
     */
    public static interface Remover {
        public void remove();
    }

    public static interface Launcher {
        public void launch(NewsActivity na);
    }

    public AlertItem() {
        // Does nothing
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Date getExpires() {
        return expires;
    }

    public void setExpires(Date expires) {
        this.expires = expires;
    }

    public Remover getRemover() {
        return remover;
    }

    public void setRemover(Remover remover) {
        this.remover = remover;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * A no-op when no remover is set, so it can be called on any item.
     */
    public void remove() {
        if (remover != null) {
            remover.remove();
        }
    }

    /**
     * Likewise a no-op without a launcher.
     */
    public void launch(NewsActivity na) {
        if (launcher != null) {
            launcher.launch(na);
        }
    }
}
