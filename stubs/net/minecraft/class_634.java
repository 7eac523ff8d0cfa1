// Stand-in for Minecraft's connection and server.
package net.minecraft;

import java.util.*;

public class class_634 {
	public final List<String> sent = new Vector<>();

	public void method_45729(String message) {
		sent.add(message);
		System.out.println("[An Server] " + message);
		class_310 client = class_310.method_1551();
		// The message is echoed straight back as received chat, whereas Minecraft only sends a
		// packet.
		client.receive(client.field_1724.profile, "<" + client.field_1724.profile.getName() + "> " + message);
	}
}
