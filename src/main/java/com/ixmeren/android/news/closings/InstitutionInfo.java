/*
 * Holds a closings response: all institutions and the closed ones, each grouped in a map keyed by
 * string, plus an optional summary Count. The two JsonIgnore getters derive the latest publication
 * date and the number closed. Both prefer Count and fall back to the flattened closed list. They
 * cache what they compute in fields that JsonIgnore keeps out of JSON mapping.
 */
package com.ixmeren.android.news.closings;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class InstitutionInfo {

    public static class InstitutionList extends ArrayList<Institution> {}

    public static class AlphabeticMap extends HashMap<String,InstitutionList> {

        /**
         * Built on the first call and reused; later changes to the map are not reflected.
         */
        private List<Institution> flattened;

        /**
         * Concatenates every group's list in the map's key order, which is unordered, then sorts
         * by Institution's natural order. The sort runs again on the cached list at each call.
         */
        public List<Institution> getFlattened() {
            if(flattened == null) {
                flattened = new ArrayList<>();
                for(String k : keySet()) {
                    flattened.addAll(get(k));
                }
            }
            if(flattened != null) {
                Collections.sort(flattened);
            }
            return flattened;
        }
    }

    public static class Count {
        private Date publicationDate;
        private Integer count;

        public Date getPublicationDate() {
            return publicationDate;
        }

        public void setPublicationDate(Date publicationDate) {
            this.publicationDate = publicationDate;
        }

        public Integer getCount() {
            return count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }

    private Count count;
    private AlphabeticMap closedInstitutions;
    private AlphabeticMap institutions;
    private Date mostRecentPublicationDate;
    private Integer totalCount;

    /**
     * Uses Count's date when there is one, without caching it. Otherwise it scans the closed
     * institutions for the latest non-null date and caches it; for example, dates 5, null and 9
     * give 9. Returns null when neither source has a date.
     */
    @JsonIgnore
    public Date getMostRecentPublicationDate() {
        if(mostRecentPublicationDate == null) {
            if(count != null && count.getPublicationDate() != null) {
                return count.getPublicationDate();
            }
            else if(closedInstitutions != null) {
                for(Institution i : closedInstitutions.getFlattened()) {
                    Date p = i.getPublicationDate();
                    if(p != null) {
                        if(mostRecentPublicationDate == null || mostRecentPublicationDate.getTime() < p.getTime()) {
                            mostRecentPublicationDate = p;
                        }
                    }
                }
            }
        }
        return mostRecentPublicationDate;
    }

    @JsonIgnore
    public Integer getTotalClosed() {
        if(totalCount == null) {
            if(count != null) {
                totalCount = count.getCount();
            }
            else if(closedInstitutions != null) {
                totalCount = closedInstitutions.getFlattened().size();
            }
        }
        return totalCount;
    }

    public AlphabeticMap getInstitutions() {
        return institutions;
    }

    public void setInstitutions(AlphabeticMap institutions) {
        this.institutions = institutions;
    }

    public AlphabeticMap getClosedInstitutions() {
        return closedInstitutions;
    }

    public void setClosedInstitutions(AlphabeticMap closedInstitutions) {
        this.closedInstitutions = closedInstitutions;
    }

    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }
}
