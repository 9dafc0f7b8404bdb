/*
 * Single callback handing over a file with a string and an int.
 */
package unnamed;

import java.io.File;

public interface FileOperationListener {
    void onFileReady(File file, String str, int i);
}
