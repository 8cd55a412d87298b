/*
 * Declares one operation: cancelling pending requests for each tag in a given set.
 */
package com.sylarix.androidframe.framework.model.request.volley;

import java.util.Set;

public interface VolleyRequestCenter {

    void cancelTag(Set<String> tags);
}
