// Stand-in: com.google.ads.mediation.AbstractAdViewAdapter (AdMob mediation adapter, not served); compile-only, no members used.
package com.google.ads.mediation;

public abstract class AbstractAdViewAdapter {
}
