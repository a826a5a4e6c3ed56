// Stand-in for ProtocolLib (not the real plug-in): a chat component held as its JSON.
package com.comphenix.protocol.wrappers;

import com.google.gson.JsonObject;

public class WrappedChatComponent {

	private final String json;

	private WrappedChatComponent(String json) {
		this.json = json;
	}

	public static WrappedChatComponent fromText(String text) {
		JsonObject object = new JsonObject();
		object.addProperty("text", text);
		return new WrappedChatComponent(object.toString());
	}

	public String getJson() {
		return json;
	}
}
