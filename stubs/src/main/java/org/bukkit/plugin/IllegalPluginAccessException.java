// Stand-in for the server API: thrown when a disabled plugin registers listeners or tasks.
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
    public IllegalPluginAccessException(String message) {
        super(message);
    }
}
