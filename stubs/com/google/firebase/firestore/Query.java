// Stand-in for Cloud Firestore (not served here): a query on the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Immutable: each call returns a new query. Values order as Firestore's do across types (null,
 * booleans, numbers, dates, strings, then anything else by its text); ties go by document id.
 */
public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    private record Filter(String field, Object value) {
    }

    private record Order(String field, boolean descending) {
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final DocumentSnapshot startAfter;
    private final DocumentSnapshot endBefore;
    private final long limit;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, List.of(), List.of(), null, null, -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Filter> filters, List<Order> orders,
                  DocumentSnapshot startAfter, DocumentSnapshot endBefore, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.startAfter = startAfter;
        this.endBefore = endBefore;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        return new Query(firestore, path, plus(filters, new Filter(field, value)), orders, startAfter, endBefore, limit);
    }

    /** Documents without the field are left out, as in Firestore. */
    public Query orderBy(String field, Direction direction) {
        Order order = new Order(field, direction == Direction.DESCENDING);
        return new Query(firestore, path, filters, plus(orders, order), startAfter, endBefore, limit);
    }

    /**
     * A negative limit means no limit and 0 gives no documents, whereas Firestore throws for any
     * limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, path, filters, orders, startAfter, endBefore, limit);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        return new Query(firestore, path, filters, orders, snapshot, endBefore, limit);
    }

    public Query endBefore(DocumentSnapshot snapshot) {
        return new Query(firestore, path, filters, orders, startAfter, snapshot, limit);
    }

    /**
     * The source is ignored: every read comes from the in-memory store.
     */
    public Task<QuerySnapshot> get(Source source) {
        Comparator<DocumentSnapshot> comparator = comparator();
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> doc : firestore.readAll(path).entrySet()) {
            DocumentSnapshot snapshot = new DocumentSnapshot(new DocumentReference(firestore, path, doc.getKey()), doc.getValue());
            if (matches(doc.getValue())
                    && (startAfter == null || comparator.compare(snapshot, startAfter) > 0)
                    && (endBefore == null || comparator.compare(snapshot, endBefore) < 0)) {
                result.add(snapshot);
            }
        }
        result.sort(comparator);
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private boolean matches(Map<String, Object> data) {
        for (Filter filter : filters) {
            if (!data.containsKey(filter.field()) || compareValues(data.get(filter.field()), filter.value()) != 0) {
                return false;
            }
        }
        for (Order order : orders) {
            if (!data.containsKey(order.field())) {
                return false;
            }
        }
        return true;
    }

    private Comparator<DocumentSnapshot> comparator() {
        Comparator<DocumentSnapshot> comparator = (a, b) -> 0;
        for (Order order : orders) {
            Comparator<DocumentSnapshot> byField = (a, b) -> compareValues(a.data.get(order.field()), b.data.get(order.field()));
            comparator = comparator.thenComparing(order.descending() ? byField.reversed() : byField);
        }
        // The id breaks ties in the direction of the last ordering.
        Comparator<DocumentSnapshot> byId = Comparator.comparing(DocumentSnapshot::getId);
        boolean lastDescending = !orders.isEmpty() && orders.get(orders.size() - 1).descending();
        return comparator.thenComparing(lastDescending ? byId.reversed() : byId);
    }

    private static int compareValues(Object a, Object b) {
        int byType = Integer.compare(typeRank(a), typeRank(b));
        if (byType != 0 || a == null) {
            return byType;
        } else if (a instanceof Boolean bool) {
            return bool.compareTo((Boolean) b);
        } else if (a instanceof Number number) {
            Number other = (Number) b;
            return isIntegral(number) && isIntegral(other)
                    ? Long.compare(number.longValue(), other.longValue())
                    : Double.compare(number.doubleValue(), other.doubleValue());
        } else if (a instanceof Date date) {
            return date.compareTo((Date) b);
        }
        // Arrays, maps and any other values compare by their text here, whereas Firestore compares
        // arrays and maps element by element. Strings compare by UTF-16 units, not by Firestore's
        // UTF-8 byte order.
        return a.toString().compareTo(b.toString());
    }

    private static int typeRank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof Date) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    private static boolean isIntegral(Number number) {
        return number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
    }

    private static <T> List<T> plus(List<T> list, T item) {
        List<T> copy = new ArrayList<>(list);
        copy.add(item);
        return List.copyOf(copy);
    }
}
