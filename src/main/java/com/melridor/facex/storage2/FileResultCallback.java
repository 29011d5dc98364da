/*
 * Receives an untyped result; saveImage in AccessoryActivity hands one to its export task.
 */
package com.melridor.facex.storage2;

public interface FileResultCallback {
    void onResult(Object file);
}
