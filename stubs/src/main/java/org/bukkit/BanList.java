// Stand-in for the Spigot server API (see README.md).
package org.bukkit;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Bans live only in memory here, keyed by target, unlike Spigot, which saves them to disk.
 */
public class BanList {

    public enum Type { NAME, IP }

    private final Map<String, BanEntry> entries = new LinkedHashMap<>();

    public BanEntry addBan(String target, String reason, Date expires, String source) {
        BanEntry entry = new BanEntry(target, reason, expires, source);
        this.entries.put(target, entry);
        return entry;
    }

    public Set<BanEntry> getBanEntries() {
        return new HashSet<>(this.entries.values());
    }
}
