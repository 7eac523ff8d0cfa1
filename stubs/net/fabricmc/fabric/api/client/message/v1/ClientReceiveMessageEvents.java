// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.message.v1;

import com.mojang.authlib.GameProfile;

import java.time.Instant;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2561;

public final class ClientReceiveMessageEvents {
	/**
	 * Here an Event is a plain list the stub client loops over, while Fabric exposes listeners
	 * only through invoker().
	 */
	public static final Event<Chat> CHAT = new Event<>();

	public interface Chat {
		void onReceiveChatMessage(class_2561 message, Object signedMessage, GameProfile sender, Object params, Instant receptionTimestamp);
	}
}
