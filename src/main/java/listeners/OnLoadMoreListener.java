package listeners;

/**
 * Told when a list is scrolled near its end and another page should be fetched.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
