/* Stand-in for Luban (no registry serves it): says whether a path is to be compressed. */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
