/*
 * Maps keys to values in a chained hash table built from parallel arrays, where an entry index
 * selects the same slot in hashes, next, keys and values. The map works in one of three modes: int
 * keys to chars, String keys to chars, or HashKey keys to objects. The Object fields take the
 * array or list type created by the first put, so each instance must keep to one key kind or the
 * casts fail. Storage is allocated lazily on the first put. When used reaches capacity, the map
 * grows and rebuilds every chain from the stored hashes.
 */
package app.crypto;

import java.util.ArrayList;

/**
 * Hash table with chained buckets, keyed by int, string or {@code HashKey}.
 */
public final class IntHashMap
{
	public int[] buckets;      // bucket index → first entry index (-1 = empty)
	public int[] hashes;       // entry → full hash
	public int[] next;         // entry → next entry in chain
	public Object keys;        // int[] keys, list of string keys, or list of values for HashKey keys
	public Object values;      // char[] values, or HashKey[] keys
	/**
	 * Growth happens only when used equals hashes.length and no free entry is waiting.
	 */
	public int used;           // high-water mark
	public int freeList;       // head of free chain (-1 = none)
	public int freeCount;      // free entries

	/**
	 * Creates an empty map.
	 */
	public IntHashMap(int kind)
	{
		// No storage is created here; the first put allocates it.
		BitConverter.requireNonNegative(0, "capacity");
	}

	/**
	 * Creates an empty map.
	 */
	public IntHashMap()
	{
	}

	/**
	 * Returns the index of the entry with the specified key, or -1.
	 */
	public int findIndex(int key)
	{
		if (this.buckets != null)
		{
			// Clearing the sign bit keeps the bucket modulo non-negative: key -5 gives hash
			// 0x7FFFFFFB instead of a negative remainder.
			int hashCode = key & 0x7FFFFFFF;
			for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i])
			{
				// The stored hash is compared first as a cheap filter before the key itself.
				if (this.hashes[i] == hashCode && ((int[])this.keys)[i] == key)
					return i;
			}
		}
		// Also returned when nothing has been put yet and buckets is still null.
		return -1;
	}

	/**
	 * Gets the value associated with the specified key, or '\uffff'.
	 */
	public char getChar(int key)
	{
		int i = findIndex(key);
		return i >= 0 ? ((char[])this.values)[i] : '\uffff';
	}

	/**
	 * Adds the specified key and value to the hashtable.
	 */
	public void putChar(char value, int key)
	{
		int hashCode;
		int targetBucket;

		if (this.buckets == null)
		{
			int size = Compression.getPrime(0);
			this.buckets = new int[size];
			// Buckets are filled with -1 because 0 is a valid entry index, so -1 marks an empty
			// chain.
			for (int i = 0; i < this.buckets.length; i++) this.buckets[i] = -1;
			this.hashes = new int[size];
			this.next = new int[size];
			this.keys = new int[size];
			this.values = new char[size];
			this.freeList = -1;
		}

		hashCode = key & 0x7FFFFFFF;
		targetBucket = hashCode % this.buckets.length;
		// An existing key has its value overwritten in place, and no entry is added.
		for (int i = this.buckets[targetBucket]; i >= 0; i = this.next[i])
		{
			if (this.hashes[i] == hashCode && ((int[])this.keys)[i] == key)
			{
				((char[])this.values)[i] = value;
				return;
			}
		}

		int index;
		// A slot from the free chain is reused before a new slot is appended at used.
		if (this.freeCount > 0)
		{
			index = this.freeList;
			this.freeList = this.next[index];
			this.freeCount--;
		}
		else
		{
			if (this.used == this.hashes.length)
			{
				// The new capacity is sized from twice the current count, and existing entries
				// keep their indices.
				int newSize = Compression.getPrime(this.used * 2);
				int[] newBuckets = new int[newSize];
				for (int i = 0; i < newSize; i++) newBuckets[i] = -1;
				int[] newHashes = new int[newSize];
				BitConverter.copyArray(this.hashes, 0, 0, this.used, newHashes);
				int[] newNext = new int[newSize];
				int[] newKeys = new int[newSize];
				BitConverter.copyArray((int[])this.keys, 0, 0, this.used, newKeys);
				this.keys = newKeys;
				char[] newValues = new char[newSize];
				BitConverter.copyArray((char[])this.values, 0, 0, this.used, newValues);
				this.values = newValues;
				// Chains are rebuilt from the stored hashes, each entry pushed onto the head of
				// its new bucket, which reverses the previous order within a chain.
				for (int i = 0; i < this.used; i++)
				{
					int b = newHashes[i] % newSize;
					newNext[i] = newBuckets[b];
					newBuckets[b] = i;
				}
				this.buckets = newBuckets;
				this.hashes = newHashes;
				this.next = newNext;
			}
			index = this.used;
			this.used++;
		}

		// The bucket is recomputed because growth may have changed buckets.length since the
		// lookup.
		targetBucket = hashCode % this.buckets.length;
		this.hashes[index] = hashCode;
		this.next[index] = this.buckets[targetBucket];
		((int[])this.keys)[index] = key;
		((char[])this.values)[index] = value;
		// The new entry becomes the head of its chain.
		this.buckets[targetBucket] = index;
	}

	/**
	 * Gets the value associated with the specified key, or null.
	 */
	public Object getValue(HashKey key)
	{
		int index = -1;
		if (this.buckets != null)
		{
			int hashCode = key.hash & 0x7FFFFFFF;
			for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i])
			{
				if (this.hashes[i] == hashCode && HashKey.areEqual(((HashKey[])this.values)[i], key))
				{
					index = i;
					break;
				}
			}
		}
		// In this mode the mapped value lives in the keys list at the entry's index.
		return index >= 0 ? ((ArrayList)this.keys).get(index) : null;
	}

	/**
	 * Adds or replaces the value for the specified string key.
	 */
	public void putString(char value, String key, boolean throwOnDuplicate)
	{
		if (this.buckets == null)
		{
			int size = Compression.getPrime(0);
			this.buckets = new int[size];
			for (int i = 0; i < size; i++) this.buckets[i] = -1;
			this.hashes = new int[size];
			this.next = new int[size];
			this.keys = new ArrayList<>(size);
			// The list is padded with nulls so that set(index, …) works, because ArrayList.set
			// throws for an index at or beyond its size.
			for (int i = 0; i < size; i++) XmlSupport.addTo((ArrayList)this.keys, null);
			this.values = new char[size];
			this.freeList = -1;
		}

		// A null key throws here when hashCode is called.
		int hashCode = key.hashCode() & 0x7FFFFFFF;
		for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i])
		{
			if (this.hashes[i] == hashCode && Bits.stringEquals(5, (String)((ArrayList)this.keys).get(i), key))
			{
				// With throwOnDuplicate false, a repeated key simply replaces the char value.
				if (throwOnDuplicate)
					throw new IllegalStateException("A value with the specified key has already been added.");
				((char[])this.values)[i] = value;
				return;
			}
		}

		int index;
		if (this.freeCount > 0)
		{
			index = this.freeList;
			this.freeList = this.next[index];
			this.freeCount--;
		}
		else
		{
			if (this.used == this.hashes.length)
			{
				int newSize = Compression.getPrime(this.used * 2);
				int[] newBuckets = new int[newSize];
				for (int i = 0; i < newSize; i++) newBuckets[i] = -1;
				int[] newHashes = new int[newSize];
				BitConverter.copyArray(this.hashes, 0, 0, this.used, newHashes);
				int[] newNext = new int[newSize];
				// The key list is not replaced; it is padded with nulls up to newSize so the
				// entries already in it keep their indices.
				for (int i = this.used; i < newSize; i++) XmlSupport.addTo((ArrayList)this.keys, null);
				char[] newValues = new char[newSize];
				BitConverter.copyArray((char[])this.values, 0, 0, this.used, newValues);
				this.values = newValues;
				for (int i = 0; i < this.used; i++)
				{
					int b = newHashes[i] % newSize;
					newNext[i] = newBuckets[b];
					newBuckets[b] = i;
				}
				this.buckets = newBuckets;
				this.hashes = newHashes;
				this.next = newNext;
			}
			index = this.used;
			this.used++;
		}

		// Recomputed because growth may have changed the bucket count.
		int targetBucket = hashCode % this.buckets.length;
		this.hashes[index] = hashCode;
		this.next[index] = this.buckets[targetBucket];
		((ArrayList)this.keys).set(index, key);
		((char[])this.values)[index] = value;
		this.buckets[targetBucket] = index;
	}

	/**
	 * Adds or replaces the value for the specified {@code HashKey}.
	 */
	public void putValue(HashKey key, Object value, boolean throwOnDuplicate)
	{
		if (this.buckets == null)
		{
			int size = Compression.getPrime(0);
			this.buckets = new int[size];
			for (int i = 0; i < size; i++) this.buckets[i] = -1;
			this.hashes = new int[size];
			this.next = new int[size];
			// The HashKey keys go into values, and the list in keys holds the mapped objects.
			this.values = new HashKey[size];
			this.keys = new ArrayList<>(size);
			for (int i = 0; i < size; i++) XmlSupport.addTo((ArrayList)this.keys, null);
			this.freeList = -1;
		}

		int hashCode = key.hash & 0x7FFFFFFF;
		for (int i = this.buckets[hashCode % this.buckets.length]; i >= 0; i = this.next[i])
		{
			if (this.hashes[i] == hashCode && HashKey.areEqual(((HashKey[])this.values)[i], key))
			{
				if (throwOnDuplicate)
					throw new IllegalStateException("A value with the specified key has already been added.");
				((ArrayList)this.keys).set(i, value);
				return;
			}
		}

		int index;
		if (this.freeCount > 0)
		{
			index = this.freeList;
			this.freeList = this.next[index];
			this.freeCount--;
		}
		else
		{
			if (this.used == this.hashes.length)
			{
				int newSize = Compression.getPrime(this.used * 2);
				int[] newBuckets = new int[newSize];
				for (int i = 0; i < newSize; i++) newBuckets[i] = -1;
				int[] newHashes = new int[newSize];
				BitConverter.copyArray(this.hashes, 0, 0, this.used, newHashes);
				int[] newNext = new int[newSize];
				HashKey[] newKeys = new HashKey[newSize];
				BitConverter.copyArray((HashKey[])this.values, 0, 0, this.used, newKeys);
				this.values = newKeys;
				// Padding the list to newSize keeps set(index, …) valid for new slots.
				for (int i = this.used; i < newSize; i++) XmlSupport.addTo((ArrayList)this.keys, null);
				for (int i = 0; i < this.used; i++)
				{
					int b = newHashes[i] % newSize;
					newNext[i] = newBuckets[b];
					newBuckets[b] = i;
				}
				this.buckets = newBuckets;
				this.hashes = newHashes;
				this.next = newNext;
			}
			index = this.used;
			this.used++;
		}

		int targetBucket = hashCode % this.buckets.length;
		this.hashes[index] = hashCode;
		this.next[index] = this.buckets[targetBucket];
		((HashKey[])this.values)[index] = key;
		((ArrayList)this.keys).set(index, value);
		this.buckets[targetBucket] = index;
	}
}
