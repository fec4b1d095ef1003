// Stand-in for Firebase Realtime Database (not served here): a value read from the in-memory tree.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
	private final Object value;

	DataSnapshot(Object value) {
		this.value = value;
	}

	public boolean exists() {
		return value != null;
	}

	public DataSnapshot child(String path) {
		return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(path) : null);
	}

	public Object getValue() {
		return value;
	}
}
