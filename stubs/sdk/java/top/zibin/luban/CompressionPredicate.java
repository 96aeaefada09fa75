// Stand-in for Luban (top.zibin.luban), which Maven Central doesn't serve: samples large images down and writes JPEGs.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
