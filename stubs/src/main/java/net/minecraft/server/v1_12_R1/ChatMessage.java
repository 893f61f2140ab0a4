// Stand-in for the v1_12_R1 server internals: a translated chat line, kept as its key.
package net.minecraft.server.v1_12_R1;

import com.google.gson.JsonPrimitive;

public class ChatMessage extends IChatBaseComponent {
    public ChatMessage(String key, Object[] args) {
        super(new JsonPrimitive(key));
    }
}
