// Stand-in for the v1_8_R3 server internals: the logic is in net.minecraft.server.standin.ChatComponent.
package net.minecraft.server.v1_8_R3;

import com.google.gson.JsonElement;

import net.minecraft.server.standin.ChatComponent;

public class IChatBaseComponent extends ChatComponent {
    public IChatBaseComponent(JsonElement json) {
        super(json);
    }

    public static class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent(ChatComponent.parse(json));
        }
    }
}
