// Stand-in for the IAB Open Measurement SDK (OMID, Connatix partner build), which is not served.
// Only the members the Connatix player SDK calls; state is kept in memory, nothing is measured.
package com.iab.omid.library.connatix.adsession;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.trim().isEmpty()) throw new IllegalArgumentException("Name is null or empty");
        if (version == null || version.trim().isEmpty()) throw new IllegalArgumentException("Version is null or empty");
        return new Partner(name, version);
    }
}
