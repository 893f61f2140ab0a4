// Stand-in for the server API: whoever runs a command or receives messages.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);
}
