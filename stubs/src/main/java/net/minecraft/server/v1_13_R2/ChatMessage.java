// Stand-in for the v1_13_R2 server internals: a translated chat line, kept as its key.
package net.minecraft.server.v1_13_R2;

import com.google.gson.JsonPrimitive;

public class ChatMessage extends IChatBaseComponent {
    public ChatMessage(String key, Object[] args) {
        super(new JsonPrimitive(key));
    }
}
