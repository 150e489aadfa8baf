/*
 * Sorts verification scripts by measurement vendor. A resource's vendor key is Open Measurement
 * when its apiFramework is exactly "omid" and null otherwise. groupByVendor splits each
 * verification into copies, one per key, and firstOmidVerification finds the first usable Open
 * Measurement script.
 */
package com.zalnenor.android.min;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VerificationGrouper {
    public static Verification.JavaScriptResource firstOmidVerification(ArrayList arrayList) {
        // Keeps only resources that have a vendor key, that is the omid ones, and that also pass
        // isValid, then returns the first.
        return (Verification.JavaScriptResource) ListStream.of((Collection) arrayList).filter((Predicate<Verification.JavaScriptResource>) resource -> getVendorKey(resource) != null).filter((Predicate<Verification.JavaScriptResource>) Verification.JavaScriptResource::isValid).first();
    }

    /**
     * For each verification and each key among its resources, adds a copy to that key's list. The
     * copy keeps the key, shares the same parameters object and gets every tracker but only that
     * key's resources. Example: a verification with two omid resources and one other gives an Open
     * Measurement copy with two resources. If the grouping keeps null keys, it also gives a
     * null-key copy with one resource; both copies carry all the trackers.
     */
    public static HashMap groupByVendor(List list) {
        HashMap hashMap = new HashMap();
        Iterator verifications = list.iterator();
        while (verifications.hasNext()) {
            Verification verification = (Verification) verifications.next();
            Iterator entries = MapUtil.groupBy(verification.resources, (Function<Verification.JavaScriptResource, VerificationService>) VerificationGrouper::getVendorKey).entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                Collection collection = (Collection) hashMap.get(entry.getKey());
                if (collection == null) {
                    collection = new ArrayList();
                    hashMap.put(entry.getKey(), collection);
                }
                Verification copy = new Verification(verification.key);
                copy.parameters = verification.parameters;
                Iterator<Tracker> trackers = verification.trackers.iterator();
                while (trackers.hasNext()) {
                    copy.trackers.add(trackers.next());
                }
                Iterator resources = ((Collection<Verification.JavaScriptResource>) entry.getValue()).iterator();
                while (resources.hasNext()) {
                    copy.resources.add((Verification.JavaScriptResource) resources.next());
                }
                collection.add(copy);
            }
        }
        return hashMap;
    }

    public static VerificationService getVendorKey(Verification.JavaScriptResource resource) {
        // The constant comes first in equals, so a null apiFramework gives null rather than an
        // exception.
        return "omid".equals(resource.apiFramework) ? VerificationService.VerificationServiceOpenMeasurement : null;
    }
}
