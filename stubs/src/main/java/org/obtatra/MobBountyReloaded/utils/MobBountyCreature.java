// Stand-in for the core plug-in: a handful of the creatures that it knows.
package org.obtatra.MobBountyReloaded.utils;

public enum MobBountyCreature {
    CREEPER("Creeper"), PLAYER("Player"), SKELETON("Skeleton"), SPIDER("Spider"), ZOMBIE("Zombie");

    private final String name;

    MobBountyCreature(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The creature of that name, ignoring case; null where none. */
    public static MobBountyCreature fromName(String name) {
        for (MobBountyCreature creature : values()) {
            if (creature.name.equalsIgnoreCase(name)) return creature;
        }
        return null;
    }
}
