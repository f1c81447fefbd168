// Stand-in for the Spigot server API (see README.md).
package org.bukkit;

import java.util.Date;

/**
 * Has no creation date, unlike Bukkit's BanEntry with its getCreated.
 */
public class BanEntry {

    private final String target;
    private final String reason;
    private final Date expiration;
    private final String source;

    BanEntry(String target, String reason, Date expiration, String source) {
        this.target = target;
        this.reason = reason;
        this.expiration = expiration;
        this.source = source;
    }

    public String getTarget() {
        return this.target;
    }

    public String getSource() {
        return this.source;
    }

    public String getReason() {
        return this.reason;
    }

    public Date getExpiration() {
        return this.expiration;
    }
}
