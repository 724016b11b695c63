/*
 * Directed graph over nodes of type T with a depth-first topological sort. Nodes must be added
 * with addNode before addEdge can link them. Each node maps to its list of edge targets, or to
 * null while it has none. Edge lists are taken from a small pool and returned to it on clear.
 * topologicalSort fills and returns a reused field list in which every edge target comes before
 * the node that points to it, and it throws on a cycle.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.v4.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class DirectedGraph<T> {
    // Maps each node to its list of edge targets; a null value marks a node with no edges.
    private final android.support.v4.util.f<T, ArrayList<T>> adjacency = new android.support.v4.util.f<>();
    // Holds up to 10 cleared edge lists for reuse by later addEdge calls.
    private final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);
    // Reused by each topologicalSort call, so the next sort overwrites a list returned earlier.
    private final ArrayList<T> sortedResult = new ArrayList<>();
    // Nodes on the current depth-first path during a sort; it is empty again once a sort finishes
    // without a cycle.
    private final HashSet<T> visitedSet = new HashSet<>();

    // Depth-first visit; nodes still on the current path are kept in inProgress to detect cycles.
    private void visit(T node, ArrayList<T> result, HashSet<T> inProgress) {
        // A node that has already been emitted is skipped, so a node reached by several paths
        // appears once.
        if (result.contains(node)) {
            return;
        }
        if (inProgress.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        inProgress.add(node);
        ArrayList<T> edges = this.adjacency.get(node);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                visit(edges.get(i), result, inProgress);
            }
        }
        inProgress.remove(node);
        // A node is added after all of its targets, so for addEdge(a, b) the sort yields b before
        // a.
        result.add(node);
    }

    @NonNull
    private ArrayList<T> obtainList() {
        ArrayList<T> acquire = this.listPool.acquire();
        // An empty pool yields a fresh list.
        return acquire == null ? new ArrayList<>() : acquire;
    }

    private void recycleList(@NonNull ArrayList<T> list) {
        // Cleared before release so that a reused list starts empty; once the pool already holds
        // 10 lists, release drops this one.
        list.clear();
        this.listPool.release(list);
    }

    public void addEdge(@NonNull T node, @NonNull T incomingEdge) {
        // Both ends must already be nodes. Duplicate edges are not checked and are stored again.
        if (!this.adjacency.containsKey(node) || !this.adjacency.containsKey(incomingEdge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }
        ArrayList<T> edges = this.adjacency.get(node);
        if (edges == null) {
            edges = obtainList();
            this.adjacency.put(node, edges);
        }
        edges.add(incomingEdge);
    }

    public void addNode(@NonNull T node) {
        if (!this.adjacency.containsKey(node)) {
            this.adjacency.put(node, null);
        }
    }

    // Edge lists go back to the pool before the map is emptied.
    public void clear() {
        int size = this.adjacency.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = this.adjacency.m(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        this.adjacency.clear();
    }

    @Nullable
    public List<T> getPredecessors(@NonNull T node) {
        // Finds the nodes whose edge lists contain node by scanning every list; returns null, not
        // an empty list, when there are none.
        int size = this.adjacency.size();
        ArrayList<T> result = null;
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = this.adjacency.m(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(this.adjacency.i(i));
            }
        }
        return result;
    }

    @NonNull
    public ArrayList<T> topologicalSort() {
        // Both shared collections are reset first, because they still hold the previous sort's
        // state.
        this.sortedResult.clear();
        this.visitedSet.clear();
        int size = this.adjacency.size();
        // Starting a visit from every node covers nodes that no other node points to. A cycle
        // throws mid-loop and leaves sortedResult partly filled.
        for (int i = 0; i < size; i++) {
            visit(this.adjacency.i(i), this.sortedResult, this.visitedSet);
        }
        return this.sortedResult;
    }

    public boolean hasIncomingEdge(@NonNull T node) {
        // True if any node's edge list contains node; found by a linear scan over all lists.
        int size = this.adjacency.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = this.adjacency.m(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsNode(@NonNull T node) {
        return this.adjacency.containsKey(node);
    }

    // Returns the graph's own edge list, so changes to it change the graph; null for an unknown
    // node or one without edges.
    @Nullable
    public List getSuccessors(@NonNull T node) {
        return this.adjacency.get(node);
    }
}
