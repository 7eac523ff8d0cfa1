// Stand-in for Cloth Config.
package me.shedaniel.clothconfig2.api;

import java.util.*;
import java.util.function.*;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
	public Entry<Boolean> startBooleanToggle(class_2561 label, boolean value) {
		return new Entry<>(label, value, text -> text.matches("true|false") ? Boolean.valueOf(text) : null);
	}

	public Entry<List<String>> startStrList(class_2561 label, List<String> value) {
		// The typed text is split on commas without trimming, so "!ki, ,!ai" gives "!ki", " ",
		// "!ai". Cloth Config edits each string in its own cell instead.
		return new Entry<>(label, value, text -> Arrays.asList(text.split(",")));
	}

	public Entry<String> startStrField(class_2561 label, String value) {
		return new Entry<>(label, value, text -> text);
	}

	public Entry<Integer> startIntField(class_2561 label, int value) {
		return new Entry<>(label, value, Integer::valueOf);
	}

	public static class Entry<T> {
		private final class_2561 label;
		private final Function<String, T> parser;
		private T value;
		private T defaultValue;
		private Consumer<T> saveConsumer;
		private int min = Integer.MIN_VALUE;
		private int max = Integer.MAX_VALUE;

		Entry(class_2561 label, T value, Function<String, T> parser) {
			this.label = label;
			this.value = value;
			this.parser = parser;
		}

		public Entry<T> setDefaultValue(T defaultValue) {
			this.defaultValue = defaultValue;
			return this;
		}

		public Entry<T> setSaveConsumer(Consumer<T> saveConsumer) {
			this.saveConsumer = saveConsumer;
			return this;
		}

		public Entry<T> setMin(int min) {
			this.min = min;
			return this;
		}

		public Entry<T> setMax(int max) {
			this.max = max;
			return this;
		}

		public Entry<T> build() {
			return this;
		}

		void set(String text) {
			T parsed = parser.apply(text);
			if (parsed == null) {
				throw new IllegalArgumentException(text + " ist nicht true oder false");
			}
			if (parsed instanceof Integer number && (number < min || number > max)) {
				throw new IllegalArgumentException(number + " nicht in " + min + ".." + max);
			}
			value = parsed;
			System.out.println(this);
		}

		void save() {
			saveConsumer.accept(value);
		}

		@Override
		public String toString() {
			return label.getString() + ": " + value + " (Standard: " + defaultValue + ")";
		}
	}
}
