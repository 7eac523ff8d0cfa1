// Stand-in for Minecraft's client; its main starts the game.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.*;
import java.time.Instant;
import java.util.*;

import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.message.v1.*;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
	private static final class_310 INSTANCE = new class_310();
	public final class_746 field_1724 = new class_746();
	public class_437 field_1755;

	public static class_310 method_1551() {
		return INSTANCE;
	}

	public static void main(String[] args) {
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		INSTANCE.method_1514();
	}

	/**
	 * Runs the task at once on the calling thread under the client's lock. Minecraft queues it for
	 * the render thread when called from elsewhere.
	 */
	public synchronized void execute(Runnable task) {
		task.run();
	}

	public void method_1514() {
		new BufferedReader(new InputStreamReader(System.in)).lines().forEach(this::type);
	}

	public synchronized void type(String line) {
		if (field_1755 != null) {
			field_1755.input(line);
		} else if (line.equals("/config")) {
			field_1755 = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
		} else if (line.startsWith(">")) {
			receive(new GameProfile(UUID.randomUUID(), "Alex"), line.substring(1).trim());
		} else if (ClientSendMessageEvents.ALLOW_CHAT.stream().allMatch(listener -> listener.allowSendChatMessage(line))) {
			field_1724.field_3944.method_45729(line);
		}
	}

	public void receive(GameProfile sender, String text) {
		field_1724.method_7353(class_2561.method_43470(text), false);
		ClientReceiveMessageEvents.CHAT.forEach(listener ->
			listener.onReceiveChatMessage(class_2561.method_43470(text), null, sender, null, Instant.now()));
	}
}
