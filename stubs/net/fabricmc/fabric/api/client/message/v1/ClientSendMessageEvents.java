// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
	/**
	 * Unlike Fabric API's event, this stub has no invoker, so registering a listener only adds it
	 * to a list.
	 */
	public static final Event<AllowChat> ALLOW_CHAT = new Event<>();

	public interface AllowChat {
		boolean allowSendChatMessage(String message);
	}
}
