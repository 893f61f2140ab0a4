// Stand-in for the v1_13_R2 server: its package names the version; the logic is in StandinServer.
package org.bukkit.craftbukkit.v1_13_R2;

import java.io.File;
import java.io.PrintStream;

import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.craftbukkit.standin.StandinServer;

public class CraftServer extends StandinServer {
    public CraftServer(File folder, PrintStream out) {
        super(folder, out, CraftPlayer::new);
    }
}
