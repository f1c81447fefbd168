// Stand-in for the Spigot server API (see README.md).
package org.bukkit;

public class Location {

    /**
     * Lacks Bukkit's world, pitch and yaw.
     */
    private final double x;
    private final double y;
    private final double z;

    public Location(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "Location{x=" + this.x + ",y=" + this.y + ",z=" + this.z + "}";
    }
}
