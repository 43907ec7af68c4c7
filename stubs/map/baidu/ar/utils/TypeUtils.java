// Stand-in for the Baidu AR SDK's TypeUtils so the app's code runs; a checked cast.
package map.baidu.ar.utils;

public class TypeUtils {
    public static <T> T safeCast(Object o, Class<T> type) {
        return type.isInstance(o) ? type.cast(o) : null;
    }
}
