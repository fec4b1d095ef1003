// Stand-in for Firebase Realtime Database (not served here): a path in the in-memory tree. Adding a
// value listener hands it the snapshot at that path at once.
package com.google.firebase.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
	private final FirebaseDatabase database;
	private final String[] path;

	DatabaseReference(FirebaseDatabase database, String[] path) {
		this.database = database;
		this.path = path;
	}

	public DatabaseReference child(String pathString) {
		String[] childPath = Arrays.copyOf(path, path.length + 1);
		childPath[path.length] = pathString;
		return new DatabaseReference(database, childPath);
	}

	/**
	 * Writes a value at this path, making the parent nodes it needs; null removes it.
	 */
	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		Map<String, Object> node = database.root;
		for (int i = 0; i < path.length - 1; i++) {
			Object next = node.get(path[i]);
			if (!(next instanceof Map)) {
				next = new HashMap<String, Object>();
				node.put(path[i], next);
			}
			node = (Map<String, Object>) next;
		}
		if (value == null)
			node.remove(path[path.length - 1]);
		else
			node.put(path[path.length - 1], value);
	}

	/**
	 * Unlike Firebase, the listener is called just once, synchronously, with the value present
	 * now. Later setValue calls never notify it, and onCancelled is never called.
	 */
	public ValueEventListener addValueEventListener(ValueEventListener listener) {
		Object value = database.root;
		for (String key : path)
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		listener.onDataChange(new DataSnapshot(value));
		return listener;
	}

	public void removeEventListener(ValueEventListener listener) {
	}
}
