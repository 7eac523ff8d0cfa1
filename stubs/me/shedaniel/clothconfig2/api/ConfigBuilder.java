// Stand-in for Cloth Config: a text screen.
package me.shedaniel.clothconfig2.api;

import java.util.*;

import net.minecraft.*;

public class ConfigBuilder {
	private final List<ConfigEntryBuilder.Entry<?>> entries = new ArrayList<>();
	private class_2561 title;
	private Runnable savingRunnable;

	public static ConfigBuilder create() {
		return new ConfigBuilder();
	}

	/**
	 * The parent is ignored in this stub, while Cloth Config keeps it as the screen to return to.
	 */
	public ConfigBuilder setParentScreen(class_437 parent) {
		return this;
	}

	public ConfigBuilder setTitle(class_2561 title) {
		this.title = title;
		return this;
	}

	public ConfigEntryBuilder entryBuilder() {
		return new ConfigEntryBuilder();
	}

	public ConfigCategory getOrCreateCategory(class_2561 name) {
		return entries::add;
	}

	public void setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
	}

	public class_437 build() {
		System.out.println(title.getString());
		for (int i = 0; i < entries.size(); i++) {
			System.out.println((i + 1) + ". " + entries.get(i));
		}
		return line -> {
			if (line.isBlank()) {
				entries.forEach(ConfigEntryBuilder.Entry::save);
				savingRunnable.run();
				class_310.method_1551().field_1755 = null;
				return;
			}
			try {
				String[] parts = line.split("=", 2);
				entries.get(Integer.parseInt(parts[0].trim()) - 1).set(parts[1].trim());
			} catch (RuntimeException e) {
				System.out.println("Abgelehnt: " + e);
			}
		};
	}
}
