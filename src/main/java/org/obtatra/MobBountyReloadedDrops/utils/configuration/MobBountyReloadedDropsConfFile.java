/*
 * Names the two YAML files the drops add-on reads, item drops and dropped experience, each
 * constant holding its relative file path.
 */
package org.obtatra.MobBountyReloadedDrops.utils.configuration;

public enum MobBountyReloadedDropsConfFile {

    ///////////////////////////////////////////////////////////////////////////
    // CONFIGURATION FILES                                                   //
    ///////////////////////////////////////////////////////////////////////////
    // name                            Path to the file
    DROPS                          ("plugins/MobBountyReloaded/Drops/Drops.yml"),
    EXPERIENCE                     ("plugins/MobBountyReloaded/Drops/Experience.yml")
    ;

    private final String _path;

    /**
     * Matches constant names ignoring case, so "drops" returns DROPS. Returns null when nothing
     * matches, and callers must handle that.
     */
    public static MobBountyReloadedDropsConfFile fromName(String name) {
        for (MobBountyReloadedDropsConfFile id : MobBountyReloadedDropsConfFile.values()) {
            if (id.name().equalsIgnoreCase(name)) {
                return id;
            }
        }
        return null;
    }

    private MobBountyReloadedDropsConfFile(String path) {
        _path = path;
    }

    public String getPath() {
        return this._path;
    }
}
