// Stand-in for the v1_8_R1 server internals: reads chat JSON, which stands alone in this version.
package net.minecraft.server.v1_8_R1;

import net.minecraft.server.standin.ChatComponent;

public class ChatSerializer {
    public static IChatBaseComponent a(String json) {
        return new IChatBaseComponent(ChatComponent.parse(json));
    }
}
