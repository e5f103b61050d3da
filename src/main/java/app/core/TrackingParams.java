/*
 * Holds a fixed set of query parameter names in a HashSet, so checking whether a given name is in
 * the set takes one contains call.
 */
package app.core;

import java.util.Arrays;
import java.util.HashSet;

/** Query parameter names used for tracking. */
public abstract class TrackingParams {

    public static final HashSet<String> trackingParamNames = new HashSet<>(Arrays.asList(
            "utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content", "utm_id",
            "fbclid", "gclid", "dclid", "yclid", "ymclid", "mc_cid", "mc_eid",
            "igshid", "igsh", "si", "ref_src", "ref_url", "spm",
            "_hsenc", "_hsmi"
    ));

}
