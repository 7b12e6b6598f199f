package com.ixmeren.android.news.closings;

import com.ixmeren.android.util.StringUtil;

import java.util.Date;

/**
 * One school or business of the closings service. It is closed when the service gives it a
 * status (for example "Closed" or "Opening 2 hours late"). Sorted by name, ignoring case.
 */
public class Institution implements Comparable<Institution> {

    private String providerId;
    private String name;
    private String status;
    private Date publicationDate;

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CharSequence getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isClosed() {
        return !StringUtil.isBlank(status);
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    @Override
    public int compareTo(Institution other) {
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}
