// Stand-in for Luban (top.zibin.luban), which Maven Central doesn't serve: samples large images down and writes JPEGs.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
