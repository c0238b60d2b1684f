// Stand-in for the stark framework's IRetCallback: one result value.
package stark.common.basic.inf;

public interface IRetCallback<T> {
    void onResult(T result);
}
