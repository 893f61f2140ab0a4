// Stand-in for the server internals: the common part of each version's chat components.
package net.minecraft.server.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ChatComponent {
    private final JsonElement json;

    public ChatComponent(JsonElement json) {
        this.json = json;
    }

    /** Parses a chat line; text that is not a JSON object throws. */
    public static JsonElement parse(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** The text of the line and its extras, with each click action's command after its text. */
    public String toPlainText() {
        StringBuilder text = new StringBuilder();
        render(json, text);
        return text.toString();
    }

    private static void render(JsonElement element, StringBuilder text) {
        if (!element.isJsonObject()) {
            text.append(element.getAsString());
            return;
        }
        JsonObject object = element.getAsJsonObject();
        if (object.has("text")) {
            text.append(object.get("text").getAsString());
        }
        if (object.has("clickEvent")) {
            text.append(" (click: ").append(object.getAsJsonObject("clickEvent").get("value").getAsString()).append(")");
        }
        if (object.has("extra")) {
            for (JsonElement extra : object.getAsJsonArray("extra")) {
                render(extra, text);
            }
        }
    }
}
