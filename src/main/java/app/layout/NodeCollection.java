/*
 * Presents the nodes under a container that pass a CharClassifier matcher as a countable,
 * indexable, iterable collection. Three walk modes exist: direct children, leaves found through
 * step, or the whole subtree when deep is set. advance is the single forward step shared by
 * iteration and counting, and current holds its position. nodeAt and getCount cache their results
 * and clear the cache whenever the document model's version changes. Adding and inserting work
 * only when deep is false.
 */
package app.layout;

import app.crypto.XmlSupport;
import java.util.ArrayList;
import java.util.Iterator;

public class NodeCollection implements NodeCursor, Iterable {

	@Override
	public final Container2 getContainer() {
		return this.container;
	}
	
	@Override
	public final Link getCurrent() {
		return this.current;
	}

	public final void add(Link node) {
		// Deep collections reject additions; shallow ones append to the container.
		if (this.deep) {
			throw new UnsupportedOperationException("Adding nodes is not yet supported for deep node collections.");
		}
		this.container.appendChild(node);
	}

	public Link nodeAt(int index) {
		try {
			// A container without a document model counts as version 0, so its cache is never
			// cleared this way.
			if (this.cachedVersion != ((this.tracker != null) ? this.tracker.version : 0))
			{
				this.cachedVersion = ((this.tracker != null) ? this.tracker.version : 0);
				this.cachedIndex = -1;
				this.cachedNode = this.container;
				this.cachedCount = -1;
			}
			// Negative indexes count from the end: with 5 nodes, -1 becomes 4, and -6 stays
			// negative and gives null.
			if (index < 0) {
				index += getCount();
				if (index < 0) return null;
			}
			if (this.cachedIndex == index) {
				return this.cachedNode;
			}
			
			// The walk starts from the last position found instead of the start. From the initial
			// state (index -1 at the container), index 3 takes four steps forward, and a later
			// request for 2 takes one step back.
			int delta = index - this.cachedIndex;
			Link node = this.cachedNode;
			boolean forward = (delta > 0);
			if (delta < 0) delta = -delta;
			
			Link node1 = null;
			for (int j = 0; j < delta; ++j) {
				do {
					// Deep forward steps use nextInTree bounded by the container. Going backward
					// moves to the deepest last descendant of the previous sibling, or else to the
					// parent. Reaching the container itself ends the walk.
					if (this.deep) {
						if (forward) {
							node = node.nextInTree(this.container);
						} else {
							// Deepest last descendant of the previous sibling, else the parent.
							Link prev;
							Link child;
							for (prev = node.previous; prev != null; prev = child) {
								child = prev.isComposite() ? ((Container2)prev).lastChild : null;
								if (child == null) break;
							}
							if (prev == null) {
								prev = node.getParent();
							}
							node = (prev == this.container) ? null : prev;
						}
					} else if (this.matcher.matchesLeaves()) {
						node = step(node, forward);
					} else {
						// Stepping off the container enters its first or last child, and otherwise
						// moves between siblings.
						if (forward) {
							node = (node == this.container) ? this.container.firstChild : node.next;
						} else {
							node = (node == this.container) ? this.container.lastChild : node.previous;
						}
					}
				} while ((node != null) && ( ! (this.matcher.matches(node))) );
				// Running past either end returns null and leaves the cache as it was.
				if (node == null) {
					node1 = null;
					break;
				}
				node1 = node;
			}
			
			Link result = node1;
			// Only a successful lookup moves the cached position.
			if (result != null) {
				this.cachedIndex = index;
				this.cachedNode = result;
			}
			return result;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public final void clear() {
		Iterator it = iterator();
		while (it.hasNext()) {
			Link node = (Link)it.next();
			node.remove();
		}
	}

	/**
	 * Compares by identity in iteration order, and returns -1 when the node is absent.
	 */
	public final int indexOf(Link node) {
		int index = 0;
		Iterator it = iterator();
		while (it.hasNext()) {
			if (node == (Link)it.next()) {
				return index;
			}
			++index;
		}
		return -1;
	}

	public final Link step(Link node, boolean forward) {
		Link result;
		if (forward) {
			// From the container the walk enters its first or last leaf. Otherwise it moves one
			// leaf along.
			result = (node == this.container) ? this.container.firstLeaf() : node.nextLeaf();
		} else {
			result = (node == this.container) ? CharClassifier.lastLeaf(this.container.lastChild, false) : node.previousLeaf();
		}
		// Landing on the container's own next or previous sibling means the walk has left the
		// container, so null is returned.
		return (((result == this.container.next) || (result == this.container.previous)) ? (Link)null : result);
	}
	
	public final ArrayList toList() {
		ArrayList result = new ArrayList();
		Iterator it = iterator();
		while (it.hasNext()) {
			Link node = (Link)it.next();
			XmlSupport.add(result, node);
		}
		return result;
	}
	
	public final int getCount() {
		if (this.cachedVersion != ((this.tracker != null) ? this.tracker.version : 0))
		{
			this.cachedVersion = ((this.tracker != null) ? this.tracker.version : 0);
			this.cachedIndex = -1;
			this.cachedNode = this.container;
			this.cachedCount = -1;
		}
		// The count is worked out once per document version by advancing from the container until
		// no next node exists.
		if (this.cachedCount == -1) {
			int count = 0;
			Link node = this.container;
			Link next = null;
			Link last = null;
			while (true) {
				boolean hasNext;
				if (node != null) {
					// If the node has been detached, counting resumes from the last node returned.
					// If that one is detached too, the structure has changed and an exception is
					// thrown.
					if ((node != this.container) && (node.getParent() == null)) {
						node = last;
					}
					if ((node != this.container) && (node.getParent() == null)) {
						throw new IllegalStateException("Document structure was changed.");
					}
					try {
						// advance returns the node it was given and leaves the next matching node
						// in current, which becomes the next position.
						last = advance(node);
						next = this.current;
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					hasNext = (next != null);
				} else {
					hasNext = false;
				}
				if (!hasNext) {
					this.cachedCount = count;
					break;
				}
				++count;
				node = next;
			}
		}
		return this.cachedCount;
	}

	public void insert(int index, Link node) {
		if (this.deep) {
			throw new UnsupportedOperationException("Inserting nodes is not yet supported for deep node collections.");
		}
		// The reference child comes from nodeAt, so negative indexes count from the end.
		Link dni = nodeAt(index);
		this.container.insertChild(node, dni, false);
	}

	@Override
	public final Iterator iterator() {
		return new ObjectIterator(this);
	}
	
	@Override
	public final Link advance(Link node) {
		// Overwrites current, which the iterator and getCount both use.
		this.current = node;
		Link result;
		Link next;
		do {
			result = this.current;
			if (this.deep) {
				next = result.nextInTree(this.container);
			} else if (this.matcher.matchesLeaves()) {
				next = step(this.current, true);
			} else {
				next = (this.current == this.container) ? this.container.firstChild : this.current.next;
			}
			this.current = next;
		} while ((next != null) && !this.matcher.matches(next));
		return result;
	}
	
	public int cachedVersion;
	/**
	 * cachedIndex -1 with cachedNode set to the container means the position before the first
	 * node.
	 */
	public int cachedIndex;
	public Link cachedNode;
	/**
	 * -1 means the count must be worked out again.
	 */
	public int cachedCount;
	public Link current;
	
	public final Container2 container;			
	public final DocumentModel tracker;
	public final CharClassifier matcher;
	public final boolean deep;

	
	public NodeCollection(Container2 container, CharClassifier matcher, boolean deep) {
		if (container == null)
		{
			throw new NullPointerException("container");
		}
		if (matcher == null)
		{
			throw new NullPointerException("matcher");
		}
		this.container = container;
		// The document model is captured once; its version drives every cache reset.
		this.tracker = this.container.getDocumentModel();
		this.matcher = matcher;
		this.deep = deep;
		this.cachedVersion = ((this.tracker != null) ? this.tracker.version : 0);
		this.cachedIndex = -1;
		this.cachedNode = this.container;
		this.cachedCount = -1;
	}

	public NodeCollection(Container2 container, int mask, boolean deep) {
		// Masks 0, 21 and 26 reuse shared matchers; any other mask gets a new NodeTypeMatcher.
		this(container, ((mask == 0) ? NodeTypeMatcher.ALL_NODES : ((mask == 21) ? NodeTypeMatcher.TYPE_21_NODES : ((mask == 26) ? NodeTypeMatcher.TYPE_26_NODES : new NodeTypeMatcher(mask)))), deep);
	}

}
