/*
 * Two static helpers: log sends a message to the console of the running plugin's server, and fetch
 * makes a GET request and returns only the first line of the reply, with null for any I/O failure.
 */
package com.norvirex.pluginapi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Helpers for the console and the web.
 */
public class Utils {

    /**
     * Send a message, colour codes and all, to the server console.
     * @param message The message to send.
     */
    public static void log(String message) {
        SpigotPlugin.getPlugin().getServer().getConsoleSender().sendMessage(message);
    }

    /**
     * Make a GET request and read the first line of the answer.
     * @param url The URL to request.
     * @param timeout The connect and read timeout in milliseconds.
     * @return The first line of the body, or null when the request fails.
     */
    public static String fetch(String url, int timeout) {
        try {
            URLConnection connection = new URL(url).openConnection();
            // Both timeouts are set so that neither connecting nor reading can wait past the
            // limit; a timeout of 0 means no limit.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                // An empty body also gives null.
                return reader.readLine();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
