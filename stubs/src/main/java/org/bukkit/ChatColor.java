// Stand-in for the server API: the chat colours and formats the plugin names.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), DARK_RED('4'), YELLOW('e'), BOLD('l'), UNDERLINE('n');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
