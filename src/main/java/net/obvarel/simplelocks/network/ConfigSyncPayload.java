/*
 * Sends a set of lockable block names under the simplelocks config_sync identifier, and rebuilds
 * it by reading a count and then that many strings, the order method_53028 writes them in.
 */
package net.obvarel.simplelocks.network;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;

public record ConfigSyncPayload(Set<String> lockableBlocks) implements class_8710 {
	public static final class_2960 ID = new class_2960("simplelocks", "config_sync");

	public ConfigSyncPayload(class_2540 buf) {
		this(readBlocks(buf));
	}

	/**
	 * A size of zero gives an empty set, and repeated strings collapse into one entry.
	 */
	private static Set<String> readBlocks(class_2540 buf) {
		int size = buf.method_10816();
		Set<String> set = new HashSet<>();
		for (int i = 0; i < size; i++) {
			set.add(buf.method_19772());
		}
		return set;
	}

	@Override
	public void method_53028(class_2540 buf) {
		// The count goes first so that readBlocks knows how many strings follow.
		buf.method_10804(lockableBlocks.size());
		for (String block : lockableBlocks) {
			buf.method_10814(block);
		}
	}

	@Override
	public class_2960 comp_1678() {
		return ID;
	}
}
