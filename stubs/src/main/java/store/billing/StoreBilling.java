package store.billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the store's billing service, which no registry here serves and which is not
 * rebuilt. It answers unpaid: nothing is bought, owned or waiting to be finished, until a test's
 * own call to markBought says the user paid for a product.
 */
public final class StoreBilling {
    private static final Set<String> owned = new LinkedHashSet<>();
    private static final Set<String> unfinished = new LinkedHashSet<>();

    private StoreBilling() {
    }

    /**
     * For tests only: the user has paid for productId, and its order is not finished yet.
     */
    public static synchronized void markBought(String productId) {
        owned.add(productId);
        unfinished.add(productId);
    }

    /**
     * Whether buying productId ends with it bought.
     */
    public static synchronized boolean purchase(String productId) {
        return owned.contains(productId);
    }

    public static synchronized List<String> ownedProducts() {
        return new ArrayList<>(owned);
    }

    public static synchronized List<String> unfinishedOrders() {
        return new ArrayList<>(unfinished);
    }

    public static synchronized void finishOrder(String productId) {
        unfinished.remove(productId);
    }
}
