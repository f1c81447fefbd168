// Stand-in for the Spigot server API (see README.md).
package org.bukkit;

public enum ChatColor {
    /**
     * Only two of Bukkit's colours.
     */
    RED('c'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00A7" + this.code;
    }
}
