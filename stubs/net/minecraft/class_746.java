// Stand-in for Minecraft's player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.*;

public class class_746 {
	public final List<String> chat = new Vector<>();
	public final GameProfile profile = new GameProfile(UUID.randomUUID(), "Steve");
	public final class_634 field_3944 = new class_634();

	/**
	 * overlay is ignored in this stub, so every message is added to chat.
	 */
	public void method_7353(class_2561 message, boolean overlay) {
		chat.add(message.getString());
		System.out.println("[Chat] " + message.getString());
	}

	public UUID method_5667() {
		return profile.getId();
	}
}
