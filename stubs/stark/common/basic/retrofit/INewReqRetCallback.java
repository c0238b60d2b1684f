// Stand-in for the stark framework's INewReqRetCallback (request result); only the merged classes' unreached account branches implement it.
package stark.common.basic.retrofit;

public interface INewReqRetCallback<T> {
    void onResult(int code, String msg, T data);
}
